/*
 * A serializable map location: float latitude, longitude and zoom, a title, a cover image, an int
 * type and an ActionEntity. All numeric fields read 0 until set. Apart from setType, the setters
 * return this for chaining.
 */
package com.calvotro.imuseum.models;

import java.io.Serializable;

public class LocationEntity implements Serializable {

    private ActionEntity actionEntity;
    private String imageCover;
    private float latitude;
    private float longitude;
    private String title;
    private float zoom;
    private int type;

    public ActionEntity getActionEntity() {
        return actionEntity;
    }

    public String getImageCover() {
        return imageCover;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public float getZoom() {
        return zoom;
    }

    public LocationEntity setActionEntity(ActionEntity actionEntity) {
        this.actionEntity = actionEntity;
        return this;
    }

    public LocationEntity setImageCover(String imageCover) {
        this.imageCover = imageCover;
        return this;
    }

    public LocationEntity setLatitude(float latitude) {
        this.latitude = latitude;
        return this;
    }

    public LocationEntity setLongitude(float longitude) {
        this.longitude = longitude;
        return this;
    }

    public LocationEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot appear inside a chain and must be
     * called on its own.
     */
    public void setType(int type) {
        this.type = type;
    }

    public LocationEntity setZoom(float zoom) {
        this.zoom = zoom;
        return this;
    }
}
