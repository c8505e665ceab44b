/*
 * Runs the home screen: a tab bar linked to a pager of five fragments. Three list fragments each
 * load through their own NetController request, the fourth shows the user state and the fifth is a
 * MoreFragment. Positions 0 to 4 tie tabs, pages, entries of fragments and badges together, and
 * tab 3 also shows the signed-in user's avatar. onCreate binds views, registers for EventBus,
 * defers the privacy dialog, builds the pages, asks for update info and handles a widget intent.
 * EventBus handlers on the main thread then refresh lists, switch the user page between states 0
 * and 1, and set tab badges.
 */
package com.calvotro.imuseum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvotro.clover_app.RecommendView;
import com.calvotro.clover_app.UpdateCheckController;
import com.calvotro.clover_app.models.CSMessageUpdateInfo;
import com.calvotro.clover_app.models.HonoredModel;
import com.calvotro.clover_app.models.MessageHonored;
import com.calvotro.clover_cloud.models.message.CSMessageUserRefresh;
import com.calvotro.clover_cloud.models.message.CSMessageUserSignOut;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.imuseum.R;
import com.calvotro.imuseum.config.CommonApi;
import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.models.MessageBadges;
import com.calvotro.imuseum.models.MessageChangeCity;
import com.calvotro.imuseum.models.MuseumDataListData;
import com.calvotro.imuseum.net.NetController;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.adapter.MainViewPagerAdapter;
import com.calvotro.imuseum.ui.application.AppApplication;
import com.calvotro.imuseum.ui.fragment.BaseFragment;
import com.calvotro.imuseum.ui.fragment.CommonListFragment;
import com.calvotro.imuseum.ui.fragment.MoreFragment;
import com.calvotro.imuseum.ui.fragment.UserFragment;
import com.calvotro.imuseum.ui.utils.LocationHelper;
import com.calvotro.imuseum.ui.views.GuideTab;
import com.calvotro.imuseum.ui.views.LogHelper;
import com.calvotro.imuseum.ui.views.StuckViewPager;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.mViewPager)
    StuckViewPager mViewPager;
    @BindView(R.id.mTabbar)
    GuideTab mTabbar;

    /**
     * Order matters: 0 loads through requestWorldDataList, 1 through requestNearDataList, 2
     * through requestTimeLineDataList, 3 is the UserFragment and 4 the MoreFragment; the event
     * handlers cast by these indices.
     */
    List<BaseFragment> fragments;
    MainViewPagerAdapter pagerAdapter;
    CSUserEntity signedInUser;
    HonoredModel honoredModel;

    /**
     * False means the next badge message clears every badge before applying its own values.
     */
    boolean badgesShown;

    private void initView() {
        mTabbar.setViewPager(mViewPager);

        mTabbar.setCurrentTab(0);
        mTabbar.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 切换
                int position = tab.getPosition();
                // The pager jumps without a smooth scroll, and the tab bar is given the position
                // directly.
                mViewPager.setCurrentItem(position, false);
                mTabbar.setCurrentTab(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // 根据位置做处理
                if ( tab.getPosition() == 0 ){
                    CommonListFragment fragment = (CommonListFragment) fragments.get(0);
                    fragment.backToTop();
                }
            }
        });

        // 创建fragment,并初始化内容
        CommonListFragment fragment1 = CommonListFragment.getInstance(true);
        fragment1.setOnRequestDataListener(new CommonListFragment.OnRequestDataListener() {
            @Override
            public void onRequest(final String refresh, final Map<String,String> params) {
                NetController.getInstance(MainActivity.this).requestWorldDataList(params, refresh);
            }
        });

        CommonListFragment fragment2 = CommonListFragment.getInstance();
        fragment2.setOnRequestDataListener(new CommonListFragment.OnRequestDataListener() {
            @Override
            public void onRequest(final String refresh, final Map<String,String> params) {
                NetController.getInstance(MainActivity.this).requestNearDataList(params,refresh);
            }
        });

        CommonListFragment fragment3 = CommonListFragment.getInstance();
        fragment3.setOnRequestDataListener(new CommonListFragment.OnRequestDataListener() {
            @Override
            public void onRequest(final String refresh, final Map<String,String> params) {
                NetController.getInstance(MainActivity.this).requestTimeLineDataList(params, refresh);
            }
        });

        BaseFragment fragment4;
        // A stored signed-in user also sets the static AppApplication.userToken and puts the
        // avatar on tab 3. The user page starts in state 1 when signed in and 0 otherwise, the
        // same states the sign-in and sign-out handlers switch to.
        signedInUser = Presenter.getSignedInUser(this);
        if ( signedInUser != null ) {
            AppApplication.userToken = Presenter.getUserToken(this);
            fragment4 = UserFragment.newInstance(1);
            showAvatar(signedInUser.getAvatar());
        } else {
            fragment4 = UserFragment.newInstance(0);
        }
        MoreFragment fragment5 = new MoreFragment();

        fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        fragments.add(fragment5);

        pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With five pages, a limit of four keeps every page alive next to whichever one is shown,
        // so switching tabs does not tear pages down.
        mViewPager.setOffscreenPageLimit(4);
    }

    /**
     * 设置未读角标
     */
    private void setTabBadge(int tabIndex, String num) {
        // A missing tab, custom view or tvBadge makes this a no-op; null or empty text hides the
        // badge, and any other text is shown as given.
        TabLayout.Tab tab = mTabbar.getTabAt(tabIndex);
        if ( tab != null ) {
            View customView = tab.getCustomView();
            if ( customView != null ) {
                TextView tvBadge = customView.findViewById(R.id.tvBadge);
                if ( tvBadge != null ) {
                    if (num != null && num.length() > 0) {
                        tvBadge.setVisibility(View.VISIBLE);
                        tvBadge.setText(num);
                    } else {
                        tvBadge.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 隐藏所有 tab 的角标
     */
    private void clearBadges() {
        // Covers indices 0 to 4, one per tab.
        setTabBadge(0, null);
        setTabBadge(1, null);
        setTabBadge(2, null);
        setTabBadge(3, null);
        setTabBadge(4, null);
    }

    private void showAvatar(String avatar) {
        TabLayout.Tab tab = mTabbar.getTabAt(3); // 这里定位到个人中心
        if ( tab != null ) {
            View customView = tab.getCustomView();
            if ( customView != null ) {
                ImageView image = customView.findViewById(R.id.mImage);
                if ( image != null ) {
                    // Loads the avatar as a round image through Universal Image Loader's shared
                    // instance; nothing happens if the tab view has no mImage.
                    Presenter.showRoundImage(image, avatar, ImageLoader.getInstance());
                }
            }
        }
    }

    private void resetAvatar() {
        TabLayout.Tab tab = mTabbar.getTabAt(3); // 这里定位到个人中心
        if ( tab != null ) {
            View customView = tab.getCustomView();
            if ( customView != null ) {
                ImageView image = customView.findViewById(R.id.mImage);
                if ( image != null ) {
                    // Puts back the default avatar drawable after sign-out.
                    image.setImageResource(R.drawable.user_center_avatar);
                }
            }
        }
    }

    @Override
    protected void startLocation2() {
        // Location uses the shared LocationHelper instance, with this activity passed to
        // startLocation.
        LocationHelper locationHelper = LocationHelper.getInstance(this);
        locationHelper.startLocation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogHelper.stamp("打开应用 : ");

        setContentView(R.layout.activity_main);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Binding must come before initView, which uses the injected mViewPager and mTabbar.
        ButterKnife.bind(this);

        // 延迟到界面绘制后弹出隐私对话框
        getWindow().getDecorView().post(
                () -> Presenter.showPrivacyDialog(this, new Presenter.PrivacyDialogListener() {
                    @Override
                    public void OnDialogConfirm() {
                        onPrivacyConfirmed();
                    }

                    @Override
                    public void OnDialogNotShow() {
                        onPrivacyConfirmed();
                    }
                }));

        initView();

        // 静默请求版本更新信息
        NetController.getInstance(this).requestUpdateInfo(false);
        // Called from both onCreate and onNewIntent, so a widget tap is handled whether the
        // activity is new or already running.
        openWidgetAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openWidgetAction(intent);
    }

    /** A widget's tap brings the link of the item it shows (BaseImageWidget), opened as the app's other links are. */
    private void openWidgetAction(Intent intent) {
        // Only the action's URL is filled, from the WidgetAction extra, and the action is passed
        // to Presenter.dealWithAction even when the extra is absent and the URL is null.
        ActionEntity widgetAction = new ActionEntity();
        widgetAction.setUrl(intent.getStringExtra("WidgetAction"));
        Presenter.dealWithAction(this, widgetAction);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageUserRefresh message) {
        // The field is overwritten even with null; only a non-null user reloads the list at index
        // 2, switches the user page to state 1 and shows the avatar.
        signedInUser = message.getUserEntity();
        if ( signedInUser != null ) {
            // 刷新时间轴
            CommonListFragment pageFragment = (CommonListFragment) fragments.get(2);
            pageFragment.refresh();

            // 刷新用户信息的登陆状态
            UserFragment userFragment = (UserFragment) fragments.get(3);
            userFragment.changeState(1);
            showAvatar(signedInUser.getAvatar());
        }
    }

    // 接收到荣誉数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageHonored(MessageHonored message) {
        // Kept for onResume, where RecommendView.tryToShow gets the value set by the latest
        // message, or null before any arrives.
        honoredModel = message.getHonoredModel();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume asks again for honor infos and refreshes the user; the recommend view then
        // uses the honoredModel held at that moment.
        Presenter.requestHonoredInfos(this);

        // 刷新用户信息
        Presenter.refreshUser(this);

        String channel = CommonApi.getChannel(this);
        RecommendView.tryToShow(this, honoredModel, (ViewGroup) getWindow().getDecorView(), channel);
    }


    // 版本更新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageUpdateInfo(CSMessageUpdateInfo message) {
        // Passes this app's package name and four localized strings along with the message;
        // UpdateCheckController does the handling.
        UpdateCheckController.dealWithUpdateInfoMessage(this, message,
                "com.calvotro.imuseum", getString(R.string.local_update),
                getString(R.string.info_update), getString(R.string.update_update), getString(R.string.update_new));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageUserSignOut message) {
        // Sign-out mirrors sign-in: the user page goes to state 0, the list at index 2 reloads,
        // and the avatar on tab 3 returns to the default.
        UserFragment pageFragment = (UserFragment) fragments.get(3);
        pageFragment.changeState(0);

        // 刷新主页动态列表
        CommonListFragment listFragment = (CommonListFragment) fragments.get(2);
        listFragment.refresh();

        signedInUser = null;
        resetAvatar();
    }

    /**
     * 场景：切换了城市
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageChangeCity message) {
        // A city change reloads only the list at index 1.
        CommonListFragment pageFragment2 = (CommonListFragment) fragments.get(1);
        pageFragment2.refresh();
    }

    // 红点数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageBadges message) {
        // The flag makes stale badges disappear. The first message clears all five, and any
        // non-empty value sets the flag back to false, so the following message clears again
        // before applying its values. Example: a message with world 3 shows 3 on tab 0; a later
        // message with only near 2 first hides tab 0, then shows 2 on tab 1. A message with no
        // non-empty value leaves everything cleared and the flag true.
        if ( badgesShown == false ) {
            clearBadges();
            badgesShown = true; // 完成一次清空
        }

        MuseumDataListData.BadgesEntity badgesEntity = message.getBadgesEntity();
        // A null badges entity changes nothing beyond the clearing above.
        if ( badgesEntity != null ) {
            if ( badgesEntity.getWorld() != null && badgesEntity.getWorld().length() > 0) {
                setTabBadge(0, badgesEntity.getWorld());
                badgesShown = false; // 重置一次显示
            }

            if ( badgesEntity.getNear() != null && badgesEntity.getNear().length() > 0) {
                setTabBadge(1, badgesEntity.getNear());
                badgesShown = false; // 重置一次显示
            }

            if ( badgesEntity.getTimeline() != null && badgesEntity.getTimeline().length() > 0) {
                setTabBadge(2, badgesEntity.getTimeline());
                badgesShown = false; // 重置一次显示
            }

            if ( badgesEntity.getProfile() != null &&  badgesEntity.getProfile().length() > 0) {
                setTabBadge(3, badgesEntity.getProfile());
                badgesShown = false; // 重置一次显示
            }

            if ( badgesEntity.getMore() != null && badgesEntity.getMore().length() > 0) {
                setTabBadge(4, badgesEntity.getMore());
                badgesShown = false; // 重置一次显示
            }
        }
    }
}
