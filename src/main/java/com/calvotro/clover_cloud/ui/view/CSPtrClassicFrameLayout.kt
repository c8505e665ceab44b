/*
 * Pull-to-refresh layout that, once horizontal separation is enabled through
 * disableWhenHorizontalMove(true), decides for each gesture whether the finger moves horizontally
 * or vertically. Horizontal gestures are routed to dispatchTouchEventSupper and vertical ones to
 * the normal dispatch. DOWN resets the decision, and UP or CANCEL clear it.
 */
package com.calvotro.clover_cloud.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.calvotro.imuseum.ui.views.PtrCustomFrameLayout
import kotlin.math.abs

class CSPtrClassicFrameLayout(
    context: Context, attrs: AttributeSet? = null
) : PtrCustomFrameLayout(context, attrs) {
    /**
     * Minimum travel in pixels before a direction is decided; it stays 0 until separation is first
     * enabled.
     */
    private var pagingTouchSlop = 0
    private var horizontalMoveDisabled = false
    private var horizontalMoving = false
    private var directionDecided = false
    private var downX = 0f
    private var downY = 0f

    /**
     * 这里记录了滑动方向，当水平滑动时，手动分发事件，调用父控件的 dispatchTouchEventSupper 方法
     */
    override fun disableWhenHorizontalMove(isRemove: Boolean) {
        super.disableWhenHorizontalMove(isRemove)
        // With isRemove false, pagingTouchSlop is not refreshed, since it is only used while
        // horizontal moves are being separated.
        horizontalMoveDisabled = isRemove
        if (!isRemove) {
            return
        }
        val configuration = ViewConfiguration.get(context)
        pagingTouchSlop = configuration.scaledPagingTouchSlop
    }

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        if (!horizontalMoveDisabled) {
            return super.dispatchTouchEvent(e)
        }
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = e.y
                downX = e.x
                horizontalMoving = false
                directionDecided = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (directionDecided) {
                    return if (horizontalMoving) {
                        dispatchTouchEventSupper(e)
                    } else super.dispatchTouchEvent(e)
                }
                // Until a direction is decided, each MOVE is treated as horizontal and routed to
                // dispatchTouchEventSupper.
                horizontalMoving = true
                val moveY = e.y
                val moveX = e.x
                val disX = abs(moveX - downX)
                val disY = abs(moveY - downY)
                // Equal distances decide nothing. With a slop of 16 and a DOWN at (100,100), a
                // move to (130,108) gives disX 30, above the slop and above disY 8, so it counts
                // as horizontal; a move to (104,120) gives disY 20, so it counts as vertical.
                if (disX != disY) {
                    if (disX > pagingTouchSlop && disX > disY) {
                        horizontalMoving = true
                        directionDecided = true
                    } else if (disY > pagingTouchSlop) {
                        horizontalMoving = false
                        directionDecided = true
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                horizontalMoving = false
                directionDecided = false
            }
            MotionEvent.ACTION_UP -> {
                horizontalMoving = false
                directionDecided = false
            }
        }
        // DOWN, UP and CANCEL reach here with horizontalMoving false, so they go through the
        // normal dispatch.
        return if (horizontalMoving) {
            dispatchTouchEventSupper(e)
        } else super.dispatchTouchEvent(e)
    }
}
