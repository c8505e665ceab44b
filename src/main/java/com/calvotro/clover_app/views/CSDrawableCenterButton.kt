/*
 * Shifts the whole button drawing sideways so the left drawable, its padding and the text form one
 * centered block. Without a left drawable it draws normally.
 */
package com.calvotro.clover_app.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A button whose left drawable and text are centered together, instead of the drawable sitting
 * at the left edge.
 */
class CSDrawableCenterButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        val drawableLeft = compoundDrawables[0]
        if (drawableLeft != null) {
            val textWidth = paint.measureText(text.toString())
            // Only the drawable width, the gap and the text width count. The right drawable and
            // the right padding are not included.
            val contentWidth = drawableLeft.intrinsicWidth + compoundDrawablePadding + textWidth
            canvas.save()
            // super draws the drawable starting at paddingLeft, so subtracting it places the
            // drawable at (width - contentWidth) / 2. For example, width 300, paddingLeft 20 and
            // content 132 give a shift of 64, so the block spans 84 to 216.
            canvas.translate((width - contentWidth) / 2 - paddingLeft, 0f)
            super.onDraw(canvas)
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
    }
}
