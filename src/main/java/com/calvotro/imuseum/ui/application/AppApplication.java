/*
 * Application start. onCreate first injects fields from the lazily built root component. It then
 * sets up the image loader and analytics, loads the cached token into userToken, touches the cloud
 * page controller so it starts, and registers with EventBus. After that, each sign-in or sign-out
 * message launches a coroutine that moves the cloud page controller to the current token. The
 * order matters: cldpPlatform is null until injection, and the token must be loaded before the
 * controller is first built.
 */
package com.calvotro.imuseum.ui.application;

import android.app.Application;

import com.calvotro.clover_app.analytics.CSAnalyticsManager;
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController;
import com.calvotro.clover_cloud.models.message.CSMessageUserRefresh;
import com.calvotro.clover_cloud.models.message.CSMessageUserSignOut;
import com.calvotro.imuseum.cloudpage.MuseumCldpPlatform;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The app's process start (the manifest's application). It holds the session token the network
 * and list code share, and readies the image loader every screen uses.
 */
public class AppApplication extends Application implements GeneratedComponentManager<Object> {

    /**
     * The signed-in user's auth token while the app runs, null when signed out: the account
     * requests send it, cached list rows are stamped with it, the cloud pages are built with it.
     */
    public static String userToken;
    /** Whether the cloud pages talk to the development environment. */
    public static boolean cloudPageNetConfig = false;

    /** The cloud page platform the root component injects. */
    MuseumCldpPlatform cldpPlatform;

    /** The root component, built on first use from this application's context. */
    private volatile DaggerAppApplication_HiltComponents_SingletonC component;

    @Override
    public Object generatedComponent() {
        // Double-checked locking. The volatile field lets later calls skip the lock once the
        // component exists, and the second check inside the lock stops two threads from each
        // creating one.
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = DaggerAppApplication_HiltComponents_SingletonC.create(this);
                }
            }
        }
        return component;
    }

    @Override
    public void onCreate() {
        ((AppApplication_GeneratedInjector) generatedComponent()).injectAppApplication(this);
        // super.onCreate runs after injection, so cldpPlatform is already set when the steps below
        // use it.
        super.onCreate();
        initImageLoader();
        CSAnalyticsManager.INSTANCE.init(this, "imsm", "1.0", 1, false);
        // The stored user's token, loaded before the cloud pages are built with it.
        userToken = com.calvotro.clover_cloud.presenter.CSCloudPresenter.getCachedUserToken(this);
        // Reading the controller builds it, which starts the cloud pages (the launching hook).
        cldpPlatform.getLocalActionHandler().getCloudPageController();
        // Registering comes last, so the subscribers below only get messages once the controller
        // exists. Without this call, sign-in and sign-out would never reach the cloud pages.
        EventBus.getDefault().register(this);
    }

    /** A sign-in (its user refresh) or a sign-out moves the cloud pages to the new token's container. */
    @Subscribe
    public void onUserRefresh(CSMessageUserRefresh message) {
        changeCloudPageUser();
    }

    @Subscribe
    public void onUserSignOut(CSMessageUserSignOut message) {
        changeCloudPageUser();
    }

    private void changeCloudPageUser() {
        // The token is read once into a local, so the coroutine works with the value current when
        // the message arrived, even if userToken changes before the coroutine runs.
        String token = userToken;
        CSCloudPageController controller = CSCloudPageController.Companion.getCurrentController();
        // The Kotlin launch builder is called from Java with the controller's scope and the
        // default start, so changeUser runs asynchronously and this method returns at once.
        BuildersKt.launch(controller.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> controller.changeUser(token, continuation));
    }

    private void initImageLoader() {
        // The check leaves an earlier configuration of the shared loader in place.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        // Any display call that passes no options of its own caches in memory and on disk by
        // default.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(configuration);
    }
}
