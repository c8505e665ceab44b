/*
 * Wraps runtime permission requests and a banner prompt for them. Both checkPermission overloads
 * return true when they had to request the permission, and false when none is needed. Before
 * requesting, they show a toast with the given message if the system says a rationale should be
 * shown. shouldCheckPermissionWithTimeLimit throttles prompts per permission using a timestamp
 * kept in private shared preferences. The banner methods show and dismiss banners through
 * CSBannerNotification.
 */
package com.calvotro.clover_app.helpers

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.view.Gravity
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calvotro.clover_app.CSBannerNotification
import com.calvotro.clover_app.R

/**
 * Helper for runtime permission checks
 */
object CSPermissionHelper {
    private const val PREFERENCES_NAME_PERMISSION = "PREFERENCES_NAME_PERMISSION"
    /**
     * 权限检查 是否为6.0以上，api>=23 未获取权限返回true，已获取返回false
     *
     * @param permission        权限名称
     * @param message           没有权限的提示信息
     * @param requestCode       Request code
     * @return true if showed permission request, false if permission was granted
     */
    @JvmStatic
    fun checkPermission(
        activity: Activity, permission: String, message: String?, requestCode: Int
    ): Boolean {
        // Below API 23 permissions are granted at install time, so this returns false without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                activity, permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && message != null) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
            return true
        }
        return false
    }
    @JvmStatic
    fun checkPermission(
        context: Activity, fragment: Fragment, permission: String, message: String?, requestCode: Int
    ): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission) && message != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
            // Requests through the fragment, so the result goes to that fragment's
            // onRequestPermissionsResult; the rationale check still uses the activity.
            fragment.requestPermissions(arrayOf(permission), requestCode)
            return true
        }
        return false
    }
    @JvmStatic
    fun closeRequestPermissionsBanner(activity: Activity) {
        CSBannerNotification.dismissAll(activity)
    }
    @JvmStatic
    fun shouldCheckPermissionWithTimeLimit(
        context: Context, permission: String, limitSeconds: Long
    ): Boolean {
        val preferences =
            context.getSharedPreferences(PREFERENCES_NAME_PERMISSION, Context.MODE_PRIVATE)
        // A permission that was never recorded reads 0, so the first call always returns true.
        val lastTimeMillis = preferences.getLong(permission, 0)
        val currTimeMillis = System.currentTimeMillis()
        // Example: limitSeconds 60 and a stored 1,000,000 ms give a threshold of 1,060,000. A call
        // at 1,050,000 returns false and leaves the stored time unchanged, while a call at
        // 1,070,000 returns true and stores 1,070,000. The timestamp only moves when true is
        // returned.
        if (lastTimeMillis + limitSeconds * 1000 < currTimeMillis) {
            preferences.edit().putLong(permission, currTimeMillis).apply()
            return true
        }
        return false
    }
    @JvmStatic
    fun showRequestPermissionsBanner(
        activity: Activity, icon: Bitmap?,
        title: String, subTitle: String? = null
    ) {
        CSBannerNotification.show(
            activity, CSBannerNotification.CATEGORY_DEFAULT, false, true, R.layout.cs_include_banner_notification,
            icon, title, subTitle, 10000L, Gravity.TOP, false, null, null, false
        )
    }
}
