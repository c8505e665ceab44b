/*
 * Shows a full-screen privacy consent popup and decides whether it is needed. tryShowPrivacyDialog
 * checks the device country, a first install and a stored confirmation flag, then calls
 * forceShowPrivacyDialog. That method inflates the dialog layout, turns two fixed ranges of its
 * text into blue links, sizes the centred panel and shows the popup over mainView. Every button
 * and link is forwarded to an optional OnPrivacyClickListener. Only confirm also stores the flag
 * that later suppresses the dialog.
 */
package com.calvotro.clover_app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvotro.clover_app.CSPopupWindow;
import com.calvotro.clover_app.R;

import java.util.Locale;

public class UserPrivacyDialogHelper {
    public static PopupWindow forceShowPrivacyDialog(Activity context, View mainView, OnPrivacyClickListener onPrivacyClickListener) {
        CSPopupWindow privacyPopup = new CSPopupWindow(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.cs_privacy_dialog, null);
        View viewContainer = rootView.findViewById(R.id.view_container);
        TextView textContent = rootView.findViewById(R.id.text_content);


        TextView text_confirm = rootView.findViewById(R.id.text_confirm);
        TextView text_cancel = rootView.findViewById(R.id.text_cancel);


        // The listener runs before the popup closes and before the confirmation flag is saved.
        text_confirm.setOnClickListener((v) -> {
            if (onPrivacyClickListener != null) {
                onPrivacyClickListener.onConfirmClick(v, context);
            }
            privacyPopup.dismiss();
            CSAppSharedPreferencesHelper.setConfirmPrivacy(context, true);

        });
        // Cancel closes the popup without saving anything, so tryShowPrivacyDialog shows it again
        // on a later call while the other conditions hold.
        text_cancel.setOnClickListener((v) -> {
            if (onPrivacyClickListener != null) {
                onPrivacyClickListener.onCancelClick(v, context);
            }
            privacyPopup.dismiss();
        });
        SpannableString spannableString = new SpannableString(textContent.getText());

        // The two spans cover characters 5 to 12 and 14 to 21 of the layout's text, with end
        // offsets exclusive, so that text must be at least 22 characters long or setSpan throws.
        // Both spans draw blue and without underline.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onPrivacyClickListener != null) {
                    onPrivacyClickListener.onUserAgentClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.cs_text_blue));
                ds.setUnderlineText(false);
            }
        }, 5, 13, 0);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onPrivacyClickListener != null) {
                    onPrivacyClickListener.onPrivacyClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.cs_text_blue));
                ds.setUnderlineText(false);
            }
        }, 14, 22, 0);

        textContent.setText(spannableString);
        textContent.setMovementMethod(LinkMovementMethod.getInstance());
        //调整dialog的大小
        int screenWidth = DimenHelper.getScreenWidth(context);
        // For example, a 1080px screen gives 864px, which is kept whenever 400dp converts to more
        // pixels than that.
        int contentWidth = (int) (screenWidth * 0.8);
        if (contentWidth > DimenHelper.dp2px(400)) {
            contentWidth = DimenHelper.dp2px(400);
        }

        ViewGroup.LayoutParams layoutParams = viewContainer.getLayoutParams();
        layoutParams.width = contentWidth;

        privacyPopup.setContentView(rootView);
        // The popup fills the window while only view_container gets the computed width. It takes
        // touches but not focus, and touches outside do not dismiss it.
        privacyPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        privacyPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        privacyPopup.setTouchable(true);
        privacyPopup.setFocusable(false);
        privacyPopup.setOutsideTouchable(false);
        privacyPopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
        return privacyPopup;
    }

    /**
     * Compares the country code of the first configured locale, not its language, so only a CN
     * region passes. getLocales is used from API 24 (N) on, and the older locale field is used
     * before that.
     */
    private static boolean isLanguageCN(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        String countryName = locale.getCountry();
        return countryName.equals("CN");
    }

    public static PopupWindow tryShowPrivacyDialog(Activity context, View mainView, OnPrivacyClickListener onPrivacyClickListener) {
        //语言必须为中文才弹出对话框
        if (!isLanguageCN(context)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Equal install and update times mean the app has not been updated since it was
            // installed; an updated install never shows the dialog.
            boolean isFresh = info.firstInstallTime == info.lastUpdateTime;
            if (!isFresh) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean isConfirm = CSAppSharedPreferencesHelper.isConfirmPrivacy(context);
        if (isConfirm) {
            return null;
        }
        // Returns the shown popup; every skipped case returns null.
        return forceShowPrivacyDialog(context, mainView, onPrivacyClickListener);
    }

    public interface OnPrivacyClickListener {
        void onUserAgentClick(View v);

        void onPrivacyClick(View v);

        void onConfirmClick(View v, Activity activity);

        void onCancelClick(View v, Activity activity);
    }
}
