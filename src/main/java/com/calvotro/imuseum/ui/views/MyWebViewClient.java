/*
 * Intercepts link loads in a WebView and turns them into app screens. Links with the ic scheme
 * become an ActionEntity built from underscore-prefixed query parameters and open ContentActivity.
 * Other links open WebViewActivity, except those containing .jpg, which the WebView loads itself.
 * JavaScript is switched on at each page start and finish, and an optional listener is told when a
 * page finishes.
 */
package com.calvotro.imuseum.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.ui.activity.ContentActivity;
import com.calvotro.imuseum.ui.activity.WebViewActivity;

public class MyWebViewClient extends WebViewClient {

    Context context;

    public MyWebViewClient(Context context) {
        this.context = context;
    }


    private boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);

        // Each optional parameter is copied only when present; a value that fails to parse is
        // skipped, leaving the entity's default.
        if (uri.getScheme().equals("ic")) {
            ActionEntity entity = new ActionEntity();
            entity.setUrl(url);
            String target = uri.getQueryParameter("_target");
            if (target != null) {
                try {
                    // "2" sets target 2; text such as "abc" makes Integer.valueOf throw, and the
                    // catch leaves target unset.
                    entity.setTarget(Integer.valueOf(target));
                } catch (Exception e) {

                }
            }
            String has_nav = uri.getQueryParameter("_has_nav");
            if (has_nav != null) {
                try {
                    // Boolean.valueOf never throws: "true" in any letter case gives true and any
                    // other text gives false.
                    entity.setHas_nav(Boolean.valueOf(uri.getQueryParameter("_has_nav")));
                } catch (Exception e) {

                }
            }

            String has_trans_nav = uri.getQueryParameter("_has_trans_nav");
            if (has_trans_nav != null) {
                try {
                    entity.setHas_trans_nav(Boolean.valueOf(uri.getQueryParameter("_has_trans_nav")));
                } catch (Exception e) {

                }
            }

            String has_custom_nav = uri.getQueryParameter("_has_custom_nav");
            if (has_custom_nav != null) {
                try {
                    entity.setHas_custom_nav(Boolean.valueOf(uri.getQueryParameter("_has_custom_nav")));
                } catch (Exception e) {

                }
            }

            // Returning true stops the WebView from loading the link itself.
            ContentActivity.start(context, entity);
            return true;
        } else {
            if (!isImageUrl(url)) {
                WebViewActivity.start(context, url);
                return true;
            } else {
                return false;
            }
        }
    }


    OnPageFinishedListener pageFinishedListener;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        return handleUrl(url);

    }


    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Redirects return false so the WebView follows them in place instead of handleUrl opening
        // another screen.
        if (request.isRedirect()) {
            return false;
        }
        return handleUrl(request.getUrl().toString());
    }

    private boolean isImageUrl(String url) {
        if (url != null) {
            // A case-sensitive substring test anywhere in the URL, so ".JPG" or ".png" links are
            // treated as pages.
            return url.contains(".jpg");
        }
        return false;
    }

    public OnPageFinishedListener getOnPageFinishedListener() {
        return pageFinishedListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Set here and in onPageStarted, so JavaScript is on for every page loaded through this
        // client.
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
        if (pageFinishedListener != null) {
            pageFinishedListener.onPageFinish(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Returns this so the call can be chained when installing the client.
     */
    public MyWebViewClient setOnPageFinishedListener(OnPageFinishedListener l) {
        this.pageFinishedListener = l;
        return this;
    }

    public interface OnPageFinishedListener {
        void onPageFinish(WebView view, String url);
    }

}
