/*
 * Draws the main background with a cloud layout on top and drifts three cloud images up and down
 * for as long as the view exists. A single ValueAnimator template from 0 to 1, repeating forever
 * in reverse, is cloned so that each cloud has its own timing. Each clone feeds its value into a
 * moveCloud method that sets that cloud's translationY. The animators start in the constructor
 * with staggered delays, and pauseAnim cancels or restarts all three together.
 */
package com.calvotro.imuseum.ui.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calvotro.clover_common.ViewHelper
import com.calvotro.imuseum.R
import com.calvotro.imuseum.databinding.IncludeSigninBgCloudBinding

class BgEarthView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding = IncludeSigninBgCloudBinding.inflate(LayoutInflater.from(context))
    /**
     * Exposes the binding itself, so callers reach the cloud image views through it.
     */
    val earthView get() = binding

    val mCloudAnimator1: ValueAnimator
    var mCloudAnimator2: ValueAnimator
    var mCloudAnimator3: ValueAnimator


    init {
        setBackgroundResource(R.drawable.bg_main)
        // The binding is inflated without a parent, so its root gets its layout params here: fill
        // the frame, anchored to the bottom.
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        lp.gravity = Gravity.BOTTOM
        binding.root.layoutParams = lp
        addView(binding.root)

        mCloudAnimator1 = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 5000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

        // Cloned before any listener is attached, so each clone carries only the listeners added
        // below while sharing the 5000 ms, infinite, reversing setup.
        mCloudAnimator2 = mCloudAnimator1.clone()
        mCloudAnimator3 = mCloudAnimator1.clone()

        mCloudAnimator1.addUpdateListener(this::moveCloud1)
        mCloudAnimator2.apply {
            // Only the second cloud runs slower, so it drifts out of phase with the first; the
            // third keeps 5000 ms.
            duration = 7000
            addUpdateListener(this@BgEarthView::moveCloud2)
        }
        mCloudAnimator3.apply {
            // With infinite repeats these end callbacks run only when the animator is ended or
            // cancelled, as in pauseAnim, and they snap the second and third clouds back to zero
            // offset.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    earthView.secondImageView?.translationY = 0f
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            addUpdateListener(this@BgEarthView::moveCloud3)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    earthView.thirdImageView.translationY = 0f
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }


        mCloudAnimator1.start()
        mCloudAnimator2.apply {
            // The start delays stagger the clouds at 0, 2 and 3 seconds and are kept when
            // pauseAnim restarts them.
            startDelay = 2000
            start()
        }
        mCloudAnimator3.apply {
            startDelay = 3000
            start()
        }

    }


    /**
     * The animated fraction scales a fixed distance converted by ViewHelper.dp2px, so a fraction
     * of 0.5 moves the first cloud down by half of 20 dp, that is 10 dp.
     */
    private fun moveCloud1(animation: ValueAnimator) {
        val delta = animation.animatedValue as Float
        val moveDistance = ViewHelper.dp2px(20f)
        binding.firstImageView.translationY = delta * moveDistance
    }

    private fun moveCloud2(animation: ValueAnimator) {
        val delta = animation.animatedValue as Float
        val moveDistance = ViewHelper.dp2px(30f)
        binding.secondImageView.translationY = delta * moveDistance
    }

    private fun moveCloud3(animation: ValueAnimator) {
        val delta = animation.animatedValue as Float
        val moveDistance = ViewHelper.dp2px(10f)
        binding.thirdImageView.translationY = delta * moveDistance
    }

    /**
     * True cancels all three animators; false calls start again, which plays each one from 0 after
     * its stored delay.
     */
    fun pauseAnim(pause: Boolean) {
        if (pause) {
            mCloudAnimator1.cancel()
            mCloudAnimator2.cancel()
            mCloudAnimator3.cancel()
        } else {
            mCloudAnimator1.start()
            mCloudAnimator2.start()
            mCloudAnimator3.start()
        }
    }

}
