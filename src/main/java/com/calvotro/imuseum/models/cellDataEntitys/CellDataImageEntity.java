/*
 * Image cell data holding a picture string and an int height that is 0 until set; both setters
 * return this, so they can be chained.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

public class CellDataImageEntity extends CellDataBaseEntity {
    int height;
    String pic;

    public int getHeight() {
        return height;
    }

    public String getPic() {
        return pic;
    }

    public CellDataImageEntity setHeight(int height) {
        this.height = height;
        return this;
    }

    public CellDataImageEntity setPic(String pic) {
        this.pic = pic;
        return this;
    }
}
