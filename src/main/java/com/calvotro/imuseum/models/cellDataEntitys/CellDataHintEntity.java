/*
 * Hint cell data holding a description, a title and a picture. Only setDescription returns this,
 * so it can start a chain, but setPic and setTitle cannot continue one.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import java.io.Serializable;

public class CellDataHintEntity extends CellDataBaseEntity {
    private String description;
    private PicEntity pic;
    private String title;

    public String getDescription() {
        return description;
    }

    public PicEntity getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public CellDataHintEntity setDescription(String description) {
        this.description = description;
        return this;
    }

    public void setPic(PicEntity pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Separate from CellDataNormalEntity.PicEntity because it holds only pic_local, so the two
     * picture types are not interchangeable.
     */
    public static class PicEntity implements Serializable {
        private String pic_local;

        public String getPic_local() {
            return pic_local;
        }

        public void setPic_local(String pic_local) {
            this.pic_local = pic_local;
        }
    }
}
