/*
 * Turns subclass-supplied JSON into typed cell and action-item configs that are looked up by name.
 * Subclasses supply extra name-to-class pairs and the raw JSON. These pairs are merged with the
 * built-in ones, registered on two CSConfigMapDeserializer instances, and bound to a Gson for the
 * exact nested map types. The JSON is shaped as group, then name, then config: allCellConfigs and
 * allActionItemConfigs drop the group level, while cellTypeMap keeps each group's names so view
 * types can be turned back into names. Every derived value is lazy, so the abstract hooks run only
 * on first access, after the subclass is constructed.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Application
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.action_items.CLCloudBackgroundButtonItemConfig
import com.calvotro.clover_cloud.cloudpage.action_items.CLCloudButtonBadgeActionItemConfig
import com.calvotro.clover_cloud.cloudpage.action_items.CLCloudClearButtonActionItemConfig
import com.calvotro.clover_cloud.cloudpage.action_items.CLCloudCountInfoActionItemConfig
import com.calvotro.clover_cloud.cloudpage.action_items.CLCloudFillButtonActionItemConfig
import com.calvotro.clover_cloud.cloudpage.action_items.CLCloudImageActionItemConfig
import com.calvotro.clover_cloud.cloudpage.action_items.CLCloudTipActionItemConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudActionsConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudCutlineConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudInboxConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudListActionItemsConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudListConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudNavConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageDebugActionItemConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudUserHeadConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudUserNavConfig
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudWebConfig
import com.calvotro.clover_cloud.cloudpage.cells.CSTitleSubtitleConfig
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

abstract class CSCloudPageConfigProvider(val context: Application) {
    private val TAG = "CSCloudPageConfigProvider"
    /**
     * Built-in action-item names; registerLocalActionType entries are added after these, so a
     * local key equal to one of them replaces its class.
     */
    private fun registerCommonActionType(): Map<String, Class<out CSBaseActionItemConfig>> {
        return mapOf(
            "CLCloudClearButtonActionItemBase" to CLCloudClearButtonActionItemConfig::class.java,
            "CLCloudFillButtonActionItemBase" to CLCloudFillButtonActionItemConfig::class.java,
            "CLCloudBackgroundButtonItemBase" to CLCloudBackgroundButtonItemConfig::class.java,
            "CLCloudButtonBadgeActionItem" to CLCloudButtonBadgeActionItemConfig::class.java,
            "CLCloudCountInfoActionItem" to CLCloudCountInfoActionItemConfig::class.java,
            "CLCloudTipActionItem" to CLCloudTipActionItemConfig::class.java,
            "CLCloudImageActionItem" to CLCloudImageActionItemConfig::class.java,
        )
    }

    /**
     * Built-in cell names, merged with registerLocalCellType in cellNameMap, where the local class
     * wins on a shared key because it sits on the right of the plus.
     */
    private fun registerCommonCellName(): Map<String, Class<out CSBaseCellConfig>> {
        return mapOf(
            "CLCloudPageTitleSubtitleCell" to CSTitleSubtitleConfig::class.java,
            "CLCloudCutlineCell" to CLCloudCutlineConfig::class.java,
            "CLCloudListActionItemsCell" to CLCloudListActionItemsConfig::class.java,
            "CLCloudPageDebugActionItemCell" to CLCloudPageDebugActionItemConfig::class.java,
            "CLCloudUserHeadCell" to CLCloudUserHeadConfig::class.java,
            "CLCloudNavCell" to CLCloudNavConfig::class.java,
            "CLCloudUserNavCell" to CLCloudUserNavConfig::class.java,
            "CLCloudActionsCell" to CLCloudActionsConfig::class.java,
            "CLCloudInboxCell" to CLCloudInboxConfig::class.java,
            "CLCloudWebCell" to CLCloudWebConfig::class.java,
            "CLCloudListCell" to CLCloudListConfig::class.java,
        )
    }

    protected abstract fun registerLocalActionType(): Map<String, Class<out CSBaseActionItemConfig>>

    protected abstract fun registerLocalCellType(): Map<String, Class<out CSBaseCellConfig>>

    val cellNameMap by lazy { registerCommonCellName() + registerLocalCellType() }
    /**
     * Records the names listed inside each top-level group of the cell JSON and ignores their
     * contents; for example {"g":{"CLCloudNavCell":{},"CLCloudWebCell":{}}} gives g mapped to
     * [CLCloudNavCell, CLCloudWebCell].
     */
    val cellTypeMap by lazy {
        val map = mutableMapOf<String, List<String>>()
        getLocalCellConfigJson()?.let { configStr ->
            val mapItem: Map<String, Map<String, Any>>? =
                try {
                    // This type differs from the registered cell map type, so the custom cell
                    // deserializer is not applied and the values stay plain parsed objects; only
                    // their keys are used.
                    gson.fromJson(configStr, object : TypeToken<Map<String, Map<String, Any>>>() {}.type)
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON is printed and treated as absent, so the map stays empty
                    // instead of the exception propagating.
                    e.printStackTrace()
                    null
                }
            mapItem?.forEach {
                map[it.key] = it.value.keys.toList()
            }
        }
        map
    }

    // A view type is the hash code of its cell type name.
    fun viewTypeToCellType(type: Int): String {
        // Scans every name in cellTypeMap and returns the first whose hashCode equals type, or an
        // empty string when none does; names present only in cellNameMap are never found. For
        // example, cellTypeToViewType("ab") is 97*31+98 = 3105, and 3105 maps back to "ab" when
        // some group lists it.
        return cellTypeMap.values.flatten().firstOrNull { it.hashCode() == type } ?: ""
    }

    fun cellTypeToViewType(cellType: String): Int {
        return cellType.hashCode()
    }

    /**
     * Built when gson is first needed; building it evaluates cellNameMap and therefore calls
     * registerLocalCellType.
     */
    private val cellConfigDeserializer by lazy {
        CSConfigMapDeserializer<CSBaseCellConfig>().apply {
            CSLogHelper.debugLog(TAG) { "cellConfigDeserializer apply cellNameMap:$cellNameMap" }
            cellNameMap.forEach {
                registerType(it.key, it.value)
            }
        }
    }
    /**
     * Receives the built-in and local action-item classes together, with a local entry replacing a
     * built-in one of the same name.
     */
    private val actionItemsConfigDeserializer by lazy {
        CSConfigMapDeserializer<CSBaseActionItemConfig>().apply {
            (registerCommonActionType() + registerLocalActionType()).forEach {
                registerType(it.key, it.value)
            }
        }
    }
    /**
     * Each deserializer is bound to one exact nested map type, so fromJson reaches it only when
     * given an equal TypeToken, as allCellConfigs and allActionItemConfigs pass.
     */
    private val gson: Gson by lazy {
        val cellMapType = object : TypeToken<Map<String, Map<String, CSBaseCellConfig>>>() {}.type
        val actionItemMapType = object : TypeToken<Map<String, Map<String, CSBaseActionItemConfig>>>() {}.type
        GsonBuilder()
            .registerTypeAdapter(cellMapType, cellConfigDeserializer)
            .registerTypeAdapter(actionItemMapType, actionItemsConfigDeserializer)
            .create()
    }

    protected abstract fun getLocalCellConfigJson(): String?

    protected abstract fun getLocalActionItemConfigJson(): String?

    val allCellConfigs: Map<String, CSBaseCellConfig> by lazy {
        // Copies each group's name-to-config map into one map; a name found in several groups
        // keeps the config from the group visited last, and null or malformed JSON yields an empty
        // map.
        val localConfigCellMap = mutableMapOf<String, CSBaseCellConfig>()
        getLocalCellConfigJson()?.let {
            val mapItem: Map<String, Map<String, CSBaseCellConfig>>? =
                try {
                    gson.fromJson(it, object : TypeToken<Map<String, Map<String, CSBaseCellConfig>>>() {}.type)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                }
            mapItem?.let { items ->
                CSLogHelper.debugLog(TAG) {
                    "getLocalCellConfigJson fromJson:$items "
                }
                items.forEach {
                    localConfigCellMap.putAll(it.value)
                }
            }
        }
        localConfigCellMap
    }

    /**
     * Flattens the action-item JSON in the same way, through the action-item deserializer's
     * registered map type.
     */
    val allActionItemConfigs: Map<String, CSBaseActionItemConfig> by lazy {
        val localConfigActionItemMap = mutableMapOf<String, CSBaseActionItemConfig>()
        getLocalActionItemConfigJson()?.let {
            val mapItem: Map<String, Map<String, CSBaseActionItemConfig>>? =
                try {
                    gson.fromJson(it, object : TypeToken<Map<String, Map<String, CSBaseActionItemConfig>>>() {}.type)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                }
            mapItem?.forEach {
                localConfigActionItemMap.putAll(it.value)
            }
        }
        localConfigActionItemMap
    }

    open fun getCellConfigByType(type: String): CSBaseCellConfig? {
        CSLogHelper.debugLog(TAG) { "getCellConfigByType type:$type allCellConfigs:$allCellConfigs" }
        // Returns null for any type missing from the flattened cell JSON.
        return allCellConfigs[type] ?: null
    }

    open fun getActionItemConfigByType(type: String): CSBaseActionItemConfig? {
        return allActionItemConfigs[type] ?: null
    }
}
