/*
 * Runs a lock-input state machine shared by gesture and text password screens. Subclasses draw
 * each state in onStateInit and report input through onPasswordInputFinished, while this class
 * chooses the next state and asks the verify controller to check, cache or save passwords. The
 * controller comes either from setPasswordVerifyController, called before onCreate, or from the
 * subclass's setUpController in onCreate. It must be set before onCreateView, which reads it.
 * Setting a password takes two inputs: STATE_NEW caches the entry, and STATE_NEW_CONFIRM must pass
 * verifyPassword before it is saved.
 */
package com.calvotro.clover_app.lock

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import androidx.fragment.app.Fragment

/**
 * 手势密码 or 数字文本密码输入核心管理的 Fragment
 *
 */
abstract class CSBaseLockFragment : Fragment() {

    /**
     * Set by the host before the view is created, forced to STATE_CLOSE_CONFIRM when no password
     * exists, and advanced by onPasswordSuccess.
     */
    @LockState
    var mState = STATE_CONFIRM

    /**
     * When null, success events are dropped.
     */
    var mListener: OnSetLockListener? = null

    /**
     * Reading this before onCreate or setPasswordVerifyController throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var passwordVerifyControllerInner: CSPasswordVerifyController

    var isEnableToast = true

    var isEnableForgotPassword = true

    /**
     * Lets onCreate skip setUpController when a controller was injected earlier.
     */
    private var passwordVerifyControllerSettled = false

    var loadCustomTitle: (() -> CharSequence)? = null

    var loadCustomHint: (() -> CharSequence)? = null

    /**
     * Read by CSBiometricLockFragment in initView; null leaves the logo as the layout defines it.
     */
    var loadCustomImage: (() -> Drawable)? = null

    /**
     * setUp lock Controller
     */
    abstract fun setUpController(): CSPasswordVerifyController

    /**
     * @param state 状态
     */
    abstract fun onStateInit(@LockState state: Int)

    abstract fun onVerifyFailed(@LockState state: Int)

    /**
     * Called with the state before any transition, so subclasses see the step that just passed.
     */
    abstract fun onVerifySucceed(@LockState state: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the first onCreate builds a controller, and only if none was injected.
        if (!passwordVerifyControllerSettled) {
            passwordVerifyControllerSettled = true
            passwordVerifyControllerInner = setUpController()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no saved password, confirming or closing counts as passed before any input. For
        // example, STATE_CONFIRM becomes STATE_CLOSE_CONFIRM and onSuccess fires during view
        // creation, so a listener set later misses it.
        if ((mState == STATE_CONFIRM || mState == STATE_CLOSE_CONFIRM)
            && !passwordVerifyControllerInner.isPassWordExist()
        ) {
            // 未设置密码时直接视为通过
            mState = STATE_CLOSE_CONFIRM
            if (mListener != null) mListener!!.onSuccess()
        }
        onStateInit(mState)
        // Subclasses return their own view; the super result is the base Fragment's.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 在密码输入完后调用
     *
     * @param rawPassWord 输入的密码
     */
    fun onPasswordInputFinished(rawPassWord: List<Int>) {
        // STATE_NEW accepts any input unchecked, and every other state needs verifyPassword to
        // pass.
        if (mState == STATE_NEW || verifyPassword(rawPassWord)) {
            onPasswordSuccess(mState, rawPassWord)
        } else {
            onPasswordFailed(mState)
        }
    }

    /**
     * 校验密码是否正确
     *
     * @param passWord 输入的密码
     * @return 正确返回 true, 错误返回 false
     */
    private fun verifyPassword(passWord: List<Int>): Boolean {
        return passwordVerifyControllerInner.verifyPassword(passWord)
    }

    /**
     * password Verify failed
     *
     * @param state            current password verify state
     */
    private fun onPasswordFailed(@LockState state: Int) {
        onVerifyFailed(state)
    }

    /**
     * password Verify success
     *
     * @param state            current password verify state
     * @param rawPassWord      verify success password
     */
    private fun onPasswordSuccess(@LockState state: Int, rawPassWord: List<Int>) {
        onVerifySucceed(state)
        // Only STATE_NEW and STATE_CHANGE move to another state; the remaining states end at the
        // listener.
        var newState: Int = mState
        // Change flow traced: STATE_CHANGE verifies the old password and moves to STATE_NEW, which
        // caches the new entry and moves to STATE_NEW_CONFIRM, which then verifies, saves and
        // calls onSuccess.
        when (state) {
            STATE_CONFIRM -> if (mListener != null) mListener!!.onSuccess()
            STATE_NEW -> {
                cachePassword(rawPassWord)
                newState = STATE_NEW_CONFIRM
            }
            STATE_CHANGE -> {
                newState = STATE_NEW
            }
            STATE_CLOSE_CONFIRM -> {
                // Closing the lock saves an empty list in place of the password.
                savePassword(emptyList())
                if (mListener != null) mListener!!.onSuccess()
            }
            STATE_NEW_CONFIRM -> {
                savePassword(rawPassWord)
                if (mListener != null) mListener!!.onSuccess()
            }
        }
        // onStateInit runs again only on a transition, so a finished confirm keeps its current
        // screen.
        if (newState != mState) {
            mState = newState
            onStateInit(mState)
        }
    }

    /**
     * 缓存密码, 一般在 new 时使用
     */
    private fun cachePassword(rawPassword: List<Int>) {
        passwordVerifyControllerInner.cachePassword(rawPassword)
    }

    /**
     * 保存密码, 一般在 confirm 时使用
     */
    private fun savePassword(rawPassword: List<Int>) {
        passwordVerifyControllerInner.savePassWord(rawPassword)
    }

    /**
     * Works before onCreate, which then keeps this controller; calling it later simply replaces
     * the controller.
     */
    fun setPasswordVerifyController(controller: CSPasswordVerifyController) {
        passwordVerifyControllerSettled = true
        passwordVerifyControllerInner = controller
    }

    /**
     * 手势密码获取状态
     *
     */
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(STATE_CONFIRM, STATE_NEW, STATE_CHANGE, STATE_CLOSE_CONFIRM, STATE_NEW_CONFIRM)
    annotation class LockState

    companion object {
        /**
         * 密码确认状态
         */
        const val STATE_CONFIRM: Int = 0

        /**
         * 新建密码状态
         */
        const val STATE_NEW: Int = 1

        /**
         * 修改密码状态
         */
        const val STATE_CHANGE: Int = 2

        /**
         * 关闭密码状态
         */
        const val STATE_CLOSE_CONFIRM: Int = 3

        /**
         * 重置密码状态
         */
        const val STATE_NEW_CONFIRM: Int = 4

        const val TYPE_GESTURE = 0

        const val TYPE_PASSWORD = 1
    }
}
