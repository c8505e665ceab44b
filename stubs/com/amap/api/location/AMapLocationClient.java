// Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves.
// It hands on to Android's LocationManager: the newest last known fix of the enabled providers,
// then the fixes providers report (once-mode stops after the first); without the location permission it reports error 12.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Fixes from Android's LocationManager are passed on unchanged, so they are not converted to
     * the GCJ-02 coordinates the AMap SDK reports, and the option's location mode is not used.
     */
    public void startLocation() {
        handler.post(() -> {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                deliver(new AMapLocation("lbs", AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION));
                return;
            }
            started = true;
            Location best = null;
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                deliver(new AMapLocation(best));
            }
            if (!started) {
                return;
            }
            boolean listening = false;
            for (String provider : locationManager.getProviders(true)) {
                // Every enabled provider is asked for an update each second, with no distance
                // limit, whatever the option says.
                locationManager.requestLocationUpdates(provider, 1000L, 0f, updates, Looper.getMainLooper());
                listening = true;
            }
            if (!listening && best == null) {
                deliver(new AMapLocation("lbs", AMapLocation.ERROR_CODE_FAILURE_LOCATION));
            }
        });
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(AMapLocation location) {
        AMapLocationListener l = listener;
        if (option.isOnceLocation() && location.getErrorCode() == 0) {
            stopLocation();
        }
        if (l != null) {
            l.onLocationChanged(location);
        }
    }
}
