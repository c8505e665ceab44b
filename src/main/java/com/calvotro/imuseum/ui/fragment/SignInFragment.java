/*
 * Runs a sign-in and sign-up screen on top of CSUserSignUpFragment, filling in the hooks that the
 * base class calls for submit actions, agreement links, field error styling and per-view styling.
 * When the user submits, the tapped button is disabled and shows a loading label, and the
 * credentials go to CloudNetController. The result comes back as a CSMessageUserState on the
 * EventBus, which restores the button and toasts any failure text; the fragment is registered for
 * these events from onCreate to onDestroy. handleAction code 200 builds three looping animators
 * that drift background images. onResume, onStop and setUserVisibleHint start and cancel those
 * animators.
 */
package com.calvotro.imuseum.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.helpers.UserPrivacyDialogHelper;
import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.ui.fragment.CSUserSignUpFragment;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.imuseum.net.CloudNetController;
import com.calvotro.imuseum.net.NetController;
import com.calvotro.imuseum.ui.activity.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignInFragment extends CSUserSignUpFragment {

    /**
     * These stay null until handleAction receives code 200, so updateAnimators must skip null
     * entries.
     */
    ValueAnimator primaryAnimator;
    ValueAnimator secondaryAnimator;
    ValueAnimator tertiaryAnimator;

    /**
     * Holds the last TextView that submitted a sign-in or sign-up; its tag keeps the original
     * label so the event handler can put it back.
     */
    TextView signInButton2;

    /**
     * A true pause cancels each animator that exists and false starts it; start() replays from the
     * beginning, so any start delay set in handleAction applies again.
     */
    private void updateAnimators(boolean pause) {
        if(pause) {
            if(primaryAnimator != null) {
                primaryAnimator.cancel();
            }
            if(secondaryAnimator != null) {
                secondaryAnimator.cancel();
            }
            if(tertiaryAnimator != null) {
                tertiaryAnimator.cancel();
            }
        } else {
            if(primaryAnimator != null) {
                primaryAnimator.start();
            }
            if(secondaryAnimator != null) {
                secondaryAnimator.start();
            }
            if(tertiaryAnimator != null) {
                tertiaryAnimator.start();
            }
        }
    }

    public static SignInFragment newInstance() {
        // Defaults to init type 0 and page type 1, kept in the argument bundle so they survive
        // fragment recreation.
        return newInstance(0, 1);
    }

    public static SignInFragment newInstance(int initType, int pageType) {
        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_PARAM_INIT_TYPE", initType);
        args.putInt("ARG_PARAM_PAGE_TYPE", pageType);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup parent, ViewGroup container) {
        // The base content is built first, then the submit listener is attached.
        super.initContent(inflater, parent, container);
        setOnUserSignListener(new CSOnUserSignListener() {
            @Override
            public void onSignUp(View view, String email, String username, String password) {
                // The label is saved in the tag before it is swapped for the loading text, and the
                // button stays disabled so it cannot be submitted again until a CSMessageUserState
                // arrives.
                if (view != null && view instanceof TextView) {
                    signInButton2 = (TextView) view;
                    signInButton2.setEnabled(false);
                    signInButton2.setTag(signInButton2.getText());
                    signInButton2.setText(R.string.loading);
                }
                // Nothing is returned here; the outcome is handled in onEventMainThread when a
                // CSMessageUserState is posted.
                CloudNetController.getInstance(getContext()).signUpWithName(email, username, password);
            }

            @Override
            public void onSignIn(View view, String username, String password) {
                if (view != null && view instanceof TextView) {
                    signInButton2 = (TextView) view;
                    signInButton2.setEnabled(false);
                    signInButton2.setTag(signInButton2.getText());
                    signInButton2.setText(R.string.loading);
                }
                CloudNetController.getInstance(getContext()).signInWithName(username, password);
            }

            @Override
            public void onForgetPassword(View view) {
                // Opens the forgotten-password page in the in-app web view, using the URL that
                // CloudNetController supplies.
                WebViewActivity.start(getContext(), CloudNetController.getInstance(getContext()).getForgetPwdApi());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps events arriving while the view is
        // recreated, as long as the fragment itself exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the background animation each time the fragment resumes.
        updateAnimators( false);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Cancelling fires each animator's end callbacks, and the tertiary animator's callbacks
        // reset image offsets to zero.
        updateAnimators( true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When a pager hides this page the animators are cancelled; when it shows the page again
        // they restart.
        updateAnimators(!isVisibleToUser);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageUserState event) {
        // The button is restored on success and on failure alike, so it never stays stuck on the
        // loading label.
        if (signInButton2 != null) {
            signInButton2.setEnabled(true);
            signInButton2.setText((String) signInButton2.getTag());
        }
        // A toast is shown only for a failure that carries text; a failure without text just
        // restores the button.
        if (!event.isSuccess() && null != event.getFailText()) {
            Toast.makeText(getContext(), event.getFailText(), Toast.LENGTH_SHORT).show();
        }
    }

    PopupWindow privacyPopup;

    @Override
    protected void onAgreementUnchecked(View button) {
        // Posted on the decor view so the popup, which is anchored to that view, is shown after
        // the current main-thread work finishes.
        requireActivity().getWindow().getDecorView().post(() -> {
            UserPrivacyDialogHelper.forceShowPrivacyDialog(getActivity(), getActivity().getWindow().getDecorView(), new UserPrivacyDialogHelper.OnPrivacyClickListener() {
                @Override
                public void onPrivacyClick(View popupView) {
                    WebViewActivity.start(getActivity(), NetController.getInstance(getActivity()).getPrivacyUrl());
                }

                @Override
                public void onUserAgentClick(View popupView) {
                    WebViewActivity.start(getActivity(), NetController.getInstance(getActivity()).getUserAgentUrl());
                }

                @Override
                public void onCancelClick(View popupWindowView, Activity activity) {
                    privacyPopup = null;
                }

                @Override
                public void onConfirmClick(View popupWindowView, Activity activity) {
                    // Confirm runs the base class's checkAgreement before dropping the popup
                    // reference; cancel only drops the reference.
                    checkAgreement();
                    privacyPopup = null;
                }
            });
        });

    }

    @Override
    protected void onPrivacyClick(View view) {
        // The privacy and terms links use NetController URLs, while the forgotten-password link
        // uses CloudNetController.
        WebViewActivity.start(getContext(), NetController.getInstance(getContext()).getPrivacyUrl());
    }

    @Override
    protected void onTermsClick(View view) {
        WebViewActivity.start(getContext(), NetController.getInstance(getContext()).getUserAgentUrl());
    }

    /* ******************************** 输入框错误提示处理 !!!!!**************************************** */


    /**
     * 输入框错误样式
     */
    @Override
    protected void showFieldError(View inputEdit) {
        // A null view is ignored, here and in the other field hooks.
        if(inputEdit == null) {
            return;
        }
        // clearFieldError swaps this error background back to the normal input background.
        inputEdit.setBackgroundResource(R.drawable.edit_error_background);
    }


    @Override
    protected void clearFieldError(View inputEdit) {
        // Clearing also resets the top margin to 2dp, which requires the input to sit in a
        // LinearLayout; other layout params would fail the cast.
        if(inputEdit == null) {
            return;
        }
        ((LinearLayout.LayoutParams)inputEdit.getLayoutParams()).topMargin = ViewHelper.dp2px(2);
        // 更换背景样式
        inputEdit.setBackgroundResource(R.drawable.edit_child_input_background);
    }

    /**
     * 设置错误提示
     */
    @Override
    protected void setupHintView(FrameLayout hintLayout) {
        if(hintLayout == null) {
            return;
        }

        // Inflated with no root, so the parent's default params are used when it is added; for a
        // FrameLayout these fill both dimensions.
        ViewGroup hintView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.include_input_hint_widget, null);
        hintLayout.addView(hintView);
    }

    @Override
    protected void handleAction(View view, int actionType) {
        if (view == null) {
            return;
        }
        // Each action code needs a matching view type: 1, 2 and 4 cast to TextView, 101 to 106 to
        // ImageView, 200 to FrameLayout, and 4 and 107 need FrameLayout params. Unknown codes do
        // nothing.
        switch (actionType) {
            case 1:
                view.setBackgroundResource(2131230880);
                ((TextView) view).setTextColor(getResources().getColor(R.color.text_white));
                break;
            case 2:
                view.setBackgroundResource(2131230879);
                ((TextView) view).setTextColor(getResources().getColor(R.color.text_white));
                break;
            case 101:
                ((ImageView) view).setImageResource(2131230988);
                break;
            case 102:
                ((ImageView) view).setImageResource(2131230989);
                break;
            case 103:
                ((ImageView) view).setImageResource(2131230987);
                break;
            case 104:
                ((ImageView) view).setImageResource(2131230989);
                break;
            case 105:
                ((ImageView) view).setImageResource(2131230987);
                break;
            case 106:
                ((ImageView) view).setImageResource(2131231009);
                break;
            case 107:

                // Runs only on API 19 and above. It is posted so the layout params exist, and it
                // sets the top margin to the status-bar height plus 18dp; for example, a 63px bar
                // and 54px for 18dp give 117px.
                if (Build.VERSION.SDK_INT >= 19) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may be detached before the posted code runs; without an
                            // activity the margin is left alone.
                            if (getActivity() == null) {
                                return;
                            }
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                            int top = ViewHelper.getStatusBarHeight(getActivity());
                            lp.topMargin = top + ViewHelper.dp2px(18);
                            view.setLayoutParams(lp);
                        }
                    });
                }
                break;
            case 4:
                ((TextView) view).setTextColor(Color.parseColor("#828282"));
                if (Build.VERSION.SDK_INT >= 19) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                            int top = ViewHelper.getStatusBarHeight(getActivity());
                            lp.topMargin = top + ViewHelper.dp2px(18);
                            view.setLayoutParams(lp);
                        }
                    });
                }
                break;
            case 200:
                // animated background layer placed behind the page content
                view.setBackgroundResource(2131230859);

                // The layer is inflated without a root, so it gets explicit full-size params with
                // bottom gravity.
                FrameLayout backgroundLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.include_background_widget, null);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                lp.gravity = Gravity.BOTTOM;
                backgroundLayout.setLayoutParams(lp);

                FrameLayout contentLayout = (FrameLayout) view;
                // Index 0 places the layer beneath every existing child, so the page content draws
                // on top of it.
                contentLayout.addView(backgroundLayout, 0);

                ImageView bkg0 = (ImageView) backgroundLayout.findViewById(R.id.image);
                ImageView bkg1 = (ImageView) backgroundLayout.findViewById(R.id.image1);
                ImageView bkg2 = (ImageView) backgroundLayout.findViewById(R.id.image2);
                // Goes from 0 to 1 over 5 seconds, repeats forever and reverses, so each image
                // moves out and back. The clones copy these settings before any listener is added,
                // so each gets only its own listeners.
                primaryAnimator = ValueAnimator.ofFloat(0f, 1.0f);
                primaryAnimator.setDuration(1000 * 5);
                primaryAnimator.setRepeatCount(ValueAnimator.INFINITE);
                primaryAnimator.setRepeatMode(ValueAnimator.REVERSE);
                secondaryAnimator = primaryAnimator.clone();
                tertiaryAnimator = primaryAnimator.clone();


                primaryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        int d = ViewHelper.dp2px(20);
                        // The offset is the animated value times the range; at 0.5 with a 20dp
                        // range the image sits 10dp down.
                        bkg0.setTranslationY(value * d);
                    }
                });

                // A 7-second period and a 30dp range keep this layer out of step with the 5-second
                // ones.
                secondaryAnimator.setDuration(1000 * 7);
                secondaryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        int d = ViewHelper.dp2px(30);
                        bkg1.setTranslationY(value * d);
                    }
                });

                // When the tertiary animator ends, including when it is cancelled, bkg1 returns to
                // its resting position.
                tertiaryAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(bkg1 != null) {
                            bkg1.setTranslationY(0f);
                        }
                    }
                });

                // Keeps the cloned 5-second duration but moves over only 10dp.
                tertiaryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        int d = ViewHelper.dp2px(10);
                        bkg2.setTranslationY(value * d);
                    }
                });

                // Puts bkg2 back at zero offset whenever the tertiary animator ends.
                tertiaryAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(bkg2 != null) {
                            bkg2.setTranslationY(0f);
                        }
                    }
                });

                // The layers start staggered at 0, 2 and 3 seconds; the delays are kept, so
                // restarts from updateAnimators stagger the same way.
                primaryAnimator.start();
                secondaryAnimator.setStartDelay(1000 * 2);
                secondaryAnimator.start();
                tertiaryAnimator.setStartDelay(1000 * 3);
                tertiaryAnimator.start();

                break;
            default:
                break;
        }

    }


}
