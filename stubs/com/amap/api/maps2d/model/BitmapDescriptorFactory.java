// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves: a plain
// map that keeps its markers and camera and draws the markers around the camera centre.
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, 0f);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, hue);
    }
}
