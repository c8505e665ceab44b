/*
 * Two view helpers. The dp conversion reads the system resources, so it needs no Context: at
 * density 2.75, 10.dp is 27.5, which rounds to 28. The insets hook delivers the insets to its
 * block exactly once, whichever way they arrive.
 */
package com.calvotro.clover_cloud.helpers

import android.content.res.Resources
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnAttach
import kotlin.math.roundToInt

/**
 * dp → px with the screen density, rounded to whole pixels.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Runs [block] once with the window insets: at once when the view already has them, else on the
 * next dispatch (asked for at once, or when the view is attached), after which the listener is
 * removed. The view keeps its own inset handling.
 */
fun View.doOnApplyWindowInsetsOnce(block: (WindowInsetsCompat) -> Unit) {
    val current = ViewCompat.getRootWindowInsets(this)
    if (current != null) {
        block(current)
        return
    }
    // The listener removes itself before calling block, so a later dispatch never runs block a
    // second time.
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        ViewCompat.setOnApplyWindowInsetsListener(v, null)
        block(insets)
        // The listener returns the result of the default handling.
        ViewCompat.onApplyWindowInsets(v, insets)
    }
    // A view not yet attached has no parent to take the request; it is asked again on attach.
    doOnAttach { ViewCompat.requestApplyInsets(it) }
}
