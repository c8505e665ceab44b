/*
 * Builds the sign-up form: it inflates its own layout, turns two parts of the agreement sentence
 * into tappable links, and validates the fields when the sign-up button is pressed. The owner must
 * assign the three function fields before the user can tap a link or submit without ticking the
 * checkbox, because reading an unset lateinit property throws. A valid submission goes to the
 * listener inherited from the base class, and then the keyboard is hidden.
 */
package com.calvotro.clover_cloud.ui.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.helpers.isLanguageZh
import com.calvotro.clover_cloud.databinding.CsIncludeSignupPageBinding
import com.calvotro.clover_cloud.helpers.CSSignInUtil

class CSSignUpView : CSBaseSignView {

    val binding = CsIncludeSignupPageBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Each link span reads this value whenever it redraws, so the link is shown in the colour set
     * at drawing time.
     */
    var clickableTextColor: Int = Color.parseColor("#EA7027")

    lateinit var openUserAgentPage: (View) -> Unit
    lateinit var openPrivacyPage: (View) -> Unit

    lateinit var onPrivacyNotChecked: (View) -> Unit

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        binding.buttonSignup.click {
            onSignUpClicked(it)
        }

        // the two spans cover the titles inside the quotes
        val agreementText: String
        val userAgentStart: Int
        val userAgentEnd: Int
        val privacyStart: Int
        val privacyEnd: Int
        // Start and end are character offsets into the chosen string, with the end excluded. In
        // the English text the first quote is at index 9, so 10 to 32 covers the 22-character
        // first title and 37 to 44 covers the seven-letter second one.
        if (context.isLanguageZh()) {
            agreementText = "同意「用户使用协议」以及「隐私保护政策」"
            userAgentStart = 3
            userAgentEnd = 9
            privacyStart = 13
            privacyEnd = 19
        } else {
            agreementText = "Agree to \"iCity Terms of Service\" & \"Privacy\""
            userAgentStart = 10
            userAgentEnd = 32
            privacyStart = 37
            privacyEnd = 44
        }

        val ss = SpannableString(agreementText)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUserAgentPage(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = clickableTextColor
                ds.isUnderlineText = false
            }
        },
            userAgentStart,
            userAgentEnd,
            0
        )
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacyPage(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = clickableTextColor
                ds.isUnderlineText = false
            }
        },
            privacyStart,
            privacyEnd,
            0
        )

        binding.textPrivacy.text = ss
        // Without LinkMovementMethod the spans are still coloured, but taps never reach their
        // onClick.
        binding.textPrivacy.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * All three fields are first reset to the normal background and then checked in order. The
     * first field for which checkEditText gives null is marked and the method returns, so at most
     * one field shows an error per press and the later fields are left unchecked.
     */
    fun onSignUpClicked(v: View) {
        setNormalBackground(binding.viewSignupEmail)
        setNormalBackground(binding.viewSignupName)
        setNormalBackground(binding.viewSignupPassword)

        val email = CSSignInUtil.checkEditText(binding.editSignupEmail)
            ?: return setErrorBackground(binding.viewSignupEmail)

        val name = CSSignInUtil.checkEditText(binding.editSignupName)
            ?: return setErrorBackground(binding.viewSignupName)

        val password = CSSignInUtil.checkEditText(binding.editSignupPassword)
            ?: return setErrorBackground(binding.viewSignupPassword)

        // This check runs only after all three fields pass, and it returns before the keyboard is
        // hidden.
        if (!binding.checkConfirm.isChecked) {
            onPrivacyNotChecked(v)
            return
        }

        mOnUserSignListener.onSignUp(
            v,
            email,
            name,
            password
        )

        CSSignInUtil.hideKeyBoard(v)
    }
}
