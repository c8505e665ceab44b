/*
 * Builds the sign-in popup content: inflates the layout, swaps the word "pro" in the title for a
 * banner image, and makes the sign-up and sign-in labels hand off to CSUpgradeController's window
 * listener before dismissing the popup.
 */
package com.calvotro.clover_cloud.presenter

import android.app.Application
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.helpers.presentation.CSBaseLocalProPresentationController
import com.calvotro.clover_cloud.R

class CSDefaultProPresentationController(context: Application) :
    CSBaseLocalProPresentationController(context) {

    override fun generateContentView(): View {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.cs_include_signin_popup, null)
        val imageClose: TextView = contentView.findViewById(R.id.text_title)
        val signUp: TextView = contentView.findViewById(R.id.text_sign_up)
        val signIn: TextView = contentView.findViewById(R.id.text_sign_in)
        val title = context.getString(R.string.cs_pro_local_login_title)
        // The "pro" word in the title is replaced by the banner image
        val startIndex = title.indexOf("pro")
        val d: Drawable = context.resources.getDrawable(R.drawable.cs_ic_pro_banner)
        // Bounds must be set before the ImageSpan draws it; using the intrinsic size keeps the
        // banner unscaled.
        d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
        val spannable = SpannableString(title)
        // The span covers the three characters of "pro": for "Go pro now" startIndex is 3, so it
        // spans 3 to 6.
        spannable.setSpan(ImageSpan(d, ImageSpan.ALIGN_BOTTOM), startIndex, startIndex + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        imageClose.text = spannable
        signUp.click {
            CSUpgradeController.windowListener.openSignUp(context)
            // Each handler closes the popup after handing off the action.
            forceDismiss(context)
        }
        signIn.click {
            CSUpgradeController.windowListener.openSignIn(context)
            forceDismiss(context)
        }
        return contentView
    }

    override fun getCloseViewId(): Int {
        return R.id.image_close
    }
}
