/*
 * Album cell data: a title and a subtitle, one lead photo, and a list of photos, where each photo
 * holds only a picture string.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import java.io.Serializable;
import java.util.List;

public class CellDataAlbumEntity extends CellDataBaseEntity {

    private String title;
    private String subtitle;
    /**
     * A single photo kept apart from the photos list, using the same nested type.
     */
    private PhotosEntity photo;
    private List<PhotosEntity> photos;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public PhotosEntity getPhoto() {
        return photo;
    }

    public List<PhotosEntity> getPhotos() {
        return photos;
    }

    /**
     * This is a different type from CellDataCommitEntity.ContentsEntity.PhotosEntity, which also
     * carries an action.
     */
    public static class PhotosEntity implements Serializable {
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
