/*
 * Describes one page of a user-guide list shown through CSCommonRVAdapter. Each page holds either
 * an image resource or a ready-made view supplied by the caller. The nested factory maps this
 * item's layout id to CSUserGuideViewHolder. The holder's bindTo reads the item's fields and shows
 * exactly one of two slots in that layout: an ImageView for the image case, or a FrameLayout that
 * hosts the supplied view.
 */
package com.calvotro.clover_app.models;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.adapter.CSCommonRVAdapter;

public class CSUserGuideItem extends CSCommonRVAdapter.CSListItemModel {
    /**
     * The layout resource id doubles as the view type: getLayoutId returns it, and the factory
     * compares the incoming viewType against it before building a holder.
     */
    public static int VIEW_TYPE = R.layout.cs_user_guide_item;
    private int imageRes;
    private int backgroundRes;
    private String bottomTitle;
    private boolean needCustomLayout = false;
    private View customView;

    /**
     * Selects the custom-view mode; imageRes stays 0 and bindTo does not read it in this mode.
     */
    public CSUserGuideItem(View customView) {
        this.customView = customView;
        this.needCustomLayout = true;
    }

    /**
     * Selects the image mode; customView stays null, which bindTo tolerates because it only
     * dereferences it when needCustomLayout is true.
     */
    public CSUserGuideItem(int imageRes) {
        this.imageRes = imageRes;
        this.needCustomLayout = false;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }

    public View getCustomView() {
        return customView;
    }

    public int getImageRes() {
        return imageRes;
    }

    @Override
    protected int getLayoutId() {
        return VIEW_TYPE;
    }

    public boolean isNeedCustomLayout() {
        return needCustomLayout;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setNeedCustomLayout(boolean needCustomLayout) {
        this.needCustomLayout = needCustomLayout;
    }

    public static class CSUserGuideRVFactory extends CSCommonRVAdapter.CSCommonRVFactory {
        public CSUserGuideRVFactory(Context context) {
            super(context);
        }

        @Override
        protected CSCommonRVAdapter.CSCommonViewHolder createViewHolder(View itemView, int viewType) {
            // Any other view type yields null, so this factory only serves layouts equal to
            // VIEW_TYPE.
            if (viewType == VIEW_TYPE) {
                return new CSUserGuideViewHolder(itemView);
            }
            return null;
        }
    }

    public static class CSUserGuideViewHolder extends CSCommonRVAdapter.CSCommonViewHolder<CSUserGuideItem> {
        public CSUserGuideViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(CSUserGuideItem item) {
            ImageView imageView = getView(R.id.image_content);
            // Runs in both modes; with the default backgroundRes of 0 the ImageView's background
            // is cleared.
            imageView.setBackgroundResource(item.getBackgroundRes());
            FrameLayout view_custom = getView(R.id.view_custom);
            if (item.isNeedCustomLayout()) {
                view_custom.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                View customView = item.getCustomView();
                // Detach the custom view from any previous parent before reusing it
                ViewParent viewParent = customView.getParent();
                if (viewParent != null) {
                    ((ViewGroup)viewParent).removeView(customView);
                }
                // Because of the detach step above, one View instance can move from an earlier
                // container into this one without addView failing on an existing parent.
                view_custom.addView(customView);
            } else {
                view_custom.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(item.getImageRes());
            }
        }
    }
}
