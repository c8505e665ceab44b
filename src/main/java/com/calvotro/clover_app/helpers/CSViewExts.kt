package com.calvotro.clover_app.helpers

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

fun View.click(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * Hides the soft keyboard of the activity's focused view (or its window).
 */
fun Activity.closeKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val token = (currentFocus ?: window.decorView).windowToken
    imm.hideSoftInputFromWindow(token, 0)
}

fun View.doOnApplyWindowInsets(block: (WindowInsetsCompat) -> WindowInsetsCompat) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets -> block(insets) }
    ViewCompat.requestApplyInsets(this)
}

/**
 * Lets the activity draw behind the system bars; onInsets gets the bars' insets to pad the
 * views that must stay clear of them.
 */
fun fullScreen(activity: Activity, onInsets: (WindowInsetsCompat) -> Unit) {
    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    activity.window.decorView.doOnApplyWindowInsets { insets ->
        onInsets(insets)
        insets
    }
}

/**
 * Android 8.0 (API 26) throws in Activity.onCreate for a translucent or floating activity with a
 * fixed orientation. Before super.onCreate, such an activity's orientation is set unspecified.
 */
fun fixApi26OrientationIssue(activity: Activity) {
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) return
    val attrs = activity.obtainStyledAttributes(
        intArrayOf(android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating)
    )
    val translucentOrFloating = attrs.getBoolean(0, false) || attrs.getBoolean(1, false)
    attrs.recycle()
    if (!translucentOrFloating) return
    try {
        val field = Activity::class.java.getDeclaredField("mActivityInfo")
        field.isAccessible = true
        (field.get(activity) as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    } catch (e: Exception) {
        CSLogHelper.debugLog("fixApi26OrientationIssue", "failed", e)
    }
}
