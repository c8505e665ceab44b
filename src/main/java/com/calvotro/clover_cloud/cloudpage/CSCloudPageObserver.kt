/*
 * Receives page callbacks from the cldp PageObserver and forwards cell changes to the controller.
 * Load start and end callbacks are only logged. Updates run on the controller's scope with its
 * cldp dispatcher, so the callback returns before any change is applied.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.CellChange
import com.prilelin.cldp.PageObserver
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.models.CSCldpCellModel
import kotlinx.coroutines.launch

class CSCloudPageObserver(
    private val controller: CSCloudPageController
) : PageObserver {
    override fun pageBeginLoadingFromNetwork(pageId: String) {
        CSLogHelper.debugLog(CSCloudPageController.TAG) { "pageBeginLoadingFromNetwork $pageId" }
    }

    override fun pageEndLoadingFromNetwork(pageId: String, success: Boolean) {
        CSLogHelper.debugLog(CSCloudPageController.TAG) {
            "pageEndLoadingFromNetwork $pageId, success:$success"
        }
    }

    override fun pageUpdated(pageId: String, isFullUpdate: Boolean, list: List<CellChange>?) {
        controller.scope.launch(controller.cldpDispatcher) {
            CSLogHelper.debugLog(CSCloudPageController.TAG) {
                "pageUpdated $pageId"
            }

            // A null list emits nothing, whatever isFullUpdate says.
            for (cellChange in list.orEmpty()) {
                CSLogHelper.debugLog(CSCloudPageController.TAG) {
                    "pageUpdated, cellId:${cellChange.cellId}, cellChange: cellId:${cellChange.cellId}, position: ${cellChange.position.ordinal}"
                }
                // Positions are matched only by ordinal, so this depends on CellPosition.DELETED
                // sharing its ordinal with the deleted value of the change's position enum.
                if (cellChange.position.ordinal == CellPosition.DELETED.ordinal) {
                    // The cell model is removed from the controller first, then emitted with a
                    // null model under the position's ordinal string.
                    controller.deleteCellModel(pageId, cellChange.cellId)
                    controller.emit(
                        pageId, cellChange.position.ordinal.toString(),
                        cellChange.cellId, null
                    )
                } else {
                    // Other changes get a fresh model bound to the container, emitted under the
                    // same ordinal-string key that loadPageDataInternal uses.
                    val cellModel = CSCldpCellModel(cellChange.cellId, controller.container)

                    controller.emit(
                        pageId, cellChange.position.ordinal.toString(),
                        cellChange.cellId, cellModel
                    )
                }

            }
        }
    }
}
