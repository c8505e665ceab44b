/*
 * Builds the More tab: a toolbar with a bold title, buttons for settings, feedback and sharing,
 * and a HonoredView added to a wrapper layout. BaseFragment inflates the layout and calls
 * onInitView, which wires each button to open a screen or share and to log an analytics event,
 * then registers the fragment on the default EventBus. Sticky MessageHonored events, delivered on
 * the main thread, fill or release the HonoredView. onDestroyView unregisters, so each new view
 * registers again.
 */
package com.calvotro.imuseum.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.calvotro.clover_app.HonoredView;
import com.calvotro.clover_app.helpers.CSAppImageLoader;
import com.calvotro.clover_app.models.HonoredModel;
import com.calvotro.clover_app.models.MessageHonored;
import com.calvotro.clover_common.CSShareHelper;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.imuseum.R;
import com.calvotro.imuseum.config.CommonApi;
import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.activity.SettingActivity;
import com.calvotro.imuseum.ui.activity.WebViewActivity;
import com.calvotro.imuseum.ui.utils.AnalyticsHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.setting)
    TextView mButtonSetting;

    @BindView(R.id.feedback)
    TextView mButtonFeedback;

    @BindView(R.id.share)
    TextView mButtonShare;

    @BindView(R.id.wrapper)
    LinearLayout mWarpper;

    HonoredView honoredView;
    HonoredModel honoredModel;

    /**
     * BaseFragment inflates this layout in onCreateView, so it has to be set before the view is
     * created, hence in the constructor.
     */
    public MoreFragment(){
        setLayoutId(2131492956);
    }

    /**
     * Colours the toolbar and adds a title view into its content frame, with a 16dp left margin
     * and bold text.
     */
    private void initToolbar(LayoutInflater inflater) {
        mToolbar.setBackgroundColor(getContext().getResources().getColor(2131099695));
        FrameLayout contanier = mToolbar.findViewById(R.id.content);
        ViewGroup titleView = (ViewGroup) inflater.inflate(2131493005, mToolbar, false);
        TextView tv = (TextView) titleView.findViewById(R.id.title);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv.getLayoutParams();
        lp.leftMargin = ViewHelper.dp2px(16);
        tv.setText("More");
        tv.setTypeface(null, Typeface.BOLD);
        contanier.addView(titleView);


        // The toolbar height is set in a posted Runnable, after the current initialisation
        // returns, and mToolbar is null-checked before it is used there.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (mToolbar != null) {
                    Presenter.setToolbarHeight(getActivity(), mToolbar);
                }
            }
        });

    }

    @Override
    protected void onInitView(LayoutInflater inflater, ViewGroup container, ViewGroup contentView) {
        initToolbar(inflater);
        mButtonSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.start(getContext(), 0);
                // Inside the anonymous listener, this refers to the listener, so the analytics
                // events carry the listener's class name, not the fragment's.
                AnalyticsHelper.sendEvent(this.getClass().getName(), "Sections", "ClickButton", "Setting");
            }
        });

        mButtonFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.sendEvent(this.getClass().getName(), "Sections", "ClickButton", "Feedback");
                // Feedback opens WebViewActivity with an ActionEntity that holds only the feedback
                // URL from CommonApi.
                ActionEntity entity = new ActionEntity();
                entity.setUrl(CommonApi.getFeedBackApi(getContext()));
                WebViewActivity.start(getContext(), entity);
            }
        });

        mButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads a drawable at its natural scale and shares text with that image once
                // loaded, falling back to text alone if loading fails. Loading is asynchronous, so
                // the Share event below is logged before either share happens.
                ImageLoader.getInstance().loadImage(
                        "drawable://2131231075",
                        new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE).build(),
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // Both callbacks share the same prefix string; the image variant
                                // also passes the loaded bitmap and an authority string.
                                String prefix = getString(2131689678);
                                CSShareHelper.shareText(getContext(), "subject", prefix, "iMuseum");
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                String prefix = getString(2131689678);
                                CSShareHelper.shareTextImage(getContext(), "subject", prefix, "iMuseum", loadedImage, "com.calvotro.imuseum.fileProvider");
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });

                AnalyticsHelper.sendEvent(this.getClass().getName(), "Sections", "ClickButton", "Share");
            }
        });

        // The HonoredView is built for the app's channel, uses the shared CSAppImageLoader, and is
        // added full width to the wrapper.
        honoredView = new HonoredView(getActivity(), CommonApi.getChannel(getContext()));
        honoredView.setImageLoader(CSAppImageLoader.getInstance());
        honoredView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mWarpper.addView(honoredView);
        // Registration pairs with the unregister in onDestroyView; as a sticky subscriber the
        // fragment gets the latest MessageHonored right away on registering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null model releases the HonoredView's image; otherwise the view is shown and filled in a
     * posted Runnable, which reads the honoredModel field when it runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageHonored(MessageHonored messageHonored) {
        honoredModel = messageHonored.getHonoredModel();
        if (null == honoredModel) {
            if (null != honoredView) {
                honoredView.releaseImage();
            }
        } else {
            if (null != honoredView) {
                honoredView.post(new Runnable() {
                    @Override
                    public void run() {
                        honoredView.setVisibility(View.VISIBLE);
                        honoredView.setData(honoredModel);
                    }
                });
            }
        }
        // Consumes the sticky event once handled, so a later registration does not replay it;
        // removeStickyEvent is given the received event, so it removes it only while it is still
        // the current sticky one.
        MessageHonored honored = EventBus.getDefault().getStickyEvent(MessageHonored.class);
        if (honored != null) {
            EventBus.getDefault().removeStickyEvent(messageHonored);
        }
    }

}
