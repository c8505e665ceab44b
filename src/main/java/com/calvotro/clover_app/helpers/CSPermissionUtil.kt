/*
 * Extension functions on Activity that ask for Android runtime permissions and report the outcome
 * through an optional Boolean callback. The storage, location and notification helpers either
 * answer true at once when the permission is not needed, or fill in a default dialog icon and pass
 * on. Most of them pass to requestPermissionsWithConfig, which checks existing grants, applies an
 * optional cooldown stored per first permission, and may show an explanatory popup first. Every
 * system request goes through the private requestPermissions. It takes a new code from the
 * file-level counter and stores the callback in PermissionManager.permissionList under that code
 * instead of invoking it here.
 */
package com.calvotro.clover_app.helpers

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calvotro.clover_app.CSPopupWindow
import com.calvotro.clover_app.R
import com.calvotro.clover_app.databinding.CsPermissionDialogBinding

// Request code counter; each request code maps to its callback in PermissionManager
private var permissionCode = 0

/**
 * Skips the config, cooldown and popup path and asks the system directly when storage permission
 * is missing.
 */
@TargetApi(23)
fun Activity.externalStoragePermission(function: ((Boolean) -> Unit)? = null) {
    if (hasStoragePermission()) {
        function?.invoke(true)
        return
    }
    requestPermissions(
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        function
    )
}

fun Activity.hasStoragePermission(): Boolean {
    // On API levels where needStoragePermission is false, this reports true without checking.
    val has = if (needStoragePermission()) {
        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    } else {
        true
    }
    return has
}

@TargetApi(23)
@JvmOverloads
fun Activity.locationCoarsePermission(config: CSPermissionRequestConfig, function: ((Boolean) -> Unit)? = null) {
    // Fills the icon only when the caller left it null, and it mutates the caller's config object.
    if (config.dialogIcon == null) {
        config.dialogIcon = BitmapFactory.decodeResource(resources, R.drawable.cs_ic_location)
    }
    requestPermissionsWithConfig(
        config,
        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
        function
    )
}

@TargetApi(23)
@JvmOverloads
fun Activity.locationPermission(config: CSPermissionRequestConfig, function: ((Boolean) -> Unit)? = null) {
    if (config.dialogIcon == null) {
        config.dialogIcon = BitmapFactory.decodeResource(resources, R.drawable.cs_ic_location)
    }
    requestPermissionsWithConfig(
        config,
        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
        function
    )
}

@TargetApi(23)
fun needStoragePermission(): Boolean {
    // True only for API 23 to 28, for example false on 22 and on 30.
    return if (Build.VERSION.SDK_INT < 23) {
        false
    } else Build.VERSION.SDK_INT < 29
}

@TargetApi(33)
fun Activity.notificationPermission(function: ((Boolean) -> Unit)? = null) {
    // Below API 33 the callback receives true without any request being made.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), function)
    } else {
        function?.invoke(true)
    }
}

@TargetApi(23)
private fun Activity.requestPermissions(permissions: Array<String>, function: ((Boolean) -> Unit)? = null) {
    // Incremented before use, so the first request code is 1 and each request gets a distinct
    // code.
    permissionCode++
    PermissionManager.permissionList[permissionCode] = _Permission(function)
    ActivityCompat.requestPermissions(this, permissions, permissionCode)
}

private fun Activity.requestPermissionsInner(
    config: CSPermissionRequestConfig? = null,
    permissions: Array<String>,
    function: ((Boolean) -> Unit)? = null
) {
    // The banner is shown only when bannerTitle is set, just before the system dialog.
    if (config?.bannerTitle != null) {
        PermissionManager.showRequestPermissionsBanner(this, config?.bannerIcon, config?.bannerTitle, config?.bannerSubTitle)
    }
    requestPermissions(permissions, function)
}

@TargetApi(23)
@JvmOverloads
fun Activity.writeStoragePermission(config: CSPermissionRequestConfig, function: ((Boolean) -> Unit)? = null) {
    if (needStoragePermission()) {
        if (config.dialogIcon == null) {
            config.dialogIcon = BitmapFactory.decodeResource(resources, R.drawable.cs_ic_storage)
        }
        requestPermissionsWithConfig(config, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), function)
    } else {
        function?.invoke(true)
    }
}

@JvmOverloads
fun Activity.requestPermissionsWithConfig(
    config: CSPermissionRequestConfig? = null,
    permissions: Array<String>,
    granted: ((Boolean) -> Unit)? = null
) {
    // An empty array counts as granted.
    if (permissions.count() == 0) {
        granted?.invoke(true)
        return
    }
    var hasGranted = false
    // Any single granted permission is enough to report true, so for the location pair a coarse
    // grant alone succeeds.
    permissions.forEach {
        if (ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED){
            hasGranted = true
        }
    }
    if (hasGranted) {
        granted?.invoke(true)
        return
    }
    // Cooldown is keyed by the first permission only. For example, limitSeconds 60 with the last
    // request 30,000 ms ago gives 30,000 < 60,000, so the method returns without calling granted.
    if (config?.limitSeconds != null) {
        val limitSeconds = config.limitSeconds!!.toLong()
        val last = CSAppSharedPreferencesHelper.getPermissionRequestTime(this, permissions.first())
        Log.d("permission", "limitSeconds:$limitSeconds permissions:${permissions.first()} last:$last")
        if (System.currentTimeMillis() - last < 1000 * limitSeconds) {
            Log.d("permission", "limitSeconds:$limitSeconds last:$last not show")
            return
        }
    }
    // The time is saved before any popup, so a cancelled popup still starts the cooldown.
    permissions.firstOrNull()?.let {
        CSAppSharedPreferencesHelper.savePermissionRequestTime(this, it)
    }
    // The custom popup is skipped when there is no dialogTitle or when isPermissionForbidden is
    // true for the first permission.
    if (config?.dialogTitle == null || CSAppSharedPreferencesHelper.isPermissionForbidden(this, permissions.first())) {
        requestPermissionsInner(config,permissions, granted)
    } else {
        val dialog = CSPopupWindow(this)
        val dialogView = CsPermissionDialogBinding.inflate(LayoutInflater.from(this))
        config.dialogIcon?.let { dialogView.imageIcon.setImageBitmap(it) }
        dialogView.textTitle.text = config.dialogTitle
        dialogView.textContent.text = config.dialogContent
        // The system request is made only from Confirm, and Cancel reports false without asking
        // the system.
        dialogView.textConfirm.click {
            requestPermissionsInner(config, permissions, granted)
            dialog.dismiss()
        }
        dialogView.textCancel.click {
            granted?.invoke(false)
            dialog.dismiss()
        }
        // Width is 90% of the screen, capped at dp2px(460F). For example, a 1000 px screen gives
        // 900 unless the cap is smaller.
        var viewWidth = (DimenHelper.getScreenWidth(this) * 0.9).toInt()
        viewWidth = if (viewWidth > DimenHelper.dp2px(460F)) DimenHelper.dp2px(460F) else viewWidth
        dialogView.viewContainer.layoutParams.width = viewWidth
        dialog.contentView = dialogView.root
        // The popup fills the window, and the centred container keeps the computed width.
        dialog.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.isTouchable = true
        dialog.isFocusable = true
        dialog.isOutsideTouchable = false
        dialog.backGround = dialogView.viewBackground
        dialog.showAlpha = 0.3F
        dialog.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
    }
}
