/*
 * Matches Android runtime permission results to callbacks stored by request code. It records
 * permissions that were refused without a further rationale, and it shows or clears a banner while
 * a request is pending.
 */
package com.calvotro.clover_app.helpers

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.core.app.ActivityCompat
import com.calvotro.clover_app.CSBannerNotification

object PermissionManager {
    /**
     * Entries are keyed by request code. onRequestPermissionsResult removes each entry as its
     * result arrives, so each code is answered once and unknown codes are ignored.
     */
    val permissionList = HashMap<Int, _Permission>()

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode:Int,
        permissions:Array<String>,
        grantResults:IntArray
    ) {
        if (!permissionList.containsKey(requestCode)) return
        val permission = permissionList.remove(requestCode) ?: return
        // Only the first permission and result in the arrays are checked.
        if (grantResults.isNotEmpty() && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            // After a denial where no rationale should be shown, the permission is saved as
            // forbidden through CSAppSharedPreferencesHelper.
            if (permissions.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]))
                CSAppSharedPreferencesHelper.saveForbiddenPermission(activity, permissions[0])
            permission.granted?.invoke(false)
        }
        else
            permission.granted?.invoke(true)
        // The banner is closed after every matched result, whether it was granted or denied.
        closeRequestPermissionsBanner(activity)
    }

    @JvmStatic
    fun showRequestPermissionsBanner(activity: Activity, icon: Bitmap?, message: String, appName: String? = null) {
        CSBannerNotification.show(
            activity = activity,
            titleStyleId = null,
            slideUp = false,
            convertTextJournal = true,
            iconBitmap = icon,
            textTitle = message,
            textBalance = appName,
            autoCancel = 10000
        )
    }

    @JvmStatic
    fun closeRequestPermissionsBanner(activity: Activity) {
        // Dismisses every banner on the activity, not only the permission banner.
        CSBannerNotification.dismissAll(activity)
    }
}
