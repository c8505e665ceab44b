/*
 * Shows a view as a banner that slides in from the top or bottom edge and slides back out before
 * removal. The view is added either as a child of a ViewGroup or as its own application window
 * through the WindowManager. Each show path adds the view invisible, then posts the start of the
 * animator from generateShowAnim. That animator makes the view visible and moves its translationY
 * from one full height off the edge to zero. Closing runs the same animator in reverse, triggered
 * by the close view's click or by a delayed post when delayToClose is positive. The view is
 * removed and the callback invoked when that run ends.
 */
package com.calvotro.clover_app.helpers

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

/**
 * Removes a view added as a window. An exception, such as for a view this manager does not hold,
 * is only printed.
 */
fun Context.dismissPopup(contentView: View) {
    try {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.removeViewImmediate(contentView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun generateShowAnim(contentView: View, direction: DIRECTION = DIRECTION.TOP): ValueAnimator {
    // The offset is the measured height, so callers start this only after layout. A 120 px view
    // shown from TOP starts at -120 and ends at 0.
    val contentHeight = contentView.measuredHeight.toFloat()
    val valueAnimator = ValueAnimator()
    valueAnimator.interpolator = LinearOutSlowInInterpolator()
    valueAnimator.duration = 300

    // Setting translationY at once keeps the view from showing at its final spot on the first
    // frame. Other DIRECTION values set no start position and no range.
    when (direction) {
        DIRECTION.BOTTOM -> {
            contentView.translationY = contentHeight
            valueAnimator.setFloatValues(contentHeight, 0f)
        }

        DIRECTION.TOP -> {
            contentView.translationY = -contentHeight
            valueAnimator.setFloatValues(-contentHeight, 0f)
        }

        else -> {}
    }

    valueAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // Visibility is switched on here because both show paths add the view INVISIBLE.
            contentView.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

    })
    valueAnimator.addUpdateListener {
        val translation = it.animatedValue as Float
        contentView.translationY = translation
    }
    return valueAnimator
}

private fun closePopup(contentView: View, direction: DIRECTION, parent: ViewGroup, function: (() -> Unit)?) {
    val valueAnimator = generateShowAnim(contentView, direction)
    // Reversed, the animator runs from 0 back to the off-edge offset, so the banner leaves the way
    // it came in.
    valueAnimator.reverse()
    valueAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // Both the close button and the delayed close can land here. The attached check keeps
            // removal and the callback to a single run.
            if (contentView.isAttachedToWindow) {
                parent.context.dismissPopup(contentView)
                function?.invoke()
            }
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

    })
}

fun Window.showBannerPopup(
    contentView: View,
    closeViewId: Int,
    direction: DIRECTION = DIRECTION.TOP,
    verticalOffset: Int,
    delayToClose: Long = 0,
    function: (() -> Unit)? = null
): View {
    // The decor view serves as parent, and its context supplies the WindowManager.
    return (decorView as ViewGroup).showBannerPopup(contentView, closeViewId, direction, verticalOffset, delayToClose, function)
}

private fun closeInViewPopup(contentView: View, direction: DIRECTION, parent: ViewGroup, function: (() -> Unit)?) {
    val valueAnimator = generateShowAnim(contentView, direction)
    valueAnimator.reverse()
    valueAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // This is the same single-run guard as in closePopup, but it checks child membership
            // because the view is a plain child here.
            if (parent.indexOfChild(contentView) != -1) {
                parent.removeView(contentView)
                function?.invoke()
            }
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

    })
}

fun ViewGroup.showBannerPopupInView(
    contentView: View,
    closeViewId: Int,
    direction: DIRECTION = DIRECTION.TOP,
    verticalOffset: Int = 0,
    delayToClose: Long = 0,
    function: (() -> Unit)? = null
): View {
    // A missing close view is allowed. The banner then closes only through delayToClose, or never
    // if that is 0.
    val dismissView = contentView.findViewById<View>(closeViewId)
    if (dismissView != null) {
        dismissView.click {
            closeInViewPopup(contentView, direction, this, function)
        }
    }
    CSLogHelper.debugLog("CSStatusNotificationManager") {
        "showBannerPopupInView parent:$this direction:$direction verticalOffset：$verticalOffset"
    }
    // Params match the parent type so the banner pins to the chosen edge, with verticalOffset as
    // the margin from that edge.
    val layoutParams: ViewGroup.MarginLayoutParams = if (this is ConstraintLayout) {
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            when (direction) {
                DIRECTION.TOP -> {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = verticalOffset
                }

                DIRECTION.BOTTOM -> {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomMargin = verticalOffset
                }
                else -> {

                }
            }
        }
    } else if (this is FrameLayout) {
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            when (direction) {
                DIRECTION.TOP -> {
                    gravity = Gravity.TOP or Gravity.START
                    topMargin = verticalOffset
                }

                DIRECTION.BOTTOM -> {
                    gravity = Gravity.BOTTOM or Gravity.START
                    bottomMargin = verticalOffset
                }
                else -> {

                }
            }
        }
    } else {
        // Any other parent gets only a top margin, whatever the direction.
        ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = verticalOffset
        }
    }
    CSLogHelper.debugLog("CSStatusNotificationManager") {
        "showBannerPopupInView layoutParams:$layoutParams"
    }
    // INVISIBLE, unlike GONE, still lets the view be measured, so the posted animation reads a
    // real height.
    contentView.visibility = View.INVISIBLE
    addView(contentView, layoutParams)

    // Posting defers the animation until the pending layout pass has measured the new child.
    post {
        CSLogHelper.debugLog("CSStatusNotificationManager") {
            "showBannerPopupInView post start"
        }
        val valueAnimator = generateShowAnim(contentView, direction)
        valueAnimator.start()
        // A delay of 0 or less means no automatic close.
        if (delayToClose > 0) {
            contentView.postDelayed({
                closeInViewPopup(contentView, direction, this, function)
            }, delayToClose)
        }
    }
    return contentView
}

fun ViewGroup.showBannerPopup(
    contentView: View,
    closeViewId: Int,
    direction: DIRECTION = DIRECTION.TOP,
    verticalOffset: Int = 0,
    delayToClose: Long = 0,
    function: (() -> Unit)? = null
): View {
    val dismissView = contentView.findViewById<View>(closeViewId)
    if (dismissView != null) {
        dismissView.click {
            closePopup(contentView, direction, this, function)
        }
    }

    // This path adds a separate window rather than a child, so the receiver supplies only the
    // context and the closePopup argument.
    val windowManager: WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val layoutParams = WindowManager.LayoutParams()
    layoutParams.apply {
        type = WindowManager.LayoutParams.TYPE_APPLICATION
        format = PixelFormat.TRANSLUCENT
        // FLAG_NOT_FOCUSABLE leaves key focus with the window below, and FLAG_LAYOUT_NO_LIMITS
        // lets the window extend past the screen bounds.
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS

        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        when (direction) {
            DIRECTION.BOTTOM -> {
                gravity = Gravity.BOTTOM or Gravity.START
            }

            DIRECTION.TOP -> {
                gravity = Gravity.TOP or Gravity.START
            }

            else -> {
            }
        }
        x = 0
        // With TOP or BOTTOM gravity, y is the distance from that edge, so verticalOffset moves
        // the banner inward.
        y = verticalOffset
    }
    contentView.visibility = View.INVISIBLE
    windowManager.addView(contentView, layoutParams)


    // The animation is posted on the content view, so it runs after the view is attached and laid
    // out in its new window.
    contentView.post {
        val valueAnimator = generateShowAnim(contentView, direction)
        valueAnimator.start()
        if (delayToClose > 0) {
            contentView.postDelayed({
                closePopup(contentView, direction, this, function)
            }, delayToClose)
        }
    }
    return contentView
}
