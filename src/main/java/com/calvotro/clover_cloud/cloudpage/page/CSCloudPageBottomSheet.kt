/*
 * Shows a bottom sheet of share actions for one cell of a cloud page. newInstance stores the
 * ShareSheet as Gson JSON in the fragment arguments, together with the page, cell and sender ids.
 * onCreateView reads them back, builds a title, a cancel button and one view per item, and pads
 * the sheet for the navigation bar. Tapping a text item runs its action script through the current
 * CSCloudPageController with those ids, then closes the sheet.
 */
package com.calvotro.clover_cloud.cloudpage.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.setPadding
import com.prilelin.cldp.ShareSheet
import com.prilelin.cldp.ShareSheetItem
import com.prilelin.cldp.ShareSheetItemStyle
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.helpers.doOnApplyWindowInsets
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.databinding.CsCloudPageBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

class CSCloudPageBottomSheet : BottomSheetDialogFragment() {
    private val TAG = "CSCloudPageBottomSheet"
    /**
     * Both are assigned in onCreateView before any item view is created, so the item click
     * handlers can read them.
     */
    lateinit var pageId: String
    lateinit var cellId: String
    var senderId: String? = null

    companion object {
        const val ARG_DIALOG_DATA = "ARG_DIALOG_DATA"
        const val ARG_PAGE_ID = "ARG_PAGE_ID"
        const val ARG_CELL_ID = "ARG_CELL_ID"
        const val ARG_SENDER_ID = "ARG_SENDER_ID"

        fun newInstance(
            data: ShareSheet,
            pageId: String,
            cellId: String,
            senderId: String? = null
        ): CSCloudPageBottomSheet {
            val fragment = CSCloudPageBottomSheet()
            val args = Bundle()
            // Storing the model as a string keeps it in the arguments bundle, which Android
            // restores when it recreates the fragment.
            args.putString(
                ARG_DIALOG_DATA, Gson().toJson(data)
            )
            args.putString(ARG_PAGE_ID, pageId)
            args.putString(ARG_CELL_ID, cellId)
            args.putString(ARG_SENDER_ID, senderId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CSCloudPageBottomSheetDialogTheme)
    }

    private fun getSheetItemButtonView(item: ShareSheetItem): TextView {
        val view = TextView(context).apply {
            text = item.title
        }

        return view
    }

    private fun getSheetItemCustomView(item: ShareSheetItem): View? {
        // An item without customStyle produces no view and is left out of the list.
        item.customStyle?.let {
            val controller = CSCloudPageController.currentController
            val view =
                controller.cellManager.resourceProvider.getCustomSheetItem(it, item)
            return view
        }
        return null
    }

    private fun getSheetItemTextView(item: ShareSheetItem): TextView {
        val view = TextView(context).apply {
            text = item.title
            textSize = 18f
            gravity = 4
            setPadding(8.getDp().toInt())
        }
        // If the resource provider cannot resolve the icon name, the row has no drawable.
        item.icon?.let { icon ->
            CSCloudPageController.currentController
                .cellManager.resourceProvider.getImageByName(icon)?.also { drawable ->
                    view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    view.compoundDrawablePadding = 8.getDp().toInt()
                }
        }
        // The sheet is dismissed on every tap, even when the item has no action. The script call
        // is asynchronous, so dismissal does not wait for it.
        view.click {
            item.action?.let {
                CSCloudPageController.currentController.performCellActionItemScriptAsync(
                    pageId,
                    cellId,
                    it,
                    null,
                    senderId,
                    null,
                    item.info,
                    null
                )
            }
            dismiss()
        }
        return view
    }

    private fun generateSheetItemByModel(item: ShareSheetItem): View? {
        CSLogHelper.debugLog(TAG) {
            "generateSheetItemByModel style:${item.style}"
        }

        // TITLE, NORMAL, GREEN and RED all render the same text row here, and only CUSTOM is
        // passed to the resource provider.
        return when (item.style) {
            ShareSheetItemStyle.TITLE, ShareSheetItemStyle.NORMAL, ShareSheetItemStyle.GREEN, ShareSheetItemStyle.RED -> {
                getSheetItemTextView(item)
            }

            ShareSheetItemStyle.CUSTOM -> {
                getSheetItemCustomView(item)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns null, so the sheet has no content view, when the dialog data, page id or cell id
        // is missing or the model cannot be parsed.
        arguments?.getString(ARG_DIALOG_DATA)?.run {
            pageId = arguments?.getString(ARG_PAGE_ID) ?: return null
            cellId = arguments?.getString(ARG_CELL_ID) ?: return null
            senderId = arguments?.getString(ARG_SENDER_ID)
            val model = Gson().fromJson(this, ShareSheet::class.java) ?: return null

            val dialog = getDialog()
            dialog?.window?.decorView?.doOnApplyWindowInsets { insets ->
                // Pad the sheet above the navigation bar and extend it behind the bar
                val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // Uses the bottom inset of the system bars. For example, an inset of 48 px gives
                // 48 px of bottom padding and a bottom margin of -48 px.
                val navbarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                bottomSheet.setPadding(
                    bottomSheet.paddingLeft,
                    bottomSheet.paddingTop,
                    bottomSheet.paddingRight,
                    navbarHeight
                )

                val params = bottomSheet.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = -navbarHeight
                bottomSheet.layoutParams = params

                // Consuming the insets stops them from being passed on to the decor view's
                // children.
                WindowInsetsCompat.CONSUMED
            }

            val binding = CsCloudPageBottomSheetBinding.inflate(inflater, container, false)
            binding.run {
                // Hides the title row entirely when the model has no title.
                if (model.title == null) {
                    binding.textTitle.visibility = View.GONE
                } else {
                    binding.textTitle.visibility = View.VISIBLE
                    binding.textTitle.text = model.title
                }
                binding.textCancel.click {
                    dismiss()
                }
                // Without a cancel string, the cancel text from the inflated layout is kept.
                model.cancel?.let {
                    binding.textCancel.text = it
                }
                // Items from all groups are appended in order into one list, and this code adds no
                // visual separation between groups.
                model.groups.forEach { group ->
                    group.forEach { item ->
                        generateSheetItemByModel(item)?.run {
                            binding.viewItemList.addView(this)
                        }
                    }
                }
            }
            return binding.root
        }
        return null
    }


}
