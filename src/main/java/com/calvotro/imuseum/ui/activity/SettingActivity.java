/*
 * A settings screen opened through start with a type extra. onCreate binds the views and gives the
 * toolbar a back arrow. It then either fills the list with a fixed sequence of rows, or hides the
 * list and shows the profile fragment in the container. When the screen is finishing, onPause
 * sends the edited user to the cloud controller. onActivityResult hands every result to
 * Presenter's avatar handling.
 */
package com.calvotro.imuseum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvotro.clover_cloud.ui.fragment.CSUserSettingFragment;
import com.calvotro.imuseum.R;
import com.calvotro.imuseum.net.CloudNetController;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.adapter.SettingListAdapter;

/**
 * Settings. Type 0 is the settings list; type 1 edits the signed-in user's profile.
 */
public class SettingActivity extends BaseActivity {

    /**
     * The intent extra key for the screen type. A missing extra reads as 0, which shows the
     * settings list.
     */
    public static final String PARAM_SETTING_TYPE = "PARAM_SETTING_TYPE";

    @BindView(R.id.mListSetting)
    ListView mListSetting;
    @BindView(R.id.container)
    ViewGroup mContainer;

    /** The edit profile rows (type 1); they write into their user, which is saved when the page is left. */
    CSUserSettingFragment profile;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra(PARAM_SETTING_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setupToolbar();
        // setupToolbar leaves toolbar null when the layout has none, so activity_setting must
        // contain R.id.toolbar or this line throws.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Any type other than 1, including an absent or unknown value, shows the settings list.
        if (getIntent().getIntExtra(PARAM_SETTING_TYPE, 0) == 1) {
            setTitle(R.string.setting_edit_profile);
            mListSetting.setVisibility(View.GONE);
            // After a recreation, such as a rotation, the fragment manager restores the tagged
            // fragment. It is reused here instead of stacking a second one, so this tag must match
            // the one given to replace below.
            profile = (CSUserSettingFragment) getSupportFragmentManager().findFragmentByTag("profile");
            if (profile == null) {
                // commit runs later, but profile is assigned inside the expression, so onPause
                // sees the fragment even before the transaction runs.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, profile = CSUserSettingFragment.newInstance(Presenter.getSignedInUser(this), new UserSettingViewListener()), "profile")
                        .commit();
            }
        } else {
            setTitle(R.string.setting_title);
            // The array fixes the row order: version first, then the two cache rows, then user
            // agent and privacy, then the two API rows, and exit last. SETTING_TYPE_LINE entries
            // sit between these groups.
            mListSetting.setAdapter(new SettingListAdapter(this).setSettingTypes(new int[]{
                    SettingListAdapter.SETTING_TYPE_VERSION,
                    SettingListAdapter.SETTING_TYPE_LINE,
                    SettingListAdapter.SETTING_TYPE_CLEAR_IMAGE_CACHE,
                    SettingListAdapter.SETTING_TYPE_CLEAR_LIST_CACHE,
                    SettingListAdapter.SETTING_TYPE_LINE,
                    SettingListAdapter.SETTING_TYPE_USER_AGENT,
                    SettingListAdapter.SETTING_TYPE_PRIVACY,
                    SettingListAdapter.SETTING_TYPE_LINE,
                    SettingListAdapter.SETTING_TYPE_DEBUG_RESET_API,
                    SettingListAdapter.SETTING_TYPE_DEBUG_CUSTOM_API,
                    SettingListAdapter.SETTING_TYPE_LINE,
                    SettingListAdapter.SETTING_TYPE_EXIT}));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing limits the save to leaving the page, not to a pause caused by another
        // activity on top, such as an avatar picker. profile is null in type 0, so the settings
        // list never saves a user.
        if (isFinishing() && profile != null) {
            CloudNetController.getInstance(this).updateUser(profile.getUser());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed on with this file provider authority, which has to match the
        // authority declared for the FileProvider in the manifest.
        Presenter.dealWithAvatarActivityResult(this, requestCode, resultCode, data, "com.calvotro.imuseum.fileProvider");
    }
}
