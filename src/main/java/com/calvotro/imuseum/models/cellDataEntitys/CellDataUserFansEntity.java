/*
 * Cell data for one user row: a title, a subtitle and an avatar, plus a list of items, each an
 * ItemEntity with its own action.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import com.calvotro.imuseum.models.AvatarEntity;
import com.calvotro.imuseum.models.ItemEntity;

import java.io.Serializable;
import java.util.List;

public class CellDataUserFansEntity extends CellDataBaseEntity {

    private String title;
    private String subtitle;
    private AvatarEntity avatar;
    private List<ItemEntity> items;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public AvatarEntity getAvatar() {
        return avatar;
    }

    public List<ItemEntity> getItems() {
        return items;
    }

}
