/*
 * Wraps Universal Image Loader's global ImageLoader behind a lazily made singleton and a listener
 * that hides UIL's own types. getInstance checks initialization on every call, so the first call
 * after UIL is set up creates the one instance. The other methods call ImageLoader.getInstance()
 * directly and so rely on that check having passed.
 */
package com.calvotro.clover_app.helpers;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The libraries' image loading over Universal Image Loader. There is none until the app has
 * initialized UIL's ImageLoader.
 */
public class CSAppImageLoader {

    public interface ImageLoadingListener {
        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        /**
         * A default, so callers (Java lambdas included) need handle only success; failures are
         * then dropped.
         */
        default void onLoadingFailed(String imageUri, View view) {
        }
    }

    private static CSAppImageLoader instance;

    /**
     * Synchronized so threads racing on the first call share one instance.
     */
    public static synchronized CSAppImageLoader getInstance() {
        if (!ImageLoader.getInstance().isInited()) {
            return null;
        }
        if (instance == null) {
            instance = new CSAppImageLoader();
        }
        return instance;
    }

    public void displayImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * From the memory or disk cache, else downloaded now; null when it can't be had. Blocks, so
     * call it off the main thread.
     */
    public Bitmap getImageFromCacheOrDownload(String url) {
        try {
            return ImageLoader.getInstance().loadImageSync(url);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adapts UIL's callbacks to ImageLoadingListener and drops the FailReason; a cancelled load
     * reaches neither callback.
     */
    public void loadImageAsync(String url, final ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onLoadingFailed(imageUri, view);
            }
        });
    }
}
