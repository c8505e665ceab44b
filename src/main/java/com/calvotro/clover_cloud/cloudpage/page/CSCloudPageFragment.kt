/*
 * Hosts one cloud page: onCreate reads the page id from the arguments and registers the fragment
 * with CSCloudPageController under that id. Later, loadData replaces the root view's content with
 * the view that the cell manager builds from the page data. The controller and cell code reach
 * back through the CSCloudPageDisplayPage members to find cells by tag, get the activity or
 * lifecycle, show share sheets, or finish the activity. onCreateView must run before loadData,
 * containerView or findCellByCellId, because all of them read rootView.
 */
package com.calvotro.clover_cloud.cloudpage.page

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import kotlinx.coroutines.flow.MutableStateFlow

class CSCloudPageFragment : Fragment(), CSCloudPageDisplayPage {

    private val TAG = "CSCloudPageFragment"

    /**
     * This is lateinit, so reading it before onCreateView has inflated the layout throws.
     */
    lateinit var rootView: ViewGroup

    override var currentPageId: String? = null

    /**
     * Starts at 0 and is overwritten by the scroll callback handed to loadPageByData in loadData.
     */
    override var oldScrollYPos: Int = 0

    override var reloadFlow: MutableStateFlow<Long>? = null

    override var isPaused: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_cs_cloud_page, container, false) as ViewGroup

        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens here, before onCreateView has set rootView. Without a page id in
        // the arguments, the fragment is never registered with the controller.
        arguments?.let { args ->
            currentPageId = args.getString(ARG_PAGE_ID)
            if(currentPageId!=null) {
                CSCloudPageController.addPage(currentPageId!!, this)
            }
        }
        // This changes the whole activity window, not only this fragment, so content draws under
        // the system bars.
        activity?.window?.let {window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
        }

    }

    /**
     * Does nothing while currentPageId is null. Each call removes all earlier children first, so
     * the root holds only the most recently built page.
     */
    override fun loadData(page_data: Map<String, List<Pair<String, CSCellModel>>>, manager: CSCloudPageCellManager) {
        CSLogHelper.debugLog(TAG){"loadData currentPageId:${currentPageId} oldScrollYPos:${oldScrollYPos}"}

        currentPageId?.let { page_id ->
            rootView.removeAllViews()
            rootView.addView(manager.loadPageByData(
                page_data,
                page_id
            ) { rv, scrolly ->
                oldScrollYPos = scrolly
            })
        }
    }

    override val containerView: View?
        get() = rootView.findViewById(R.id.cs_cell_container_id)

    override val pageLifeCycle: Lifecycle
        get() = lifecycle

    override val activityContext: Activity
        get() = requireActivity()

    /**
     * Linear scan over the direct children of the cell container only, comparing each child's
     * R.id.cs_cell_id tag to cellId with equals. It returns the first match, or null when none
     * matches.
     */
    override fun findCellByCellId(cellId: String): View? {
        val containerView = rootView.findViewById<ViewGroup>(R.id.cs_cell_container_id)
        CSLogHelper.debugLog(TAG){"findCellByCellId: cellId:${cellId} childCount:${containerView.childCount}"}
        for(i in 0 until containerView.childCount){
            val cellView = containerView.getChildAt(i)
            cellView?.let {view ->
                CSLogHelper.debugLog(TAG){"findCellByCellId: getChildAt:${i} tag:${view.getTag(R.id.cs_cell_id)}"}
                if(view.getTag(R.id.cs_cell_id) == cellId){
                    return view
                }
            }
        }
        return null
    }

    /**
     * Finishes the entire host activity rather than removing just this fragment.
     */
    override fun closePage() {
        activity?.finish()
    }

    override fun showShareSheet(sheet: CSCloudPageBottomSheet) {
        sheet.show(parentFragmentManager, "dialog")
    }

    companion object {
        const val ARG_PAGE_ID = "ARG_PAGE_ID"

        @JvmStatic
        fun newInstance(id: String) : CSCloudPageFragment {
            return CSCloudPageFragment().apply {
                arguments = Bundle().apply{
                    putString(ARG_PAGE_ID, id)
                }
            }
        }
    }
}
