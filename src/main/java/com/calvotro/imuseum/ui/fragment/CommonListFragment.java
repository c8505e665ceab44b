/*
 * Renders a page whose layout and content arrive as page-data events, matched to this fragment by
 * a request token. The factory methods store configuration in the arguments, onCreate reads it
 * back, and initPage then registers with EventBus, asks the request listener to fetch data and
 * renders any local page data at once. Each matching MessageMuseumCommonPageData goes through
 * handlePageData, which picks a renderer by page type and then builds the footer and the toolbar
 * navigation. The list renderers all end in bindRecyclerView, which keeps one data section per
 * event key, skips redraws when content is unchanged and wires pull-up paging from loadMoreModel.
 * refresh calls the current request listener again with the same token, so new results come back
 * through the same event path.
 */
package com.calvotro.imuseum.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calvotro.clover_app.R;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.models.AvatarEntity;
import com.calvotro.imuseum.models.ItemEntity;
import com.calvotro.imuseum.models.MessageMuseumCommonPageData;
import com.calvotro.imuseum.models.MessagePageAction;
import com.calvotro.imuseum.models.MuseumDataListData;
import com.calvotro.imuseum.models.MuseumDataListModel;
import com.calvotro.imuseum.models.MuseumHeaderListModel;
import com.calvotro.imuseum.net.NetController;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.activity.BaseActivity;
import com.calvotro.imuseum.ui.adapter.ContentViewPagerAdapter;
import com.calvotro.imuseum.ui.adapter.MuseumRecyclerAdapter;
import com.calvotro.imuseum.ui.utils.AnalyticsHelper;
import com.calvotro.imuseum.ui.utils.MuseumDataListDiffCallBack;
import com.calvotro.imuseum.ui.views.LogHelper;
import com.calvotro.imuseum.ui.views.PtrCustomFrameLayout;
import com.calvotro.imuseum.ui.views.PullUpLoadRecyclerView;
import com.calvotro.imuseum.ui.views.RecyclerViewNoBugLinearLayoutManager;
import com.calvotro.imuseum.ui.views.RecyclerWrapAdapter;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The BindView stubs are inflated only when a page type needs them, by setting them VISIBLE; the
 * plain fields hold configuration read from the arguments plus state carried from one page event
 * to the next.
 */
public class CommonListFragment extends BaseFragment {
    /**
     * A mode of 0 shows the toolbar and builds navigation; any other value hides the toolbar in
     * initPage and in handlePageData.
     */
    int mode;
    /**
     * With 0, onInitView runs initPage straight away; the local-data factory uses 0 and the other
     * factories default to 1.
     */
    int loadType;
    @BindView(R.id.progress_loading)
    ProgressBar mProgressLoading;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.stub_empty)
    ViewStub mStubEmpty;
    @BindView(R.id.stub_header)
    ViewStub mStubHeader;
    @BindView(R.id.stub_list)
    ViewStub mStubList;
    @BindView(R.id.stub_footer)
    ViewStub mStubFooter;
    @BindView(R.id.search_result_stub_list)
    ViewStub mSearchResultStubList;
    /**
     * Page type of the last handled event; showFooter checks it for 12 to choose the conversation
     * send path.
     */
    int pageType;
    /**
     * Set in onCreate when an action or local page data was supplied; setupToolbar then adds a
     * back icon.
     */
    boolean showNavigation;
    /**
     * 请求类
     */
    ActionEntity action;
    /**
     * When present, initPage renders it without waiting for an event, refresh sends no request,
     * and showList turns off pull-to-refresh.
     */
    MessageMuseumCommonPageData localPageData;
    /**
     * Called by initPage and refresh with requestToken; showConversationPage and the adapter's
     * request-change callback can replace it.
     */
    OnRequestDataListener onRequestDataListener;
    /**
     * Set in onCreate when the action has a transparent nav and no nav; it makes bindRecyclerView
     * add the toolbar fade scroll listener.
     */
    boolean transparentNav;
    /**
     * Written by onScrolled while the first item is partly scrolled off; read by
     * onScrollStateChanged to restore the partial alpha.
     */
    boolean toolbarTransparent;
    boolean showLogo;
    /**
     * Alpha from 0 to 1 for the toolbar background and title area while the top item moves through
     * its first 80dp.
     */
    float toolbarAlpha;
    /**
     * Passed to disableWhenHorizontalMove on the pull-to-refresh frame in the list renderers.
     */
    boolean disablePtr;
    /**
     * Only events carrying this exact token are handled; it is generated in initPage when the
     * arguments do not supply one.
     */
    String requestToken;

    /**
     * Adapter for the main list; showConversationPage may create it ahead of showList, and
     * onDestroy releases it.
     */
    MuseumRecyclerAdapter mainAdapter;
    /**
     * Adapter for the search result list; its data is cleared on every search event, so results
     * are replaced and never appended.
     */
    MuseumRecyclerAdapter searchAdapter;
    /**
     * Adapter for page types 11 and 16; created once and attached to the main list view in place
     * of mainAdapter.
     */
    MuseumRecyclerAdapter secondaryAdapter;
    /**
     * Next-page descriptor from the last bound page; a null value makes pull-up loading end right
     * away.
     */
    MuseumDataListModel loadMoreModel;
    /**
     * Control flags from the last page event; onResume reads its reload flags.
     */
    MuseumDataListData.ControlEntity controlEntity;
    /**
     * Sent as the page argument of the conversation message request; starts at 1 and changes only
     * through setCurrentPage.
     */
    int currentPage = 1;

    /**
     * Sets the default layout; onCreate may replace it with the transparent-nav layout.
     */
    public CommonListFragment() {
        super.setLayoutId(R.layout.fragment_common_lsit_layout);
    }


    /**
     * 页面数据处理方法
     *
     * @param eventData
     */
    private void handlePageData(MessageMuseumCommonPageData eventData) {
        // Events can arrive before the fragment is attached or after onDestroy has cleared
        // contentView; either case drops the event.
        if (getContext() == null || contentView == null) return;

        eventData.isFaild();
        String eventKey = eventData.getKey();
        controlEntity = eventData.getControlEntity();
        // The type is stored in the field as well, so later footer handling can tell conversation
        // pages apart.
        int viewType = pageType = eventData.getPageType();
        // showList takes enableIfNodata, isfirstPage, scrollToTop and cleanData: type 1 is a plain
        // list, 14 also re-attaches the adapter, and 15 clears old sections first. Types 2, 3 and
        // 4 are headers with tabs and head, head only, or neither. 11 and 16 are secondary lists
        // that drop or keep data. Any other type builds no content, but the footer and toolbar
        // steps below still run.
        switch (viewType) {
            case 1:
                showList(eventData, eventKey, true, false, false, false);
                break;
            case 2:
                showHeader(eventData, true, true);
                break;
            case 3:
                showHeader(eventData, false, true);
                break;
            case 4:
                showHeader(eventData, false, false);
                break;
            case 10:
                showSearchResult(eventData, eventKey);
                break;
            case 11:
                showSecondaryList(eventData, eventKey, false);
                break;
            case 12:
                showConversationPage(eventData, eventKey);
                break;
            case 14:
                showList(eventData, eventKey, true, true, false, false);
                break;
            case 15:
                showList(eventData, eventKey, true, false, false, true);
                break;
            case 16:
                showSecondaryList(eventData, eventKey, true);
                break;
            default:
                break;

        }
        // Runs when there is a non-empty footer list or a single footer. For type 12,
        // showConversationPage may already have built the footer, and showFooter clears the
        // container first, so the second call rebuilds the footer without duplicates.
        if ((eventData.getMuseumFooterListModels() != null && eventData.getMuseumFooterListModels().size() > 0) || eventData.getSingleFooter() != null) {
            showFooter(eventData);
        }

        // Type 4 pages and any non-zero mode hide the toolbar; otherwise navigation is built only
        // when the event has a nav entity, and the toolbar keeps what setupToolbar made.
        if (viewType != 4 && mode == 0) {
            if (eventData.getNavEntity() != null) {
                setupNavigation(eventData);
            }
        } else {
            mToolbar.setVisibility(View.GONE);
        }
        // The spinner is hidden after every handled event, even when the page type built nothing.
        mProgressLoading.setVisibility(View.GONE);
    }


    /**
     * 设置toolbar
     *
     * @param inflater
     */
    private void setupToolbar(LayoutInflater inflater) {
        // The background is white by default; the transparent-nav case in initPage then overrides
        // it with the primary colour.
        mToolbar.setBackgroundColor(this.getContext().getResources().getColor(R.color.white));
        if (showNavigation) {
            mToolbar.setNavigationIcon(R.mipmap.icon_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back icon finishes the whole host activity; it does not pop this
                    // fragment.
                    getActivity().finish();
                }
            });
        }

    }

    /**
     * Defaults: mode 0, loadType 1, no action, local data or token, pull-to-refresh and logo flags
     * off.
     */
    public static CommonListFragment getInstance() {
        return getInstance(0, 1, null, null, null, false, false);
    }

    /**
     * 初始化页面
     *
     * @param inflater
     */
    private void initPage(LayoutInflater inflater) {
        // A random int is used only when neither the arguments nor an earlier call set a token, so
        // the first token stays fixed across repeated initPage calls.
        if (requestToken == null) {
            requestToken = String.valueOf(new Random().nextInt());
        }
        // Registration comes before the request, so the reply cannot be missed, and the
        // isRegistered check stops EventBus from throwing on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first fetch sends no extra parameters; the reply is expected as a page-data event
        // carrying this token.
        if (onRequestDataListener != null) {
            onRequestDataListener.onRequest(requestToken, null);
        }
        // toolbar设置
        mToolbar.setVisibility(View.VISIBLE);
        // Only mode 0 gets the toolbar styling and the height adjustment.
        if (mode == 0) {
            mToolbar.setVisibility(View.VISIBLE);
            setupToolbar(inflater);
            // 设置toolbar高度
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (mToolbar != null && isAdded())
                        Presenter.setToolbarHeight(getActivity(), mToolbar);
                }
            });
        } else {
            mToolbar.setVisibility(View.GONE);
        }
        if (action != null) {
            // This is the same condition that makes onCreate pick the transparent layout, so such
            // pages get a primary-coloured toolbar.
            if (!action.isHas_nav() && action.isHas_trans_nav()) {
                mToolbar.setBackgroundResource(R.color.primary);
            }
            action.getCtrl();
        }

        // Local data is rendered at once on the same call stack, with no event round trip.
        if (localPageData != null) {
            handlePageData(localPageData);
        }
    }

    /**
     * Implementations should fetch page data and post the result with the given token so this
     * fragment accepts it; params may be null.
     */
    public interface OnRequestDataListener {
        void onRequest(String token, Map<String, String> params);
    }

    /**
     * Same as the default factory, except that setupNavigation may show the logo when the nav has
     * no title.
     */
    public static CommonListFragment getInstance(boolean showLogo) {
        return getInstance(0, 1, null, null, null, false, showLogo);
    }

    /**
     * A non-zero mode gives a page with no toolbar.
     */
    public static CommonListFragment getInstance(int mode) {
        return getInstance(mode, 1, null, null, null, false, false);
    }

    /**
     * The load value sets loadType, so 0 initialises in onInitView; disablePtr reaches the
     * pull-to-refresh frame.
     */
    public static CommonListFragment getInstance(int mode, int load, boolean disablePtr) {
        return getInstance(mode, load, null, null, null, disablePtr, false);
    }

    /**
     * Passing an action also sets showNavigation, and can switch to the transparent layout in
     * onCreate.
     */
    public static CommonListFragment getInstance(int mode, ActionEntity action) {
        return getInstance(mode, 1, action, null, null, false, false);
    }

    public static CommonListFragment getInstance(int mode, int load, ActionEntity action) {
        return getInstance(mode, load, action, null, null, false, false);
    }

    /**
     * Uses loadType 0, so the supplied data is drawn as soon as the view is initialised.
     */
    public static CommonListFragment getInstance(MessageMuseumCommonPageData localPageData) {
        return getInstance(0, 0, null, localPageData, null, false, false);
    }


    /**
     * Page actions for other tokens are ignored: 1 re-requests the page, 2 closes the host
     * activity, and any other value does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessagePageAction event) {
        if (requestToken == null || event == null || event.getRequestToken() == null) return;
        if (!requestToken.equals(event.getRequestToken())) return;
        switch (event.getPageAction()) {
            case 1:
                refresh();
                break;
            case 2:
                getActivity().finish();
                break;

        }
    }

    /**
     * Sticky delivery hands over a page event posted before this fragment registered; after
     * handling, the event is removed only if it is still the current sticky instance, so a newer
     * sticky event is left for its own receiver.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageMuseumCommonPageData event) {
        if (requestToken == null || event == null || event.getRequestToken() == null)
            return;
        if (!requestToken.equals(event.getRequestToken())) return;
        handlePageData(event);
        MessageMuseumCommonPageData stickyEvent = EventBus.getDefault().getStickyEvent(MessageMuseumCommonPageData.class);
        if (stickyEvent != null && stickyEvent == event) {
            LogHelper.stamp("consume stick :");
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        } else {
            LogHelper.stamp("consume normal :");
        }

    }


    /**
     * Each setting goes into the arguments so it survives fragment re-creation; a null action or
     * null local data is simply not stored, while a null token is stored and later replaced in
     * initPage.
     */
    public static CommonListFragment getInstance(int mode, int load, ActionEntity action, MessageMuseumCommonPageData localPageData, String requestToken, boolean disablePtr, boolean
            showLogo) {
        CommonListFragment fragment = new CommonListFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        args.putInt(ARG_LOAD, load);
        args.putBoolean(ARG_LOGO, showLogo);
        args.putBoolean(ARG_DISABLE, disablePtr);
        args.putString(ARG_REQUEST_TOKEN, requestToken);
        if (action != null)
            args.putSerializable(ARG_ACTION, action);
        if (localPageData != null)
            args.putSerializable(ARG_LOCAL_DATA, localPageData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLoadData(LayoutInflater inflater, ViewGroup container) {
        // The other entry point to initPage besides onInitView; initPage tolerates being run again
        // because of its token and registration checks.
        initPage(inflater);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Reports the screen using the action's URL, or null when there is no action.
        AnalyticsHelper.sendScreen(action != null ? action.getUrl() : null);
    }

    /**
     * Scrolls only the main list found inside the pull-to-refresh frame; it returns quietly when
     * the view or list is not there, and the search list is never scrolled.
     */
    public void backToTop() {
        if (contentView == null) {
            return;
        }
        PtrCustomFrameLayout frameLayout = (PtrCustomFrameLayout) contentView.findViewById(R.id.ptr_frame);
        if (frameLayout == null) {
            return;
        }
        RecyclerView recyclerView = (PullUpLoadRecyclerView) frameLayout.findViewById(R.id.rl_content);
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    protected void onInitView(LayoutInflater inflater, ViewGroup container, ViewGroup parent) {
        // Immediate-load pages initialise here and set the inherited dataLoaded flag.
        if (loadType == 0) {
            initPage(inflater);
            dataLoaded = true;
        }
    }


    /**
     * Compares the lists position by position, by URL only; null lists or different sizes count as
     * different. A position whose old URL is null is skipped, so old [null, "a"] and new ["x",
     * "a"] count as the same.
     */
    private boolean isActionListSame(List<ActionEntity> oldActionList, List<ActionEntity> newActionList) {
        if (oldActionList == null || newActionList == null) return false;
        if (oldActionList.size() != newActionList.size()) return false;
        for (int i = 0; i < oldActionList.size(); i++) {
            if (oldActionList.get(i).getUrl() != null && !oldActionList.get(i).getUrl().equals(newActionList.get(i).getUrl())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keys for the arguments bundle; the factories write them and onCreate reads them.
     */
    private static final String ARG_ACTION = "ARG_ACTION";
    private static final String ARG_MODE = "ARG_MODE";
    private static final String ARG_LOAD = "ARG_LOAD";
    private static final String ARG_LOGO = "ARG_LOGO";
    private static final String ARG_DISABLE = "ARG_DISABLE";
    private static final String ARG_REQUEST_TOKEN = "ARG_REQUEST_TOKEN";
    private static final String ARG_LOCAL_DATA = "ARG_LOCAL_DATA";

    public ActionEntity getAction() {
        return action;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getMode() {
        return mode;
    }

    public OnRequestDataListener getOnRequestDataListener() {
        return onRequestDataListener;
    }

    /**
     * Restores configuration from the arguments; the layout swap and window flags below apply only
     * to actions with a transparent nav and no nav.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.stamp("init frgament: ");

        Bundle args = this.getArguments();
        if (args != null) {
            mode = args.getInt(ARG_MODE);
            loadType = args.getInt(ARG_LOAD);
            showLogo = args.getBoolean(ARG_LOGO);
            disablePtr = args.getBoolean(ARG_DISABLE);
            requestToken = args.getString(ARG_REQUEST_TOKEN);
            action = (ActionEntity) args.getSerializable(ARG_ACTION);
            localPageData = (MessageMuseumCommonPageData) args.getSerializable(ARG_LOCAL_DATA);
            if (action != null) {
                if (!action.isHas_nav() && action.isHas_trans_nav()) {
                    // Replaces the constructor's layout id with the transparent-nav variant.
                    setLayoutId(R.layout.fragment_common_lsit_trans_layout);
                    transparentNav = true;
                    // Android 5.0以上才有Window.setStatusBarColor()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams
                                .FLAG_TRANSLUCENT_STATUS);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.primary));
                        }
                    }
                }

                // Any supplied action, transparent or not, gets the back navigation icon.
                showNavigation = true;
            }
            // Local-data pages also get the back icon.
            if (localPageData != null) {
                showNavigation = true;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further token-matched events; listener and contentView are cleared
        // so a late call to handlePageData hits its early return.
        EventBus.getDefault().unregister(this);
        if (mainAdapter != null) {
            mainAdapter.onDestroy();
            mainAdapter = null;
        }
        onRequestDataListener = null;
        contentView = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each reload flag triggers its own refresh, so a page with both flags set calls refresh
        // twice on every resume.
        if (controlEntity != null) {
            if (controlEntity.isReload_appear()) {
                refresh();
            }
            if (controlEntity.isReload_foreground()) {
                refresh();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * 显示信息流 以及详情页面
     *
     * @param eventData
     */
    private void showConversationPage(final MessageMuseumCommonPageData eventData, final String eventKey) {
        // 显示footer
        if (eventData.getSingleFooter() != null) {
            // Only the single-footer form is built here; handlePageData will call showFooter
            // again, and that call rebuilds the same container from scratch.
            showFooter(eventData);
        }
        // Avatars are keyed the same way as the members map; the adapter gets them with the
        // conversation token, and mainAdapter is created here if needed so showList later reuses
        // it.
        MuseumDataListData.ConversationEntity conversationEntity = eventData.getConversationEntity();
        if (conversationEntity != null) {
            String conversationToken = conversationEntity.getToken();
            Map<String, MuseumDataListData.ConversationEntity.MembersEntity> membersEntityMap = conversationEntity.getMembers();
            if (membersEntityMap != null) {
                Map<String, AvatarEntity> avatarMap = new HashMap<>();
                for (Map.Entry<String, MuseumDataListData.ConversationEntity.MembersEntity> entry : membersEntityMap.entrySet()) {
                    avatarMap.put(entry.getKey(), entry.getValue().getAvatar());
                }
                if (mainAdapter == null) {
                    mainAdapter = new MuseumRecyclerAdapter(getContext());
                }
                mainAdapter.setAvatarMap(avatarMap);
                mainAdapter.setConversationToken(conversationToken);
            }
            // The message list is fetched through a synthetic action whose URL embeds the
            // conversation token.
            final ActionEntity listAction = new ActionEntity();
            listAction.setUrl("ic://users/conversations/" + conversationToken + "/messages");

            // Replaces the request listener so refresh and later fetches load conversation
            // messages; caller params are copied first, then the URL query parameters overwrite
            // any with the same name.
            setOnRequestDataListener(new OnRequestDataListener() {
                @Override
                public void onRequest(String requestToken, Map<String, String> params) {
                    Map<String, String> data = new HashMap<String, String>();
                    if (params != null && params.size() > 0) {
                        data.putAll(params);
                    }
                    Uri uri = Uri.parse(listAction.getUrl());
                    Set<String> queryParameterNames = uri.getQueryParameterNames();
                    for (String queryParameterName : queryParameterNames) {
                        data.put(queryParameterName, uri.getQueryParameter(queryParameterName));
                    }
                    NetController.getInstance(getContext()).
                            requestCommonDataList(listAction, uri.getHost() + uri.getPath(),
                                    data, requestToken, 0, currentPage, listAction.getCache_url_key(), true);
                }
            });
            // Sends the message request at once; its reply returns as another page event with this
            // fragment's token.
            refresh();
        }
        // Messages are shown with pull-to-refresh off and scrollToTop on, so new sections go first
        // in the key list and the layout stacks from the end.
        if (eventData.getMuseumDataListData() != null) {
            eventData.isHasMore();
            showList(eventData, eventKey, false, false, true, false);
        }
    }

    /**
     * 显示底部操作按钮
     */
    private void showFooter(final MessageMuseumCommonPageData eventData) {
        // Inflates the footer stub on first use; removeAllViews lets repeated calls rebuild the
        // footer without stacking views.
        mStubFooter.setVisibility(View.VISIBLE);
        final LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.footer);
        linearLayout.removeAllViews();
        final LayoutInflater mInflater = LayoutInflater.from(this.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (eventData.getSingleFooter() != null) {
            final MuseumDataListModel model = eventData.getSingleFooter();
            View view;
            // Single footers are built only for cell type 220420; any other cell type leaves the
            // footer empty.
            if (model.getCellType() == 220420) {
                final String buttonText = model.getTitle();
                final String hint = model.getSubTitle();
                final String loadUrl = model.getRefreshUrl();
                final ActionEntity action = model.getAction();
                // Sets target 401 on the model's own action object before it is used by the send
                // handler.
                if (action != null) {
                    action.setTarget(401);
                }
                ViewGroup itemView = (ViewGroup) mInflater.inflate(R.layout.cell_footer_input, null);
                final EditText input = (EditText) itemView.findViewById(R.id.et_input_comment);
                final TextView button = (TextView) itemView.findViewById(R.id.btn_comment);
                input.setHint(hint);
                button.setText(buttonText);
                // The send button starts disabled and afterTextChanged enables it only while the
                // input holds text.
                button.setEnabled(false);
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        button.setEnabled(s.length() > 0);
                    }
                });
                // 信息流
                if (pageType == 12 && eventData.getConversationEntity() != null) {
                    final String conversationToken = eventData.getConversationEntity().getToken();
                    final View.OnClickListener listener = v -> {
                        // Each send gets a new random message token, and the input is cleared
                        // right after the request is started, before any reply.
                        String messageToken = String.valueOf(new Random().nextLong());
                        Map<String, String> postParams = new HashMap<>();
                        String message = input.getText().toString();
                        postParams.put("message[content]", message);
                        postParams.put("message_token", messageToken);
                        String extraUrl = "users/conversations/" + conversationToken + "/messages";
                        // The context is cast to BaseActivity, so the host activity must be one.
                        NetController.getInstance(getContext()).postLocalRequset(extraUrl, 401, postParams, null, requestToken, (BaseActivity) getContext());
                        input.setText(null);
                        PtrCustomFrameLayout frameLayout = (PtrCustomFrameLayout) contentView.findViewById(R.id.ptr_frame);
                        if (frameLayout != null) {
                            PullUpLoadRecyclerView recyclerView = (PullUpLoadRecyclerView) frameLayout.findViewById(R.id.rl_content);
                        }
                    };
                    // The IME listener below reuses this listener, so the keyboard send key and
                    // the button take the same path.
                    ViewHelper.setOnClickListenerWithoutDuplicate(button, listener);
                    input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // Only the send action is consumed; returning false for other actions
                            // lets the editor handle them as usual.
                            if (actionId == EditorInfo.IME_ACTION_SEND) {
                                listener.onClick(v);
                                return true;
                            }
                            return false;
                        }
                    });

                } else {
                    // Posts the comment text with a fresh UUID trace token through the footer's
                    // action, which may be null if the model had none.
                    ViewHelper.setOnClickListenerWithoutDuplicate(button, v -> {
                        Map<String, String> postParams = new HashMap<>();
                        postParams.put("activity[data[comment]]",
                                input.getText().toString());
                        postParams.put("trace_token", UUID.randomUUID().toString());

                        Presenter.dealWithAction(getContext(), action, null, postParams, requestToken);
                    });
                }
                view = itemView;
                // The input row takes the full footer width.
                linearLayout.addView(view, new LinearLayoutCompat.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            // Reached only when there is no single footer; both callers guarantee the footer list
            // is then non-empty. Items for which Presenter returns no view are skipped.
            for (ItemEntity item : eventData.getMuseumFooterListModels()) {
                View view = Presenter.getItemView(getContext(), item, requestToken, mInflater);
                if (view != null) {
                    linearLayout.addView(view);
                }
            }
        }
    }

    /**
     * 显示头部信息
     *
     * @param eventData
     */
    private void showHeader(MessageMuseumCommonPageData eventData, boolean showTabs, boolean showHead) {
        // Inflates the header stub; the tab bar and pager come from inside it.
        mStubHeader.setVisibility(View.VISIBLE);
        ViewGroup headerContent = (ViewGroup) contentView.findViewById(R.id.content_header);
        TabLayout tabLayout = (TabLayout) headerContent.findViewById(R.id.tl_tab);
        ViewPager vpTabLayout = (ViewPager) headerContent.findViewById(R.id.tabs_container);


        // view pager
        List<MuseumHeaderListModel> headerListModels = eventData.getMuseumHeaderListModels();
        // Pager pages are built only from header entries that have an action and are not type 100
        // dividers.
        List<ActionEntity> actionList = new ArrayList<>();
        for (int i = 0; i < headerListModels.size(); i++) {
            if (headerListModels.get(i).getAction() == null || headerListModels.get(i).getType() == 100) {
                // 跳过没有链接的项目和分割线
                continue;
            }
            actionList.add(headerListModels.get(i).getAction());
        }
        ContentViewPagerAdapter pagerAdapter;
        // The existing pager adapter is reused so repeated events for the same page keep its child
        // fragments.
        if (vpTabLayout.getAdapter() == null) {
            pagerAdapter = new ContentViewPagerAdapter(getContext(),
                    getChildFragmentManager(),
                    null, showHead);
        } else {
            pagerAdapter = (ContentViewPagerAdapter) vpTabLayout.getAdapter();
        }

        // 添加tab以及header
        int defaultTabIndex = 0; // 用于定位到特定的ViewPager
        int dividerCount = 0;
        // Tabs and pages are rebuilt only when the action URLs changed; otherwise nothing is
        // rebuilt and defaultTabIndex stays 0, so the current tab is kept.
        if (!isActionListSame(pagerAdapter.getActionList(), actionList)) {
            pagerAdapter.updateData(actionList);
            tabLayout.removeAllTabs();
            for (int i = 0; i < headerListModels.size(); i++) {
                MuseumHeaderListModel tempModel = headerListModels.get(i);
                String testStr = tempModel.getTitle();
                // The target tab index is the raw header index i, which counts dividers and
                // entries without actions too.
                if (action != null && action.getTarget_cell_token() != null && action.getTarget_cell_token().equals(
                        tempModel.getToken())) {
                    defaultTabIndex = i;
                }

                if (showTabs) {
                    // 创建tab
                    switch (tempModel.getType()) {
                        case 0:
                            View customView = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_layout, null);
                            TextView height_24 = (TextView) customView.findViewById(R.id.tv_title);
                            height_24.setText(testStr);
                            tabLayout.addTab(tabLayout.newTab().setCustomView(customView));
                            break;
                        case 1:
                            customView = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_layout, null);
                            TextView tvTitle = (TextView) customView.findViewById(R.id.tv_title);

                            ImageView imageView = (ImageView) customView.findViewById(R.id.iv_icon);

                            tvTitle.setText(testStr);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.single_column_icon));
                            tabLayout.addTab(tabLayout.newTab().setCustomView(customView));
                            break;
                        case 2:
                            customView = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_layout, null);
                            tvTitle = (TextView) customView.findViewById(R.id.tv_title);

                            imageView = (ImageView) customView.findViewById(R.id.iv_icon);

                            tvTitle.setText(testStr);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.single_number_icon));
                            tabLayout.addTab(tabLayout.newTab().setCustomView(customView));
                            break;
                        // A type 99 entry shows a header card and its own list instead of tabs;
                        // the return exits the whole method, so later entries are skipped and the
                        // pager adapter and tab listeners are never set up.
                        case 99:
                            ViewStub header = (ViewStub) headerContent.findViewById(R.id.stub_header);
                            ViewStub list = (ViewStub) headerContent.findViewById(R.id.stub_content_list);
                            if (list != null) {
                                list.setVisibility(View.VISIBLE);
                            }
                            if (header != null) {
                                header.setVisibility(View.VISIBLE);
                            }
                            View view = headerContent.findViewById(R.id.content_header);
                            TextView headerTitle = (TextView) view.findViewById(R.id.tv_title);
                            TextView headerSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
                            TextView headerAction = (TextView) view.findViewById(R.id.tv_action);
                            TextView headerCopy = (TextView) view.findViewById(R.id.tv_copy);
                            TextView headerShare = (TextView) view.findViewById(R.id.tv_share);

                            headerTitle.setText(testStr);
                            headerSubTitle.setText(tempModel.getSubTitle());
                            Presenter.bindAction(headerAction, getContext(), tempModel.getAction());
                            ViewHelper.setOnClickListenerWithoutDuplicate(headerCopy,
                                    v -> {
                                        // Copies the subtitle text shown in the header to the
                                        // clipboard and confirms with a toast.
                                        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText(null, headerSubTitle.getText());
                                        cmb.setPrimaryClip(clip);
                                        Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();
                                    });
                            ViewHelper.setOnClickListenerWithoutDuplicate(headerShare,
                                    v -> {

                                        // Shares through the entry's share action with the entry's
                                        // item data as payload.
                                        Presenter.dealWithAction(
                                                getContext(),
                                                tempModel.getShareAction(),
                                                tempModel.getItemsDataEntity(),
                                                requestToken
                                        );
                                    });
                            tabLayout.setVisibility(View.GONE);
                            vpTabLayout.setVisibility(View.GONE);

                            PullUpLoadRecyclerView rv = (PullUpLoadRecyclerView) headerContent.findViewById(R.id.ptr_frame);
                            rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                            // The inner list gets a fresh adapter, no pull-to-refresh frame and
                            // pageType 0, so its pull-up paging requests use type 0.
                            bindRecyclerView(eventData, new MuseumRecyclerAdapter(getContext()), eventData.getKey(), rv, null, 0, false);
                            return;
                        // A 1dp line with 8dp top and bottom margins is added at the end of the
                        // previous tab's custom view, which is cast to FrameLayout.
                        case 100:
                            View customViewLine_3 = new View(getContext());
                            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewHelper.dp2px(1), ViewGroup.LayoutParams
                                    .MATCH_PARENT);
                            params3.bottomMargin = params3.topMargin = ViewHelper.dp2px(8);
                            params3.gravity = Gravity.END;
                            customViewLine_3.setLayoutParams(params3);
                            customViewLine_3.setBackgroundResource(R.color.text_gary);

                            // 减去分割数的页数
                            int tabPos = i - (dividerCount + 1);
                            if (tabLayout.getTabAt(tabPos) != null) {
                                FrameLayout lplsLayout = (FrameLayout) tabLayout.getTabAt(tabPos).getCustomView();
                                if (lplsLayout != null)
                                    lplsLayout.addView(customViewLine_3);
                            }
                            dividerCount++;
                            break;
                        default:
                            break;
                    }
                }


            }

        }

        // The adapter is set only once; later events change its data through updateData.
        if (vpTabLayout.getAdapter() == null) {
            vpTabLayout.setAdapter(pagerAdapter);
        }
        if (showTabs) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // Tab selection moves the pager, and the page-change listener moves the tab indicator
            // back, keeping both in step.
            tabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int itemPosition = tab.getPosition();
                    vpTabLayout.setCurrentItem(itemPosition);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            vpTabLayout.addOnPageChangeListener(new
                    TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // Jumps only when the action's target cell token matched an entry other than the first.
        if (defaultTabIndex != 0) {
            vpTabLayout.setCurrentItem(defaultTabIndex);
        }
    }

    /**
     * 绑定RecyclerView
     *
     * @param page
     * @param adapter
     * @param eventKey
     * @param recyclerView
     */
    private void bindRecyclerView(MessageMuseumCommonPageData page, MuseumRecyclerAdapter adapter, String eventKey, PullUpLoadRecyclerView recyclerView,
                                  final PtrCustomFrameLayout frameLayout, int pageType, boolean scrollToTop) {
        // Without a list view there is nothing to bind. A null adapter is replaced by the one
        // already on the list, which is expected to be a RecyclerWrapAdapter, or by a new adapter.
        if (recyclerView == null) return;
        if (adapter == null) {
            if (recyclerView.getAdapter() != null) {
                adapter = (MuseumRecyclerAdapter) ((RecyclerWrapAdapter) recyclerView.getAdapter()).getWrappedAdapter();
            }
            if (adapter == null) {
                adapter = new MuseumRecyclerAdapter(getContext());
            }
        }

        // Local post data and the local URI are passed to the adapter only when the page carries
        // them.
        if (page.getLocalPostMap() != null)
            adapter.setPostMap(page.getLocalPostMap());
        if (page.getLocalUri() != null)
            adapter.setLocalUri(Uri.parse(page.getLocalUri()));
        adapter.setRequestToken(requestToken);
        adapter.setLocations(page.getLocations());
        // A one-element array lets the anonymous classes and the cell type 47 branch below replace
        // the layout manager.
        final LinearLayoutManager[] layoutManager = new LinearLayoutManager[1];
        // When the adapter supplies a new request listener, the fragment adopts it and refreshes
        // at once, so the next fetch goes through it.
        adapter.setOnRequestChangedListener(new MuseumRecyclerAdapter.OnRequestChangedListener() {
            @Override
            public void onRequestChanged(OnRequestDataListener listener) {
                onRequestDataListener = listener;
                refresh();
            }

        });
        // Layout manager, animator and scroll listeners are set up only the first time an adapter
        // is attached; later binds reuse them.
        if (recyclerView.getAdapter() == null) {
            // Uses a three-column grid when the action's ctrl is 3 and the first cell is not type
            // 61; otherwise a linear manager with capped smooth scrolling.
            if (action != null && action.getCtrl() == 3
                    && page.getMuseumDataListData() != null && page.getMuseumDataListData().size() > 0
                    && page.getMuseumDataListData().get(0).getCellType() != 61) {
                // 追加模式下使用表格布局
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            } else {
                layoutManager[0] = new RecyclerViewNoBugLinearLayoutManager(getContext()) {
                    @Override
                    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, final int position) {
                        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                            @Override
                            public PointF computeScrollVectorForPosition(int targetPosition) {
                                return super.computeScrollVectorForPosition(targetPosition);
                            }

                            // 滚动距离最多按3000计算
                            @Override
                            protected int calculateTimeForScrolling(int dx) {
                                // Scroll time is worked out for at most 3000 pixels, so a 12000px
                                // jump such as backToTop takes no longer than a 3000px one.
                                return super.calculateTimeForScrolling(dx > 3000 ? 3000 : dx);
                            }
                        };
                        smoothScroller.setTargetPosition(position);
                        startSmoothScroll(smoothScroller);
                    }

                };
                layoutManager[0].setInitialPrefetchItemCount(4);
                // With scrollToTop (conversation pages) the list stacks from the end, so the
                // newest items sit at the bottom.
                layoutManager[0].setStackFromEnd(scrollToTop);

                recyclerView.setLayoutManager(layoutManager[0]);
            }

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setListView(recyclerView);

            recyclerView.setAdapter(adapter);
            // Image loading is paused while the list is dragged or settling and resumed once it is
            // idle.
            final ImageLoader imageLoader = ImageLoader.getInstance();
            // 滚动处理
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            imageLoader.resume();
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            imageLoader.pause();
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            imageLoader.pause();
                            break;

                    }
                }
            });
            // 顶部透明处理
            if (transparentNav) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Setting the background resource makes a new drawable, so dragging
                        // reapplies the saved partial alpha, while going idle makes the toolbar
                        // fully opaque white.
                        if (toolbarTransparent) {
                            switch (newState) {
                                case RecyclerView.SCROLL_STATE_DRAGGING:
                                    mToolbar.setBackgroundResource(R.color.white);
                                    mToolbar.getBackground().setAlpha((int) (toolbarAlpha * 255));
                                    mToolbar.findViewById(R.id.toolbar_layout).setAlpha(toolbarAlpha);
                                    break;
                                case RecyclerView.SCROLL_STATE_IDLE:
                                    mToolbar.setBackgroundResource(R.color.white);
                                    mToolbar.getBackground().setAlpha(255);
                                    mToolbar.findViewById(R.id.toolbar_layout).setAlpha(1.0f);
                                    break;

                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        View topView = recyclerView.getChildAt(0);
                        if (topView != null) {
                            // Offset is normally the first child's bottom; for a child taller than
                            // the screen it is its top plus 0.57 of the screen width, e.g. top
                            // -200 on a 1080px-wide screen gives -200 + 615 = 415.
                            final int distanceToTop = topView.getBottom();
                            int offset;
                            int diffheight = ViewHelper.getScreenHeight(getContext());
                            if (distanceToTop > diffheight) {
                                offset = (int) (topView.getTop() + ViewHelper.getScreenWidth(getContext()) * 0.57f);
                            } else {
                                offset = distanceToTop;
                            }


                            int imagePosition = recyclerView.getChildLayoutPosition(topView);
                            FrameLayout frameLayout = (FrameLayout) mToolbar.findViewById(R.id.toolbar_layout);
                            // Only position 0 with a positive offset fades: at or beyond 80dp the
                            // toolbar turns primary-coloured with its title area hidden; below
                            // that, if 80dp is 240px, an offset of 60 gives alpha 0.75 and
                            // background alpha 191.
                            if (imagePosition == 0 && offset > 0) {
                                // 顶部滑上去后,80dp 完全不透明
                                if (offset >= ViewHelper.dp2px(80)) {
                                    mToolbar.setBackgroundResource(R.color.primary);
                                    frameLayout.setAlpha(0.0f);
                                    toolbarTransparent = false;
                                } else {
                                    toolbarTransparent = true;
                                    int disDiff = ViewHelper.dp2px(80);
                                    toolbarAlpha = 1 - ((float) offset / disDiff);
                                    mToolbar.setBackgroundResource(R.color.white);
                                    mToolbar.getBackground().setAlpha((int) (toolbarAlpha * 255));
                                    frameLayout.setAlpha(toolbarAlpha);
                                }
                            } else {
                                // Any other top item shows an opaque white toolbar with the title
                                // area fully visible.
                                mToolbar.setBackgroundResource(R.color.white);
                                mToolbar.getBackground().setAlpha(255);
                                frameLayout.setAlpha(1.0f);
                                toolbarTransparent = false;
                            }
                        }

                    }
                });
            }

        }
        // The pull-up listener is kept once set; showSecondaryList clears it so a new one is made.
        // It reads loadMoreModel when it fires, so it always uses the latest next-page model.
        if (recyclerView.getOnPullUpLoadListener() == null)
            recyclerView.setOnPullUpLoadListener(new PullUpLoadRecyclerView.OnPullUpLoadListener() {
                @Override
                public void onPullUpLoading() {
                    if (loadMoreModel != null) {
                        // The model's URI is split into query parameters and a host-plus-path
                        // request path; pageType here is the method parameter, not the field.
                        Uri uri = loadMoreModel.getUri();
                        Map<String, String> data = new HashMap<String, String>();
                        Set<String> queryParameterNames = uri.getQueryParameterNames();
                        for (String queryParameterName : queryParameterNames) {
                            data.put(queryParameterName, uri.getQueryParameter(queryParameterName));
                        }
                        NetController.getInstance(getContext())
                                .requestCommonDataList(loadMoreModel.getAction(), uri.getHost() + uri.getPath(), data, requestToken,
                                        pageType, loadMoreModel.getAction().getCache_url_key());
                    } else {
                        // With no next-page model, the load is ended straight away with true.
                        recyclerView.onPullUpLoadFinished(true);

                    }
                }
            });
        // The adapter keeps one data list per event key, drawn in key-list order; missing maps or
        // lists are created here.
        Map<String, List<MuseumDataListModel>> dataMap = adapter.getDataMap();
        List<String> keyList = adapter.getKeyList();
        if (dataMap == null) dataMap = new HashMap<>();
        if (keyList == null) keyList = new ArrayList<>();
        boolean contains = false;
        if (keyList.contains(eventKey)) contains = true;
        // A new key is added at the end, or at the front for scrollToTop; a key already present
        // keeps its place.
        if (!contains) {
            if (scrollToTop)
                keyList.add(0, eventKey);
            else
                keyList.add(eventKey);
            adapter.setKeyList(keyList);
        }
        MuseumDataListModel newModel = page.getCurrentLoadMoreModel();
        // Pull-up loading is reset with false when the next-page URI is new or differs from the
        // previous one; without a URI it is ended with true.
        if (newModel != null && newModel.getUri() != null) {
            if (loadMoreModel == null || (newModel.getUri() != null && !newModel.getUri().equals
                    (loadMoreModel.getUri()))) {
                // 重置上拉加载
                recyclerView.onPullUpLoadFinished(false);
            }
        } else {
            recyclerView.onPullUpLoadFinished(true);
        }

        // Stored even when null, which makes later pull-ups end at once.
        loadMoreModel = newModel;
        List<MuseumDataListModel> pageList = dataMap.get(eventKey);
        List<MuseumDataListModel> newList = page.getMuseumDataListData();
        boolean needChange = true;
        // An existing section is redrawn only if sizes differ or some position fails the item or
        // content check; a new key always counts as changed.
        if (pageList != null) {
            MuseumDataListDiffCallBack diffCallBack = new MuseumDataListDiffCallBack(pageList, newList);
            if (diffCallBack.getOldListSize() == diffCallBack.getNewListSize()) {
                needChange = false;
                for (int i = 0; i < diffCallBack.getOldListSize(); i++) {
                    if (!diffCallBack.areItemsTheSame(i, i)) {
                        needChange = true;
                        break;
                    }
                    if (!diffCallBack.areContentsTheSame(i, i)) {
                        needChange = true;
                        break;
                    }

                }
            }
        }
        if (needChange) {

            // Stores the new list under its key; any cell of type 47 turns off pull-to-refresh and
            // swaps in a layout manager that cannot scroll vertically, replacing whatever manager
            // was set before.
            if (newList != null && eventKey != null) {
                dataMap.put(eventKey, newList);
                boolean nestScroll = true;
                for (MuseumDataListModel model : newList) {
                    // 含有类型47的条目时禁止RecyclerView纵向滚动
                    if (model.getCellType() == 47) {
                        nestScroll = false;
                        break;
                    }
                }
                if (!nestScroll) {
                    if (frameLayout != null) {
                        // 禁止下拉刷新
                        frameLayout.setEnabled(false);
                    }
                    layoutManager[0] = new LinearLayoutManager(getContext()) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    recyclerView.setLayoutManager(layoutManager[0]);
                }
                adapter.setDataMap(dataMap);

                // The notification is posted to a Handler on the current thread's looper, so it
                // runs after the current event handling; it goes to the list's attached adapter.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            } else {
                // With no list or key the data map is left as it was, but the list still redraws.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            }

        }
    }

    /**
     * 显示列表
     *
     * @param eventData
     */
    private void showList(final MessageMuseumCommonPageData eventData, final String eventKey, boolean
            enableIfNodata, boolean isfirstPage, final boolean scrollToTop, boolean cleanData) {
        // The main list and the search list share the screen, so showing one hides the other.
        mStubList.setVisibility(View.VISIBLE);
        mSearchResultStubList.setVisibility(View.GONE);
        final PtrCustomFrameLayout frameLayout = (PtrCustomFrameLayout) contentView.findViewById(R.id.ptr_frame);
        final PullUpLoadRecyclerView recyclerView = (PullUpLoadRecyclerView) frameLayout.findViewById(R.id.rl_content);
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Flings faster than 10000 are repeated at that speed with the same sign, e.g.
                // -25000 becomes -10000, and the original fling is consumed.
                if (Math.abs(velocityY) > 10000) {
                    //Get the sign of velocityY, multiply by high velocity
                    velocityY = (int) Math.signum(velocityY) * 10000;
                    recyclerView.fling(velocityX, velocityY);
                    return true;
                }
                return false;
            }
        });
        // New data has arrived, so any running pull-to-refresh animation is ended.
        if (frameLayout.isRefreshing())
            frameLayout.refreshComplete();
        frameLayout.disableWhenHorizontalMove(disablePtr);

        // 设定enable状态
        if (localPageData != null) {
            enableIfNodata = false;
        }
        if (!enableIfNodata) {
            frameLayout.setEnabled(false);
        }

        frameLayout.setLastUpdateTimeKey("key");

        // Pulling down calls refresh, which sends a new request through the current listener.
        frameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout first) {
                CommonListFragment.this.refresh();
            }
        });
        // An existing adapter is re-attached only for first-page loads (type 14); otherwise
        // bindRecyclerView attaches it if the list has none.
        if (this.mainAdapter != null) {
            if (isfirstPage) {
                recyclerView.setAdapter(this.mainAdapter);
            }
        } else {
            this.mainAdapter = new MuseumRecyclerAdapter(getContext());
        }
        // Type 15 drops all earlier sections, so the new page replaces the list instead of adding
        // a section.
        if (cleanData) {
            mainAdapter.setDataMap(null);
            mainAdapter.setKeyList(null);
        }
        mainAdapter.setPtrCustomFrameLayout(frameLayout);

        // pageType 0 is passed for paging requests from the main list.
        bindRecyclerView(eventData, this.mainAdapter, eventKey, recyclerView, frameLayout, 0, scrollToTop);
    }

    /**
     * 显示二级列表
     *
     * @param eventData
     * @param eventKey
     */
    private void showSecondaryList(final MessageMuseumCommonPageData eventData, final String eventKey, boolean keepData) {
        if (eventData == null) return;
        mStubList.setVisibility(View.VISIBLE);
        final PtrCustomFrameLayout frameLayout = (PtrCustomFrameLayout) contentView.findViewById(R.id.ptr_frame);
        final PullUpLoadRecyclerView recyclerView = (PullUpLoadRecyclerView) frameLayout.findViewById(R.id.rl_content);

        if (frameLayout.isRefreshing())
            frameLayout.refreshComplete();
        frameLayout.disableWhenHorizontalMove(disablePtr);


        // On first use the old adapter and child views are removed so bindRecyclerView or the
        // reset below can attach the secondary adapter.
        if (secondaryAdapter == null) {
            secondaryAdapter = new MuseumRecyclerAdapter(getContext());
            recyclerView.setAdapter(null);
            recyclerView.removeAllViews();
        }
        // Type 11 clears earlier sections and re-attaches the adapter; type 16 keeps them and adds
        // the new key as another section.
        if (!keepData) {
            secondaryAdapter.setDataMap(null);
            secondaryAdapter.setKeyList(null);
            recyclerView.removeAllViews();
            recyclerView.setAdapter(secondaryAdapter);
        }
        // Clearing the listener makes bindRecyclerView install a new one that requests with
        // pageType 16.
        recyclerView.setOnPullUpLoadListener(null);

        bindRecyclerView(eventData, secondaryAdapter, eventKey, recyclerView, null, 16, false);
    }

    /**
     * 显示搜索页面
     *
     * @param eventData
     * @param eventKey
     */
    private void showSearchResult(final MessageMuseumCommonPageData eventData, final String eventKey) {
        // A null event is ignored; an event without list data hides the search list.
        if (eventData == null) return;

        if (eventData.getMuseumDataListData() == null) {
            mSearchResultStubList.setVisibility(View.GONE);
            return;
        }
        mSearchResultStubList.setVisibility(View.VISIBLE);

        final PullUpLoadRecyclerView recyclerView = (PullUpLoadRecyclerView) contentView.findViewById(R.id.search_list);

        // The adapter is taken from the list if one is attached, or created; in every case its
        // sections are cleared so each search replaces the results.
        if (this.searchAdapter == null) {
            if (recyclerView.getAdapter() != null) {
                this.searchAdapter = (MuseumRecyclerAdapter) ((RecyclerWrapAdapter) recyclerView
                        .getAdapter()).getWrappedAdapter();
                this.searchAdapter.setDataMap(null);
                this.searchAdapter.setKeyList(null);
                recyclerView.removeAllViews();
            } else {
                this.searchAdapter = new MuseumRecyclerAdapter(getContext());
            }

        } else {
            this.searchAdapter.setDataMap(null);
            this.searchAdapter.setKeyList(null);
        }
        // The search URI is copied from the main adapter only when that adapter exists and has
        // one.
        if (this.mainAdapter != null && this.mainAdapter.getSearchUri() != null) {
            this.searchAdapter.setSearchUri(this.mainAdapter.getSearchUri());
        }
        bindRecyclerView(eventData, this.searchAdapter, eventKey, recyclerView, null, 0, false);
    }

    /**
     * The setters return the fragment for chaining; their values are kept only in fields, not in
     * the arguments bundle.
     */
    public CommonListFragment setAction(ActionEntity action) {
        this.action = action;
        return this;
    }

    public CommonListFragment setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public CommonListFragment setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public CommonListFragment setOnRequestDataListener(OnRequestDataListener onRequestDataListener) {
        this.onRequestDataListener = onRequestDataListener;
        return this;
    }


    /**
     * Requests again with the same token unless the page uses local data, then hides the soft
     * keyboard if the view exists.
     */
    public void refresh() {
        if (onRequestDataListener != null && requestToken != null) {
            if (localPageData == null) {
                onRequestDataListener.onRequest(requestToken, null);
            }
        }
        // 隐藏软键盘
        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Rebuilds the toolbar's centre area from scratch: a title cell takes priority, then a plain
     * title, then the logo; left and right views are then added to the same area.
     */
    private void setupNavigation(final MessageMuseumCommonPageData eventData) {
        MuseumDataListData.ViewEntity.NavEntity nav = eventData.getNavEntity();
        String title = nav.getTitle();
        // 设定中间标题
        final FrameLayout toolbarLayout = (FrameLayout) mToolbar.findViewById(R.id.toolbar_layout);
        toolbarLayout.removeAllViews();
        MuseumDataListData.ViewEntity.CellsEntity titleCell = nav.getTitle_cell();
        if (titleCell != null) {
            // Cell id 220440 puts a tab bar in the centre with one tab per header model, dividers
            // included.
            if (titleCell.getCell_id() == 220440) { // 创建tabLayout 到中间位置
                final TabLayout topTab = (TabLayout) LayoutInflater.from(getContext()).inflate(R.layout.top_tab_layout, null);
                // 设置tabLayout 样式
                topTab.setSelectedTabIndicatorColor(getResources().getColor(2131099694));
                // 添加tab内容
                List<MuseumHeaderListModel> headerModelList = eventData.getMuseumHeaderListModels();
                for (int i = 0; i < headerModelList.size(); i++) {
                    String topTitle = headerModelList.get(i).getTitle();
                    View topTabTitle = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_layout, null);
                    TextView textView = (TextView) topTabTitle.findViewById(R.id.tv_title);
                    // A minimum of 4 ems gives short titles the same tab width.
                    textView.setMinEms(4); // 设定每个等宽
                    textView.setText(topTitle);
                    textView.setTextColor(getResources().getColorStateList(R.color.selector_top_tab_status));
                    topTab.addTab(topTab.newTab().setCustomView(topTabTitle));
                }
                // The tab bar is 56dp tall and centred in the toolbar area.
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewHelper.dp2px(56));
                layoutParams.gravity = Gravity.CENTER; // 设定tabLayout位置

                // 将tabLayout填充到中间位置
                toolbarLayout.addView(topTab, layoutParams);
                // 获取ViewPager 联动切换title
                ViewGroup content = (ViewGroup) contentView.findViewById(R.id.content_header);
                // The pager exists only if showHeader inflated the header earlier; handlePageData
                // runs it first for types 2 and 3, and type 4 never reaches this code.
                if (content != null) {
                    final ViewPager vpTopTabs = (ViewPager) content.findViewById(R.id.tabs_container);
                    if (vpTopTabs != null) {
                        topTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                int itemPosition = tab.getPosition();
                                vpTopTabs.setCurrentItem(itemPosition);
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                            }
                        });
                        vpTopTabs.addOnPageChangeListener(new
                                TabLayout.TabLayoutOnPageChangeListener(topTab));
                    }

                }
            } else {
                // Other title cell ids pick a layout: 220082 or 220450 have their own, anything
                // else uses the general title layout. The title is set white and the action is
                // bound to the whole view.
                String topTitle = titleCell.getTitle();
                String topSubTitle = titleCell.getSubTitle();
                int cellId = titleCell.getCell_id();
                final ActionEntity action = titleCell.getAction();
                View topTabTitle = null;
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                switch (cellId) {
                    case 220082:
                        topTabTitle = LayoutInflater.from(getContext()).inflate(R.layout.cell_model_card_layout, null);
                        break;
                    case 220450:
                        topTabTitle = LayoutInflater.from(getContext()).inflate(R.layout.cell_price_title_layout, null);
                        break;
                    default:
                        topTabTitle = LayoutInflater.from(getContext()).inflate(R.layout.cell_general_title_layout, null);
                        break;
                }
                if (topTabTitle != null) {
                    TextView titleTextView = (TextView) topTabTitle.findViewById(R.id.tv_title);
                    TextView subTitleTextView = (TextView) topTabTitle.findViewById(R.id.tv_sub_title);
                    if (titleTextView != null) {
                        titleTextView.setText(topTitle);
                        titleTextView.setTextColor(getResources().getColor(R.color.text_white));
                    }
                    if (subTitleTextView != null) {
                        subTitleTextView.setText(topSubTitle);
                    }
                    Presenter.bindAction(topTabTitle, getContext(), action);
                    toolbarLayout.addView(topTabTitle, layoutParams);
                }
            }
        } else if (title != null) { // 设定普通标题
            ViewGroup customView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R
                    .layout.cell_general_title_layout, mToolbar, false);
            TextView height_24 = (TextView) customView.findViewById(R.id.tv_title);
            height_24.setText(title);
            height_24.setTypeface(null, Typeface.BOLD);
            toolbarLayout.addView(customView);
        } else if (showLogo) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.logo);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            toolbarLayout.addView(imageView, layoutParams);
        }

//        设置左视图
        if (nav.getLeft() != null) {
            ImageView leftView = new ImageView(getContext());
            leftView.setImageResource(Presenter.getIconResById(nav.getLeft().getIcon()));
            Presenter.bindAction(leftView, getContext(), nav.getLeft().getAction());
            int navWidth = ViewHelper.dp2px(48);
            int padding = ViewHelper.dp2px(12);
            leftView.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(navWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            toolbarLayout.addView(leftView, layoutParams);
        }

//         设置右视图
        MuseumDataListData.ViewEntity.NavEntity.NavChildEntity right = nav.getRight();
        if (right != null) {
            FrameLayout rightView = new FrameLayout(getContext());
            // An icon id other than 0 takes priority over the text name; with neither, the right
            // view is an empty clickable frame.
            if (right.getIcon() != 0) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(Presenter.getIconResById(right.getIcon()));
                int navWidth = ViewHelper.dp2px(48);
                int padding = ViewHelper.dp2px(12);
                imageView.setPadding(padding, padding, padding, padding);
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(navWidth, navWidth);
                rightView.addView(imageView, layoutParams);
            } else if (right.getName() != null) {
                TextView textView = new TextView(getContext());
                textView.setTextColor(getContext().getResources().getColor(R.color.text_white));
                textView.setText(right.getName());
                int padding = ViewHelper.dp2px(12);
                textView.setPadding(padding, padding, padding, padding);
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rightView.addView(textView, layoutParams);
            }
            ViewHelper.setOnClickListenerWithoutDuplicate(rightView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An action with a local URL goes to the local item handler with type 103 and
                    // the main adapter's post map; any other action goes to dealWithAction; with
                    // no action, the more-actions list is shown.
                    if (right.getAction() != null) {
                        ActionEntity tempAction = right.getAction();
                        if (tempAction.getLocalUrl() != null) {
                            Uri uri = Uri.parse(tempAction.getLocalUrl());
                            Presenter.dealWithLocalItem(getContext(),
                                    uri, 103,
                                    mainAdapter != null ? mainAdapter.getPostMap() : null, null);
                        } else {
                            Presenter.dealWithAction(getContext(), right.getAction(), right.getData(), null);

                        }
                    } else if (right.getMore_actions() != null) {
                        Presenter.dealWithMoreActions(getContext(), right.getMore_actions(), requestToken);
                    }
                }
            });
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The right view is centred vertically on the right edge of the toolbar area.
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            toolbarLayout.addView(rightView, layoutParams);
        }
    }
}
