/*
 * Draws nine dots in a square grid and records, in touch order, each dot the finger comes near.
 * Lines join the recorded dots, and while the finger is down a further line runs from the last dot
 * to the finger. A new touch discards the previous stroke and any pending delayed clear. When the
 * finger lifts with at least one dot, the listener gets a copy of the list; a cancel or an empty
 * stroke is reset instead. markError and clearPassword are how the owner answers after checking
 * the pattern.
 */
package com.calvotro.clover_app.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.min

/**
 * The 3 x 3 gesture lock. The points are numbered 0 to 8 row by row; a stroke over them is
 * handed to the draw-complete listener as that list when the finger lifts. The stroke stays on
 * screen (red after markError) until clearPassword.
 */
open class CSLocusPassWordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Turns dp values into pixels: the 3 dp stroke and the 280 dp default size.
     */
    private val density = resources.displayMetrics.density
    private val normalColor = Color.parseColor("#FFB0B0B0")
    private val selectedColor = Color.parseColor("#FF3A8EF6")
    private val errorColor = Color.parseColor("#FFF24B4B")

    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * density
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Filled in onSizeChanged. Until the view has a size, every center is 0.
     */
    private val centersX = FloatArray(9)
    private val centersY = FloatArray(9)
    private var pointRadius = 0f

    /**
     * The order of entries is the pattern itself. touchAt never adds a dot twice, so the list
     * holds at most nine entries.
     */
    private val selected = mutableListOf<Int>()
    private var fingerX = 0f
    private var fingerY = 0f
    /**
     * True only between ACTION_DOWN and the matching up or cancel. It gates MOVE handling and the
     * line that follows the finger.
     */
    private var drawing = false
    private var isError = false
    private var onDrawComplete: ((List<Int>) -> Unit)? = null
    /**
     * One shared Runnable, so removeCallbacks can cancel a delayed clear that is still pending.
     */
    private val clearRunnable = Runnable { reset() }

    fun setOnDrawCompleteListener(listener: (List<Int>) -> Unit) {
        onDrawComplete = listener
    }

    /**
     * Shows the current stroke as wrong until it is cleared.
     */
    fun markError() {
        isError = true
        invalidate()
    }

    /**
     * Clears the stroke after delayMillis (at once for 0), so an error stays readable first.
     */
    @JvmOverloads
    fun clearPassword(delayMillis: Long = 1000L) {
        // Removes an earlier pending clear first, so only the delay of the latest call counts.
        removeCallbacks(clearRunnable)
        if (delayMillis <= 0) {
            reset()
        } else {
            postDelayed(clearRunnable, delayMillis)
        }
    }

    private fun reset() {
        selected.clear()
        isError = false
        drawing = false
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 280 dp is used when the parent sets no exact size. resolveSize caps it by an AT_MOST
        // limit or replaces it with an EXACTLY size.
        val defaultSize = (280 * density).toInt()
        val width = resolveSize(defaultSize, widthMeasureSpec)
        val height = resolveSize(defaultSize, heightMeasureSpec)
        // The smaller side is used both ways, so the view stays square. For example, 300 x 500
        // measures as 300 x 300.
        val size = min(width, height)
        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The grid is a centered square of the smaller side. For example, 400 x 300 gives side
        // 300, cell 100 and radius about 16.7. Dot 0 is then at (100, 50) and dot 4 at (200, 150).
        val side = min(w, h).toFloat()
        val cell = side / 3
        pointRadius = cell / 6
        for (i in 0 until 9) {
            centersX[i] = (w - side) / 2 + cell * (i % 3) + cell / 2
            centersY[i] = (h - side) / 2 + cell * (i / 3) + cell / 2
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Cancels a delayed clear, so it cannot wipe the stroke that starts now.
                removeCallbacks(clearRunnable)
                selected.clear()
                isError = false
                drawing = true
                touchAt(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> if (drawing) touchAt(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // An up or cancel with no stroke in progress is ignored.
                if (!drawing) return true
                drawing = false
                // Redraws now that drawing is false, which drops the line to the finger.
                invalidate()
                // A copy is passed, so a later reset does not empty the list the listener holds.
                if (event.action == MotionEvent.ACTION_UP && selected.isNotEmpty()) {
                    onDrawComplete?.invoke(selected.toList())
                } else {
                    // A cancelled stroke, or one that touched no dot, is discarded at once.
                    reset()
                }
            }
        }
        // Every event is consumed, so the MOVE and UP events of this gesture keep coming here.
        return true
    }

    private fun touchAt(x: Float, y: Float) {
        fingerX = x
        fingerY = y
        // Centers are 6 radii apart and a hit reaches 2 radii, so one event can add at most one
        // dot. A move that jumps past a dot without landing within reach skips it; with radius
        // 16.7, a touch must come within about 33 px of a center.
        for (i in 0 until 9) {
            val dx = centersX[i] - x
            val dy = centersY[i] - y
            // The hit area is twice the drawn dot, so a quick stroke still catches the points.
            if (i !in selected && dx * dx + dy * dy <= 4 * pointRadius * pointRadius) {
                selected.add(i)
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // One color is chosen for both the lines and the selected dots: red after markError, blue
        // otherwise.
        val activeColor = if (isError) errorColor else selectedColor
        linePaint.color = activeColor
        // Joins each dot to the next in selection order. A single dot draws no line.
        for (n in 1 until selected.size) {
            val a = selected[n - 1]
            val b = selected[n]
            canvas.drawLine(centersX[a], centersY[a], centersX[b], centersY[b], linePaint)
        }
        if (drawing && selected.isNotEmpty()) {
            val last = selected.last()
            // Drawn only while the finger is down, from the last recorded dot to the latest touch
            // point.
            canvas.drawLine(centersX[last], centersY[last], fingerX, fingerY, linePaint)
        }
        for (i in 0 until 9) {
            // Dots not in the stroke stay grey whatever the error state.
            pointPaint.color = if (i in selected) activeColor else normalColor
            canvas.drawCircle(centersX[i], centersY[i], pointRadius, pointPaint)
        }
    }
}
