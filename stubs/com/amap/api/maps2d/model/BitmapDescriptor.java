// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves: a plain
// map that keeps its markers and camera and draws the markers around the camera centre.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
    /** The drawable resource of the icon, or 0 for the default pin. */
    public final int resourceId;
    /** The hue of the default pin. */
    public final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
