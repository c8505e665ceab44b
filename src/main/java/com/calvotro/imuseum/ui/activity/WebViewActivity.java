/*
 * Shows one web page in an activity with a toolbar. The static start methods put an ActionEntity,
 * and optionally a header map, into the intent. onCreate reads them back, clears every stored
 * cookie, and loads the entity's URL into a WebView built by CSWebViewHelper, whose page title is
 * copied to the toolbar. onDestroy detaches and destroys that WebView, so it relies on onCreate
 * having set container and webView.
 */
package com.calvotro.imuseum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.models.CSWebViewHelper;
import com.calvotro.imuseum.models.ActionEntity;

import java.io.Serializable;
import java.util.HashMap;

public class WebViewActivity extends BaseActivity implements Serializable{

    /**
     * Intent extra keys shared by the start methods and onCreate; if the two sides used different
     * strings, onCreate would read null and load nothing.
     */
    protected static String actionExtraKey = "PARAM_ACTION";
    protected static String headersExtraKey = "PARAM_HEADERS";
    FrameLayout container;
    WebView webView;
    ActionEntity action;
    HashMap<String, String> headers;

    /**
     * Removes all cookies before a page loads. From API 22 the CookieManager calls are used
     * directly and flushed to storage. On older releases a CookieSyncManager is created for the
     * context and synced around the removal so that the change is written out.
     */
    public static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager
                    .createInstance(context);
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }
    }

    /**
     * Wraps a bare URL in a new ActionEntity and passes it to the ActionEntity overload.
     */
    public static void start(Context context, String url) {
        ActionEntity actionEntity = new ActionEntity();
        actionEntity.setUrl(url);
        start(context, actionEntity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_webview);
        container = (FrameLayout) findViewById(R.id.webview_container);

        setupToolbar();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setBackgroundColor(getResources().getColor(R.color.clover_pink));
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_white));

        // Because shouldOverrideUrlLoading returns false, links open inside this WebView; setTitle
        // copies each page title onto the toolbar and returns true.
        webView = CSWebViewHelper.generateWebView(this, R.id.webview_container, null, new CSWebViewHelper.WebViewListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean setTitle(String title) {
                toolbar.setTitle(title);
                return true;
            }
        });

        Intent intent = getIntent();
        action = (ActionEntity) intent.getSerializableExtra(actionExtraKey);
        // Headers arrive only through the three-argument start; otherwise this is null and the
        // plain loadUrl is used.
        headers = (HashMap<String, String>) intent.getSerializableExtra(headersExtraKey);
        // Without an action extra the WebView is still added to the screen, but it stays blank and
        // the cookies are kept.
        if (action != null) {
            clearCookies(this);
            if (headers == null) {
                webView.loadUrl(action.getUrl());
            } else {
                webView.loadUrl(action.getUrl(), headers);
            }
        }
        // The helper gets the container id, but the WebView is attached to the container here,
        // after loading has started.
        container.addView(webView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is removed from the container before destroy so it is out of the view tree;
        // nulling the field then drops the activity's reference to it.
        container.removeAllViews();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    /**
     * A null entity makes this return without starting anything, so callers need no check of their
     * own.
     */
    public static void start(Context context, ActionEntity actionEntity) {
        if (actionEntity == null) {
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.actionExtraKey, actionEntity);
        // Started from the application's context (cloud pages' openWeb), it needs a task of its own.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Headers may be null, which onCreate treats as no extra headers; no FLAG_ACTIVITY_NEW_TASK is
     * added here, unlike the two-argument overload.
     */
    public static void start(Context context, ActionEntity actionEntity, HashMap<String, String> headers) {
        if (actionEntity == null) {
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.actionExtraKey, actionEntity);
        intent.putExtra(WebViewActivity.headersExtraKey, headers);
        context.startActivity(intent);
    }
}
