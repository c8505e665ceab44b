/*
 * Shows a gesture lock screen whose title, icon, hint and bottom buttons depend on the state
 * passed through newInstance. Each finished drawing goes to onPasswordInputFinished in the base
 * fragment. The base fragment then calls back onStateInit, onVerifySucceed or onVerifyFailed,
 * which update the texts, toasts and pattern view. The controller built in setUpController stores
 * and checks the pattern. onCreate reads the state and key from the arguments. lockTitle and
 * lockView are lateinit and only set in onCreateView, so the callbacks that touch them need the
 * view to exist first.
 */
package com.calvotro.clover_app.lock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.calvotro.clover_app.R
import com.calvotro.clover_app.databinding.CsFragmentLock2Binding
import com.calvotro.clover_app.helpers.CSAppSharedPreferencesHelper
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.views.CSLocusPassWordView2

class CSGestureLockFragment : CSBaseLockFragment() {

    lateinit var binding: CsFragmentLock2Binding
    lateinit var lockTitle: TextView
    lateinit var lockView: CSLocusPassWordView2

    private var mKey: String? = null

    /**
     * Cancel finishes the whole host activity, not only this fragment.
     */
    private fun TextView.clickCancel() {
        click {
            activity?.finish()
        }
    }


    /**
     * Does nothing when no listener is set.
     */
    private fun TextView.clickForgot() {
        click {
            mListener?.onForgetPassword()
        }
    }

    private fun initView() {
        lockView.setOnDrawCompleteListener { password: List<Int> ->
            this@CSGestureLockFragment.onPasswordInputFinished(password)
        }
        // While the finger is down, the scroll container is told not to intercept touches, so a
        // vertical stroke draws the pattern instead of scrolling. Returning false leaves the event
        // to the lock view.
        lockView.setOnTouchListener { _, event ->
            binding.viewScroll.requestDisallowInterceptTouchEvent(event.action != MotionEvent.ACTION_UP)
            false
        }
    }

    /**
     * With one button, it goes in textBottomButton and textBottomHint turns INVISIBLE, so its
     * space stays in the layout. With none, the button is GONE.
     */
    private fun setBottomButtons(needCancel: Boolean, needForget: Boolean) {
        val cancel = getString(R.string.cancel)
        val forgot = getString(R.string.cs_forgot_password)

        binding.textBottomButton.visibility = View.VISIBLE
        binding.textBottomHint.visibility = View.VISIBLE

        //需要二个按钮
        if (needCancel && needForget) {
            binding.textBottomButton.text = cancel
            binding.textBottomHint.text = forgot
            binding.textBottomButton.clickCancel()
            binding.textBottomHint.clickForgot()
        } else if (needCancel) { // 只需要取消
            binding.textBottomButton.text = cancel
            binding.textBottomHint.visibility = View.INVISIBLE
            binding.textBottomButton.clickCancel()
        } else if (needForget) { // 只需忘记密码
            binding.textBottomButton.text = forgot
            binding.textBottomHint.visibility = View.INVISIBLE
            binding.textBottomButton.clickForgot()
        } else { // 都不需要
            binding.textBottomButton.visibility = View.GONE
            binding.textBottomHint.visibility = View.INVISIBLE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, mState and mKey keep their defaults.
        if (arguments != null) {
            mState = requireArguments().getInt(ARG_STATE)
            mKey = requireArguments().getString(ARG_CURRENT_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        binding = CsFragmentLock2Binding.inflate(inflater)

        lockTitle = binding.lockTitle
        lockView = binding.lockView

        initView()
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onStateInit(state: Int) {
        binding.textHint.text = loadCustomHint?.invoke() ?: " "
        binding.imageIcon.visibility = View.GONE

        // Switches on the mState field set from the arguments, not on the state parameter.
        when (mState) {
            STATE_CONFIRM -> { // unlock
                val image = loadCustomImage?.invoke()
                if (image != null) {
                    binding.imageIcon.visibility = View.VISIBLE
                    binding.imageIcon.setImageDrawable(image)
                }

                lockTitle.text = loadCustomTitle?.invoke() ?: getString(R.string.lock_draw_to_unlock)
                // Unlocking offers no cancel button; forgot-password appears only when
                // isEnableForgotPassword is true.
                setBottomButtons(false, isEnableForgotPassword)
            }
            STATE_CHANGE, STATE_CLOSE_CONFIRM -> { // verify the old pattern
                lockTitle.text = getString(R.string.lock_draw_old)
                setBottomButtons(true, isEnableForgotPassword)
            }
            STATE_NEW -> { // draw a new pattern
                lockTitle.text = getString(R.string.lock_draw_map)
                setBottomButtons(true, false)
            }
            STATE_NEW_CONFIRM -> { // draw the new pattern again
                lockTitle.text = getString(R.string.lock_draw_again)
                setBottomButtons(true, false)
            }
            else -> {}
        }
    }

    override fun onVerifySucceed(state: Int) {
        // Clears the drawn pattern before the state-specific feedback below.
        lockView.clearPassword(0)
        binding.textHint.text = loadCustomHint?.invoke() ?: " "
        when (mState) {
            STATE_CONFIRM -> {
                if (isEnableToast) {
                    Toast.makeText(requireActivity().applicationContext, getString(R.string.lock_confirm_ok), Toast.LENGTH_SHORT).show()
                }
            }

            STATE_CLOSE_CONFIRM -> {

                if (isEnableToast) {
                    Toast.makeText(requireActivity().applicationContext, getString(R.string.lock_delete_ok), Toast.LENGTH_SHORT).show()
                }
            }

            STATE_CHANGE -> {
                if (isEnableToast) {
                    Toast.makeText(requireActivity().applicationContext, getString(R.string.lock_confirm_ok), Toast.LENGTH_SHORT).show()
                }
                // Once the old pattern checks out, the title asks for the new one.
                lockTitle.text = getString(R.string.lock_draw_new)
            }

            STATE_NEW -> {}
            STATE_NEW_CONFIRM -> {
                // A newly confirmed pattern also switches the finger setting on.
                CSAppSharedPreferencesHelper.setUseFinger(context, true)
                if (isEnableToast) {
                    Toast.makeText(requireActivity().applicationContext, getString(R.string.lock_set_ok), Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
            }
        }
    }

    override fun onVerifyFailed(state: Int) {
        // A hint from the controller takes priority. Otherwise STATE_NEW shows the set-failed
        // text, and every other state shows the confirm-failed text.
        var loadErrorHint: String? = passwordVerifyControllerInner.getCustomErrorHint(state)

        if (loadErrorHint == null) {
            loadErrorHint = if (state == STATE_NEW) getString(R.string.lock_set_failed) else getString(R.string.lock_confirm_failed)
        }

        binding.textHint.text = loadErrorHint
        // The wrong pattern is marked as an error and then cleared, so the user can draw again.
        lockView.markError()
        lockView.clearPassword()
    }

    override fun setUpController(): CSPasswordVerifyController {
        return CSDefaultGesturePasswordVerifyController(requireContext())
    }

    companion object {
        private const val ARG_STATE = "state"
        private const val ARG_CURRENT_KEY = "current_key"

        /**
         * currentKey may be null. onCreate then reads a null mKey.
         */
        fun newInstance(state: Int, currentKey: String?): CSGestureLockFragment {
            val fragment = CSGestureLockFragment()
            val args = Bundle()
            args.putInt(ARG_STATE, state)
            args.putString(ARG_CURRENT_KEY, currentKey)
            fragment.arguments = args
            return fragment
        }
    }
}
