/*
 * Opens content pages in one of four modes picked from intent extras: a sign-in fragment, a list
 * fragment over local page data, a single list fragment that loads from an action's URL, or a
 * swipeable pager over items taken from a list. The static start methods write the extras under
 * shared keys. onCreate reads them back, parses the action URL into uri, and initView chooses the
 * mode in this order: sign-up page type, then local data, then action, then list. onActivityResult
 * refreshes the visible list or finishes for pageRequestCode, and an EventBus subscription closes
 * the sign-up mode after a successful user state change.
 */
package com.calvotro.imuseum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.imuseum.R;
import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.models.MessageMuseumCommonPageData;
import com.calvotro.imuseum.models.MuseumDataListModel;
import com.calvotro.imuseum.net.NetController;
import com.calvotro.imuseum.ui.adapter.ContentViewPagerAdapter;
import com.calvotro.imuseum.ui.fragment.CommonListFragment;
import com.calvotro.imuseum.ui.fragment.SignInFragment;
import com.calvotro.imuseum.ui.views.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContentActivity extends BaseActivity {

    /**
     * Intent extra keys: each starter writes and onCreate reads the same key, so renaming only one
     * side makes onCreate see null or the default.
     */
    protected static String actionKey                   = "PARAM_ACTION";
    protected static String localDataKey                = "PARAM_LOCAL_DATA";
    protected static String indexKey                    = "PARAM_INDEX";
    protected static String dataListKey                 = "PARAM_DATA_LIST";
    public static  String pageTypeKey                   = "PARAM_PAGE_TYPE";
    protected static String requestTokenKey             = "PARAM_REQUEST_TOKEN";

    // 默认打开的页面
    public static   int  defaultPageType                = 0;
    // 个人注册与登陆
    public static   int  pageTypeSignUp                 = 1;

    /**
     * Passed to startActivityForResult by startLocalPage; onActivityResult ignores results that
     * carry any other request code.
     */
    public static int    pageRequestCode                = 1;

    FrameLayout                  container;

    ViewPager viewPager;
    ContentViewPagerAdapter pagerAdapter;

    /**
     * Set to true in onCreate only when an action extra is present; uri then holds that action's
     * parsed URL, which the request listener of the action mode reads on every load.
     */
    boolean                      hasAction = false;
    Uri uri;
    ActionEntity                 action;
    MessageMuseumCommonPageData  localData;
    /**
     * Window of at most ten items cut out by start(Context, List, int, String); dataIndex points
     * at the picked item inside that window, not in the caller's full list.
     */
    List<MuseumDataListModel> dataList;
    int dataIndex;
    String requestToken;
    int pageType;

    /**
     * The branch order fixes which mode is used: a sign-up page type wins even when other extras
     * are present, local data wins over an action, and the pager mode is the fallback when none of
     * the three apply.
     */
    private void initView() {
        LogHelper.stamp("init content activity: ");

        container = findViewById(R.id.container);
        viewPager = findViewById(R.id.mViewPager);

        if ( pageType == pageTypeSignUp ) {
            // 注册和登陆
            SignInFragment signInFragment = SignInFragment.newInstance();
            // The sign-up and local-data branches only add a fragment to the container and leave
            // the visibility of container and pager as the layout sets it.
            getSupportFragmentManager().beginTransaction().add(R.id.container, signInFragment).commit();
        } else if ( localData != null ){
            CommonListFragment fragment = CommonListFragment.getInstance(localData);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else if ( hasAction ) {
            // 传递的有action，按单一数据处理
            container.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);

            CommonListFragment fragment = CommonListFragment.getInstance(0,0, action);
            fragment.setOnRequestDataListener(new CommonListFragment.OnRequestDataListener() {
                @Override
                public void onRequest(String refreshMode, Map<String,String> params) {
                    // Fragment params go in first and the URI's query parameters second, so the
                    // query value wins on a shared key; for example params page=2 with a URL query
                    // page=1 sends page=1.
                    Map<String,String> requestParams = new HashMap<>();

                    // 先放params
                    if ( params != null && params.size() > 0)
                        requestParams.putAll(params);

                    // 再放query
                    Set<String> queryKeys = uri.getQueryParameterNames();
                    for (String key : queryKeys) {
                        requestParams.put(key, uri.getQueryParameter(key));
                    }

                    // The endpoint is host plus path, so scheme and query are dropped (host h and
                    // path /list give h/list); the query values already travel in requestParams.
                    NetController.getInstance(getApplicationContext()).requestCommonDataList(action,
                            uri.getHost() + uri.getPath(), requestParams, refreshMode, action.getCache_url_key());
                }
            });

            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            // 说明类列表的内容页，从列表数据来，按列表数据处理
            container.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            // Only actions with ctrl 5 become pages, and entries of cellType 23 or 24 are skipped
            // before their action is examined.
            List<ActionEntity> actionList = new ArrayList<>();
            // 取出 ctrl=5 的 action
            int cachedIndex = 0;
            if ( dataList != null ) {
                // dataIndex must lie inside dataList, otherwise get throws
                // IndexOutOfBoundsException; the default index of 0 needs a non-empty list.
                MuseumDataListModel cachedData = dataList.get(dataIndex);
                // i counts only the kept actions, so cachedIndex is the picked item's position
                // among the pages. Example: [A ctrl 5, B cellType 23, C ctrl 5] with dataIndex 2
                // picks C, and cachedIndex becomes 1. If the picked entry is skipped or has no
                // ctrl 5 action, cachedIndex stays 0.
                int i = 0;
                for (MuseumDataListModel entity : dataList) {
                    if (entity.getCellType() == 23
                            || entity.getCellType() == 24) {
                        // 跳过 cellType 23 和 24
                        continue;
                    }
                    ActionEntity actionEntity = entity.getAction();
                    if (actionEntity != null && actionEntity.getCtrl() == 5) {
                        actionList.add(actionEntity);
                        // Identity comparison, so only the very object fetched at dataIndex
                        // matches, not an equal copy.
                        if (entity == cachedData)
                            cachedIndex = i;
                        i ++;
                    }
                }
            }

            pagerAdapter = new ContentViewPagerAdapter(this, getSupportFragmentManager(), actionList, false );
            // The cached index and request token reach the adapter before setAdapter, and
            // setCurrentItem runs after it because a ViewPager without an adapter does not move to
            // a page.
            pagerAdapter.setCachedIndex(cachedIndex);
            pagerAdapter.setCachedRequestToken(requestToken);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(cachedIndex);
            viewPager.clearOnPageChangeListeners();
        }
    }

    /**
     * 以单个 action 的模式打开
     */
    public static void start(Context context, ActionEntity action) {
        // A null action returns without starting anything and without notice.
        if ( action == null)
            return;

        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra(actionKey, action);
        context.startActivity(intent);
    }

    /**
     * 以单个 action 的模式打开，与 start 相同，使用 startActivity 启动
     */
    public static void startForResult(Context context, ActionEntity action) {
        if ( action == null)
            return;

        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra(actionKey, action);
        context.startActivity(intent);
    }

    /**
     * 以本地数据进行展示
     */
    public static void startLocalPage(Context context, MessageMuseumCommonPageData messageMuseumCommonPage){
        // Started for a result only from a BaseActivity, so that caller's onActivityResult
        // receives pageRequestCode; from any other context it starts without a result.
        if ( messageMuseumCommonPage == null || context == null)
            return;

        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra(localDataKey, messageMuseumCommonPage);

        if ( context instanceof BaseActivity ) {
            ((BaseActivity) context).startActivityForResult(intent, pageRequestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 打开注册 / 登陆页
     */
    public static void startSignUpPage(Context context) {
        // Only the page type extra is set; onCreate then takes the sign-up branch whatever else is
        // absent.
        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra(pageTypeKey, pageTypeSignUp);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 103 refreshes the visible list page, 1001 finishes this activity, and any
        // other code is ignored.
        if ( requestCode == pageRequestCode ) {
            if ( resultCode == 103 ) {
                // 刷新当前页
                if ( hasAction || localData != null ) {
                    if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
                        CommonListFragment pageFragment = (CommonListFragment) getSupportFragmentManager().getFragments().get(0);
                        pageFragment.refresh();
                    }
                } else {
                    // 内容页
                    CommonListFragment pageFragment = (CommonListFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
                    pageFragment.refresh();
                }
            } else if ( resultCode == 1001 ) {
                // 关闭当前页
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content);

        // Registered here and unregistered in onDestroy; onEventMainThread is delivered on the
        // main thread.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        action = (ActionEntity) intent.getSerializableExtra(actionKey);
        localData = (MessageMuseumCommonPageData) intent.getSerializableExtra(localDataKey);
        // Unchecked cast of the serializable ArrayList written by start(Context, List, int,
        // String); null when that extra is absent.
        dataList = (List<MuseumDataListModel>) intent.getSerializableExtra(dataListKey);
        dataIndex = intent.getIntExtra(indexKey, 0);
        requestToken = intent.getStringExtra(requestTokenKey);
        // Without the extra the page type is defaultPageType, so the sign-up mode needs
        // pageTypeSignUp set explicitly.
        pageType = intent.getIntExtra(pageTypeKey, defaultPageType);

        if ( action != null ) {
            // uri is set only here, so the action mode's request listener depends on this running
            // before initView.
            uri = Uri.parse(action.getUrl());
            hasAction = true;
        }

        // initView must follow the extras reading, since every branch decision reads the fields
        // set above.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // 清空列表
        viewPager.removeAllViews();
        pagerAdapter = null;
        viewPager = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageUserState message) {
        // A successful user state change closes only the sign-up mode; other modes stay open.
        if ( message.isSuccess()) {
            if ( pageType == pageTypeSignUp)
                finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 打开一个content界面
     * @param dataList 数据list
     * @param index 当前选中的index
     */
    public static void start(Context context, List<MuseumDataListModel> dataList, int index, String requestToken) {
        // A null or empty list starts nothing.
        if ( dataList == null || dataList.size() == 0 )
            return;

        LogHelper.stamp("start_activity : ");
        Intent intent = new Intent(context.getApplicationContext(), ContentActivity.class);

        // 不把所有数据都传过去，只传当前项前后各 5 条
        int parseNum = 5;
        ArrayList<MuseumDataListModel> parseList = new ArrayList<>();
        int newIndex = index;
        int start = 0;
        int end = index + parseNum;
        if ( index > parseNum ) {
            start = index - parseNum;
            newIndex = parseNum;
        }
        // end is clamped to the list size; for index 8 in 10 items the window is items 3 to 9 with
        // newIndex 5.
        if ( end > dataList.size()) {
            end = dataList.size();
        }

        for ( int i = start; i < end; i ++ ) {
            parseList.add(dataList.get(i));
        }

        // An ArrayList is passed because putExtra needs a Serializable list, and onCreate reads it
        // back with getSerializableExtra.
        intent.putExtra(dataListKey, parseList);
        intent.putExtra(indexKey, newIndex);
        intent.putExtra(requestTokenKey, requestToken);
        LogHelper.stamp("start_activity s2 : ");
        context.startActivity(intent);
        LogHelper.stamp("start_activity end : ");
    }
}
