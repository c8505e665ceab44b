/*
 * Shows a four-digit PIN pad whose title and bottom buttons depend on the state passed to
 * newInstance: confirming, setting, re-entering, changing or removing a lock password. Digit and
 * delete taps edit inputValues, which drives the four indicator checks, and on the fourth digit a
 * separate copy of the list goes to onPasswordInputFinished. Outcomes arrive through
 * onVerifySucceed and onVerifyFailed, and both clear the input; the failure path also shakes the
 * indicators and shows an error hint. binding and lockTitle are lateinit and are usable only after
 * onCreateView has assigned them.
 */
package com.calvotro.clover_app.lock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.widget.TextView
import android.widget.Toast
import com.calvotro.clover_app.R
import com.calvotro.clover_app.databinding.CsFragmentPasswordLockBinding
import com.calvotro.clover_app.helpers.CSAppSharedPreferencesHelper
import com.calvotro.clover_app.helpers.click

class CSPasswordLockFragment : CSBaseLockFragment() {

    companion object {
        private const val PASSWORD_SIZE = 4
        private const val ARG_STATE = "state"
        private const val ARG_CURRENT_KEY = "current_key"
        /**
         * state selects the title and buttons in onStateInit; key may be null and is stored in
         * mKey.
         */
        fun newInstance(state: Int, key: String?): CSPasswordLockFragment {
            val fragment = CSPasswordLockFragment()
            val args = Bundle()
            args.putInt(ARG_STATE, state)
            args.putString(ARG_CURRENT_KEY, key)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var binding: CsFragmentPasswordLockBinding
    /**
     * Digits entered so far, in tap order; resetInput empties it after every verification outcome.
     */
    private val inputValues: MutableList<Int> = mutableListOf()
    private var mKey: String? = null
    lateinit var lockTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, mState keeps its existing value and mKey stays null.
        if (arguments != null) {
            mState = requireArguments().getInt(ARG_STATE)
            mKey = requireArguments().getString(ARG_CURRENT_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both lateinit fields are assigned here, before super.onCreateView; onStateInit and every
        // input handler dereference them.
        binding = CsFragmentPasswordLockBinding.inflate(inflater)
        lockTitle = binding.lockTitle
        initView()
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun setUpController(): CSPasswordVerifyController {
        return CSDefaultGesturePasswordVerifyController(requireContext())

    }

    override fun onStateInit(state: Int) {
        // Hint and title come from optional suppliers, but the title supplier is used only in
        // STATE_CONFIRM; the other states use fixed strings, and a missing hint becomes a single
        // space.
        val hint = loadCustomHint?.invoke()

        val title = loadCustomTitle?.invoke()
        binding.textHint.text =
            hint ?: " "

        // The icon stays hidden unless the image supplier returns a drawable.
        binding.imageIcon.visibility = View.GONE

        val drawable = loadCustomImage?.invoke()
        drawable?.let {
            binding.imageIcon.visibility = View.VISIBLE
            binding.imageIcon.setImageDrawable(it)
        }

        // Confirming an existing lock shows no cancel button, only forgot-password when enabled;
        // the new-password states offer cancel without forgot, and close or change offers both.
        if (mState == STATE_CONFIRM) {
            if (title != null) {
                lockTitle.text = title
            } else {
                lockTitle.text = getString(R.string.lock_password_to_unlock)
            }

            setBottomButtons(false, isEnableForgotPassword)
        } else if (mState == STATE_NEW) {
            lockTitle.text = getString(R.string.lock_input_password)
            setBottomButtons(true, false)
        } else if (mState == STATE_NEW_CONFIRM) {
            lockTitle.text = getString(R.string.lock_password_again)
            setBottomButtons(true, false)
        } else if (mState == STATE_CLOSE_CONFIRM || mState == STATE_CHANGE) {
            lockTitle.text = getString(R.string.lock_password_old)
            setBottomButtons(true, isEnableForgotPassword)
        }
    }

    override fun onVerifySucceed(state: Int) {
        resetInput()

        val hint = loadCustomHint?.invoke()
        binding.textHint.text =
            hint ?: " "

        // Each state shows its own toast only when isEnableToast is set; re-entering a new
        // password also turns on the finger preference, and STATE_CHANGE retitles the screen to
        // ask for the new password.
        if (mState == STATE_CONFIRM) {
            if (isEnableToast)
                Toast.makeText(
                    requireActivity().applicationContext,
                    getString(R.string.lock_confirm_ok),
                    Toast.LENGTH_SHORT
                ).show()
        } else if (mState == STATE_NEW_CONFIRM) {
            CSAppSharedPreferencesHelper.setUseFinger(context, true)
            if (isEnableToast)
                Toast.makeText(
                    requireActivity().applicationContext,
                    getString(R.string.lock_set_ok),
                    Toast.LENGTH_SHORT
                ).show()
        } else if (mState == STATE_CLOSE_CONFIRM) {
            if (isEnableToast)
                Toast.makeText(
                    requireActivity().applicationContext,
                    getString(R.string.lock_delete_ok),
                    Toast.LENGTH_SHORT
                ).show()
        } else if (mState == STATE_CHANGE) {
            if (isEnableToast)
                Toast.makeText(
                    requireActivity().applicationContext,
                    getString(R.string.lock_confirm_ok),
                    Toast.LENGTH_SHORT
                ).show()
            lockTitle.text = getString(R.string.lock_password_new)
        }
    }

    override fun onVerifyFailed(state: Int) {
        // A hint from the controller wins; otherwise STATE_NEW gets the set-failed text and every
        // other state gets the confirm-failed text.
        val message = passwordVerifyControllerInner.getCustomErrorHint(state)
            ?: if (state == STATE_NEW) getString(R.string.lock_set_password_failed) else getString(
                R.string.lock_confirm_password_failed
            )
        binding.textHint.text = message
        // The indicators shake and then empty, so the retry starts from the first digit.
        shakeAnimation()
        resetInput()
    }

    /**
     * Each digit button feeds its own value, and buttonDel removes the most recent digit.
     */
    private fun initView() {
        binding.button0.setOnClickListener {
            inputNumber(0)
        }
        binding.button1.setOnClickListener {
            inputNumber(1)
        }
        binding.button2.setOnClickListener {
            inputNumber(2)
        }
        binding.button3.setOnClickListener {
            inputNumber(3)
        }
        binding.button4.setOnClickListener {
            inputNumber(4)
        }
        binding.button5.setOnClickListener {
            inputNumber(5)
        }
        binding.button6.setOnClickListener {
            inputNumber(6)
        }
        binding.button7.setOnClickListener {
            inputNumber(7)
        }
        binding.button8.setOnClickListener {
            inputNumber(8)
        }
        binding.button9.setOnClickListener {
            inputNumber(9)
        }
        binding.buttonDel.setOnClickListener {
            deleteNumber()
        }
    }

    private fun inputNumber(number: Int) {
        if (inputValues.size > PASSWORD_SIZE) {
            return
        }
        // Completion is detected in checkInput when the list holds exactly PASSWORD_SIZE digits.
        inputValues.add(number)
        checkInput()
    }

    private fun setInputHint(length: Int) {
        // Indicator n is checked once at least n digits are entered; for example, length 2 checks
        // the first two and clears the last two.
        binding.inputHint1.isChecked = length > 0
        binding.inputHint2.isChecked = length > 1
        binding.inputHint3.isChecked = length > 2
        binding.inputHint4.isChecked = length > 3
    }

    private fun checkInput() {
        setInputHint(inputValues.size)
        // toList hands over a separate list, so resetInput clearing inputValues later cannot
        // change what the receiver holds; below four digits, the hint is restored, which replaces
        // any earlier error message.
        if (inputValues.size == PASSWORD_SIZE) {
            // un mutable value
            onPasswordInputFinished(inputValues.toList())
        } else {
            val hint = loadCustomHint?.invoke()
            binding.textHint.text = hint ?: " "
        }
    }

    private fun deleteNumber() {
        // Deleting from an empty input does nothing.
        if (inputValues.size > 0) {
            inputValues.removeLast()
            checkInput()
        }
    }

    /**
     * Cancel and forgot-password share two slots. With both, buttonExtra carries cancel and
     * textBottomButton carries forgot; with only one, textBottomButton carries it; with neither,
     * textBottomButton is removed from the layout.
     */
    private fun setBottomButtons(showCalcel: Boolean, showForgetPsw: Boolean) {
        val mCancel = getString(R.string.cancel)
        val mForgetPassword = getString(R.string.cs_forgot_password)
        binding.textBottomButton.visibility = View.VISIBLE
        // buttonExtra starts INVISIBLE, so it keeps its space unless both buttons are needed.
        binding.buttonExtra.visibility = View.INVISIBLE
        if (showCalcel && showForgetPsw) {
            binding.buttonExtra.text = mCancel
            binding.buttonExtra.visibility = View.VISIBLE
            binding.textBottomButton.text = mForgetPassword
            clickForgot(binding.textBottomButton)
            clickCancel(binding.buttonExtra)
        } else if (showCalcel) {
            binding.textBottomButton.text = mCancel
            binding.textBottomButton.visibility = View.VISIBLE
            clickCancel(binding.textBottomButton)
        } else if (showForgetPsw) {
            binding.textBottomButton.text = mForgetPassword
            binding.textBottomButton.visibility = View.VISIBLE
            clickForgot(binding.textBottomButton)
        } else {
            binding.textBottomButton.visibility = View.GONE
        }
    }

    private fun clickCancel(textView: TextView) {
        // Cancel finishes the hosting activity, if it is still attached.
        textView.click {
            activity?.finish()
        }
    }

    private fun clickForgot(textView: TextView) {
        // Nothing happens when no listener is set.
        textView.click {
            mListener?.onForgetPassword()
        }
    }

    private fun resetInput() {
        inputValues.clear()
        setInputHint(0)
    }

    private fun shakeAnimation() {
        // CycleInterpolator(4f) maps progress t to sin(8πt), so the indicators swing four times,
        // up to 20 px either side of their start, and end back in place after 300 ms.
        binding.viewInputHint.animate()
            .xBy(-20f)
            .setInterpolator(CycleInterpolator(4f))
            .setDuration(300)
            .start()
    }
}
