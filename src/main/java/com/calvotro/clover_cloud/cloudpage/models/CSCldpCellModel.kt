/*
 * Cell model backed by a cldp Container: each lookup reads the container state's key-value store
 * for this cell's id and converts the external value to the requested type.
 */
package com.calvotro.clover_cloud.cloudpage.models

import com.prilelin.cldp.Container
import com.prilelin.cldp.ExternalValue
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.utils.stringValue

class CSCldpCellModel(cellId: String, val container: Container): CSCellModel() {

    init {
        this.cellId = cellId
    }

    private fun getValue(key: String): ExternalValue? {
        return container.state().cellKeyValue().getValueForExternal(cellId, key)
    }

    override fun getStringValue(key: String): String? {
        return getValue(key)?.let {
            it.stringValue()
        }
    }

    override fun getNumberValue(key: String): Number? {
        // Tries the float form first; the integer form is used only when the float is null.
        return getDoubleValue(key) ?: getLongValue(key)
    }

    override fun getDoubleValue(key: String): Double? {
        return getValue(key)?.let {
            it.float
        }
    }

    override fun getLongValue(key: String): Long? {
        return getValue(key)?.let {
            it.integer
        }
    }

    override fun getBooleanValue(key: String): Boolean? {
        return getValue(key)?.let {
            it.tof
        }
    }

    /**
     * Decodes the string value as JSON and keeps only the non-null Map elements.
     */
    override fun getAisValue(key: String): List<Map<String, Any>>? = getTypedJsonValue<List<Map<String, Any>>?>(key)?.filterNotNull()?.filterIsInstance(Map::class.java) as List<Map<String, Any>>?

    override fun getStyledString(key: String, resourceProvider: CSCloudPageResourceProvider): CharSequence? {
        val value = getValue(key)
        CSLogHelper.debugLog(TAG) { "getStyledString key:$key title:$value" }
        // A non-null text on the value is returned as it is. Otherwise its string form is parsed
        // by CSAStringModel and then styled. An absent value gives null.
        return value?.let {
            it.text?.let { t ->
                return t
            }
        } ?: value?.stringValue()?.let {
            CSAStringModel.convertFromString(it)?.getStyledString(resourceProvider)
        }
    }
}
