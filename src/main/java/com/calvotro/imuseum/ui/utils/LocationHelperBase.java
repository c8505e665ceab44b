/*
 * Base for location helpers. It holds the context, persists coordinates as strings through
 * SharedPreferencesHelper, and fixes the start sequence: startLocation runs the subclass's
 * initLocationClient once, then startLocationRequest on every call. It also offers static
 * utilities: a Google Play services availability check, a great-circle distance between two
 * points, and LocalLatLng, an immutable coordinate pair normalised to valid ranges and six decimal
 * places.
 */
package com.calvotro.imuseum.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class LocationHelperBase {

    protected Context context;
    /**
     * True until the first startLocation call, so the client is initialised once per instance, not
     * once per request.
     */
    private boolean initPending = true;

    /**
     * 判断 googleplay service 是否可用.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS, such as services missing or needing an update, counts as
        // unavailable.
        return status == ConnectionResult.SUCCESS;
    }

    /**
     * 保存定位数据
     */
    protected void saveCoordinates(double latitude, double longitude) {

        // Uses the context set through setContext; the values are stored as text and must be
        // parsed back by readers.
        SharedPreferencesHelper.setLatitude(context, String.valueOf(latitude));
        SharedPreferencesHelper.setLongitude(context, String.valueOf(longitude));
    }

    /**
     * 计算两个地理坐标的物理连线间的距离
     */
    public static float calculateLineDistance(final LocalLatLng from, final LocalLatLng to) {
        // A null endpoint yields 0 instead of an exception, the same result as two identical
        // points.
        if (from == null || to == null) {
            return 0;
        }

        double lat1 = from.latitude;
        double lng1 = from.longitude;
        double lat2 = to.latitude;
        double lng2 = to.longitude;

        lat1 = lat1 * 0.01745329251994329;
        lng1 = lng1 * 0.01745329251994329;
        lat2 = lat2 * 0.01745329251994329;
        lng2 = lng2 * 0.01745329251994329;
        double Squ1 = Math.sin(lng1);
        double Squ2 = Math.sin(lat1);
        double Squ3 = Math.cos(lng1);
        double Squ4 = Math.cos(lat1);
        double Squ5 = Math.sin(lng2);
        double Squ6 = Math.sin(lat2);
        double Squ7 = Math.cos(lng2);
        double Squ8 = Math.cos(lat2);
        // Each point becomes the unit vector (cos lat cos lng, cos lat sin lng, sin lat), and the
        // Euclidean distance between the two vectors is the chord. Identical points give 0;
        // antipodal points give 2, so asin(1) times the factor below gives half the circumference.
        double[] Vec1 = new double[3];
        double[] Vec2 = new double[3];
        Vec1[0] = Squ3 * Squ4;
        Vec1[1] = Squ4 * Squ1;
        Vec1[2] = Squ2;
        Vec2[0] = Squ7 * Squ8;
        Vec2[1] = Squ8 * Squ5;
        Vec2[2] = Squ6;
        double distance =
            Math.sqrt((Vec1[0] - Vec2[0]) * (Vec1[0] - Vec2[0]) + (Vec1[1] - Vec2[1])
                * (Vec1[1] - Vec2[1]) + (Vec1[2] - Vec2[2]) * (Vec1[2] - Vec2[2]));
        // chord length to arc length, scaled by the earth's diameter
        double distance2 = Math.asin(distance / 2) * 1.27420015798544E07;

        return (float)distance2;
    }

    /**
     * 位置数据结构的封装
     */
    public static final class LocalLatLng {

        /**
         * 经度
         */
        public final double longitude;
        /**
         * 纬度
         */
        public final double latitude;

        /**
         * Uses the US locale so the decimal separator is always a dot, which Double.parseDouble
         * requires.
         */
        private static DecimalFormat formatter =
            new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));

        /**
         * 创建一个 局部 LatLng
         */
        public LocalLatLng(double latitude, double longitude) {
            // fix lng
            if (longitude >= -180 && longitude < 180) {
                this.longitude = roundToSixDecimals(longitude);
            }
            else {
                // Wraps out-of-range longitudes into [-180, 180). For 190: 10 % 360 = 10, plus 360
                // is 370, % 360 is 10, minus 180 gives -170. Adding 360 before the second modulo
                // keeps negative inputs such as -190 (which becomes 170) in range.
                this.longitude = roundToSixDecimals((((longitude - 180) % 360) + 360) % 360
                    - 180);
            }
            // Latitude is clamped instead of wrapped, so 95 becomes 90 and -100 becomes -90.
            this.latitude = roundToSixDecimals(Math.max(-90, Math.min(90, latitude)));
        }

        /**
         * 规整数据为小数点后面6位
         */
        private static double roundToSixDecimals(double afterPoint) {
            try {
                // Rounds by formatting to six decimals and parsing back; if that fails, the value
                // is kept unrounded.
                afterPoint = Double.parseDouble(formatter.format(afterPoint));
            }
            catch (Throwable te) {

            }

            return afterPoint;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            long temp;
            // Folds each coordinate's 64 bits into 32 the same way Double.hashCode does, then
            // combines the two with the usual multiplier 31.
            temp = Double.doubleToLongBits(this.latitude);
            result = prime * result + (int)(temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(this.longitude);
            result = prime * result + (int)(temp ^ (temp >>> 32));
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("lat/lng: (");
            builder.append(this.latitude);
            builder.append(",");
            builder.append(this.longitude);
            builder.append(")");
            return builder.toString();
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes longitude before latitude, so any reader of this parcel must use the same order.
         */
        public void writeToParcel(Parcel out, int flags) {
            out.writeDouble(this.longitude);
            out.writeDouble(this.latitude);
        }
    }

    /**
     * 返回 Context Object
     */
    public Context getContext() {
        return context;
    }

    /**
     * 设置 Context object
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 启动地址服务
     */
    public void startLocation(Activity activity) {
        // Initialisation waits for the first start, so the subclass sees the context that
        // getInstance has already set.
        if(this.initPending) {
            initLocationClient();
            this.initPending = false;
        }

        startLocationRequest(activity);
    }

    /**
     * 初始化 LocationClient object
     */
    protected abstract void initLocationClient();

    /**
     * 发起地址请求
     */
    protected abstract void startLocationRequest(Activity activity);
}
