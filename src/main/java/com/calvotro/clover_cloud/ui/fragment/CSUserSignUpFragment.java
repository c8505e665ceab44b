/*
 * Builds a two-page sign-up and sign-in screen on a ViewPager: page 0 holds the choice buttons and
 * page 1 holds either the sign-up form or the sign-in form, with one of the two visible at a time.
 * initContent finds the views, wires a single click listener that validates input through
 * validateInput, and passes valid credentials to the CSOnUserSignListener. A keyboard listener
 * slides the inner container up so the active submit button stays above the soft keyboard.
 * Subclasses supply field-error display, the hint view, agreement and link handling, and
 * handleAction, which receives numeric action codes produced by handleClick.
 */
package com.calvotro.clover_cloud.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.helpers.SoftKeyBoardListener;
import com.calvotro.clover_cloud.ui.CSCloudHelper;
import com.calvotro.clover_cloud.ui.adapter.CSSimpleViewPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 用户注册和登陆的容器
 */
public abstract class CSUserSignUpFragment extends CSBaseFragment {

    /**
     * Title block that slides vertically as the pager scrolls and when a page is selected.
     */
    ViewGroup titleContainer;
    /**
     * Held weakly so the keyboard callbacks, registered on the activity, only translate the
     * container while it is still reachable.
     */
    WeakReference<ViewGroup> innerContainer;
    View hintView;
    ViewPager viewPager;
    ImageView backButton;
    ImageView logoImage;
    TextView closeText;
    CSSimpleViewPagerAdapter pagerAdapter;

    TextView signUpButton;
    TextView signInButton;
    TextView privacyText;
    CheckBox confirmCheckBox;
    View.OnClickListener clickListener;

    CSOnUserSignListener signListener;

    /**
     * Read from the fragment arguments in onCreate; 1 opens the sign-in form and 2 opens the
     * sign-up form, while 0 or a missing argument stays on the button page.
     */
    private int initType;
    /** 页面类型, 为 0 时显示关闭按钮并预留状态栏高度 */
    private int pageType;
    /**
     * A value of -1 means not yet computed; onPageScrolled fills it in once, on the first scroll
     * event.
     */
    private int titleOffset = -1;
    /**
     * Only stored until setTitleMargin runs after the view exists; getTitleMargin returns it.
     */
    protected int titleMargin = 0;
    /**
     * Kept so onDestroy can clear the registration made in initContent.
     */
    SoftKeyBoardListener softKeyBoardListener;

    public CSUserSignUpFragment() {
        setLayoutId(R.layout.cs_fragment_sign_up);
    }

    /**
     * 检测输入框的内容, 如果合法返回 input 文本, 不合法返回 null
     *
     * @param edit 需要检测的输入框
     * @return input 文本
     */
    private String validateInput(EditText edit) {
        // With no field there is nothing to check, so the caller treats it the same as invalid
        // input.
        if (edit == null) {
            return null;
        }
        String input = edit.getText().toString();
        int id = edit.getId();
        if (id == R.id.edit_signup_name) {
            // The sign-up name needs at least 8 characters and must not start with a digit;
            // charAt(0) cannot fail here because the length check runs first.
            if (input.length() < 8) {
                Toast.makeText(getContext(), R.string.cs_user_sign_up_error_name, Toast.LENGTH_SHORT).show();
                return null;
            } else if (Character.isDigit(input.charAt(0))) {
                Toast.makeText(getContext(), R.string.cs_user_sign_up_error_name_number, Toast.LENGTH_SHORT).show();
                return null;
            }
        } else if (id == R.id.edit_signin_password ||
                id == R.id.edit_signup_password) {
            if (input.length() < 6) {
                Toast.makeText(getContext(), R.string.cs_user_sign_up_error_password, Toast.LENGTH_SHORT).show();
                return null;
            }
        } else if (id == R.id.edit_signup_email) {
            if (!CSCloudHelper.checkEmail(input)) {
                Toast.makeText(getContext(), R.string.cs_user_sign_up_error_email, Toast.LENGTH_SHORT).show();
                return null;
            }
        } else if (id == R.id.edit_signin_name) {
            // A sign-in name passes if it is either an email or a user name, and, unlike the other
            // rules, no toast is shown when it fails.
            if (!CSCloudHelper.checkEmail(input) && !CSCloudHelper.checkUserName(input)) {
                return null;
            }
        } else if (input.length() == 0) {
            return null;
        }

        return input;
    }

    /**
     * 将视图映射为动作编号并交给子类处理
     */
    private void handleClick(View view) {
        // The action code starts at 0, so a view whose id matches none of the branches still
        // reaches handleAction with code 0.
        if (view == null) {
            return;
        }
        int id = view.getId();
        int action = 0;
        if (id == R.id.cs_view_container) {
            action = 200;
        } else if (id == R.id.cs_image_signup_email) {
            action = 101;
        } else if (id == R.id.cs_image_signup_name) {
            action = 102;
        } else if (id == R.id.cs_image_signup_password) {
            action = 103;
        } else if (id == R.id.cs_image_signin_name) {
            action = 104;
        } else if (id == R.id.cs_image_signin_password) {
            action = 105;
        } else if (id == R.id.cs_image_logo) {
            action = 106;
        } else if (id == R.id.cs_image_back) {
            action = 107;
        } else if (id == R.id.cs_button_sign_in) {
            action = 2;
        } else if (id == R.id.cs_text_forget) {
            action = 3;
        } else if (id == R.id.cs_button_sign_up ||
                id == R.id.cs_button_signin ||
                id == R.id.cs_button_signup) {
            action = 1;
        } else if (id == R.id.cs_text_close) {
            action = 4;
        } else if (id == R.id.cs_view_hint) {
            action = 201;
        } else if (id == R.id.cs_text_privacy) {
            action = 108;
        } else if (id == R.id.cs_view_signup_email ||
                id == R.id.cs_view_signup_name ||
                id == R.id.cs_view_signup_password ||
                id == R.id.cs_view_signin_name ||
                id == R.id.cs_view_signin_password) {
            // The underline views are not forwarded as actions; they only have their error state
            // reset.
            clearFieldError(view);
            return;
        }
        handleAction(view, action);
    }

    /**
     * Assumes the context is an Activity; the height comes from the default display metrics and is
     * used by the keyboard callback.
     */
    private static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    private void hideKeyboard(View view) {
        // Does nothing when there is no view or the fragment is not attached, because the system
        // service is looked up through getContext().
        if (view != null && getContext() != null) {
            InputMethodManager imm = (InputMethodManager)(getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        String language = locale.getLanguage();
        // The check is true if either the region is CN or the language is zh, so zh in any region
        // selects the Chinese agreement text.
        return country.equals("CN") || language.equals("zh");
    }

    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup container, final ViewGroup root) {
        titleContainer = root.findViewById(R.id.cs_title_container);
        innerContainer = new WeakReference<ViewGroup>(root.<ViewGroup>findViewById(R.id.cs_inner_container));
        hintView = root.findViewById(R.id.cs_view_hint);
        viewPager = root.findViewById(R.id.cs_view_pager);
        backButton = root.findViewById(R.id.cs_image_back);
        logoImage = root.findViewById(R.id.cs_image_logo);
        closeText = root.findViewById(R.id.cs_text_close);

        // Both includes are inflated without a parent because the pager adapter adds them later as
        // pages 0 and 1.
        View buttonLayout = inflater.inflate(R.layout.cs_include_signup_buttons, null);
        View pagesLayout = inflater.inflate(R.layout.cs_include_signup_pages, null);

        final View signUpLayout = pagesLayout.findViewById(R.id.layout_signup);
        final View signInLayout = pagesLayout.findViewById(R.id.layout_signin);

        TextView signUpText = buttonLayout.findViewById(R.id.cs_button_sign_up);
        TextView signInText = buttonLayout.findViewById(R.id.cs_button_sign_in);
        signUpButton = signUpLayout.findViewById(R.id.cs_button_signup);
        signInButton = signInLayout.findViewById(R.id.cs_button_signin);
        privacyText = signUpLayout.findViewById(R.id.cs_text_privacy);
        confirmCheckBox = signUpLayout.findViewById(R.id.cs_check_confirm);

        final EditText signInName = signInLayout.findViewById(R.id.edit_signin_name);
        final EditText signInPassword = signInLayout.findViewById(R.id.edit_signin_password);
        TextView forgetText = signInLayout.findViewById(R.id.cs_text_forget);

        final EditText email = signUpLayout.findViewById(R.id.edit_signup_email);
        final EditText signUpName = signUpLayout.findViewById(R.id.edit_signup_name);
        final EditText signUpPassword = signUpLayout.findViewById(R.id.edit_signup_password);

        final View signUpEmailLine = signUpLayout.findViewById(R.id.cs_view_signup_email);
        final View signUpNameLine = signUpLayout.findViewById(R.id.cs_view_signup_name);
        final View signUpPasswordLine = signUpLayout.findViewById(R.id.cs_view_signup_password);
        final View signInNameLine = signInLayout.findViewById(R.id.cs_view_signin_name);
        final View signInPasswordLine = signInLayout.findViewById(R.id.cs_view_signin_password);

        ImageView signUpEmailImage = signUpLayout.findViewById(R.id.cs_image_signup_email);
        ImageView signUpNameImage = signUpLayout.findViewById(R.id.cs_image_signup_name);
        ImageView signUpPasswordImage = signUpLayout.findViewById(R.id.cs_image_signup_password);
        ImageView signInNameImage = signInLayout.findViewById(R.id.cs_image_signin_name);
        ImageView signInPasswordImage = signInLayout.findViewById(R.id.cs_image_signin_password);

        // The sign-up form is the default inside page 1; the click listener and initType later
        // switch between the two forms.
        signUpLayout.setVisibility(View.VISIBLE);
        signInLayout.setVisibility(View.GONE);

        if (pageType == 0) {
            closeText.setVisibility(View.VISIBLE);
            closeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In page type 0 the close text finishes the whole activity rather than just
                    // popping this fragment.
                    getActivity().finish();
                }
            });
        } else {
            closeText.setVisibility(View.GONE);
        }

        setupHintView((FrameLayout) hintView);

        softKeyBoardListener = SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The callback can still fire after the fragment is detached, so it returns early
                // then.
                if (!isAdded()) {
                    return;
                }
                int[] location = new int[2];
                int buttonBottom;
                View focusView;
                if (signUpLayout.getVisibility() == View.VISIBLE) {
                    signUpButton.getLocationOnScreen(location);
                    buttonBottom = location[1] + signUpButton.getHeight();
                    focusView = signUpLayout.findFocus();
                } else {
                    signInButton.getLocationOnScreen(location);
                    buttonBottom = location[1] + signInButton.getHeight();
                    focusView = signInLayout.findFocus();
                }

                // Negative needMove means the submit button is covered by the keyboard; for
                // example, with a screen of 2000 px, a button bottom at 1500 and a keyboard of
                // 800, needMove is -300 and the container shifts up by 300.
                int needMove = getScreenHeight(getContext()) - buttonBottom - height;

                // When the focused field's bottom is closer to the screen bottom than the keyboard
                // height, the overlap (height minus that distance) is added to needMove.
                if (focusView != null) {
                    int[] editLocation = new int[2];
                    focusView.getLocationOnScreen(editLocation);
                    int focusBottom = editLocation[1] + focusView.getHeight();
                    int focusMoveDistance = getScreenHeight(getContext()) - focusBottom;
                    if (focusMoveDistance < height) {
                        needMove += height - focusMoveDistance;
                    }
                }

                ViewGroup container = innerContainer.get();
                // The container is only moved upward; a zero or positive needMove leaves it where
                // it is.
                if (container != null && needMove < 0) {
                    container.animate().translationY(needMove).setDuration(200).start();
                }

                if (getActivity() != null) {
                    // The decor view translation is reset to 0 so the page is moved only by the
                    // inner container animation.
                    getActivity().getWindow().getDecorView().setTranslationY(0);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                int[] rootLocationInWindow = new int[2];
                int[] rootLocationOnScreen = new int[2];
                root.getLocationInWindow(rootLocationInWindow);
                root.getLocationOnScreen(rootLocationOnScreen);

                ViewGroup container = innerContainer.get();
                // The inner container always animates back to its resting position when the
                // keyboard closes.
                if (container != null) {
                    container.animate().translationY(0).setDuration(200).start();
                }
            }
        });

        // Each view is passed through handleClick once during setup, so handleAction is called
        // right away with that view's code; this is separate from the click listeners set below.
        handleClick(root);
        handleClick(hintView);

        handleClick(logoImage);
        handleClick(signUpText);
        handleClick(signInText);
        handleClick(signUpButton);
        handleClick(privacyText);
        handleClick(signInButton);
        handleClick(forgetText);

        handleClick(signUpEmailLine);
        handleClick(signUpNameLine);
        handleClick(signUpPasswordLine);
        handleClick(signInNameLine);
        handleClick(signInPasswordLine);
        handleClick(signUpEmailImage);
        handleClick(signUpNameImage);
        handleClick(signUpPasswordImage);
        handleClick(signInNameImage);
        handleClick(signInPasswordImage);

        // One listener handles both tab buttons, both submit buttons and the forgot-password text,
        // choosing its branch by view id.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.cs_button_sign_up) {
                    signUpLayout.setVisibility(View.VISIBLE);
                    signInLayout.setVisibility(View.GONE);
                    // Both tab buttons open page 1 and differ only in which form they make visible
                    // there.
                    viewPager.setCurrentItem(1);
                } else if (id == R.id.cs_button_sign_in) {
                    signUpLayout.setVisibility(View.GONE);
                    signInLayout.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(1);
                } else if (id == R.id.cs_button_signup) {
                    // Old errors are cleared first; the fields are then checked in the order
                    // email, name, password, and only the first failing field gets an error.
                    clearFieldError(signUpEmailLine);
                    clearFieldError(signUpNameLine);
                    clearFieldError(signUpPasswordLine);
                    String emailInput = validateInput(email);
                    if (emailInput == null) {
                        showFieldError(signUpEmailLine);
                        return;
                    }
                    String nameInput = validateInput(signUpName);
                    if (nameInput == null) {
                        showFieldError(signUpNameLine);
                        return;
                    }
                    String passwordInput = validateInput(signUpPassword);
                    if (passwordInput == null) {
                        showFieldError(signUpPasswordLine);
                        return;
                    }
                    // The agreement box is checked only after all three fields pass; if it is
                    // unchecked the subclass decides what to show and nothing is sent.
                    if (!confirmCheckBox.isChecked()) {
                        onAgreementUnchecked(view);
                        return;
                    }
                    if (signListener != null) {
                        signListener.onSignUp(view, emailInput, nameInput, passwordInput);
                    }
                    // The keyboard is hidden even when no listener is set, in which case the
                    // validated input is discarded.
                    hideKeyboard(view);
                } else if (id == R.id.cs_button_signin) {
                    clearFieldError(signInNameLine);
                    clearFieldError(signInPasswordLine);
                    String nameInput = validateInput(signInName);
                    if (nameInput == null) {
                        showFieldError(signInNameLine);
                        return;
                    }
                    String passwordInput = validateInput(signInPassword);
                    if (passwordInput == null) {
                        showFieldError(signInPasswordLine);
                        return;
                    }
                    if (signListener != null) {
                        signListener.onSignIn(view, nameInput, passwordInput);
                    }
                    hideKeyboard(view);
                } else if (id == R.id.cs_text_forget) {
                    if (signListener != null) {
                        signListener.onForgetPassword(view);
                    }
                }
            }
        };
        signUpText.setOnClickListener(clickListener);
        signInText.setOnClickListener(clickListener);
        signUpButton.setOnClickListener(clickListener);
        signInButton.setOnClickListener(clickListener);
        forgetText.setOnClickListener(clickListener);

        String termsApp;
        int termsAppStart;
        int termsAppEnd;
        int privacyStart;
        int privacyEnd;

        // The span offsets must match the literal text exactly; in the Chinese text, 3 to 9 covers
        // the six characters inside the first corner brackets and 13 to 19 covers those inside the
        // second.
        if (isChineseLocale(getContext())) {
            termsAppStart = 3;
            termsAppEnd = termsAppStart + 6;
            termsApp = "同意「用户使用协议」以及「隐私保护政策」";
            privacyStart = 13;
            privacyEnd = privacyStart + 6;
        } else {
            // In the English text, index 10 is the character after the first quote and the quoted
            // title is 22 characters long, so the span ends at 32; the second quoted word starts
            // at 37 and is 7 characters long, ending at 44.
            termsAppStart = 10;
            termsAppEnd = termsAppStart + 22;
            termsApp = "Agree to \"iCity Terms of Service\" & \"Privacy\"";
            privacyStart = 37;
            privacyEnd = privacyStart + 7;
        }

        SpannableString privacyString = new SpannableString(termsApp);
        // Flag 0 is passed for each span; updateDrawState draws the link text in the subclass
        // highlight color with no underline.
        privacyString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onTermsClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getHighlightColor());
                ds.setUnderlineText(false);
            }
        }, termsAppStart, termsAppEnd, 0);
        privacyString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onPrivacyClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getHighlightColor());
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyEnd, 0);
        privacyText.setText(privacyString);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        List<View> pages = new ArrayList<>();
        pages.add(buttonLayout);
        pages.add(pagesLayout);
        pagerAdapter = new CSSimpleViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
                if (titleOffset == -1) {
                    // Computed lazily as a negative distance; if dp2px(22) returns 66, then
                    // scrolling halfway off page 0 (offset 0.5) moves the title by -33 and sets
                    // the hint and back-button alpha to 0.5 each.
                    titleOffset = CSCloudHelper.dp2px(22) * -1;
                }
                if (position == 0) {
                    titleContainer.setTranslationY(titleOffset * offset);
                    hintView.setAlpha(1 - offset);
                    backButton.setAlpha(offset);
                } else if (position == 1) {
                    titleContainer.setTranslationY(titleOffset);
                }
                // The keyboard is hidden on every scroll callback, so swiping between pages always
                // closes it.
                hideKeyboard(getView());
            }

            @Override
            public void onPageSelected(int i) {
                // When a page settles, the selected state replaces the interpolated scroll values:
                // page 1 moves the title down by dp2px(38), hides the hint and shows the back
                // button, and page 0 undoes all three.
                int translation = CSCloudHelper.dp2px(38);
                if (i == 1) {
                    titleContainer.setTranslationY(translation);
                    hintView.setAlpha(0f);
                    backButton.setAlpha(1f);
                } else if (i == 0) {
                    titleContainer.setTranslationY(0f);
                    hintView.setAlpha(1f);
                    backButton.setAlpha(0f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button leaves the chosen form visible and only returns the pager to the
                // button page.
                viewPager.setCurrentItem(0);
            }
        });

        if (Build.VERSION.SDK_INT >= 19) {
            // Posted so it runs after the button is laid out; the top margin is 18 dp plus the
            // status bar height, and the status bar is only counted in page type 0.
            backButton.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) backButton.getLayoutParams();
                    FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeText.getLayoutParams();
                    int statusBarHeight = 0;
                    if (pageType == 0) {
                        statusBarHeight = CSCloudHelper.getStatusBarHeight(getActivity());
                    }
                    int topMargin = CSCloudHelper.dp2px(18) + statusBarHeight;
                    backParams.topMargin = topMargin;
                    closeParams.topMargin = topMargin;
                    backButton.setLayoutParams(backParams);
                    closeText.setLayoutParams(closeParams);
                }
            });
        } else {
            // On older APIs the status bar is not counted and the margin is a flat 18 dp.
            FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) backButton.getLayoutParams();
            FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeText.getLayoutParams();
            int topMargin = CSCloudHelper.dp2px(18);
            backParams.topMargin = topMargin;
            closeParams.topMargin = topMargin;
        }
        handleClick(backButton);
        handleClick(closeText);

        // Applied last so the pager and adapter already exist when setCurrentItem jumps to page 1.
        switch (initType) {
            case 0:
                break;
            case 1:
                signUpLayout.setVisibility(View.GONE);
                signInLayout.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                break;
            case 2:
                signUpLayout.setVisibility(View.VISIBLE);
                signInLayout.setVisibility(View.GONE);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    public CSOnUserSignListener getOnUserSignListener() {
        return signListener;
    }

    public int getTitleMargin() {
        return titleMargin;
    }

    /**
     * Subclasses can override this to change the color of the two agreement links.
     */
    protected int getHighlightColor() {
        return Color.parseColor("#EA7027");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets the activity's soft-input mode to pan as soon as the fragment attaches, before the
        // keyboard callback adjusts positions itself.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 for an absent key, so missing arguments select the default init and
            // page types.
            initType = getArguments().getInt("ARG_PARAM_INIT_TYPE");
            pageType = getArguments().getInt("ARG_PARAM_PAGE_TYPE");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener in onDestroy stops the activity-level keyboard callbacks from
        // running this fragment's code after it is destroyed.
        if (softKeyBoardListener != null) {
            softKeyBoardListener.clear();
            softKeyBoardListener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns this so it can be chained; the listener is read only when a button is clicked, so it
     * can be set before or after the view is built.
     */
    public CSUserSignUpFragment setOnUserSignListener(CSOnUserSignListener onUserSignListener) {
        signListener = onUserSignListener;
        return this;
    }

    public CSUserSignUpFragment setTitleMargin(int margin) {
        titleMargin = margin;
        // Before initContent runs, titleContainer is still null and the margin is only stored.
        if (titleContainer != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleContainer.getLayoutParams();
            params.topMargin = titleMargin;
            titleContainer.setLayoutParams(params);
        }
        return this;
    }

    /**
     * Ticks the agreement box for the caller; before the view exists it does nothing.
     */
    public void checkAgreement() {
        if (confirmCheckBox != null) {
            confirmCheckBox.setChecked(true);
        }
    }

    protected abstract void showFieldError(View fieldView);
    protected abstract void clearFieldError(View fieldView);
    protected abstract void setupHintView(FrameLayout hintView);
    protected abstract void onAgreementUnchecked(View view);
    protected abstract void onPrivacyClick(View view);
    protected abstract void onTermsClick(View view);
    /**
     * Receives the codes from handleClick, or 0 for an unmatched id, together with the view they
     * came from.
     */
    protected abstract void handleAction(View clickView, int action);

    /**
     * Implemented by the host to receive validated sign-up and sign-in input and the
     * forgot-password tap; the view passed in is the button or text that was clicked.
     */
    public interface CSOnUserSignListener {
        void onSignUp(View clickView, String email, String userName, String password);
        void onSignIn(View clickView, String user, String password);
        void onForgetPassword(View clickView);
    }
}
