/*
 * Builds a five-tab bar (world, near, timeline, user, more) from one inflated layout. Each tab
 * view is looked up by id, given its icon and label, detached from the inflated holder and
 * installed as a tab's custom view. Selection colour is driven by setCurrentTab, which greys every
 * subtitle and then darkens the chosen one; the shown code does not call it from TabLayout's own
 * selection. setViewPager makes page changes select the matching tab, and the more tab's subtitle
 * can be set or reset from outside.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvotro.imuseum.R;
import com.google.android.material.tabs.TabLayout;

public class GuideTab extends TabLayout {
    /**
     * Per-tab child views kept after initTabs so later calls can change text, colour and icons.
     */
    TextView worldSubTitle, nearSubTitle, timelineSubTitle, moreSubTitle;
    ImageView worldIcon, nearIcon, timelineIcon, moreIcon, userIcon;
    /**
     * Tab root views in tab order; setCurrentTab maps indices 0 to 4 onto these.
     */
    View worldTab, nearTab, timelineTab, userTab, moreTab;
    View guideView;
    int currentTab;
    private Context context;

    public GuideTab(Context context) {
        super(context);
        this.context = context;
        initTabs();
    }

    public GuideTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTabs();
    }

    public GuideTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initTabs();
    }

    private void initTabs() {
        // Inflated without a parent; the holder only serves to find the five tab views.
        guideView = LayoutInflater.from(context).inflate(R.layout.view_guide_tabs, null);
        worldTab = guideView.findViewById(R.id.tab_world);
        nearTab = guideView.findViewById(R.id.tab_near);
        timelineTab = guideView.findViewById(R.id.tab_timeline);
        userTab = guideView.findViewById(R.id.tab_user);
        moreTab = guideView.findViewById(R.id.tab_more);

        // Every tab layout reuses the ids tab_icon and tab_sub_title, so lookups must start from
        // the tab view, not from guideView.
        worldIcon = worldTab.findViewById(R.id.tab_icon);
        worldSubTitle = worldTab.findViewById(R.id.tab_sub_title);
        worldIcon.setImageResource(R.drawable.ic_tab_world);
        worldSubTitle.setText("World");

        nearIcon = nearTab.findViewById(R.id.tab_icon);
        nearSubTitle = nearTab.findViewById(R.id.tab_sub_title);
        nearIcon.setImageResource(R.drawable.ic_tab_map);
        nearSubTitle.setText("Near");

        timelineIcon = timelineTab.findViewById(R.id.tab_icon);
        timelineSubTitle = timelineTab.findViewById(R.id.tab_sub_title);
        timelineIcon.setImageResource(R.drawable.ic_tab_history);
        timelineSubTitle.setText("Timeline");

        // The user tab is found by user_icon, and no subtitle is set for it here.
        userIcon = userTab.findViewById(R.id.user_icon);
        userIcon.setImageResource(R.drawable.ic_profile_no_order);

        moreIcon = moreTab.findViewById(R.id.tab_icon);
        moreSubTitle = moreTab.findViewById(R.id.tab_sub_title);
        // The more tab starts with its red dot and its subtitle hidden.
        ImageView subTitleRedDot = moreTab.findViewById(R.id.info_dot);
        subTitleRedDot.setVisibility(GONE);
        moreIcon.setImageResource(R.drawable.ic_tab_more);
        moreSubTitle.setVisibility(GONE);


        // These local Tab variables shadow the view fields; this.x refers to the views.
        // The tab views leave the inflated holder before each goes into its own tab.
        ((android.view.ViewGroup) guideView).removeAllViews();
        Tab worldTab = newTab().setCustomView(this.worldTab);
        Tab nearTab = newTab().setCustomView(this.nearTab);
        Tab timelineTab = newTab().setCustomView(this.timelineTab);
        Tab userTab = newTab().setCustomView(this.userTab);
        Tab moreTab = newTab().setCustomView(this.moreTab);

        // Added in this order so tab indices 0 to 4 match the switch in setCurrentTab.
        addTab(worldTab);
        addTab(nearTab);
        addTab(timelineTab);
        addTab(userTab);
        addTab(moreTab);
    }

    /**
     * Only the subtitle colour changes; the icon stays as it is, and a tab without tab_sub_title
     * is skipped.
     */
    private void setSelectedTabView(View tabView) {
        if (tabView == null) {
            return;
        }
        TextView title = tabView.findViewById(R.id.tab_sub_title);
        if (title != null) {
            // The colour comes from another module's R class, not this app's.
            title.setTextColor(getResources().getColor(com.calvotro.clover_app.R.color.text_black));
        }
    }

    private void setUnSelectedTabView(View tabView) {
        if (tabView == null) {
            return;
        }
        TextView title = tabView.findViewById(R.id.tab_sub_title);
        if (title != null) {
            title.setTextColor(getResources().getColor(com.calvotro.clover_app.R.color.text_gary));
        }
    }

    /**
     * Returns the last value passed to setCurrentTab, or 0 before any call; swiping the pager does
     * not update it.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    private ViewPager viewPager;

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Writes only when the text differs, and then also clears the background; text colour and
     * visibility stay as they were.
     */
    public void resetMoreSubTitle() {
        if (!moreSubTitle.getText().equals("MORE")) {
            moreSubTitle.setText("MORE");
            moreSubTitle.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Example: setCurrentTab(2) greys all five subtitles and then turns the timeline subtitle
     * black. An index outside 0 to 4, such as 7, is still stored but leaves every colour
     * unchanged.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        View currentTabView = null;
        switch (currentTab) {
            case 0:
                currentTabView = worldTab;
                break;
            case 1:
                currentTabView = nearTab;
                break;
            case 2:
                currentTabView = timelineTab;
                break;
            case 3:
                currentTabView = userTab;
                break;
            case 4:
                currentTabView = moreTab;
                break;
            default:
                currentTabView = null;
                break;
        }
        if (currentTabView != null) {
            setUnSelectedTabView(worldTab);
            setUnSelectedTabView(nearTab);
            setUnSelectedTabView(timelineTab);
            setUnSelectedTabView(userTab);
            setUnSelectedTabView(moreTab);
            setSelectedTabView(currentTabView);
        }

    }

    /**
     * Sets white text but does not make the subtitle visible, and initTabs hid it.
     */
    public void setMoreSubTitle(String content) {
        moreSubTitle.setText(content);
        moreSubTitle.setTextColor(Color.WHITE);
    }

    public void setUserIcon(Bitmap bitmap) {
        if (userIcon != null) userIcon.setImageBitmap(bitmap);
    }

    /**
     * The viewPager must be non-null. Only pager-to-tab updates are wired here, so tapping a tab
     * does not move the pager.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this));
    }

    public void setWorldSubTitle(String content) {
        worldSubTitle.setText(content);
    }
}
