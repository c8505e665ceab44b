// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves: a plain
// map that keeps its markers and camera and draws the markers around the camera centre.
package com.amap.api.maps2d.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
