/*
 * Shows a list of image URLs in a swipeable pager opened at a chosen index. Both start methods
 * send the list and index as extras, the second finding the index from a URL. onCreate binds views
 * with ButterKnife, reads the extras, and initView sets the adapter and moves to the index.
 */
package com.calvotro.imuseum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvotro.imuseum.R;
import com.calvotro.imuseum.ui.adapter.ImageViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageListActivity extends BaseActivity {

    protected static String indexKey     = "PARAM_INDEX";
    protected static String imageListKey = "PARAM_IMAGE_LIST";

    @BindView(R.id.pager)
    ViewPager mViewPager;
    ImageViewPagerAdapter imageAdapter;

    int currentIndex;
    List<String> imageList;

    private void initView() {
        // Without the list extra the pager is left without an adapter.
        if ( imageList != null ) {
            imageAdapter = new ImageViewPagerAdapter(imageList, this);
            mViewPager.setAdapter(imageAdapter);
            mViewPager.setCurrentItem(currentIndex);
        }
    }

    /**
     * A null or empty list starts nothing; the index is passed on unchecked.
     */
    public static void start(Context context, ArrayList<String> imageList, int index) {
        if ( imageList == null || imageList.size() == 0)
            return;

        Intent intent = new Intent(context, ImageListActivity.class);
        intent.putStringArrayListExtra(imageListKey, imageList);
        intent.putExtra(indexKey, index);
        context.startActivity(intent);
    }

    /**
     * 根据 currentUrl 在 imageList 中查找要打开的 url位于哪个位置
     */
    public static void start(Context context, ArrayList<String> imageList, String currentUrl) {
        if ( imageList == null || imageList.size() == 0 || currentUrl == null)
            return;

        Intent intent = new Intent(context, ImageListActivity.class);
        intent.putStringArrayListExtra(imageListKey, imageList);
        int index = 0;
        // The loop does not stop at a match, so the last equal URL wins: [a, b, a] with a gives 2,
        // and no match leaves 0.
        for ( int i = 0; i < imageList.size(); i ++ ) {
            if ( imageList.get(i).equals(currentUrl))
                index = i;
        }
        intent.putExtra(indexKey, index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_list);
        // Binding must come before initView, which uses the injected mViewPager.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        currentIndex = intent.getIntExtra(indexKey, 0);
        imageList = intent.getStringArrayListExtra(imageListKey);

        initView();
    }
}
