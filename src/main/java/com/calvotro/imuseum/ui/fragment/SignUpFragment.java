/*
 * Sign-up and sign-in screen built on a two-page ViewPager: page 0 holds the buttons that choose a
 * form, and page 1 holds both forms, with only one of them visible at a time. One click listener
 * checks the fields, marks the first one that fails and passes valid input to NetController.
 * Sign-in failures come back as MessageUserSignIn events on the main thread and are shown as
 * toasts. Three cloud images move up and down on looping animators. These animators start in
 * initContentView, pause and resume with visibility and lifecycle, and are ended in onDestroyView.
 */
package com.calvotro.imuseum.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.imuseum.R;
import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.models.MessageUserSignIn;
import com.calvotro.imuseum.net.NetController;
import com.calvotro.imuseum.ui.activity.ContentActivity;
import com.calvotro.imuseum.ui.activity.WebViewActivity;
import com.calvotro.clover_cloud.ui.adapter.CSSimpleViewPagerAdapter;
import com.calvotro.imuseum.ui.utils.RegexValidHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignUpFragment extends BaseFragment {


    /**
     * Filled by SignUpFragment$$ViewBinder, which assigns these fields directly, so they must not
     * be private.
     */
    @Bind(R.id.title_container)
    ViewGroup mTitleContainer;
    @Bind(R.id.text_title)
    TextView mTextTitle;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.image_cloud1)
    ImageView mImageCloud1;
    @Bind(R.id.image_cloud2)
    ImageView mImageCloud2;
    @Bind(R.id.image_cloud3)
    ImageView mImageCloud3;
    @Bind(R.id.image_back)
    ImageView mImageBack;
    @Bind(R.id.text_close)
    TextView mTextClose;

    private static final String ARG_PARAM_PAGE_TYPE = "ARG_PARAM_PAGE_TYPE";
    /**
     * Read from the arguments in onCreate; it stays 0 when no arguments were set. Compared with
     * ContentActivity.PAGE_TYPE_CLOSABLE to decide whether the close text is shown.
     */
    private int pageType;

    CSSimpleViewPagerAdapter pagerAdapter;
    View.OnClickListener buttonClickListener;

    /**
     * Created in initContentView and null until then, which is why every place that uses them
     * checks for null.
     */
    ValueAnimator cloudAnimator1;
    ValueAnimator cloudAnimator2;


    ValueAnimator cloudAnimator3;


    public SignUpFragment() {
        setContentLayout(R.layout.fragment_sign_up);
    }

    /**
     * Puts pageType into the arguments Bundle rather than a field, so the value is still there
     * when the system recreates the fragment.
     */
    public static SignUpFragment newInstance(int pageType) {
        SignUpFragment fragment = new SignUpFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_PAGE_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    public static SignUpFragment newInstance() {
        return newInstance(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription for the
        // fragment's whole life, including while its view is destroyed.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            pageType = getArguments().getInt(ARG_PARAM_PAGE_TYPE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses the clouds while the fragment is not the visible page. This can run before
        // initContentView, and then setAnimationsPaused does nothing.
        setAnimationsPaused(!isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        setAnimationsPaused(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        setAnimationsPaused(true);
    }

    /**
     * Ends the infinitely repeating animators and drops their listeners before super, so no update
     * touches the cloud views after they are unbound.
     */
    @Override
    public void onDestroyView() {
        if (null != cloudAnimator1) {
            cloudAnimator1.end();
            cloudAnimator1.removeAllUpdateListeners();
        }
        if (null != cloudAnimator2) {
            cloudAnimator2.end();
            cloudAnimator2.removeAllUpdateListeners();
        }
        if (null != cloudAnimator3) {
            cloudAnimator3.end();
            cloudAnimator3.removeAllUpdateListeners();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, ViewGroup rootView) {
        // Both layouts are inflated without a parent and become the two pages given to the
        // ViewPager adapter below.
        View buttons = inflater.inflate(R.layout.include_signup_buttons, null);
        View pages = inflater.inflate(R.layout.include_signup_pages, null);
        final View signUpPage = pages.findViewById(R.id.layout_signup);
        final View signInPage = pages.findViewById(R.id.layout_signin);

        Button buttonSignUp = (Button) buttons.findViewById(R.id.button_sign_up);
        Button buttonSignIn = (Button) buttons.findViewById(R.id.button_sign_in);

        Button buttonConfirmSignUp = (Button) signUpPage.findViewById(R.id.button_signup);
        Button buttonConfirmSignIn = (Button) signInPage.findViewById(R.id.button_signin);
        final EditText editSignInName = (EditText) signInPage.findViewById(R.id.edit_signin_name);
        final EditText editSignInPassWord = (EditText) signInPage.findViewById(R.id
                .edit_signin_password);
        TextView textForget = (TextView) signInPage.findViewById(R.id.text_forget);

        final EditText editSignUpEmail = (EditText) signUpPage.findViewById(R.id.edit_signup_email);
        final EditText editSignUpName = (EditText) signUpPage.findViewById(R.id.edit_signup_name);
        final EditText editSignUpPassWord = (EditText) signUpPage.findViewById(R.id
                .edit_signup_password);

        final View viewSignUpEmail = signUpPage.findViewById(R.id.view_signup_email);
        final View viewSignUpName = signUpPage.findViewById(R.id.view_signup_name);
        final View viewSignUpPassWord = signUpPage.findViewById(R.id.view_signup_password);

        final View viewSignInName = signInPage.findViewById(R.id.view_signin_name);
        final View viewSignInPassWord = signInPage.findViewById(R.id.view_signin_password);

        // Page 1 opens on the sign-up form until a top button switches forms.
        signUpPage.setVisibility(View.VISIBLE);
        signInPage.setVisibility(View.GONE);

        if (pageType == ContentActivity.PAGE_TYPE_CLOSABLE) {
            mTextClose.setVisibility(View.VISIBLE);
            mTextClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            mTextClose.setVisibility(View.GONE);
        }

        // On KITKAT and later, the top margins of the back image and close text also include the
        // status bar height. The work is posted so it runs after the view is attached and
        // getActivity is available. Example: if dp2px(18) is 36 and the status bar is 50, both
        // margins become 86.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mImageBack.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams imageBackParams = (FrameLayout.LayoutParams) mImageBack.getLayoutParams();
                    FrameLayout.LayoutParams textCloseParams = (FrameLayout.LayoutParams) mTextClose.getLayoutParams();
                    // 设置图片的TopMargin = 状态栏高度 + 18dp
                    int marginOffset = ViewHelper.getStatusBarHeight(getActivity());
                    imageBackParams.topMargin = ViewHelper.dp2px(18) + marginOffset;
                    textCloseParams.topMargin = ViewHelper.dp2px(18) + marginOffset;
                    mImageBack.setLayoutParams(imageBackParams);
                    mTextClose.setLayoutParams(textCloseParams);
                }
            });

        } else {
            // Before KITKAT, only the fixed 18 offset is used; the same LayoutParams objects are
            // changed in place without calling setLayoutParams.
            FrameLayout.LayoutParams imageBackParams = (FrameLayout.LayoutParams) mImageBack.getLayoutParams();
            FrameLayout.LayoutParams textCloseParams = (FrameLayout.LayoutParams) mTextClose.getLayoutParams();
            imageBackParams.topMargin = ViewHelper.dp2px(18);
            textCloseParams.topMargin = ViewHelper.dp2px(18);
        }

        // One listener serves five views and picks the action from the clicked view's id.
        buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Both top buttons move to page 1 and differ only in which form they leave
                    // visible.
                    case R.id.button_sign_up:
                        signUpPage.setVisibility(View.VISIBLE);
                        signInPage.setVisibility(View.GONE);
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.button_sign_in:
                        signUpPage.setVisibility(View.GONE);
                        signInPage.setVisibility(View.VISIBLE);
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.button_signup:
                        // Checks email, then name, then password, and stops at the first failure.
                        // Earlier fields that passed have their error mark cleared. Example: a
                        // valid email and the name "a" show a toast, clear the email mark and mark
                        // the name.
                        String email = validateField(editSignUpEmail);
                        if (email == null) {
                            markInputError(viewSignUpEmail);
                            break;
                        }
                        String name = validateField(editSignUpName);
                        if (name == null) {
                            clearInputError(viewSignUpEmail);
                            markInputError(viewSignUpName);
                            break;
                        }
                        String passWord = validateField(editSignUpPassWord);
                        if (passWord == null) {
                            clearInputError(viewSignUpEmail);
                            clearInputError(viewSignUpName);
                            markInputError(viewSignUpPassWord);
                            break;
                        }
                        // No result comes back here; any failure reaches the user later through
                        // onEventMainThread.
                        NetController.getInstance(getContext()).signUpWithName(
                                email, name, passWord);
                        hideKeyboard(v);
                        break;
                    case R.id.button_signin:
                        String inputName = validateField(editSignInName);
                        if (inputName == null) {
                            markInputError(viewSignInName);
                            break;
                        }
                        String inputPassWord = validateField(editSignInPassWord);
                        if (inputPassWord == null) {
                            clearInputError(viewSignInName);
                            markInputError(viewSignInPassWord);
                            break;
                        }
                        // Needs at least two characters of name and six of password. The outcome
                        // is reported as a MessageUserSignIn event.
                        NetController.getInstance(getContext()).signInWithName(
                                inputName, inputPassWord);
                        hideKeyboard(v);
                        break;
                    case R.id.text_forget:
                        // Opens a fixed web address in WebViewActivity and sends nothing through
                        // NetController.
                        final ActionEntity actionEntity = new ActionEntity();
                        actionEntity.setUrl("https://accounts.example/m/users/password/new" +
                                "?_auth_required=1&_default_nav=1");
                        WebViewActivity.start(getContext(), actionEntity);
                        break;
                }
            }
        };
        buttonSignUp.setOnClickListener(buttonClickListener);
        buttonSignIn.setOnClickListener(buttonClickListener);
        buttonConfirmSignUp.setOnClickListener(buttonClickListener);
        buttonConfirmSignIn.setOnClickListener(buttonClickListener);
        textForget.setOnClickListener(buttonClickListener);

        // The order matters: index 0 is the button page and index 1 the form page, which
        // setCurrentItem(1) and the back image rely on.
        List<View> viewList = new ArrayList<>();
        viewList.add(buttons);
        viewList.add(pages);
        pagerAdapter = new CSSimpleViewPagerAdapter(viewList);
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int maxTrans = ViewHelper.dp2px(38);
                if (position == 0) {
                    mTitleContainer.setTranslationY(maxTrans * positionOffset);
                    mTextTitle.setAlpha(1 - positionOffset);
                    mImageBack.setAlpha(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int maxTrans = ViewHelper.dp2px(38);
                if (position == 1) {
                    mTitleContainer.setTranslationY(maxTrans);
                    mTextTitle.setAlpha(0);
                    mImageBack.setAlpha(1);
                } else if (position == 0) {
                    mTitleContainer.setTranslationY(0);
                    mTextTitle.setAlpha(1);
                    mImageBack.setAlpha(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the button page; the form last shown stays visible on page 1.
                mViewPager.setCurrentItem(0);
            }
        });


        // Template: 0 to 1 over 5000 ms, repeating forever and reversing each time. It is cloned
        // before any update listener is added, because clone copies the listeners and each cloud
        // must move only its own image.
        cloudAnimator1 = ValueAnimator.ofFloat(0f, 1f);
        cloudAnimator1.setDuration(5000);
        cloudAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        cloudAnimator1.setRepeatMode(ValueAnimator.REVERSE);
        cloudAnimator2 = cloudAnimator1.clone();

        cloudAnimator3 = cloudAnimator1.clone();

        cloudAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                int length = ViewHelper.dp2px(20);
                mImageCloud1.setTranslationY(length * value);
            }
        });

        // Cloud 2 moves over 7000 ms by up to dp2px(30). Cloud 3 keeps the 5000 ms duration and
        // moves by up to dp2px(10).
        cloudAnimator2.setDuration(7000);
        cloudAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                int length = ViewHelper.dp2px(30);
                mImageCloud2.setTranslationY(length * value);
            }
        });

        cloudAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                int length = ViewHelper.dp2px(10);
                mImageCloud3.setTranslationY(length * value);
            }
        });

        cloudAnimator1.start();
        // Delays of 2000 ms and 3000 ms put the clouds out of phase. They stay on the animators,
        // so each restart from setAnimationsPaused waits again.
        cloudAnimator2.setStartDelay(2000);
        cloudAnimator2.start();

        cloudAnimator3.setStartDelay(3000);

        cloudAnimator3.start();

    }

    /**
     * 根据输入框类型验证输入内容的合法性
     *
     * @param editText
     * @return null则内容非法，否则为具体内容(String)
     */
    @Nullable
    String validateField(EditText editText) {
        String result = null;
        switch (editText.getId()) {
            case R.id.edit_signup_name:
            case R.id.edit_signin_name:
                result = editText.getText().toString();
                if (result.length() < 2) {
                    result = null;
                    Toast.makeText(getContext(), "用户名过短", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.edit_signup_password:
            case R.id.edit_signin_password:
                result = editText.getText().toString();
                if (result.length() < 6) {
                    result = null;
                    Toast.makeText(getContext(), "密码不能少于六位", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.edit_signup_email:
                result = editText.getText().toString();
                if (!RegexValidHelper.checkEmail(result)) {
                    result = null;
                    Toast.makeText(getContext(), "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return result;

    }

    /**
     * ThreadMode.MAIN puts the toast on the UI thread whatever thread posted the event. Success
     * events, and failures with no text, show nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageUserSignIn message) {
        if (!message.isSuccess() && message.getFailText() != null) {
            Toast.makeText(getContext(), message.getFailText(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Swaps the field's background to the error drawable; clearInputError restores the normal one.
     */
    private void markInputError(@Nullable View v) {
        if (v != null) {
            v.setBackgroundResource(R.drawable.bg_input_error);
        }
    }

    private void clearInputError(@Nullable View v) {
        if (v != null) {
            v.setBackgroundResource(R.drawable.bg_input);
        }
    }

    private void hideKeyboard(@Nullable View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            // Uses the window token of the clicked button, which shares a window with the fields
            // being edited.
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * end stops each animator, and start runs it again from the beginning after its start delay.
     * The null checks cover calls that come before initContentView has created the animators.
     */
    private void setAnimationsPaused(boolean isPause) {
        if (isPause) {
            if (null != cloudAnimator1) {
                cloudAnimator1.end();
            }
            if (null != cloudAnimator2) {
                cloudAnimator2.end();
            }
            if (null != cloudAnimator3) {
                cloudAnimator3.end();
            }
        } else {
            if (null != cloudAnimator1) {
                cloudAnimator1.start();
            }
            if (null != cloudAnimator2) {
                cloudAnimator2.start();
            }
            if (null != cloudAnimator3) {
                cloudAnimator3.start();
            }
        }
    }

}
