/*
 * Shows a row with the current passport map option and lets the user pick another from a popup
 * menu. At construction it reads a handler from the current CSCloudPageController store, runs it
 * through evaluateScript and parses the JSON result with the controller's Gson into MapOptions. A
 * tap lists those options in a PopupMenu. Choosing one updates the label and sends {"id":
 * optionId} through a second store handler.
 */
package com.calvotro.imuseum.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.widget.FrameLayout
import android.widget.PopupMenu
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.ScriptHandlerKeyType
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.imuseum.R
import com.calvotro.imuseum.databinding.IncludePassportMapOptionBinding
import com.calvotro.imuseum.models.MapOptions

class IMPassportMapOptionView: FrameLayout {


    /**
     * Assigned in initViews, which every constructor calls, so it is set before any other member
     * uses it.
     */
    private lateinit var binding: IncludePassportMapOptionBinding

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        binding = IncludePassportMapOptionBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        loadPassportMapOptions()
    }

    /**
     * Returns early, leaving the layout's default texts and no click handler, when the options
     * handler is missing from the store or the script yields no result.
     */
    private fun loadPassportMapOptions() {
        val controller = CSCloudPageController.currentController
        val storeValue = controller.getStoreValue("imsm_passport_map_options_handler") ?: return
        val imMapOptionStr = storeValue.stringValue()
        CSLogHelper.debugLog(TAG, { "getStoreValue imsm_passport_map_options_handler:${imMapOptionStr}" })
        val scriptResult = controller.evaluateScript(ScriptHandlerKeyType.KEY_IMSM_PASSPORT_MAP_OPTIONS, imMapOptionStr!!) ?: return
        val imsmCustomerInfoStr = scriptResult.value.stringValue()

        val imsmCustomerInfoData = CSCloudPageController.gson.fromJson(imsmCustomerInfoStr, MapOptions::class.java)
        // Picks the first option flagged selected; if none is, the second text keeps its layout
        // value.
        val selectedItem = imsmCustomerInfoData.find { it.selected }
        selectedItem?.let {
            binding.secondTextView.text = it.title
        }
        binding.firstTextView.text = context.getString(R.string.passport_map_option)
        // The menu is built on each tap from the list parsed once at load, so later changes to the
        // store are not picked up until the view is created again.
        binding.root.click {
            val popupMenu = PopupMenu(context, it, Gravity.RIGHT)
            val mapOptions = imsmCustomerInfoData
            // Each option's id is used both as the menu item id, read back as itemId when saving,
            // and as its order in the menu.
            mapOptions.forEach { option ->
                popupMenu.menu.add(Menu.NONE, option.id, option.id, option.title)
            }

            popupMenu.setOnMenuItemClickListener { item ->
                binding.secondTextView.text = item.title
                savePassportMapOption(selectedOption = item.itemId)
                // Returning true marks the click as handled.
                return@setOnMenuItemClickListener true
            }

            popupMenu.show()

        }

    }

    /**
     * Sends {"id": n} as JSON to the set-option script. It does so only when that handler exists
     * in the store, and it only logs the script's value.
     */
    private fun savePassportMapOption(selectedOption: Int) {
        val selectedPassportBody = mapOf(
            "id" to selectedOption
        )

        val controller = CSCloudPageController.currentController
        val selectedPassportBodyString = CSCloudPageController.gson.toJson(selectedPassportBody)

        val setPassportHandler = controller.getStoreValue("imsm_set_passport_map_option_handler")
        if (setPassportHandler != null) {
            val scriptResponse = controller.evaluateScript(ScriptHandlerKeyType.KEY_IMSM_SET_PASSPORT_MAP_OPTION, selectedPassportBodyString)
            scriptResponse?.let {
                CSLogHelper.debugLog(TAG, { "evaluateScript 'imsm_set_passport_map_option_handler' success:${it.value.tof}" })
            }
        }
    }

    companion object {
        private const val TAG = "IMPassportMapOptionView"
    }
}
