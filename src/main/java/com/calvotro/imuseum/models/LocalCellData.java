/*
 * Holds a title, subtitle, placeholder and integer cell id for one cell; setters return this so a
 * cell can be built in one chain. Fields are package-private, so same-package code can read them
 * directly.
 */
package com.calvotro.imuseum.models;

public class LocalCellData {
    String title;
    String subTitle;
    String placeHolder;
    int cellId;
    public LocalCellData() {
    }

    public int getCellId() {
        return cellId;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public LocalCellData setCellId(int cellId) {
        this.cellId = cellId;
        return this;
    }

    public LocalCellData setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public LocalCellData setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public LocalCellData setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Sets only the id; the three strings stay null until their setters run.
     */
    public LocalCellData(int cellId) {
        this.cellId = cellId;
    }
}
