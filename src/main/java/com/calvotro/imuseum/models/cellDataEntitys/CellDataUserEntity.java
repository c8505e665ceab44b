/*
 * User profile cell data: a title and subtitle, a cover picture, an avatar, a location and bio in
 * InfoEntity, and two items for the left and right slots.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import com.calvotro.imuseum.models.AvatarEntity;
import com.calvotro.imuseum.models.ItemEntity;
import com.calvotro.imuseum.models.PicEntity;

import java.io.Serializable;

public class CellDataUserEntity extends CellDataBaseEntity {

    private String title;
    private String subtitle;
    private PicEntity cover;
    private AvatarEntity avatar;
    private InfoEntity info;
    /**
     * left and right are full ItemEntity objects, so each slot brings its own name, icon, badge
     * and action.
     */
    private ItemEntity left;
    private ItemEntity right;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public PicEntity getCover() {
        return cover;
    }

    public AvatarEntity getAvatar() {
        return avatar;
    }

    public InfoEntity getInfo() {
        return info;
    }

    public ItemEntity getLeft() {
        return left;
    }

    public ItemEntity getRight() {
        return right;
    }

    /**
     * The location and bio are free text, and either stays null when it is not set.
     */
    public static class InfoEntity implements Serializable {
        private String location;
        private String bio;

        public String getLocation() {
            return location;
        }

        public String getBio() {
            return bio;
        }
    }
}
