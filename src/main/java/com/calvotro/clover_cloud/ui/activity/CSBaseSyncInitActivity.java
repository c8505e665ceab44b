/*
 * Runs a sync setup flow whose pages are SyncInitFragment instances shown in a ViewPager and
 * chosen by the ARG_PAGE_TYPE intent extra. Each fragment reports button presses through
 * onFragmentButtonClicked, which turns the page state and chosen option into a sync mode string.
 * It then calls the subclass hook applySyncMode, plus restoreBackup for state 2. Most completed
 * choices also set the sync-enabled preference and close the activity with a fade transition.
 */
package com.calvotro.clover_cloud.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.helpers.CSCloudSharedPreferencesHelper;
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper;
import com.calvotro.clover_cloud.ui.adapter.CSDefaultViewPagerAdapter;
import com.calvotro.clover_cloud.ui.fragment.SyncInitFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class CSBaseSyncInitActivity extends BaseActivity implements SyncInitFragment.OnFragmentInteractionListener {
    ViewPager viewPager;
    List<Fragment> fragments;
    /**
     * Stays 0 when the intent has no extras. Since 0 matches no case in initFragments, the pager
     * then gets an empty list.
     */
    int pageType;
    /**
     * Holds the ARG_BACKUP_JSON extra. It is null when the extra is absent and is passed unchanged
     * to restoreBackup.
     */
    String backupJson;

    /**
     * Passing 0 as the enter animation pairs with the fade-in set in onCreate, so the screen fades
     * in on open and fades out on close.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.cs_activity_fade_exit_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csbase_sync_init);
        viewPager = findViewById(R.id.view_pager);
        overridePendingTransition(R.anim.cs_activity_fade_enter_anim, 0);
        initFragments();
    }

    /**
     * Extras are read first because pageType decides which pages are built. Type 1 yields two
     * pages, state 0 then state 1, which is why state 0's next button moves to item 1. Types 2 and
     * 3 each yield a single page.
     */
    private void initFragments() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            pageType = extras.getInt("ARG_PAGE_TYPE");
            extras.getInt("ARG_BACKUP_VERSION");
            backupJson = extras.getString("ARG_BACKUP_JSON");
        }
        fragments = new ArrayList<>();
        // the page type selects which fragment states are shown
        switch (pageType) {
            case 1: {
                fragments.add(SyncInitFragment.newInstance(0));
                fragments.add(SyncInitFragment.newInstance(1));
            }
            break;
            case 2: {
                fragments.add(SyncInitFragment.newInstance(2));
            }
            break;
            case 3: {
                fragments.add(SyncInitFragment.newInstance(3));
            }
            break;
        }
        viewPager.setAdapter(new CSDefaultViewPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void onFragmentButtonClicked(boolean gotoNext, int state, int option) {
        // state 0 moves to the next page; states 1 to 3 choose a sync mode
        switch (state) {
            case 0: {
                if (gotoNext) {
                    // Index 1 exists only for page type 1, the only layout with two pages.
                    viewPager.setCurrentItem(1);
                }
            }
            break;
            case 1: {
                // Option 2 gives server_trump and 3 gives local_trump, while option 1 or any
                // unlisted value gives merge. Sync is then enabled and the activity is closed.
                switch (option) {
                    case 1: {
                        applySyncMode("merge");
                    }
                    break;
                    case 2: {
                        applySyncMode("server_trump");
                    }
                    break;
                    case 3: {
                        applySyncMode("local_trump");
                    }
                    break;
                    default: {
                        applySyncMode("merge");
                    }
                }
                CSCloudSharedPreferencesHelper.setIsSyncEnable(this, true);
                finish();
            }
            break;
            case 2: {
                // Going back closes the activity without enabling sync or applying a mode.
                if (!gotoNext) {
                    finish();
                } else {
                    // The restore runs on the shared thread pool, and finish() below is called
                    // right after scheduling it. The activity may therefore close before
                    // restoreBackup, the preference write and applySyncMode have run.
                    CSCloudThreadpoolHelper.getInstance().execute(() -> {
                        String mode = "merge";
                        // Here option 2 means local_trump, whereas in state 1 it means
                        // server_trump. Any other option keeps the merge default.
                        switch (option) {
                            case 1: {
                                mode = "merge";
                            }
                            break;
                            case 2: {
                                mode = "local_trump";
                            }
                            break;
                        }
                        // On the pool thread, restoreBackup receives the mode first, then sync is
                        // enabled, then applySyncMode is called with the same mode.
                        restoreBackup(backupJson, mode);
                        CSCloudSharedPreferencesHelper.setIsSyncEnable(this, true);
                        applySyncMode(mode);
                        if (null != fragments && fragments.size() > 0) {
                            Fragment fragment = fragments.get(0);
                            if (null != fragment) {
                                fragment.onResume();
                            }
                        }
                    });
                    finish();
                }
            }
            break;
            case 3: {
                // Without gotoNext this state does nothing and the activity stays open.
                if (gotoNext) {
                    applySyncMode("local_trump");
                    CSCloudSharedPreferencesHelper.setIsSyncEnable(this, true);
                    finish();
                }
            }
            break;
        }
    }

    /**
     * Returns true only when a running process named exactly like this package reports
     * IMPORTANCE_FOREGROUND. A null process list gives false.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 同步模式选择
     *
     * @param syncMode 同步模式
     */
    protected abstract void applySyncMode(String syncMode);

    /**
     * 恢复备份数据
     *
     * @param backupJson 备份数据
     * @param syncMode   同步模式
     */
    protected abstract void restoreBackup(String backupJson, String syncMode);

}
