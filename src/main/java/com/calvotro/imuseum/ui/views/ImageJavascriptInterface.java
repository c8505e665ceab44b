/*
 * Bridge for WebView JavaScript. The page registers image URLs with addImage, then openImage by
 * index or openImagz by URL opens ImageListActivity over all collected URLs, and clearImages
 * starts a new empty list.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.calvotro.imuseum.ui.activity.ImageListActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageJavascriptInterface {
    private Context context;

    public ImageJavascriptInterface(Context context) {
        this.context = context;
    }

    private List<String> images = new ArrayList<>();

    @JavascriptInterface
    public void addImage(String url) {
        images.add(url);
    }


    @JavascriptInterface
    public void openImage(int i) {
        // An index outside the list throws IndexOutOfBoundsException.
        String image = images.get(i);
        if (image != null) {
            // The cast holds because images is only ever assigned ArrayList instances.
            ImageListActivity.start(context, (ArrayList<String>) images, i);
        }
    }

    @JavascriptInterface
    public void openImagz(String imageUrl) {
        if (imageUrl != null) {
            ImageListActivity.start(context, (ArrayList<String>) images, imageUrl);
        }
    }

    @JavascriptInterface
    public void clearImages() {
        images = new ArrayList<>();
    }
}
