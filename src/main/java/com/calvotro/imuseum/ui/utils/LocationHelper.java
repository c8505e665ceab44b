/*
 * Performs a single-shot, high-accuracy location lookup through the AMap location SDK and stores
 * the resulting coordinates via the base class. getInstance returns one shared helper bound to the
 * application context. The base startLocation builds the client through initLocationClient on
 * first use and then calls startLocationRequest. When a callback arrives, a successful fix is
 * saved with saveCoordinates, and the client is stopped on the thread pool whether or not the fix
 * succeeded.
 */
package com.calvotro.imuseum.ui.utils;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper extends LocationHelperBase {
    public AMapLocationClient locationClient;
    public AMapLocationListener locationListener;

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and JVM
     * class initialisation makes that creation thread-safe.
     */
    private static class LocationHolder {
        private final static LocationHelper instance = new LocationHelper();
    }

    /**
     * 获取维持使用一个单例，避免多次获取
     */
    public static LocationHelper getInstance(Context context) {

        // Only the first context is kept, as its application context; later calls with other
        // contexts reuse it.
        if (LocationHolder.instance.getContext() == null) {
            LocationHolder.instance.setContext(context.getApplicationContext());
        }
        return LocationHolder.instance;
    }

    /**
     * 私有构造函数
     */
    private LocationHelper() {
    }

    @Override
    protected void initLocationClient() {
        // 初始化定位 option
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置返回单次定位结果
        locationOption.setOnceLocation(true);

        // 设置单次精确定位
        locationOption.setOnceLocationLatest(true);

        // 设置获取地址。
        locationOption.setNeedAddress(true);

        // 初始化 listener
        locationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation iAMapLocation) {
                if (iAMapLocation != null) {

                    // An error code of 0 means a valid fix; any other code skips saving, but the
                    // client is still stopped.
                    if (iAMapLocation.getErrorCode() == 0) {
                        double latitude = iAMapLocation.getLatitude();//获取纬度

                        double longitude = iAMapLocation.getLongitude();//获取经度

                        saveCoordinates(latitude, longitude);
                    }
                    stopLocation();
                }
            }
        };

        locationClient = new AMapLocationClient(context.getApplicationContext());

        //设置定位参数
        locationClient.setLocationOption(locationOption);

        //设置定位监听， 在回调中返回定位结果
        locationClient.setLocationListener(locationListener);
    }

    @Override
    protected void startLocationRequest(Activity activity) {

        locationClient.startLocation();
    }

    /**
     * 停止地址服务
     */
    public void stopLocation() {
        // Stopping is handed to the shared pool from ThreadpoolHelper instead of running inside
        // the location callback.
        ThreadpoolHelper.getInstance().execute(new Runnable() {
            public void run() {
                locationClient.stopLocation();
            }
        });
    }
}
