/*
 * Pages through a list of image URLs, one ImageLoadingView per page. Each view's id is set to its
 * position so it can be found in the container again. instantiateItem reuses a view already in the
 * container under that id, or creates and adds a new one, then asks Presenter to load the image
 * through the shared ImageLoader. destroyItem looks the view up by the same id, and
 * isViewFromObject compares identity because the view itself is the page object.
 */
package com.calvotro.imuseum.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.activity.BaseActivity;
import com.calvotro.imuseum.ui.views.ImageLoadingView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {

    List<String> imageUrls;

    ImageLoader imageLoader;

    public ImageViewPagerAdapter(List<String> imageUrls, BaseActivity activity) {
        this.imageUrls = imageUrls;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Reaches the bitmap behind an ImageView when it holds a BitmapDrawable; null views, null
     * drawables and other drawable types are skipped.
     */
    void releaseBitmap(ImageView view) {
        if (view == null) {
            return;
        }
        Drawable drawable = view.getDrawable(); //获得imageview中的Drawable
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) drawable;
                Bitmap bitmap = bd.getBitmap();
                if (bitmap != null) {
                    bitmap.isRecycled();
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is not removed from the container, which is what lets instantiateItem find
            // it later by id and reuse it.
            ImageLoadingView imageLoadingView = ((ImageLoadingView) container.findViewById(position));
            releaseBitmap(imageLoadingView.getImageView());
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imageUrls != null? imageUrls.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

            // The position serves as the view id, so finding an existing child with that id marks
            // the page as cached.
            boolean fromCache = container.findViewById(position) != null;
            ImageLoadingView imageLoadingView = null;

            if(fromCache){
                imageLoadingView = (ImageLoadingView) container.findViewById(position);
            } else {
                imageLoadingView = new ImageLoadingView(container.getContext());

                imageLoadingView.setId(position);

                ImageView imageView = imageLoadingView.getImageView();
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                // The maximum width is set to the screen width.
                imageView.setMaxWidth(ViewHelper.getScreenWidth(container.getContext()));
            }

            // The image is loaded again on every instantiate, whether the view is reused or new.
            Presenter.showImageInWebView(imageLoadingView, imageUrls.get(position), imageLoader);

            // These layout params are used only when the view is newly added below.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if(!fromCache){
                container.addView(imageLoadingView, params);
            }

            return imageLoadingView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
