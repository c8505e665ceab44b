// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves: a plain
// map that keeps its markers and camera and draws the markers around the camera centre.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
