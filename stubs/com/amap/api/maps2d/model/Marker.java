// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves: a plain
// map that keeps its markers and camera and draws the markers around the camera centre.
package com.amap.api.maps2d.model;

public final class Marker {
    private final MarkerOptions options;
    private final Runnable onShowInfoWindow;
    private Object object;

    public Marker(MarkerOptions options, Runnable onShowInfoWindow) {
        this.options = options;
        this.onShowInfoWindow = onShowInfoWindow;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        onShowInfoWindow.run();
    }
}
