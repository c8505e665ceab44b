/*
 * Builds one page's cell layout as a map from position key to ordered pairs of cell id and cell
 * model. For each PagePosition it reads a JSON array of cell ids from the container's page
 * positions for this page, decodes it with Gson, and wraps each id in a CSCldpCellModel bound to
 * the same container. The logging blocks only read state and do not shape the result.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.PagePosition
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.cloudpage.models.CSCldpCellModel
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

internal suspend fun CSCloudPageController.loadPageDataInternal(pageId: String): Map<String, List<Pair<String, CSCellModel>>> {
    CSLogHelper.debugLog(CSCloudPageController.TAG) { " loadPageData start pageId:${pageId}" }
    val pageData = mutableMapOf<String, List<Pair<String, CSCellModel>>>()

    PagePosition.values().forEach { key ->
        val sK = key.ordinal.toString()
        val cellIdArrayAny = container.state().pagePositions().getValueForExternal(pageId, sK)
        // A position with no stored value, or whose stringValue() is null, gets no entry at all
        // rather than an empty list.
        cellIdArrayAny?.let {
            val cellIdArray = it.stringValue()
            cellIdArray?.let {
                val gson = Gson()
                var cellIdList: List<String>? = null
                try {
                    // Malformed JSON is only printed, so cellIdList stays null and the position
                    // still gets an empty list below.
                    cellIdList = gson.fromJson(cellIdArray, object : TypeToken<List<String>>() {}.type)
                } catch (exception: JsonSyntaxException) {
                    exception.printStackTrace()
                }
                CSLogHelper.debugLog(CSCloudPageController.TAG) {
                    val current_user = container.store().getValueForExternal("current_user")?.stringValue()
                    "current_user $current_user"
                }
                CSLogHelper.debugLog(CSCloudPageController.TAG) { "cellIdArray:$cellIdArray ,cellIdList：$cellIdList key:$key" }

                val pageCellData = mutableListOf<Pair<String, CSCellModel>>()
                cellIdList?.forEach { cellId ->
                    CSLogHelper.debugLog(CSCloudPageController.TAG) {
                        val type = container.getCellType(pageId, cellId)
                        val value = container.state().cellKeyValue().getAllKeyValueForExternal(cellId)?.stringValue()
                        "getCellType cellId：$cellId type:$type,data:$value"
                    }
                    // The JSON order of ids is kept, and duplicate ids give duplicate pairs.
                    pageCellData.add(Pair(cellId, CSCldpCellModel(cellId, container)))
                }
                CSLogHelper.debugLog(CSCloudPageController.TAG) { "pageData：$pageCellData" }

                pageData[sK] = pageCellData
            }

        }
    }
    CSLogHelper.debugLog(CSCloudPageController.TAG) {
        val data = container.state().pagePositions().getAllKeyValueForExternal(pageId)?.stringValue()
        "all page data: $data"
    }
    CSLogHelper.debugLog(CSCloudPageController.TAG) {
        val data = container.state().pageScope().getAllKeyValueForExternal(pageId)?.stringValue()
        " pageScope pageId:${pageId} : $data"
    }
    return pageData
}
