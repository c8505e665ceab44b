/*
 * The measured size is the bounding box of the turned target box. onDraw centers the target box in
 * that bounding box before turning it. With either target dimension 0 or below, the view measures
 * and draws as a plain text view.
 */
package com.calvotro.clover_app.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * A text view that lays its text out in a box of targetWidth x targetHeight and draws it turned by
 * customRotation degrees around the box's center. The view takes the size of the turned box.
 */
class CSRotatableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var customRotation = 0f
    private var targetWidth = 0
    private var targetHeight = 0

    fun setCustomRotation(rotation: Float) {
        // Requests a new layout because the measured size depends on the angle.
        customRotation = rotation
        requestLayout()
    }

    fun setTargetWidth(width: Int) {
        targetWidth = width
        requestLayout()
    }

    fun setTargetHeight(height: Int) {
        targetHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (targetWidth <= 0 || targetHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Measuring at exactly the target size makes the text wrap and lay out for the unturned
        // box. The result is then replaced by the turned size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY)
        )
        // For example, a 200 x 100 box at 30 degrees gives c about 0.866 and s 0.5, so the view
        // measures 223 x 186. At 90 degrees it measures 100 x 200.
        val radians = Math.toRadians(customRotation.toDouble())
        val c = abs(cos(radians))
        val s = abs(sin(radians))
        setMeasuredDimension(
            (targetWidth * c + targetHeight * s).toInt(),
            (targetWidth * s + targetHeight * c).toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        if (targetWidth <= 0 || targetHeight <= 0) {
            super.onDraw(canvas)
            return
        }
        canvas.save()
        // Moves the box origin so its center sits at the view center. For example, a 223 x 186
        // view with a 200 x 100 box is shifted by (11.5, 43). The rotation then turns the box
        // around that shared center.
        canvas.translate((width - targetWidth) / 2f, (height - targetHeight) / 2f)
        canvas.rotate(customRotation, targetWidth / 2f, targetHeight / 2f)
        super.onDraw(canvas)
        canvas.restore()
    }
}
