/*
 * A FrameLayout that inflates its view binding into itself on construction, plus a nested Drawable
 * that paints a rounded border rectangle and covers it with a shorter, filled, bitmap-tiled
 * rounded rectangle. Both rectangles are recomputed whenever the drawable's bounds change. draw
 * layers border, fill, then tiled bitmap, so the border shows mainly as a strip bottomOffset high
 * below the inner shape.
 */
package com.calvotro.imuseum.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calvotro.imuseum.databinding.SimpleMapViewBinding

class SimpleMapView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the binding's views become children of this layout as
     * soon as the view is constructed.
     */
    val binding = SimpleMapViewBinding.inflate(LayoutInflater.from(context), this, true)
    class CurvedAndTiledDrawable(fillColor: Int,
                                 borderColor: Int,
                                 bitmap: Bitmap?,
                                 radius: Float,
                                 private val bottomOffset: Float): Drawable() {
        private val radius = radius
        private val innerRect = RectF()
        private val outerRect = RectF()
        // The bitmap is forced non-null here, so constructing the drawable with a null bitmap
        // throws NullPointerException. REPEAT on both axes tiles the bitmap across the inner shape
        // instead of stretching it.
        private val shader = BitmapShader(bitmap!!, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        private val bitmapPaint = Paint()
        private val fillPaint = Paint()
        private val borderPaint = Paint()
        init {
            bitmapPaint.isAntiAlias = true
            bitmapPaint.shader = shader
            fillPaint.color = fillColor
            borderPaint.color = borderColor
        }
        override fun draw(canvas: Canvas) {
            // Order matters: the border is drawn first and then mostly covered by the fill and
            // bitmap layers.
            canvas.drawRoundRect(outerRect, radius, radius, borderPaint)
            canvas.drawRoundRect(innerRect, radius, radius, fillPaint)
            canvas.drawRoundRect(innerRect, radius, radius, bitmapPaint)
        }
        override fun setAlpha(alpha: Int) {
            // Only the bitmap layer follows alpha and the color filter; the border and fill paints
            // keep their own values.
            bitmapPaint.alpha = alpha
        }
        override fun setColorFilter(colorFilter: ColorFilter?) {
            bitmapPaint.colorFilter = colorFilter
        }
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }
        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            // The coordinates ignore bounds.left and bounds.top, so the shapes are drawn from the
            // canvas origin. Example: bounds of 200x100 with bottomOffset 8 give an inner 200x92
            // and an outer 200x100.
            innerRect.set(0f, 0f, bounds.width().toFloat(), bounds.height() - bottomOffset)
            outerRect.set(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat())
        }
    }
}
