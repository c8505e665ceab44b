/*
 * Builds, shows and closes a single popup window that offers an upgrade or confirms one, using
 * prices and titles from a configured SKU list. init must run first to fill the lateinit
 * collaborators (SKU list, net controllers, window listener, UI controller); showUpgradeWindow
 * then inflates the content through inflateUpgradeView, wires clicks and animations in
 * initUpgradeBigView, and stores the window in currentUpgradeWindow. Dismissing the window,
 * whether by its close button, closeUpgradeWindow or resetAndShowUpgradeWindow, runs the dismiss
 * listener, which cancels the animations and clears currentUpgradeWindow, so at most one tracked
 * window exists at a time.
 */
package com.calvotro.clover_cloud.presenter

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.calvotro.clover_app.CSPopupWindow
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_app.helpers.isLanguageZh
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper as CSThreadpoolHelper
import com.calvotro.clover_app.helpers.presentation.CSBasePresentationController
import com.calvotro.clover_app.helpers.presentation.CSPresentationManager
import com.calvotro.clover_app.net.CSBaseNetController
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.net.CSCloudNetController
import com.calvotro.clover_cloud.ui.CSCloudHelper

import java.text.MessageFormat
import java.util.Random

object CSUpgradeController {

    private val TAG = "CSUpgradeController"

    /**
     * When true, each SKU's displayed price is looked up first in the payment controller's
     * googleSkuPrice map, falling back to SkuInfo.price when that lookup yields null.
     */
    var needGooglePay = false

    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException, as with
     * the other lateinit fields here.
     */
    lateinit var skuList: List<SkuInfo>

    lateinit var cloudNetController: CSCloudNetController

    lateinit var appNetController: CSBaseNetController

    lateinit var windowListener: WindowListener

    /**
     * Position in skuList whose row is pre-selected when several SKUs are shown;
     * inflateUpgradeView resets it to 0 when it is not below the list size.
     */
    var defaultSkuIndex = 0

    lateinit var uiController: UIController

    /**
     * Assigned only when init receives a controller whose isDefaultController is true, and read
     * back by resetAndShowUpgradeWindow, which therefore needs such an init call beforehand.
     */
    lateinit var defaultUiController: UIController

    /**
     * 当前的升级界面
     */
    private var currentUpgradeWindow: com.calvotro.clover_app.CSPopupWindow? = null


    /**
     * Must run on the thread that owns the window; closeUpgradeWindow routes calls here through
     * its executor, and clearing the field prevents a second dismiss on the same window.
     */
    private fun dismissUpgradeWindow() {
        Log.d(TAG, "real closeUpgradeWindow thread is:${Thread.currentThread().name} ,mCurrentUpgradeWindow:${currentUpgradeWindow}")
        currentUpgradeWindow?.let {
            it.dismiss()
            currentUpgradeWindow = null
        }
    }

    /**
     * Returns the "ToS & Privacy" line with two clickable, underlined spans whose bounds are
     * hard-coded character offsets into the chosen text. For the English text, 0..3 covers "ToS"
     * and 6..13 covers "Privacy"; for the Chinese text, 0..6 covers the first six characters and
     * 9..13 the last four, so editing either string means updating these offsets.
     */
    private fun generatePrivacyText(context: Context): CharSequence {
        val linkColor = context.resources.getColor(R.color.text_black)
        var firstStart: Int
        var firstEnd: Int
        var text: String

        val languageZh = context.isLanguageZh()
        if (languageZh) {
            text = "会员服务协议 和 隐私政策"
            firstStart = 0
            firstEnd = 6
        } else {
            text = "ToS & Privacy"
            firstStart = 0
            firstEnd = 3
        }
        val ss = SpannableString(text)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The URL is fetched from appNetController at click time, not when the text is
                // built.
                windowListener.openUrl(context, appNetController.getTosMembershipUrl())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = true
            }
        }
        ss.setSpan(clickableSpan, firstStart, firstEnd, 0)

        if (languageZh) {
            firstStart = 9
            firstEnd = 13
        } else {
            firstStart = 6
            firstEnd = 13
        }
        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                windowListener.openUrl(context, appNetController.getPrivacyUrl())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = true
            }
        }
        ss.setSpan(clickableSpan2, firstStart, firstEnd, 0)
        return ss
    }


    /**
     * Returns null when skuList is empty, and the caller then shows nothing. Otherwise it fills
     * the shared layout according to the pro state: 2 shows a thank-you button and hides sign-in,
     * 1 shows a sign-in style button with the unbound hint, and 0 shows a buy button plus, for
     * several SKUs, one selectable row per SKU.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun inflateUpgradeView(context: Activity, view: View): ViewGroup? {
        val inflater = LayoutInflater.from(context)
        val upgradeView = inflater.inflate(R.layout.cs_include_upgrade_window, null) as ViewGroup

        val confirmText: TextView = upgradeView.findViewById(R.id.text_confirm)
        val imageBg: View = upgradeView.findViewById(R.id.image_bg)
        val imageIcon: ImageView = upgradeView.findViewById(R.id.image_icon)
        val imageTitle: ImageView = upgradeView.findViewById(R.id.image_pro_title)
        val contactText: TextView = upgradeView.findViewById(R.id.text_contact)
        val loginText: TextView = upgradeView.findViewById(R.id.text_sign_in)
        val selectSkuContain: ViewGroup = upgradeView.findViewById(R.id.view_select_sku)
        val line: View = upgradeView.findViewById(R.id.view_line)
        val summaryLayout: ViewGroup = upgradeView.findViewById(R.id.layout_summary)
        val privacyText: TextView = upgradeView.findViewById(R.id.text_privacy)
        val hintText: TextView = upgradeView.findViewById(R.id.text_hint)
        val fullFeatureText: TextView = upgradeView.findViewById(R.id.text_full_feature)

        val size = skuList.size
        // Runs before the empty check, so with an empty list the index is also reset to 0.
        if (defaultSkuIndex >= size) {
            defaultSkuIndex = 0
        }
        if (size == 0) {
            return null
        }
        var singlePrice: String? = null
        // A single price is resolved only for a one-item list; with several SKUs it stays null
        // until the per-row loop, so state 0 then uses the confirm text that carries no price.
        if (size == 1) {
            if (needGooglePay) {
                singlePrice = CSPaymentController.getInstance(context.application).googleSkuPrice[skuList[0].sku]
            }
            if (singlePrice == null) {
                singlePrice = skuList[0].price
            }
        }

        val proState = CSCloudPresenter.getCurrentProSate(context)

        if (CSCloudPresenter.isUserSigned(context)) {
            hintText.visibility = View.GONE
        } else {
            hintText.visibility = View.VISIBLE
        }

        fullFeatureText.visibility = View.GONE

        var confirmTextValue = ""
        var confirmBtnBg = R.drawable.cs_btn_buy
        when (proState) {
            2 -> {
                confirmTextValue = context.getString(R.string.cs_thank_for_support)
                loginText.visibility = View.GONE
            }
            1 -> {
                confirmTextValue = context.getString(R.string.cs_pro_local_login)
                confirmBtnBg = R.drawable.cs_btn_upgrade_signin

                confirmText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_signin, 0, 0, 0)
                val unboundText: View? = upgradeView.findViewById(R.id.text_unbound_hint)
                unboundText?.visibility = View.VISIBLE

            }
            0 -> {
                confirmTextValue = if (singlePrice == null) {
                    context.getString(R.string.cs_buy_confirm_single)
                } else {
                    // MessageFormat fills the placeholder in the string resource, e.g. a price
                    // "$4.99" gives cs_buy_confirm with "$4.99" substituted.
                    MessageFormat.format(context.getString(R.string.cs_buy_confirm), singlePrice)
                }

                if (size > 1) {
                    selectSkuContain.visibility = View.VISIBLE
                    line.visibility = View.GONE
                    // One selector instance is shared by every row, so all rows report taps to the
                    // same handler created over the container.
                    val priceClick = PriceSkuSelector(selectSkuContain)
                    for (skuItem in skuList) {
                        singlePrice = if (needGooglePay) {
                            CSPaymentController.getInstance(context.application).googleSkuPrice.get(skuItem.sku)
                        } else {
                            null
                        }
                        if (singlePrice == null) {
                            singlePrice = skuItem.price
                        }
                        val selectSkuPriceLayout = inflater.inflate(R.layout.cs_sku_price, null)
                        val selectSkuTitle: TextView = selectSkuPriceLayout.findViewById(R.id.text_title)
                        val selectSkuPrice: TextView = selectSkuPriceLayout.findViewById(R.id.text_price)
                        val selectSkuIcon: ImageView = selectSkuPriceLayout.findViewById(R.id.image_icon)
                        selectSkuTitle.text = skuItem.title
                        selectSkuPrice.text = singlePrice
                        selectSkuIcon.setImageResource(skuItem.icon)
                        selectSkuPriceLayout.click(priceClick)
                        val selectSkuParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        // Rows get 8dp side margins and -4dp top and bottom margins, so
                        // neighbouring rows overlap slightly in the vertical direction.
                        var margin = 8.getDp()
                        val marginTB = -4.getDp()
                        selectSkuParam.setMargins(margin, marginTB, margin, marginTB)
                        selectSkuContain.addView(selectSkuPriceLayout, selectSkuParam)
                        // indexOf returns the first matching position, and the row at
                        // defaultSkuIndex is clicked programmatically right after being added,
                        // feeding the shared selector as a user tap would.
                        if (skuList.indexOf(skuItem) == defaultSkuIndex) {
                            selectSkuPriceLayout.performClick()
                        }
                    }
                }
            }
            else -> {
                confirmTextValue = MessageFormat.format(context.getString(R.string.cs_buy_confirm), singlePrice)
            }
        }

        // Repeats the signed-in check after the state switch so the sign-in link is hidden for
        // signed users in every state, not only state 2.
        if (CSCloudPresenter.isUserSigned(context)) {
            loginText.visibility = View.GONE
        }

        imageTitle.setImageDrawable(uiController.getTitleDrawable(context, proState))
        // Applied only when the UI controller supplies a value; the cast assumes the title's
        // layout params carry margins.
        uiController.customTitleMarginTop?.let {
            (imageTitle.layoutParams as ViewGroup.MarginLayoutParams).topMargin = it
        }

        imageIcon.setImageDrawable(uiController.getIconDrawable(context))
        imageBg.background = uiController.getBackgroundDrawable(context)

        val fullFeatureTxt = uiController.getCustomTitleFullFeatures(context)
        fullFeatureTxt?.let {
            fullFeatureText.visibility = View.VISIBLE
            fullFeatureText.text = it
        }
        val hintTitles = uiController.getHintTitles(context)
        // Each pair adds one title view, large or normal per isHintTitlesLarge, followed by its
        // optional sub-lines; a null second element adds the title alone.
        for (pair in hintTitles) {
            val titleText: TextView
            if (uiController.isHintTitlesLarge) {
                titleText = inflater.inflate(R.layout.cs_include_upgrade_summary_large, null) as TextView
            } else {
                titleText = inflater.inflate(R.layout.cs_include_upgrade_summary, null) as TextView
            }
            titleText.text = pair.first
            val titleParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            var margin = 8.getDp()
            titleParam.setMargins(margin, 2.getDp(), margin, 2.getDp())
            summaryLayout.addView(titleText, titleParam)
            val titleHints = pair.second
            if (titleHints != null) {
                for (hint in titleHints) {
                    val hintText = inflater.inflate(R.layout.cs_include_upgrade_sub_summary, null) as TextView
                    hintText.text = hint
                    val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    margin = 8.getDp()
                    param.setMargins(margin, 4.getDp(), margin, 4.getDp())
                    summaryLayout.addView(hintText, param)
                }
            }
        }

        privacyText.text = generatePrivacyText(context)
        // Without LinkMovementMethod the ClickableSpans would render but not receive taps.
        privacyText.movementMethod = LinkMovementMethod.getInstance()

        confirmText?.let {
            it.text = confirmTextValue
            it.setBackgroundResource(confirmBtnBg)
        }
        contactText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Unlike the sign-in link, the feedback link uses the helper that filters repeated clicks.
        CSCloudHelper.setOnClickListenerWithoutDuplicate(contactText) {
            windowListener.openFeedback(context)
        }

        loginText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        loginText.click {
            windowListener.openSignIn(context)
        }

        fullFeatureText.click(ResetWindowOnClick(context, view))

        return upgradeView
    }

    /**
     * Attaches behaviour that needs the popup itself: close button, looping decorations, cleanup
     * on dismiss, and the confirm action that depends on proState.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initUpgradeBigView(context: Activity, view: View, popWnd: com.calvotro.clover_app.CSPopupWindow, upgradeView: ViewGroup, proState: Int) {
        val confirmText: TextView = upgradeView.findViewById(R.id.text_confirm)

        val imageIcon: ImageView = upgradeView.findViewById(R.id.image_icon)


        val imageClose: View = upgradeView.findViewById(R.id.image_close)

        val alarmText: View? = upgradeView.findViewById(R.id.text_alarm)

        val selectSkuContain: ViewGroup = upgradeView.findViewById(R.id.view_select_sku)

        imageClose.setOnClickListener {
            closeWindowOnClick(popWnd, it)
        }

        val animatorList = mutableListOf<Animator>()
        val random = Random()
        for (i in 1..4) {
            // Star views are found by building the ids image_star1 to image_star4 from their names
            // at runtime, so the layout must define all four.
            val imageStar = upgradeView.findViewById<ImageView>(context.resources.getIdentifier("image_star${i}", "id", context.packageName))
            val animatorSet = AnimatorInflater.loadAnimator(context, R.animator.cs_animator_star) as AnimatorSet
            animatorSet.setTarget(imageStar)
            // Each star starts after a random delay of 0 to 999 ms.
            animatorSet.startDelay = random.nextInt(1000).toLong()
            animatorSet.start()
            animatorList.add(animatorSet)
        }

        val animator = AnimatorInflater.loadAnimator(context, R.animator.cs_anim_upgrade_icon) as ObjectAnimator
        animator.setTarget(imageIcon)
        animator.start()

        // The dismiss listener is the single place that stops every animator and forgets the
        // window, whichever path caused the dismissal.
        popWnd.setOnDismissListener {
            cancelAnimators(animator, animatorList)
        }
        if (proState == 2) {
            confirmText.setOnClickListener {
                dismissOnConfirmClick(popWnd, it)
            }
        } else {//否则就是升级界面，需要处理支付相关的事情
            // When the payment controller reports a pending Alipay result, the button text and the
            // alarm view switch to a result-check prompt before the click handler is attached.
            if (CSPaymentController.getInstance(context.application).needCheckAlipayResult()) {
                confirmText.setText(R.string.cs_check_ali_pay_check)
                alarmText?.visibility = View.VISIBLE
            }
            confirmText.click(CSUpgradeControllerInitUpgradeBigView4(context, confirmText, proState, selectSkuContain, view))
        }
    }

    private fun closeWindowOnClick(popWnd: com.calvotro.clover_app.CSPopupWindow, it: View?) {
        popWnd.dismiss()
    }

    /**
     * Called from the dismiss listener; also nulls currentUpgradeWindow, matching
     * dismissUpgradeWindow.
     */
    private fun cancelAnimators(animator: ObjectAnimator, animatorList: MutableList<Animator>) {
        animator.cancel()
        animatorList.forEach {
            it.cancel()
        }
        currentUpgradeWindow = null
        Log.d(TAG, "popWnd OnDismiss，mCurrentUpgradeWindow = null")
    }

    private fun dismissOnConfirmClick(popWnd: CSPopupWindow, it: View) {
        popWnd.dismiss()
    }

    /**
     * Restores the default UI controller before rebuilding, then dismisses the open window (whose
     * listener clears the field) and shows a fresh one anchored to the same view.
     */
    internal fun resetAndShowUpgradeWindow(context: Activity, view: View) {
        uiController = defaultUiController
        currentUpgradeWindow?.dismiss()
        showUpgradeWindow(context, view)
    }


    private fun showWindowAtCenter(
        popWnd: com.calvotro.clover_app.CSPopupWindow?,
        viewClick: View
    ) {
        Log.d(TAG, "showUpgradeWindow showAtLocation")
        popWnd?.showAtLocation(viewClick, Gravity.CENTER, 0, 0)
    }

    fun closeUpgradeWindow() {
        // Lets callers on any thread request closing; the field is read and cleared inside the
        // queued task, not at the call site.
        CSThreadpoolHelper.getMainThreadInstance().execute {
            dismissUpgradeWindow()
        }
    }

    /**
     * Also registers a CSDefaultProPresentationController with CSPresentationManager as a custom
     * presentation on every call.
     */
    fun init(context: Application, needGooglePay: Boolean, skuList: List<SkuInfo>,
             cloudNetController: CSCloudNetController, windowListener: WindowListener
             , uiController: UIController, appNetController: CSBaseNetController) {
        this.needGooglePay = needGooglePay
        this.skuList = skuList
        this.cloudNetController = cloudNetController
        this.appNetController = appNetController
        this.windowListener = windowListener
        this.uiController = uiController
        if (uiController.isDefaultController) {
            defaultUiController = uiController
        }
        val customPresentations = mutableListOf<CSBasePresentationController>()
        customPresentations.add(CSDefaultProPresentationController(context))
        CSPresentationManager.loadCustomPresentations(customPresentations)
    }

    fun openSignIn(context: Context) {
        windowListener.openSignIn(context)
    }

    fun openSignPage(context: Context) {
        windowListener.openSignPage(context)
    }

    /**
     * Returns null without showing anything when there are no SKUs; otherwise returns the window
     * before it is actually on screen.
     */
    fun showUpgradeWindow(context: Activity, viewClick: View): PopupWindow? {
        val popWnd = com.calvotro.clover_app.CSPopupWindow(context)
        val upgradeView = inflateUpgradeView(context, viewClick) ?: return null
        initUpgradeBigView(context, viewClick, popWnd, upgradeView, CSCloudPresenter.getCurrentProSate(context))

        popWnd.contentView = upgradeView
        popWnd.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popWnd.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // 设置可以点击
        popWnd.isTouchable = true

        // 可获取焦点
        popWnd.isFocusable = true

        // 设置点击窗口外边窗口消失
        popWnd.isOutsideTouchable = true
        // Recorded before the show is posted, so closeUpgradeWindow can already reach and dismiss
        // this window in that gap.
        currentUpgradeWindow = popWnd
        Log.d(TAG, "showUpgradeWindow mCurrentUpgradeWindow：$currentUpgradeWindow")
        popWnd.animationStyle = R.style.CSUpgradePopupAnim

        // A zero delay still queues the show on the anchor view's message queue instead of running
        // it inline within this call.
        viewClick.postDelayed({
            showWindowAtCenter(popWnd, viewClick)
        }, 0)

        return popWnd
    }

}
