/*
 * Builds a configured WebView and, when no client is given, a default WebViewClient that reports
 * titles and page completion to a WebViewListener and routes navigation through the app's URL
 * rules. generateWebView first attaches AndroidBug5497Workaround to AppCompatActivity contexts.
 * That workaround watches global layouts on the view found by rootId and changes that view's
 * layout height as the visible window frame shrinks or grows. Its state lives in instance fields
 * reached only through its listeners, and it unregisters on the activity's ON_DESTROY event.
 */
package com.calvotro.clover_app.models;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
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

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.helpers.CSUrlControllerKt;
import com.calvotro.clover_app.net.CSBaseNetController;

public class CSWebViewHelper {
    /**
     * Returns null when activity is null; otherwise the WebView is returned without being added to
     * any layout. webViewListener is only wired into the default client, so when a non-null client
     * is passed the listener gets no callbacks from here.
     */
    public static WebView generateWebView(final Context activity, int rootId, WebViewClient client,
                                          final WebViewListener webViewListener) {
        if (activity == null) return null;
        if (activity instanceof AppCompatActivity) {
            AndroidBug5497Workaround.assistActivity((AppCompatActivity)activity, rootId);
        }
        WebView webView;
        // If constructing with the given context throws, a second attempt uses a context created
        // from a new, empty Configuration; an exception from that attempt propagates to the
        // caller.
        try {
            webView = new WebView(activity);
        } catch (Exception e) {
            webView = new WebView(activity.createConfigurationContext(new Configuration()));
        }
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Downloads are not handled inside the WebView: the URL is handed to another app through
        // an ACTION_VIEW intent started from the given context.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri u = Uri.parse(url);
                intent.setData(u);
                activity.startActivity(intent);
            }
        });
        if (client != null) {
            webView.setWebViewClient(client);
        } else {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (webViewListener != null) {
                        webViewListener.setTitle(view.getTitle());
                        webViewListener.onPageFinished(view, url);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (webViewListener != null) {
                        // While loading, the title is a fixed string resource; onPageFinished and
                        // the two error callbacks replace it with the page's own title.
                        webViewListener.setTitle(activity.getString(R.string.cs_title_webview));
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    if (webViewListener != null) {
                        webViewListener.setTitle(view.getTitle());
                    }
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    if (webViewListener != null) {
                        webViewListener.setTitle(view.getTitle());
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    // Let the user decide whether to continue despite the certificate error
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The handler stays pending until the user taps a button: proceed continues
                    // the load, while cancel aborts it and also finishes the hosting activity when
                    // the context is an Activity.
                    builder.setMessage("此网页的安全证书有问题，是否继续打开？");
                    builder.setPositiveButton("打开网页", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            handler.proceed();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            handler.cancel();
                            if (activity instanceof Activity) {
                                ((Activity)activity).finish();
                            }
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }

                // Decision order matters. The listener may claim the URL first. Then a dismissing
                // URL finishes the activity. Then a URL that shouldOpenUrlInApp rejects is
                // swallowed by returning true. The WebView loads the URL itself only when none of
                // these apply, and shouldOpenUrlInApp is evaluated even when the dismiss check
                // returns first.
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Uri uri = request.getUrl();
                    if (uri != null) {
                        if (webViewListener != null) {
                            String url = uri.toString();
                            boolean intercept = webViewListener.shouldOverrideUrlLoading(view, url);
                            if (intercept) {
                                return true;
                            }
                        }
                        boolean shouldOpenUrlInApp = CSUrlControllerKt.shouldOpenUrlInApp(view.getContext(), uri.toString(),
                                CSBaseNetController.Companion.getInstance());
                        if (CSUrlControllerKt.shouldDismissWebView(uri)) {
                            if (activity instanceof Activity) {
                                ((Activity)activity).finish();
                            }
                            return true;
                        }
                        if (!shouldOpenUrlInApp) {
                            return true;
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
        }
        return webView;
    }

    /**
     * 通过OnGlobalLayoutListener()方式供其他Activity获取到视图布局
     */
    public static class AndroidBug5497Workaround {

        // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

        private int usableHeightInit;
        private View mParentView;
        private int rootViewVisibleHeightPrevious;
        private ViewGroup.LayoutParams parentLayoutParams;
        private ViewTreeObserver.OnGlobalLayoutListener mListener;

        /**
         * When rootId is not found, mParentView stays null and neither the layout listener nor the
         * lifecycle observer is registered.
         */
        private AndroidBug5497Workaround(AppCompatActivity activity, int rootId) {
            mParentView = activity.findViewById(rootId);
            if (mParentView == null) return;
            // usableHeightInit is taken once, from the first layout while it is still 0, and
            // afterwards serves as the full height restored when the visible area grows back.
            mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //查看视图树观察者 全局焦点发生变化时候是怎么个个布局
                    if (usableHeightInit == 0) {
                        //记录没有改变之前的布局根视图
                        usableHeightInit = mParentView.getMeasuredHeight();
                    }
                    possiblyResizeChildOfContent();
                }
            };
            // The parent's LayoutParams object is kept and mutated directly in
            // possiblyResizeChildOfContent, followed by requestLayout.
            parentLayoutParams = mParentView.getLayoutParams();
            //获取Activity视图添加上视图树变焦点监听事件
            mParentView.post(new Runnable() {
                @Override
                public void run() {
                    // Registration is deferred through post, so it happens when the view's queue
                    // runs this runnable rather than inside the constructor.
                    mParentView.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
                }
            });
            // On ON_DESTROY the global layout listener is removed and cleared, ending resize
            // handling for this view.
            activity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    if (mParentView != null && mListener != null) {
                        mParentView.getViewTreeObserver().removeOnGlobalLayoutListener(mListener);
                    }
                    mListener = null;
                }
            });

        }

        public static void assistActivity(AppCompatActivity activity, int rootId) {
            // The caller keeps no reference; the instance stays reachable through the layout
            // listener and lifecycle observer that capture it.
            new AndroidBug5497Workaround(activity, rootId);
        }

        private int computeUsableHeight() {
            Rect r = new Rect();
            //获取当前界面可视部分
            mParentView.getWindowVisibleDisplayFrame(r);
            // Height of the visible window frame, which shrinks when part of the window is
            // covered, for example by the soft keyboard.
            return r.height();
        }

        private void possiblyResizeChildOfContent() {
            int usableHeightNow = computeUsableHeight();
            // The first call only stores a baseline; resizing starts from a later call whose
            // visible height differs.
            if (rootViewVisibleHeightPrevious == 0) {
                rootViewVisibleHeightPrevious = usableHeightNow;
                return;
            }
            if (rootViewVisibleHeightPrevious != usableHeightNow) {
                //获取上次与本次的距离差
                int usableHeightSansKeyboard = rootViewVisibleHeightPrevious - usableHeightNow;
                //根视图最初的高度
                int heightDifference = usableHeightInit;
                // A change counts only if it exceeds a quarter of the initial height. Example:
                // usableHeightInit 2000 gives i 500. A visible height falling from 2000 to 1200 is
                // a difference of 800, so height becomes 1200. Rising back to 2000 gives -800, so
                // height returns to 2000. A change of 300 leaves height unchanged but still
                // updates the baseline.
                int i = heightDifference / 4;
                if (usableHeightSansKeyboard > i) {
                    //键盘弹出，根视图高度减去距离差
                    parentLayoutParams.height = heightDifference - usableHeightSansKeyboard;
                }
                if (usableHeightSansKeyboard < -i) {
                    //键盘收起，恢复最初的高度
                    parentLayoutParams.height = heightDifference;
                }
                //confirm changes有变化了
                mParentView.requestLayout();
                rootViewVisibleHeightPrevious = usableHeightNow;
            }
        }
    }

    /**
     * Callbacks for the default client. shouldOverrideUrlLoading returning true stops further
     * handling of that URL. setTitle receives the fixed loading title or the page title, and its
     * boolean result is ignored here.
     */
    public interface WebViewListener {
        boolean shouldOverrideUrlLoading(WebView view, String url);

        boolean setTitle(String title);

        void onPageFinished(WebView view, String url);
    }
}
