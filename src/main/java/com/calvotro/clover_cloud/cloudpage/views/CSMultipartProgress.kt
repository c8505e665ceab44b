/*
 * Draws a horizontal bar split into colored segments and clipped to rounded corners. onDraw opens
 * an offscreen layer and fills a rounded rectangle as a mask. It then switches the paint to
 * SRC_IN, so each segment drawn by drawBar appears only where the mask is, and finally composites
 * the layer back. Segments are sorted by progress, and each progress is a fraction of the width
 * laid after the previous one.
 */
package com.calvotro.clover_cloud.cloudpage.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Xfermode
import android.util.AttributeSet
import android.view.View
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.getDp

class CSMultipartProgress : View {

    private val TAG = "CSMultipartProgress"
    /**
     * Since SRC_IN only works if perform an off-screen rendering, we need a paint to fill the rect
     * before apply the SRC_IN xfermode.
     */
    val paint = Paint().apply {
        isAntiAlias = true
    }
    private val mXfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    val radius = 8.getDp().toFloat()

    /**
     * Whole bar of the progress.
     */
    var items: List<CSProgressItem> = listOf()
        set(value) {
            field = value
            CSLogHelper.debugLog(TAG) {"set items:$value"}
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Fractions map onto the measured width; for example, width 200 with 0.25 to 0.5 fills 50..100
     * at full height.
     */
    private fun drawBar(canvas: Canvas, startPercent: Float, endPercent: Float, color: Int) {
        val width = measuredWidth.toFloat()
        paint.color = color
        canvas.drawRect(width * startPercent, 0f, width * (endPercent), measuredHeight.toFloat(), paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var startPercent = 0f
        if (items.isEmpty()) {
            return
        }
        val rectF = RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        val saved = canvas.saveLayer(rectF, paint)
        // The mask uses whatever color the paint last had, and any part that no segment covers
        // keeps that fill.
        canvas.drawRoundRect(rectF, radius, radius, paint)
        paint.xfermode = mXfermode
        // Example: progresses 0.5 and 0.2 sort to 0.2 first, giving spans 0..0.2 and 0.2..0.7.
        items.sortedBy { it.progress }.forEach {
            drawBar(canvas, startPercent, startPercent + it.progress, it.color)
            startPercent += it.progress
        }
        // Cleared so the next onDraw fills the mask with normal blending.
        paint.xfermode = null
        canvas.restoreToCount(saved)
    }
}
