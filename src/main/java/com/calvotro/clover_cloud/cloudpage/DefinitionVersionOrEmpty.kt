/*
 * Supplies the controller's definitionVersion, logging it on each call and returning an empty
 * string when it is null.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clover_app.helpers.CSLogHelper

internal class DefinitionVersionOrEmpty(
    private val controller: CSCloudPageController,
) : () -> String {
    override fun invoke(): String {
        CSLogHelper.debugLog(CSCloudPageController.TAG) {
            "DynamicHeader IC-Def-Ver: ${controller.definitionVersion}"
        }
        return controller.definitionVersion ?: ""
    }
}
