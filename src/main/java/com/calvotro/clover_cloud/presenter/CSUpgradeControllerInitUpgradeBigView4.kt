/*
 * Handles a click on the upgrade button. A pending Alipay result is handled first, then pageType 1
 * redirects to the sign page, and only otherwise is a purchase made for the SKU whose child in
 * viewSelectSku is selected. Payment goes through CSPaymentController, directly when
 * CSUpgradeController.needGooglePay is set, otherwise behind a loading dialog for users who are
 * not signed in.
 */
package com.calvotro.clover_cloud.presenter

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.children
import com.calvotro.clover_app.helpers.CSJobExecutor
import com.calvotro.clover_app.helpers.isLanguageZh
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.databinding.CsPaymentLoadingBinding
import com.calvotro.clover_cloud.helpers.CSPayHelper

internal class CSUpgradeControllerInitUpgradeBigView4(
    private val activity: Activity,
    private val view: TextView,
    private val pageType: Int,
    private val viewSelectSku: ViewGroup,
    private val customView: View
) :
    Function1<View, Unit> {
    override operator fun invoke(v: View) {
        // An earlier Alipay result takes priority, and the button is made unclickable so repeated
        // taps do not resend the check.
        if (CSPayHelper.hasAlipayResult(activity)) {
            v.setClickable(false)
            view.setText(R.string.cs_check_ali_pay_checking)
            CSPayHelper.requestAlipaySuccessIfExist(activity, CSUpgradeController.cloudNetController)
            return
        }
        if (pageType == 1) {
            CSUpgradeController.windowListener.openSignPage(activity)
            return
        }
        // Scans all children, so the last selected one wins, and if none is selected checkedIndex
        // stays 0 and the first SKU is bought.
        var index = 0
        var checkedIndex = 0
        viewSelectSku.children.forEach {
            if (it.isSelected) {
                checkedIndex = index
            }
            index++
        }
        // Child order in viewSelectSku must match skuList order, because the child position is
        // used directly as the list index.
        val sku: String = CSUpgradeController.skuList[checkedIndex].sku
        if (CSUpgradeController.needGooglePay) {
            // A failure here becomes a long toast and is not passed on to the click dispatcher.
            try {
                CSPaymentController.getInstance(activity.application).payWithSku(activity, view, sku)
            } catch (ignore: Exception) {
                Toast.makeText(activity, activity.getString(R.string.cs_pay_google_play_failed), Toast.LENGTH_LONG).show()
            }
        } else {
            val layoutInflater = LayoutInflater.from(activity)
            val layout = CsPaymentLoadingBinding.inflate(layoutInflater)
            val paymentLoadingContent = activity.getString(R.string.cs_payment_loading_content)
            val spannableString = SpannableString(paymentLoadingContent)
            val resources = activity.resources
            val color = resources.getColor(R.color.cs_text_black)
            var textStartIndex: Int
            var textEndIndex: Int
            var subTextStartIndex: Int
            var subTextEndIndex: Int
            // Two black spans are set at fixed character offsets chosen per language; the offsets
            // depend on the exact resource string, and setSpan throws if an end offset is past its
            // length.
            if (activity.isLanguageZh()) {
                textStartIndex = 5
                textEndIndex = 7
                subTextStartIndex = 8
                subTextEndIndex = 12
            } else {
                textStartIndex = 7
                textEndIndex = 14
                subTextStartIndex = 17
                subTextEndIndex = 24
            }
            val spanColor = ForegroundColorSpan(color)
            spannableString.setSpan(spanColor, textStartIndex, textEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val spanColor2 = ForegroundColorSpan(color)
            spannableString.setSpan(spanColor2, subTextStartIndex, subTextEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val contentText = layout.textContent
            contentText.setText(spannableString)
            // Only users who are not signed in see the loading layout, kept for at least 3000 ms
            // over customView; signed-in users pay at once and the built layout goes unused.
            if (!CSCloudPresenter.isUserSigned(activity)) {
                CSJobExecutor.executeJobWithCustomView(
                    activity,
                    contentView = layout.root,
                    parentView = customView,
                    dialogMinDisplayMills = 3000L,
                    failureHintText = activity.getString(R.string.cs_pay_failed),
                    job = { startAlipayPayment(activity, view, sku) }
                )
            } else {
                startAlipayPayment(activity, view, sku)
            }
        }
    }

    /**
     * Makes the same call as the Google Play branch and differs only in the toast text shown on
     * failure.
     */
    private fun startAlipayPayment(activity: Activity, view: TextView, sku: String) {
        try {
            CSPaymentController.getInstance(activity.application).payWithSku(activity, view, sku)
        } catch (ignore: Exception) {
            Toast.makeText(activity, activity.getString(R.string.cs_pay_alipay_failed), Toast.LENGTH_LONG).show()
        }
    }
}
