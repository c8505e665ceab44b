/*
 * Adapts a View to the Drawable contract. Only onBoundsChange measures and lays the view out, so
 * the view has no size until bounds are set. draw wraps its offset in save and restore, so the
 * caller's canvas is left as it was.
 */
package com.calvotro.clover_app.views

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

/**
 * Draws a view as a drawable: the view is laid out at the drawable's bounds and drawn there, so
 * a view tree can serve as another view's background layer.
 */
class CSViewDrawable(private val view: View) : Drawable() {

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(bounds.width(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(bounds.height(), View.MeasureSpec.EXACTLY)
        )
        // The view is laid out at its own origin. For example, bounds 10,20,110,70 give a 100x50
        // view, and draw adds the 10,20 offset.
        view.layout(0, 0, bounds.width(), bounds.height())
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        view.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        view.alpha = alpha / 255f
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
