/*
 * Extensions for views and activities: clicks, detaching, keyboard, insets, an Android 8.0
 * orientation workaround and a blur. The blur shrinks the bitmap, copies its pixels to an array,
 * runs boxBlur over them in place (rows then columns, three times) and writes them back.
 * View.toBlurredBitmap draws the view first and then feeds that path.
 */
package com.calvotro.clover_app.helpers

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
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

/**
 * Does nothing when the view has no ViewGroup parent.
 */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * Hides the soft keyboard of the activity's focused view (or its window).
 */
fun Activity.closeKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // With nothing focused, the decor view's token is used, so the call still names the window.
    val token = (currentFocus ?: window.decorView).windowToken
    imm.hideSoftInputFromWindow(token, 0)
}

/**
 * block's result is what the view passes on, so returning the insets unchanged lets children see
 * them too. requestApplyInsets makes the listener run now even if insets were already dispatched.
 */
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
    // Applies to API 26 only; 27 and later are left alone.
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) return
    val attrs = activity.obtainStyledAttributes(
        intArrayOf(android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating)
    )
    val translucentOrFloating = attrs.getBoolean(0, false) || attrs.getBoolean(1, false)
    attrs.recycle()
    if (!translucentOrFloating) return
    // Reads a private field by reflection; if that fails, the error is only logged and the
    // activity is left as it was.
    try {
        val field = Activity::class.java.getDeclaredField("mActivityInfo")
        field.isAccessible = true
        (field.get(activity) as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    } catch (e: Exception) {
        CSLogHelper.debugLog("fixApi26OrientationIssue", "failed", e)
    }
}

/**
 * A blurred copy, made at 1/scale of the size (which blurs and speeds it up) and blurred there by
 * radius pixels.
 */
fun Bitmap.toBlurredBitmap(context: Context, scale: Int, radius: Float): Bitmap {
    // Example: 1080 x 1920 at scale 4 is blurred and returned at 270 x 480, not scaled back up;
    // scale 0 throws ArithmeticException.
    val w = (width / scale).coerceAtLeast(1)
    val h = (height / scale).coerceAtLeast(1)
    // Copied to a mutable ARGB_8888 bitmap because setPixels needs a mutable one.
    val small = Bitmap.createScaledBitmap(this, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
    val pixels = IntArray(w * h)
    small.getPixels(pixels, 0, w, 0, 0, w, h)
    // The radius is truncated and kept at least 1, so 2.7 becomes 2.
    val r = radius.toInt().coerceAtLeast(1)
    // Three box blurs in a row come close to a gaussian blur.
    repeat(3) {
        boxBlur(pixels, w, h, r, horizontal = true)
        boxBlur(pixels, w, h, r, horizontal = false)
    }
    small.setPixels(pixels, 0, w, 0, 0, w, h)
    return small
}

/**
 * The view as drawn, blurred as Bitmap.toBlurredBitmap.
 */
fun View.toBlurredBitmap(scale: Int, radius: Float): Bitmap {
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap.toBlurredBitmap(context, scale, radius)
}

/**
 * Copies each row or column out first so every average reads unblurred values. The window is
 * clipped at the ends, so with r = 2 the first pixel averages n = 3 values, not 5.
 */
private fun boxBlur(pixels: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
    val lines = if (horizontal) h else w
    val length = if (horizontal) w else h
    val line = IntArray(length)
    for (l in 0 until lines) {
        for (i in 0 until length) {
            line[i] = pixels[if (horizontal) l * w + i else i * w + l]
        }
        for (i in 0 until length) {
            var a = 0; var red = 0; var g = 0; var b = 0
            val from = (i - r).coerceAtLeast(0)
            val to = (i + r).coerceAtMost(length - 1)
            for (j in from..to) {
                val c = line[j]
                // ushr keeps alpha from sign-extending when its top bit is set.
                a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
            }
            val n = to - from + 1
            pixels[if (horizontal) l * w + i else i * w + l] =
                ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
        }
    }
}
