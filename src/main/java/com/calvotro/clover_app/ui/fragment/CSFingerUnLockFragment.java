/*
 * Runs the unlock screen's view setup and shows the logo passed through the arguments. When the
 * device can authenticate with biometrics and the finger setting is on, it builds an
 * authentication callback and opens the prompt at once. The finger image reopens the prompt, and a
 * tap on the password text is forwarded to the click listener. Both listeners are stored as fields
 * by newInstance. The logo id travels in the arguments bundle and is read in onCreate, before
 * onCreateView uses it.
 */
package com.calvotro.clover_app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.helpers.CSAppSharedPreferencesHelper;
import com.calvotro.clover_app.lock.OnSetLockListener;
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper;

/**
 * Unlock screen that offers a biometric prompt or a switch to password entry. Success is reported
 * through mOnSetLockListener.onSuccess().
 */
public class CSFingerUnLockFragment extends Fragment {

    private static final String ARG_LOGO_ID="ARG_LOGO_ID";
    public interface OnFragmentClickListener {
        void onUsePassWord(View v);
    }
    BiometricPrompt mBiometricPrompt;
    int mLogoId;
    /**
     * Stays null unless biometrics are usable and enabled; showBioDialog treats null as biometrics
     * being off.
     */
    BiometricPrompt.AuthenticationCallback mAuthenticationCallback;
    BiometricPrompt.PromptInfo mPromptInfo;
    TextView mTextPassWord;
    ImageView mImageFinger;
    ImageView mImageLogo;
    public OnFragmentClickListener getClickListener() {
        return mClickListener;
    }

    public OnSetLockListener getOnSetLockListener() {
        return mOnSetLockListener;
    }

    private OnFragmentClickListener mClickListener;
    private OnSetLockListener mOnSetLockListener;

    public CSFingerUnLockFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }


    /**
     * Only BIOMETRIC_SUCCESS gives true. Missing or unavailable hardware, no enrolled biometric
     * and any other status all give false.
     */
    public static boolean isBiometricSuccess(Context context) {
        BiometricManager biometricManager = BiometricManager.from(context.getApplicationContext());

        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return true;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
            default:
                return false;
        }
    }

    private void initBioUnLock() {
        if (isBiometricSuccess(getContext())&&CSAppSharedPreferencesHelper.isUseFinger(getContext())) {
            mAuthenticationCallback = new BiometricPrompt.AuthenticationCallback() {


                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);

                }


                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                }

                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    // Only a successful match reports to the lock listener.
                    if (mOnSetLockListener != null) {
                        mOnSetLockListener.onSuccess();
                    }
                }
            };
            showBioDialog();
        }
    }

    private void initView() {
        mImageLogo.setImageResource(mLogoId);
        initBioUnLock();
        // The listener is checked at click time because onDetach clears it.
        mTextPassWord.setOnClickListener((v) -> {
            if (mClickListener != null) {
                mClickListener.onUsePassWord(v);
            }
        });
        mImageFinger.setOnClickListener((v) -> {
            showBioDialog();
        });

    }
    public static CSFingerUnLockFragment newInstance(int logoId, OnFragmentClickListener clickListener, OnSetLockListener onSetLockListener) {
        CSFingerUnLockFragment fragment = new CSFingerUnLockFragment();
        fragment.setClickListener(clickListener);
        fragment.setOnSetLockListener(onSetLockListener);
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LOGO_ID, logoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showBioDialog() {
        // A null callback means biometrics were off when the view was created, so a tap on the
        // finger image does nothing.
        if (mAuthenticationCallback == null) {
            return;
        }
        // Every call with a callback builds a new prompt tied to this fragment. The main-thread
        // executor makes the callbacks run on the main thread.
        mBiometricPrompt = new BiometricPrompt(this,
                CSCloudThreadpoolHelper.getMainThreadInstance(), mAuthenticationCallback);

        mPromptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.cs_unlock_by_finger_title))
                .setNegativeButtonText(getString(R.string.cancel))
                .build();

        // authenticate is only called while the fragment is added to an activity.
        if (mBiometricPrompt == null || mPromptInfo == null || !isAdded()) {
            return;
        }
        mBiometricPrompt.authenticate(mPromptInfo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mLogoId keeps its default of 0, and setImageResource(0) then shows
            // no image.
            mLogoId = getArguments().getInt(ARG_LOGO_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.cs_fragment_finger_un_lock, container,false);
        // The three views must be found before initView, which uses them and may open the prompt
        // straight away.
        mTextPassWord = view.findViewById(R.id.text_password);
        mImageFinger = view.findViewById(R.id.image_finger);
        mImageLogo = view.findViewById(R.id.image_logo);
        initView();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the click listener is cleared; the lock listener is kept.
        mClickListener = null;
    }

    public CSFingerUnLockFragment setClickListener(OnFragmentClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public CSFingerUnLockFragment setOnSetLockListener(OnSetLockListener onSetLockListener) {
        mOnSetLockListener = onSetLockListener;
        return this;
    }
}
