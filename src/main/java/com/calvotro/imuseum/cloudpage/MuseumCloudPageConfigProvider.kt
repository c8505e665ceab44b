/*
 * Supplies the cloud-page framework with this app's local cell and action-item definitions. Both
 * JSON texts are read from bundled assets once, at construction, and returned unchanged by the
 * getters. Two maps tie type names to the config classes registered for them.
 */
package com.calvotro.imuseum.cloudpage

import android.app.Application

import com.calvotro.clover_cloud.cloudpage.CSCloudPageConfigProvider
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.calvotro.imuseum.cloudpage.action_items.IMMultipleAvatarActionItemConfig
import com.calvotro.imuseum.cloudpage.cell.IMAuthAppsConfig
import com.calvotro.imuseum.cloudpage.cell.IMPassportHeadConfig
import com.calvotro.imuseum.cloudpage.cell.IMPassportInfoConfig
import com.calvotro.imuseum.cloudpage.cell.IMPassportMapConfig

class MuseumCloudPageConfigProvider(context: Application) : CSCloudPageConfigProvider(context) {

    /**
     * Both assets are read eagerly while the object is built, so a missing or unreadable file
     * throws from the constructor rather than later from a getter.
     */
    val cellConfigJson: String = context.assets.open("CloudPageCells.json").bufferedReader().use { it.readText() }
    private val actionItemConfigJson: String = context.assets.open("CloudActionItems.json").bufferedReader().use { it.readText() }

    override fun getLocalCellConfigJson(): String {
        return cellConfigJson
    }

    override fun getLocalActionItemConfigJson(): String {
        return actionItemConfigJson
    }

    override fun registerLocalActionType(): Map<String, Class<out CSBaseActionItemConfig>> {
        return mapOf("CLCLoudMultipleAvatarActionItem" to IMMultipleAvatarActionItemConfig::class.java)
    }

    override fun registerLocalCellType(): Map<String, Class<out CSBaseCellConfig>> {
        return mapOf("IMPassportHeadCell" to IMPassportHeadConfig::class.java,
        "IMPassportInfoCell" to IMPassportInfoConfig::class.java,
        "IMPassportMapCell" to IMPassportMapConfig::class.java,
        "IMAuthAppsCell" to IMAuthAppsConfig::class.java)
    }

    /**
     * Public accessor that returns the same action-item text as getLocalActionItemConfigJson.
     */
    fun getAisConfigJson():String {
        return actionItemConfigJson
    }

}
