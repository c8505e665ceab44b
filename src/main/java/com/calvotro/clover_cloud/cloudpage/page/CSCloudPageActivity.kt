/*
 * Hosts a cloud page as its own activity. start passes a page id through the intent, and onCreate
 * registers the activity with CSCloudPageController under that id. The controller can then call
 * loadData to rebuild the page's views from cell models. The window draws behind the system bars
 * with a transparent status bar, and oldScrollYPos keeps the last scroll offset reported by the
 * built page.
 */
package com.calvotro.clover_cloud.cloudpage.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import kotlinx.coroutines.flow.MutableStateFlow

class CSCloudPageActivity : AppCompatActivity(), CSCloudPageDisplayPage {
    private val TAG = "CSCloudPageActivity"

    override var oldScrollYPos: Int = 0
    override var isPaused: Boolean = false
    override var currentPageId: String? = null

    override val activityContext: Activity
        get() = this

    override val containerView: View?
        get() = findViewById(R.id.cs_cell_container_id)

    /**
     * Searches only the direct children of the container for a view whose cs_cell_id tag equals
     * cellId, and returns the first match or null.
     */
    override fun findCellByCellId(cellId: String): View? {
        val containerView = containerView as ViewGroup
        for (i in 0 until containerView.childCount) {
            val view = containerView.getChildAt(i)
            if (view != null && view.getTag(R.id.cs_cell_id) == cellId) {
                return view
            }
        }
        return null
    }

    override fun loadData(
        page_data: Map<String, List<Pair<String, CSCellModel>>>,
        manager: CSCloudPageCellManager
    ) {
        CSLogHelper.debugLog(TAG) {
            "loadData currentPageId:${currentPageId} oldScrollYPos:${oldScrollYPos}"
        }
        // Does nothing unless the intent supplied a page id. Otherwise every child of the
        // container is removed before the newly built page is added, so a reload replaces the
        // views instead of stacking them.
        currentPageId?.let {
            findViewById<FrameLayout>(R.id.container).run {
                removeAllViews()
                // The callback stores each scroll position it is given, so oldScrollYPos holds the
                // latest one.
                addView(manager.loadPageByData(page_data, it, true) { scrollView, pos ->
                    oldScrollYPos = pos
                })
            }
        }
    }

    override val pageLifeCycle: Lifecycle
        get() = this.lifecycle

    override var reloadFlow: MutableStateFlow<Long>? = null


    override fun showShareSheet(sheet: CSCloudPageBottomSheet) {
        sheet.show(supportFragmentManager, "dialog")
    }

    override fun closePage() {
        finish()
    }

    companion object {
        const val ARG_PAGE_ID = "ARG_PAGE_ID"

        @JvmStatic
        fun start(context: Context, pageId: String) {
            val bundle = Bundle()
            bundle.putString(ARG_PAGE_ID, pageId)

            val intent = Intent(context, CSCloudPageActivity::class.java)
            // Android requires this flag when context is not an Activity, for example an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)

            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cscloud_page)
        intent?.run {
            currentPageId = getStringExtra(ARG_PAGE_ID)
        }
        // The activity registers with the controller only when the intent carried a page id.
        currentPageId?.run {
            CSCloudPageController.addPage(this, this@CSCloudPageActivity)
        }

        window?.run {
            // Lets content extend behind the status and navigation bars.
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            statusBarColor = Color.TRANSPARENT
        }
    }

    override suspend fun reload(
        controller: CSCloudPageController,
        manager: CSCloudPageCellManager
    ) {
        super.reload(controller, manager)
    }
}
