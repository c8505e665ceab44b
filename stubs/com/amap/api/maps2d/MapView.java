// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves: a plain
// map that keeps its markers and camera and draws the markers around the camera centre.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public boolean isResumed() {
        return resumed;
    }

    /** Where a position falls on the view: degrees around the camera, scaled by the zoom. */
    float[] toScreen(LatLng position) {
        // Linear scale of 256 pixels per 360 degrees at zoom 0, doubling with each level and
        // without the AMap SDK's Mercator stretch; at zoom 10 a degree is about 728 pixels.
        LatLng centre = map.getCameraPosition().target;
        float perDegree = (float) (256 * Math.pow(2, map.getCameraPosition().zoom) / 360.0);
        float x = getWidth() / 2f + (float) (position.longitude - centre.longitude) * perDegree;
        float y = getHeight() / 2f - (float) (position.latitude - centre.latitude) * perDegree;
        return new float[]{x, y};
    }

    void showInfoWindow(Marker marker) {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
        if (marker == null) {
            return;
        }
        infoWindow = map.infoWindowFor(marker);
        if (infoWindow != null) {
            float[] p = toScreen(marker.getPosition());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
            params.leftMargin = (int) p[0];
            params.topMargin = (int) p[1];
            if (infoWindow.getParent() == null) {
                addView(infoWindow, params);
            }
            infoWindow.setOnClickListener(v -> map.clickInfoWindow(marker));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Plain colour and no tiles; each marker is a 12-pixel circle in its icon's hue, and
        // resource icons are not drawn.
        canvas.drawColor(0xFFE8EEF2);
        for (Marker marker : map.markers()) {
            float[] p = toScreen(marker.getPosition());
            paint.setColor(Color.HSVToColor(new float[]{marker.getIcon().hue, 0.8f, 0.9f}));
            canvas.drawCircle(p[0], p[1], 12, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps only; no drag or pinch moves the camera.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (Marker marker : map.markers()) {
                float[] p = toScreen(marker.getPosition());
                if (Math.abs(p[0] - event.getX()) < 24 && Math.abs(p[1] - event.getY()) < 24) {
                    map.clickMarker(marker);
                    return true;
                }
            }
        }
        return true;
    }
}
