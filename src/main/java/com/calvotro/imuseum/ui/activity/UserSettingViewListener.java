/*
 * Callbacks for the profile editor's rows: drawing the signed-in user's avatar or cover, supplying
 * the app's account controller, and handling the security and log-out rows. Each call looks up the
 * user or controller afresh instead of keeping them. This lets the same instance, passed along as
 * this, serve both the edit fragment and the security fragment.
 */
package com.calvotro.imuseum.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.calvotro.clover_app.analytics.CSAnalyticsManager;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_cloud.net.CSCloudNetController;
import com.calvotro.clover_cloud.ui.adapter.CSSettingListAdapter;
import com.calvotro.clover_cloud.ui.fragment.CSUserSettingFragment;
import com.calvotro.imuseum.R;
import com.calvotro.imuseum.net.CloudNetController;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.adapter.SettingListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The edit profile rows' listener (SettingActivity type 1). It keeps no state, so it survives
 * being kept in the fragment's arguments: the user is the signed-in one, read when needed.
 */
class UserSettingViewListener implements CSSettingListAdapter.OnCreateViewListener {

    @Override
    public void showUserImage(ImageView imageView, int type) {
        CSUserEntity user = Presenter.getSignedInUser(imageView.getContext());
        // With no signed-in user, the image view is left as it was.
        if (user == null) {
            return;
        }
        // Every type other than the avatar row draws the cover. The cover is not rounded and goes
        // through the shared ImageLoader instance.
        if (type == CSSettingListAdapter.CS_SETTING_TYPE_USER_AVATAR) {
            Presenter.showRoundImage(imageView, user.getAvatar());
        } else {
            Presenter.showImage(imageView, user.getCover(), ImageLoader.getInstance());
        }
    }

    /**
     * The app's account controller. The interface hands no context here; the application's,
     * which the analytics manager holds from the process's start, builds it if nothing has yet.
     */
    @Override
    public CSCloudNetController getCloudNetController() {
        return CloudNetController.getInstance(CSAnalyticsManager.INSTANCE.getContext());
    }

    @Override
    public void onViewClicked(Context context, View view, int type) {
        // Row types other than these two are ignored here.
        switch (type) {
            // The cast requires the context to be a FragmentActivity that hosts R.id.container,
            // which SettingActivity in type 1 does.
            case CSSettingListAdapter.CS_SETTING_TYPE_SECURITY_INFO:
                // The security rows take the edit rows' place; back returns to them.
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, CSUserSettingFragment.newSecurityInstance(Presenter.getSignedInUser(context), this))
                        .addToBackStack(null)
                        .commit();
                break;
            // A throwaway adapter with a single exit row builds that row's view and clicks it, so
            // no sign-out logic is repeated here. The parent arguments are null because the view
            // is never attached.
            case CSSettingListAdapter.CS_SETTING_TYPE_USER_LOG_OUT:
                // The same sign-out as Settings' log-out row: its row's own click.
                new SettingListAdapter(context).setSettingTypes(new int[]{SettingListAdapter.SETTING_TYPE_EXIT})
                        .getView(0, null, null).performClick();
                break;
        }
    }
}
