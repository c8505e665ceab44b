// Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves:
// a fix taken from Android's LocationManager, or an error code when there is none.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** AMap's code for "no location permission". */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** AMap's code for "no location could be had". */
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;

    private int errorCode;

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
