/*
 * Shows a biometric unlock screen. On view creation it builds an authentication callback, only
 * when BiometricManager reports success, and opens a BiometricPrompt; a successful authentication
 * calls mListener.onSuccess. Tapping the finger image reopens the prompt, and tapping the password
 * text calls onBiometricFallback on the listener. The base state hooks are left empty, so the
 * password state machine does not drive this screen, though the base no-password check still runs
 * in onCreateView. The host activity also uses isBiometricSuccess to decide whether to show this
 * fragment.
 */
package com.calvotro.clover_app.lock

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.calvotro.clover_app.R
import com.calvotro.clover_app.databinding.CsFragmentFingerUnLockBinding
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper as CSThreadpoolHelper
import com.calvotro.clover_app.helpers.click

class CSBiometricLockFragment : CSBaseLockFragment() {

    /**
     * Rebuilt on every showBioDialog call that gets past the callback check.
     */
    private lateinit var biometricPrompt: BiometricPrompt

    private var promptInfo: BiometricPrompt.PromptInfo? = null

    /**
     * Stays null when biometrics are unusable, which makes showBioDialog and the finger button do
     * nothing.
     */
    private var authenticationCallback: BiometricPrompt.AuthenticationCallback? = null

    lateinit var binding: CsFragmentFingerUnLockBinding

    override fun setUpController(): CSPasswordVerifyController {
        // Used unless the host injected a controller; here it serves only the base class's
        // password-exists check.
        return CSDefaultGesturePasswordVerifyController(requireContext())
    }

    override fun onStateInit(state: Int) {

    }

    override fun onVerifyFailed(state: Int) {

    }

    override fun onVerifySucceed(state: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CsFragmentFingerUnLockBinding.inflate(inflater)
        // initView requests the prompt before super.onCreateView runs the base no-password check,
        // which may call onSuccess as well.
        initView()
        super.onCreateView(inflater, container, savedInstanceState)
        // The super result is discarded in favour of the inflated layout.
        return binding.root
    }


    private fun initBioUnLock() {
        if (!isBiometricSuccess(requireContext())) return
        // Only success is overridden; errors and failed attempts fall to the empty defaults of
        // AuthenticationCallback.
        authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                mListener?.onSuccess()
            }

        }
        showBioDialog()
    }

    private fun initView() {
        initBioUnLock()
        val drawable = loadCustomImage?.invoke()
        if (drawable != null) {
            binding.imageLogo.visibility = View.VISIBLE
            binding.imageLogo.setImageDrawable(drawable)
        }
        binding.textPassword.click {
            mListener?.onBiometricFallback()
        }
        binding.imageFinger.click {
            showBioDialog()
        }
    }

    private fun showBioDialog() {
        // Returns when initBioUnLock did not build a callback.
        val callback = authenticationCallback ?: return
        // Callbacks run on the executor returned by getMainThreadInstance.
        biometricPrompt = BiometricPrompt(
            this,
            CSThreadpoolHelper.getMainThreadInstance(),
            callback
        )
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.cs_unlock_by_finger_title))
            .setNegativeButtonText(getString(R.string.cancel))
            .build()

        if (::biometricPrompt.isInitialized && promptInfo != null) {
            // The prompt is requested only while the fragment is attached to its host.
            if (isAdded) {
                biometricPrompt.authenticate(promptInfo!!)
            }
        }
    }

    companion object {

        fun isBiometricSuccess(context: Context): Boolean {
            val biometricManager = BiometricManager.from(context.applicationContext)

            // Every result other than BIOMETRIC_SUCCESS, such as missing hardware or no enrolled
            // biometrics, yields false.
            return when (biometricManager.canAuthenticate()) {
                BiometricManager.BIOMETRIC_SUCCESS -> true
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> false
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> false
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> false
                else -> false
            }
        }

        fun newInstance(): CSBiometricLockFragment {
            val fragment = CSBiometricLockFragment()
            // The bundle is empty, and this fragment reads no arguments.
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }

    }
}
