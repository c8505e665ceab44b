/*
 * Builds a configured WebView for an activity and reports link clicks and page titles back to the
 * caller. generateWebView first attaches the nested resize helper to the view with the given id.
 * It then creates the WebView, turns on JavaScript, DOM storage and file access, and installs
 * either the caller's WebViewClient or a built-in one. The built-in client finishes the activity
 * for URLs whose _close query parameter is true, passes other URLs to the WebViewListener, and
 * updates the title as pages start, finish or fail. The helper resizes the parent view when the
 * visible window frame changes by more than a quarter of the parent's first measured height.
 */
package com.calvotro.clover_common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class WebViewHelper {

    /**
     * Only the built-in client calls these methods, so a caller who passes its own client never
     * receives them. The setTitle result is ignored, while the shouldOverrideUrlLoading result is
     * returned straight to the WebView.
     */
    public interface WebViewListener {
        public boolean setTitle(String title);

        public boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    /**
     * Returns null only when activity is null; otherwise it returns a new WebView that is not
     * attached to any parent. client and webViewListener may each be null.
     */
    public static WebView generateWebView(final AppCompatActivity activity, int resId, WebViewClient client, final WebViewListener webViewListener) {
        if(activity == null) return null;

        // Runs before the WebView exists and looks up resId in the current content view, so
        // calling this before setContentView leaves the resize helper inactive.
        AndroidBug5497Workaround.assistActivity(activity, resId);

        WebView webView = null;
        try {
            webView = new WebView(activity);
        } catch (Exception e) {
            // 创建失败时改用新的配置上下文重试
            Context newContext = activity.createConfigurationContext(new Configuration());
            webView = new WebView(newContext);
        }
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        //WebSettings属性
        settings.setJavaScriptEnabled(true);//设置支持javascript
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // setAppCacheEnabled was removed from the platform at API 33, so it is only called below
        // that level.
        if (Build.VERSION.SDK_INT < 33) settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //WebView属性
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                activity.startActivity(intent);
            }
        });
        final Handler uiHandler = new Handler();
        // A caller-supplied client replaces everything below, including the _close handling, the
        // listener callbacks and the SSL dialog.
        if (client != null) {
            webView.setWebViewClient(client);
        } else {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if(url != null) {
                        //增加处理 closeWebView 参数的情况
                        Uri uri = Uri.parse(url);
                        // For example ?_close=true or ?_close=1 finishes the activity without
                        // loading the page, while a missing parameter or _close=false falls
                        // through to the listener.
                        boolean closeAble = uri.getBooleanQueryParameter("_close", false);
                        if(closeAble){
                            activity.finish();
                            return true;
                        } else if(webViewListener != null){
                            boolean result = webViewListener.shouldOverrideUrlLoading(view, url);
                            return result;
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @TargetApi(21)
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                    Uri requestUrl = request.getUrl();
                    if(requestUrl != null) {
                        //增加处理 closeWebView 参数的情况
                        boolean closeAble = requestUrl.getBooleanQueryParameter("_close", false);
                        if(closeAble){
                            activity.finish();
                            return true;
                        } else if(webViewListener != null){
                            boolean result = webViewListener.shouldOverrideUrlLoading(webView, requestUrl.toString());
                            return result;
                        }
                    }
                    return super.shouldOverrideUrlLoading(webView, request);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Shows a fixed resource string while the page loads; onPageFinished later
                    // replaces it with the document title.
                    if(webViewListener != null){
                        webViewListener.setTitle(activity.getString(R.string.title_webview));
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if(webViewListener != null){
                        webViewListener.setTitle(view.getTitle());
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    if(webViewListener != null){
                        webViewListener.setTitle(view.getTitle());
                    }
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    if(webViewListener != null){
                        webViewListener.setTitle(view.getTitle());
                    }
                }

                @Override
                public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("\u5373\u5c06\u6253\u5f00\u7f51\u9875\uff0c\u662f\u5426\u7ee7\u7eed\uff1f");
                    builder.setPositiveButton("\u6253\u5f00\u7f51\u9875",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    handler.proceed();
                                }
                            });
                    builder.setNegativeButton("\u53d6\u6d88",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                    activity.finish();
                                }
                            });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        }

        return webView;
    }

    /**
     * Android 键盘兼容问题的修复
     */
    public static class AndroidBug5497Workaround {

        // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

        public static void assistActivity(AppCompatActivity activity, int parentId) {
            // The caller keeps no reference to this instance; it stays reachable through the
            // layout listener and lifecycle observer that the constructor registers.
            new AndroidBug5497Workaround(activity, parentId);
        }

        private View mParentView;
        private ViewGroup.LayoutParams parentLayoutParams;
        /**
         * Captured at the first global layout that measures a non-zero height; it stays 0, and is
         * retried, until then.
         */
        private int usableHeightInit;
        private ViewTreeObserver.OnGlobalLayoutListener mListener;

        private AndroidBug5497Workaround(AppCompatActivity activity, int parentId) {

            mParentView = activity.findViewById(parentId);
            if(mParentView == null)return;
            mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(usableHeightInit == 0) {
                        usableHeightInit = mParentView.getMeasuredHeight();
                    }
                    possiblyResizeChildOfContent();
                }
            };
            parentLayoutParams = mParentView.getLayoutParams();

            mParentView.post(new Runnable() {
                @Override
                public void run() {
                    mParentView.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
                }
            });

            // Removing the same listener object on ON_DESTROY stops further resizing after the
            // activity ends.
            activity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    if (mParentView != null && mListener != null) {
                        mParentView.getViewTreeObserver().removeOnGlobalLayoutListener(
                                mListener);
                    }
                    mListener = null;
                }
            });
        }

        /**
         * Uses the window's visible display frame, which shrinks when the soft keyboard covers the
         * window, rather than the view's own height.
         */
        private int computeUsableHeight() {
            Rect r = new Rect();
            mParentView.getWindowVisibleDisplayFrame(r);
            return r.height();
        }

        private int rootViewVisibleHeightPrevious;

        private void possiblyResizeChildOfContent() {
            int usableHeightNow = computeUsableHeight();
            if(rootViewVisibleHeightPrevious == 0){
                //首次运行时记录可见高度
                rootViewVisibleHeightPrevious = usableHeightNow;
                return;
            }
            if(rootViewVisibleHeightPrevious == usableHeightNow){
                return;
                //如果两次可见高度一致，则不处理
            }

            // Example with an initial height of 2000: the threshold is 500. A drop to 1200 gives
            // 800 > 500, so the height becomes 2000 - 800 = 1200. A rise back to 2000 gives -800 <
            // -500, so the height returns to 2000. A change of 300 matches neither test.
            int heightDifference = rootViewVisibleHeightPrevious - usableHeightNow;
            int treshold = usableHeightInit / 4; // assume that soft keyboard height is, at least, more than 1/4th of initial height


            if (heightDifference > treshold) {
                //上移
                parentLayoutParams.height = usableHeightInit - heightDifference;
            }
            if(heightDifference < -treshold){
                //下降
                parentLayoutParams.height = usableHeightInit;
            }

            // Runs even when neither branch changed the height, so small changes still move the
            // stored baseline.
            mParentView.requestLayout(); // 请求重新布局
            rootViewVisibleHeightPrevious = usableHeightNow;
        }
    }
}
