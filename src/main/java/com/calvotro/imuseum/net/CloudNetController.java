/*
 * Binds the clover_cloud cloud controller to this app. The overrides supply base URLs from
 * CommonApi, the token from AppApplication.userToken and device headers from Presenter. Server
 * events are routed back out: a received token overwrites AppApplication.userToken, and user
 * updates save the user through Presenter and post a CSMessageUserRefresh. Inbox and user-state
 * messages are reposted on EventBus, and a session cookie opens WebViewActivity with it as a
 * Cookie header. One instance is created lazily through getInstance with double-checked locking.
 */
package com.calvotro.imuseum.net;

import android.app.Activity;
import android.content.Context;

import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.models.message.CSMessageInbox;
import com.calvotro.clover_cloud.models.message.CSMessageUserRefresh;
import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_cloud.net.CSCloudNetController;
import com.calvotro.clover_cloud.net_services.CSSyncService;
import com.calvotro.clover_cloud.net_services.CSUserService;
import com.calvotro.clover_cloud.presenter.CSCloudPresenter;
import com.calvotro.imuseum.config.CommonApi;
import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.activity.WebViewActivity;
import com.calvotro.imuseum.ui.application.AppApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

import org.greenrobot.eventbus.EventBus;

public class CloudNetController extends CSCloudNetController {

    /**
     * Callers set this with setDoingPush and read it with isDoingPush; nothing in this class acts
     * on it.
     */
    private boolean doingPush = false;

    //////////////////////////////////////// 懒加载单例模式 ///////////////////////////////////////////////////
    //SupInfo: 在第一个线程执行getInstance()时，第二个线程等待，当第一个线程new 出Singleton实例后，第二个线程
    //         跳过条件判断，直接返回Singleton实例，保证了仅有一个实例生成。

    private static volatile CloudNetController instance;

    /**
     * Runs after getInstance has already set the static context; it then passes false to
     * initRetrofit and turns useRawData off.
     */
    protected CloudNetController(Context context) {
        this.appContext = context.getApplicationContext();
        initRetrofit(false);
        useRawData = false;
    }

    /**
     * The volatile field and the second null check under the class lock give concurrent first
     * callers one shared instance. A context passed on any later call is ignored.
     */
    public static CloudNetController getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudNetController.class) {
                if (instance == null) {
                    // The base constructor already builds Retrofit from getBaseUrl, so the
                    // (static) context must be there before construction.
                    appContext = context.getApplicationContext();
                    instance = new CloudNetController(context);
                }
            }
        }
        return instance;
    }


    @Override
    protected void setPurchaseStatus(Context context, boolean purchased) {

    }

    @Override
    protected CSCloudPresenter getPresenter() {
        return null;
    }

    @Override
    protected void logOut() {
        Presenter.clearUserInfo(appContext);
    }

    @Override
    protected String getAuthToken() {
        return AppApplication.userToken;
    }

    /**
     * Signing uses CommonApi.getBaseUrl while ordinary calls use CommonApi.getDefaultUrl; both
     * read appContext, so it must be set before use.
     */
    @Override
    protected String getSignBaseUrl() {
        return CommonApi.getBaseUrl(appContext);
    }

    @Override
    protected String getUserAgent() {
        return "IMSM-0.2.1";
    }

    @Override
    protected Interceptor getCustomInterceptor() {
        return null;
    }

    @Override
    protected String getProductKey() {
        return null;
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public CSSyncService getSyncService() {
        return syncService;
    }

    @Override
    public CSUserService getUserService() {
        return userService;
    }

    @Override
    protected String getBaseUrl() {
        return CommonApi.getDefaultUrl(appContext);
    }

    public boolean isDoingPush() {
        return doingPush;
    }

    @Override
    protected String getSyncBaseUrl() {
        return null;
    }

    /**
     * Extra headers are the device-info map from Presenter, fetched again on each call to this
     * method.
     */
    @Override
    protected Map<String, String> getHeaders() {
        return Presenter.getDeviceInfo(appContext);
    }


    /**
     * Stores the context as given, without reducing it to the application context as the
     * constructor does.
     */
    public CloudNetController setContext(Context context) {
        appContext = context;
        return this;
    }


    public CloudNetController setDoingPush(boolean doingPush) {
        this.doingPush = doingPush;
        return this;
    }

    /**
     * Puts the token where getAuthToken reads it, so later requests and ListDataDao writes carry
     * the new token.
     */
    @Override
    protected void onAuthTokenReceived(String authToken) {
        AppApplication.userToken = authToken;
    }

    /**
     * The cookie travels to WebViewActivity as an extra Cookie header for loading url.
     */
    @Override
    protected void onSessionCookieReady(Activity activity, String url, String cookie, String api) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("Cookie", cookie);
        ActionEntity actionEntity = new ActionEntity();
        actionEntity.setUrl(url);
        WebViewActivity.start(activity, actionEntity, extra);
    }

    /**
     * The base handling runs first, then the same message is posted on EventBus for UI
     * subscribers.
     */
    @Override
    protected void handleUserState(CSMessageUserState userState) {
        super.handleUserState(userState);
        EventBus.getDefault().post(userState);
    }

    /**
     * Saves and posts the user only for a successful update that carries an entity. Every other
     * outcome posts an empty CSMessageUserRefresh, so listeners still refresh.
     */
    @Override
    protected void onUserUpdated(boolean isSuccess, CSUserEntity userEntity) {
        if (isSuccess) {
            if (userEntity != null) {
                Presenter.saveUserInfo(appContext, userEntity);
                EventBus.getDefault().post(new CSMessageUserRefresh(userEntity));
            } else {
                EventBus.getDefault().post(new CSMessageUserRefresh());
            }
        } else {
            EventBus.getDefault().post(new CSMessageUserRefresh());
        }
    }

    /**
     * A null inbox posts nothing.
     */
    @Override
    protected void onInboxReceived(String lastTime, CSInboxEntity inbox) {
        if (inbox != null)
            EventBus.getDefault().post(new CSMessageInbox(inbox));
    }

    @Override
    protected void onSyncUpToDate() {

    }

    /**
     * Both setters are overridden to return this class, so they chain with the other
     * CloudNetController setters.
     */
    @Override
    public CloudNetController setSyncService(CSSyncService syncService) {
        this.syncService = syncService;
        return this;
    }

    @Override
    public CloudNetController setUserService(CSUserService userService) {
        this.userService = userService;
        return this;
    }
}
