/*
 * Paints the bitmap by filling a rounded rectangle with a BitmapShader, so the rounding clips the
 * image instead of drawing over it. onBoundsChange computes the inset rectangle and the shader
 * matrix together, and draw only reads them, so bounds must be set before drawing.
 */
package com.calvotro.clover_app.views

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * The bitmap scaled to the bounds less margin on each side, with corners rounded by
 * cornerRadius pixels.
 */
class RoundedDrawable(
    private val bitmap: Bitmap,
    private val cornerRadius: Int,
    private val margin: Int
) : Drawable() {

    private val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = this@RoundedDrawable.shader }
    private val rect = RectF()

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        rect.set(
            (bounds.left + margin).toFloat(), (bounds.top + margin).toFloat(),
            (bounds.right - margin).toFloat(), (bounds.bottom - margin).toFloat()
        )
        val matrix = Matrix()
        // FILL scales each axis on its own and does not keep the aspect ratio. Bounds 0,0,120,120
        // with margin 10 give the rectangle 10,10,110,110, so a 200x100 bitmap is scaled by 0.5
        // across and 1.0 down.
        matrix.setRectToRect(
            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), rect, Matrix.ScaleToFit.FILL
        )
        shader.setLocalMatrix(matrix)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
    }

    override fun getIntrinsicWidth(): Int = bitmap.width

    override fun getIntrinsicHeight(): Int = bitmap.height

    override fun setAlpha(alpha: Int) {
        // Alpha is set on the paint, so it multiplies with the alpha of the bitmap's own pixels.
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
