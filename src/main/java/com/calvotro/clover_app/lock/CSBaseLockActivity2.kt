/*
 * Hosts a lock screen by reading mode, type, key and a biometric flag from the launching intent
 * and placing one lock fragment in the container. The biometric fragment is chosen only when the
 * mode is confirm, the flag is set and the device reports biometrics usable. Otherwise a gesture
 * or text password fragment is built from the mode and key. onCreate and onNewIntent both run
 * getExtraData before initView, so the fragment always follows the latest intent. A subclass may
 * supply a verify controller through setUpCustomController, which is handed to whichever fragment
 * is created.
 */
package com.calvotro.clover_app.lock

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.calvotro.clover_app.R
import com.calvotro.clover_app.helpers.fullScreen

abstract class CSBaseLockActivity2 : FragmentActivity() {

    /**
     * Holds a CSBaseLockFragment state value from ARG_MODE, and is passed to the gesture or
     * password fragment.
     */
    protected var mMode = CSBaseLockFragment.STATE_CONFIRM

    /**
     * Passed unchanged to the gesture or password fragment; null when the extra is absent.
     */
    protected var mKey: String? = null

    /**
     * TYPE_GESTURE selects the gesture fragment, and any other value selects the text password
     * fragment.
     */
    protected var mType = CSBaseLockFragment.TYPE_GESTURE

    protected var mLogoResId = 0

    /**
     * Assigned before the transaction is committed, so setOnSetLockListener can reach the new
     * fragment right after initView returns.
     */
    protected var mCurrentFragment: Fragment? = null

    private var mIsBiometricEnable = false

    /**
     * 默认的手势密码解锁 Controller
     *
     * 自定义请复写该方法
     */
    open fun setUpCustomController(): CSPasswordVerifyController? {
        // Returning null leaves each fragment with the controller it builds in its own onCreate
        // via setUpController.
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cs_activity_lock)
        getExtraData()
        initView()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without setIntent, getExtraData would keep reading the intent that first started the
        // activity.
        setIntent(intent)
        getExtraData()
        // Replaces the current fragment, so a new intent restarts the lock flow, and any listener
        // set earlier must be set again.
        initView()
    }

    private fun getExtraData() {
        // With no intent the fields keep their previous values.
        val intent = intent ?: return
        mMode = intent.getIntExtra(ARG_MODE, CSBaseLockFragment.STATE_CONFIRM)
        mType = intent.getIntExtra(ARG_TYPE, CSBaseLockFragment.TYPE_GESTURE)
        mKey = intent.getStringExtra(ARG_CUSTOM_KEY)
        mIsBiometricEnable = intent.getBooleanExtra(ARG_BIOMETRIC_ENABLED, false)
    }

    private fun initView() {
        actionBar?.hide()
        // For example, mode STATE_NEW with the biometric flag true still goes to showLockFragment,
        // because biometrics are offered only for confirming.
        if (mMode == CSBaseLockFragment.STATE_CONFIRM
            && mIsBiometricEnable
            && CSBiometricLockFragment.isBiometricSuccess(this)
        ) {
            showBiometricFragment()
        } else {
            showLockFragment()
        }

        val wrapper: LinearLayout = findViewById(R.id.view_wrapper)
        // The lambda pads the wrapper's top by the system-bar inset, so the lock content stays
        // below the status bar.
        fullScreen(this) {
            val inset = it.getInsets(WindowInsetsCompat.Type.systemBars())
            wrapper.updatePadding(top = inset.top)
        }
    }

    private fun showBiometricFragment() {
        val mFragment = CSBiometricLockFragment.newInstance()
        // The controller is set before commit, so the fragment's onCreate finds it already settled
        // and skips setUpController.
        setUpCustomController()?.let {
            mFragment.setPasswordVerifyController(it)
        }
        mCurrentFragment = mFragment
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.container, mCurrentFragment!!, FRAGMENT_TAG_BIOMETRIC)
            .commit()
    }

    private fun showLockFragment() {
        val tag: String
        // Both branches assign tag, which lets the val be used in the transaction below.
        mCurrentFragment = if (mType == CSBaseLockFragment.TYPE_GESTURE) {
            tag = FRAGMENT_TAG_GESTURE
            CSGestureLockFragment.newInstance(mMode, mKey).apply {
                setUpCustomController()?.let {
                    setPasswordVerifyController(it)
                }
            }
        } else {
            tag = FRAGMENT_TAG_PASSWORD
            CSPasswordLockFragment.newInstance(mMode, mKey).apply {
                setUpCustomController()?.let {
                    setPasswordVerifyController(it)
                }
            }
        }
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.container, mCurrentFragment!!, tag)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * 设置解锁监听器
     *
     * @param listener 监听器
     */
    fun setOnSetLockListener(listener: OnSetLockListener?) {
        // The is-check also rules out null, so nothing happens before initView has placed a
        // fragment.
        if (mCurrentFragment != null && mCurrentFragment is CSBaseLockFragment) {
            (mCurrentFragment as CSBaseLockFragment).mListener = listener
        }
    }

    companion object {

        const val FRAGMENT_TAG_BIOMETRIC = "biometric"

        const val FRAGMENT_TAG_PASSWORD = "password"

        const val FRAGMENT_TAG_GESTURE = "gesture"

        const val ARG_MODE = "Mode"

        const val ARG_TYPE = "Type"

        /**
         * 生物解锁使能
         */
        const val ARG_BIOMETRIC_ENABLED = "BIOMETRIC_ENABLED"

        /**
         * 自定义 Key
         */
        const val ARG_CUSTOM_KEY = "CS_ARG_CUSTOM_KEY"
    }
}
