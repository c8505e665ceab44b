/*
 * Provides the shared screen for a swipeable user guide. Subclasses supply the pages, title,
 * background resource and bottom-button behavior, and initView wires them together. A horizontal
 * ViewPager2 fed by CSCommonRVAdapter shows the pages, and each page change calls
 * setBottomButtonContent with the new index. A TabLayout can act as the page indicator. The flags
 * forceShow, isScrollable and indicatorEnable are read once in initView during onCreate, so
 * subclasses must set them before that, for example in field initializers. ScaleInTransformer
 * shrinks pages as they slide away from the centre.
 */
package com.calvotro.clover_app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewParent
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

import com.calvotro.clover_app.R
import com.calvotro.clover_app.adapter.CSCommonRVAdapter
import com.calvotro.clover_app.helpers.fixApi26OrientationIssue
import com.calvotro.clover_app.helpers.fullScreen
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_app.models.CSUserGuideItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

abstract class CSBaseUserGuideActivity : AppCompatActivity() {
    protected var mRVAdapter: CSCommonRVAdapter? = null
    /**
     * When true the guide cannot be left: the up arrow is hidden and Back goes to the home screen
     * instead of finishing.
     */
    protected var forceShow: Boolean = false
    /**
     * Passed to isUserInputEnabled. False stops swiping, so pages change only from code such as
     * scrollToNextPage.
     */
    protected var isScrollable: Boolean = true
    /**
     * False hides the tab layout instead of linking it to the pager.
     */
    protected var indicatorEnable: Boolean = true
    private fun initView() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val viewPager2: ViewPager2 = findViewById(R.id.view_pager)
        val buttonGo: TextView = findViewById(R.id.button_bottom)
        val tabLayout: TabLayout = findViewById(R.id.tab_layout)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        toolbar.setTitle(getToolbarTitle())

        mRVAdapter = CSCommonRVAdapter(CSUserGuideItem.CSUserGuideRVFactory(this))
        // Every item gets the same background before the list is handed to the adapter.
        val guideDatas = getGuideDatas()
        guideDatas.forEach {
            it.setBackgroundRes(getBackGroundRes())
        }
        mRVAdapter!!.setDataList(guideDatas)
        viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager2.adapter = mRVAdapter
        viewPager2.setPageTransformer(ScaleInTransformer())

        setBottomButtonStyle(buttonGo)
        // Sets the button for page 0 up front; after that, onPageSelected keeps it in step with
        // the current page.
        setBottomButtonContent(0, buttonGo)
        viewPager2.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setBottomButtonContent(position, buttonGo)
            }
        })
        // tabLayout也可以做为下标指示器
        if (indicatorEnable) {
            // The mediator creates one tab per page and keeps the selection in sync with the
            // pager. The empty configure block leaves the tabs unlabelled.
            TabLayoutMediator(tabLayout, viewPager2) { _, _ ->
            }.attach()
        } else {
            tabLayout.visibility = View.GONE
        }

        viewPager2.isUserInputEnabled = isScrollable
        // Draws edge to edge. The insets callback pads the toolbar top by the system bar inset and
        // the content view bottom by the bottom inset, so neither sits under the system bars.
        fullScreen(this@CSBaseUserGuideActivity) { windowInsetsCompat ->
            val insets =
                windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
            toolbar.setPadding(
                toolbar.paddingLeft,
                insets.top,
                toolbar.paddingRight,
                toolbar.paddingBottom
            )
            findViewById<View>(R.id.view_content).setPadding(
                findViewById<View>(R.id.view_content).paddingLeft,
                findViewById<View>(R.id.view_content).paddingTop,
                findViewById<View>(R.id.view_content).paddingRight,
                insets.bottom,
            )
        }

        // Forced mode removes the navigation arrow and gives the toolbar a fixed 16dp left
        // padding.
        if (forceShow) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            toolbar.setPadding(
                16.getDp(),
                toolbar.paddingTop,
                toolbar.paddingRight,
                toolbar.paddingBottom
            )
        }

    }

    /**
     * Advances one page with animation. On the last page ViewPager2 clamps the index, so nothing
     * moves.
     */
    protected fun scrollToNextPage() {
        val viewPager2: ViewPager2 = findViewById(R.id.view_pager)
        viewPager2.setCurrentItem(viewPager2.currentItem + 1, true)
    }

    protected abstract fun getGuideDatas(): List<CSUserGuideItem>
    protected abstract fun getToolbarTitle(): String
    protected abstract fun getBackGroundRes(): Int
    /**
     * Called with the page index at start and again on every page selection.
     */
    protected abstract fun setBottomButtonContent(currentPage: Int, buttonGo: TextView)
    protected abstract fun setBottomButtonStyle(buttonGo: TextView)


    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the orientation workaround applies before the activity is
        // set up.
        fixApi26OrientationIssue(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cs_activity_user_guide)
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In forced mode Back opens the launcher and leaves this activity in place, so Back cannot
        // dismiss the guide.
        if (forceShow && keyCode == KeyEvent.KEYCODE_BACK) {
            val home = Intent(Intent.ACTION_MAIN)
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    class ScaleInTransformer : ViewPager2.PageTransformer {
        private val mMinScale = DEFAULT_MIN_SCALE
        private var mMarginPx = 0
        /**
         * Position is the page's offset from the centred slot in page widths: 0 is centred, -1 is
         * one page to the left and 1 one page to the right. Within half a page the scale stays 1,
         * and beyond that it falls linearly. For example, at 0.75 the factor is 0.8 + (1.5 - 0.75)
         * * 0.2 = 0.95, and at ±1 it is 0.9. Pages farther out drop straight to 0.8.
         */
        override fun transformPage(page: View, position: Float) {
            val pageWidth = page.width
            val pageHeight = page.height
            page.pivotX = (pageWidth / 2).toFloat()
            page.pivotY = (pageHeight / 2).toFloat()
            val scaleFactor: Float
            Log.d("ScaleInTransformer","page is ：$page ，position is : $position")
            if (position < -1) { // [-Infinity,-1) 意思是页面已经被移出左侧屏幕
                // 缩小到最小
                page.scaleX = mMinScale
                page.scaleY = mMinScale
                page.pivotY = (pageWidth / 2).toFloat()
            } else if (position <= 1) { // [-1,1] ，此时页面进入屏幕到离开屏幕
                if (position < 0) { // 表示左侧
                    scaleFactor =
                        if (position < -0.5) mMinScale + (1.5f + position) * (1 - mMinScale) else 1f
                    page.scaleX = scaleFactor
                    page.scaleY = scaleFactor
                    // Left-side pages pivot on their right edge, so they shrink toward the centre
                    // page.
                    page.pivotX = pageWidth.toFloat()
                } else { // 表示右侧
                    scaleFactor =
                        if (position > 0.5) mMinScale + (1.5f - position) * (1 - mMinScale) else 1f
                    page.scaleX = scaleFactor
                    page.scaleY = scaleFactor
                    // The pivot moves from the centre at position 0 to the left edge at 1. At 0.6
                    // it sits at (1 - 0.6) * 0.5 = 0.2 of the width.
                    page.pivotX = pageWidth * ((1 - position) * 0.5f)
                }
            } else { // (1,+Infinity]
                // 缩小到最小
                page.pivotX = 0f
                page.scaleX = mMinScale
                page.scaleY = mMinScale
            }
            if (mMarginPx > 0) {
                val vp2 = requireViewPager(page)
                if (vp2.orientation === ViewPager2.ORIENTATION_HORIZONTAL) {
                    page.translationX = mMarginPx * position
                } else {
                    page.translationY = mMarginPx * position
                }
            }
        }

        /**
         * Requires that the page is a managed [ViewPager2].
         *
         * @throws IllegalStateException
         */
        private fun requireViewPager(page: View): ViewPager2 {
            // A page's parent is ViewPager2's internal RecyclerView, and that view's parent is the
            // pager itself. Any other arrangement throws.
            val parent = page.parent
            val parentParent: ViewParent = parent.parent
            if (parent is RecyclerView && parentParent is ViewPager2) {
                return parentParent
            }
            throw IllegalStateException("Expected the page view to be managed by a ViewPager2 instance.")
        }

        companion object {
            const val DEFAULT_MIN_SCALE = 0.8f // 缩小到最小的倍率
            const val DEFAULT_CENTER = 0.5f // 缩小后中心位置在中间
        }
    }
}
