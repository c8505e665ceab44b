/*
 * Lists passport cards and lets the user set one as the cover. At construction it reads the
 * passport info handler from the current CSCloudPageController store, evaluates it, and parses the
 * resulting JSON into PassportCards. That list feeds a PassportCardsAdapter and a title showing
 * the card count. The adapter's callback passes a passport id to savePassportCover, which hands
 * {"id": passportId} to the set-passport script.
 */
package com.calvotro.imuseum.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.ScriptHandlerKeyType
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.imuseum.R
import com.calvotro.imuseum.databinding.IncludePassportSelectionBinding
import com.calvotro.imuseum.models.PassportCards
import com.calvotro.imuseum.ui.adapter.PassportCardsAdapter

class IMPassportSelectionView: FrameLayout {


    /**
     * Set in initViews, which every constructor calls.
     */
    private lateinit var binding: IncludePassportSelectionBinding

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
        binding = IncludePassportSelectionBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        loadPassportCards()
    }

    /**
     * Returns early, leaving the recycler empty and the title at its layout text, when the store
     * has no handler or the script yields no result.
     */
    private fun loadPassportCards() {
        val controller = CSCloudPageController.currentController
        val storeValue = controller.getStoreValue("imsm_passport_info_handler") ?: return
        val imPassportStr = storeValue.stringValue()
        CSLogHelper.debugLog(TAG, { "getStoreValue imsm_passport_info_handler:${imPassportStr}" })
        val scriptResult = controller.evaluateScript(ScriptHandlerKeyType.KEY_IMSM_PASSPORT_INFO, imPassportStr!!) ?: return
        val imsmCustomerInfoStr = scriptResult.value.stringValue()

        val imsmCustomerInfoData = CSCloudPageController.gson.fromJson(imsmCustomerInfoStr, PassportCards::class.java)
        // The adapter is given a callback that receives the tapped passport's String id and saves
        // it as the cover.
        val passportsAdapter = PassportCardsAdapter(imsmCustomerInfoData!!) {
            savePassportCover(it)
        }
        binding.recyclerView.adapter = passportsAdapter
        val mHitCountTemplate = resources.getString(R.string.passport_collection_title)
        // The count is appended directly to the template, so a template "Collection " with three
        // cards reads "Collection 3".
        binding.textView.text = mHitCountTemplate + imsmCustomerInfoData.size
    }

    /**
     * Runs only when the set-passport handler is in the store; the script gets the id wrapped as
     * JSON, and its result is only logged.
     */
    private fun savePassportCover(passportId: String) {
        val selectedPassportBody = mapOf(
            "id" to passportId
        )

        val controller = CSCloudPageController.currentController
        val selectedPassportBodyString = CSCloudPageController.gson.toJson(selectedPassportBody)

        val setPassportHandler = controller.getStoreValue("imsm_set_passport_handler")
        if (setPassportHandler != null) {
            val scriptResponse = controller.evaluateScript(ScriptHandlerKeyType.KEY_IMSM_SET_PASSPORT, selectedPassportBodyString)
            scriptResponse?.let {
                CSLogHelper.debugLog(TAG, { "evaluateScript 'imsm_set_passport_handler' success:${it.value.tof}" })
            }
        }
    }

    companion object {
        private const val TAG = "IMPassportSelectionView"
    }
}
