/*
 * Shows a six-page permission guide on CSBaseUserGuideActivity, supplying its images, title and
 * bottom button, and reports RESULT_OK to callers. The bottom button advances pages until the last
 * one, where it finishes the activity; onDestroy then runs the static onDismiss callback once.
 */
package com.calvotro.imuseum.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calvotro.clover_app.R
import com.calvotro.clover_app.models.CSUserGuideItem
import com.calvotro.clover_app.ui.activity.CSBaseUserGuideActivity
import com.calvotro.clover_common.ViewHelper

class UserGuideActivity : CSBaseUserGuideActivity() {
    companion object {
        /**
         * Held statically until the guide is finished and destroyed. Then it is invoked once and cleared.
         */
        var onDismiss: (() -> Unit)? =  null

        fun start(context: Context) {
            val starter = Intent(context, UserGuideActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(starter)
        }
        fun startForResult(context: Activity, reqCode: Int) {
            val starter = Intent(context, UserGuideActivity::class.java)
            context.startActivityForResult(starter, reqCode)
        }
    }

    /**
     * Built once on first use and returned by getGuideDatas; its size also decides which page is
     * last in setBottomButtonContent.
     */
    val result by lazy {
        mutableListOf<CSUserGuideItem>().apply {
            add(CSUserGuideItem(R.drawable.ic_user_guide1))
            add(CSUserGuideItem(R.drawable.ic_user_guide2))
            add(CSUserGuideItem(R.drawable.ic_user_guide3))
            add(CSUserGuideItem(R.drawable.ic_user_guide4))
            add(CSUserGuideItem(R.drawable.ic_user_guide5))
            add(CSUserGuideItem(R.drawable.ic_user_guide6))
        }
    }

    override fun getBackGroundRes(): Int {
        return R.drawable.bg_user_guide
    }

    override fun getToolbarTitle(): String {
        return resources.getString(R.string.allow_permission)
    }

    override fun getGuideDatas(): MutableList<CSUserGuideItem> {
        return result
    }

    override fun setBottomButtonContent(index: Int, button: TextView) {
        // With six pages, indexes 0 to 4 get the next-step handler and index 5 gets the finish
        // handler.
        if (index < result.size - 1) {
            button.setText(R.string.guide_next_step)
            button.setOnClickListener(::onNextClick)
        } else {
            button.setText(R.string.guide_finish)
            button.setOnClickListener(::onFinishClick)
        }
    }

    override fun setBottomButtonStyle(view: TextView) {
        view?.let {
            it.setTextColor(view.resources.getColor(R.color.text_white))
            it.setBackgroundResource(R.drawable.bg_btn_blue)
            it.textSize = 16f
            // Minimum width is 240dp converted to pixels.
            it.minWidth = ViewHelper.dp2px(240f)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set at creation, so a startForResult caller receives RESULT_OK however the guide is
        // closed, including by back.
        setResult(Activity.RESULT_OK)
    }

    private fun onNextClick(v: View) {
        scrollToNextPage()
    }

    private fun onFinishClick(v: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips destroys that are not finishing, such as configuration changes, so onDismiss fires
        // only when the guide really closes.
        if (!isFinishing) return
        onDismiss?.invoke()
        // Cleared after use so it cannot run a second time.
        onDismiss = null
    }
}
