/*
 * Normal cell data plus a cover held as a plain String, unlike the PicEntity cover of
 * CellDataArticleEntity.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

public class CellDataExhibitionEntity extends CellDataNormalEntity {
    protected String pic_cover;

    public String getPic_cover() {
        return pic_cover;
    }

    public void setPic_cover(String pic_cover) {
        this.pic_cover = pic_cover;
    }
}
