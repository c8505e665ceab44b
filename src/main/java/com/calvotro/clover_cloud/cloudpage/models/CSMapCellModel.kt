/*
 * Cell model whose values live in a string-keyed mutable map. Map-style put fills the map, and
 * every typed getter reads it back through get with a cast. For example, after model["title"] =
 * "A", getStringValue("title") returns "A".
 */
package com.calvotro.clover_cloud.cloudpage.models

import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider

class CSMapCellModel : CSCellModel(), MutableMap<String, Any> {
    /**
     * Backing store for every read and write; it is public, so it can also be filled directly
     * without put.
     */
    val storageDelegate = mutableMapOf<String, Any>()

    override fun get(key: String): Any? {
        return storageDelegate[key]
    }

    /**
     * as? gives null both for a missing key and for a value of another type.
     */
    override fun getStringValue(key: String): String? {
        return get(key) as? String
    }

    override fun getNumberValue(key: String): Number? {
        return get(key) as? Number
    }

    /**
     * The check is on the exact type: a stored 3L gives null here but 3 from getNumberValue.
     */
    override fun getDoubleValue(key: String): Double? {
        return get(key) as? Double
    }

    override fun getLongValue(key: String): Long? {
        return get(key) as? Long
    }

    override fun getBooleanValue(key: String): Boolean? {
        return get(key) as? Boolean
    }

    /**
     * Returns null when the key is absent. This is a plain cast, not as?, so a stored value of
     * another type throws ClassCastException, and element types are not checked at runtime.
     */
    override fun getAisValue(key: String): List<Map<String, Any>>? {
        return get(key) as List<Map<String, Any>>?
    }

    /**
     * A value that is not a Map is passed on as null. Any null from the conversion makes the
     * result null.
     */
    override fun getStyledString(key: String, resourceProvider: CSCloudPageResourceProvider): CharSequence? {
        val value = get(key)
        val aString = CSAStringModel.convertFromMap(value as? Map<String, Any>)
        return aString?.getStyledString(resourceProvider)
    }

    //region implement Map , 可以使用map方式调用 比如 model["key"]
    override fun put(key: String, value: Any): Any? {
        // A later put with the same key replaces the earlier value.
        storageDelegate.put(key, value)
        return null
    }

    override fun clear() {
        TODO("Not yet implemented")
    }

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() = TODO("Not yet implemented")
    override val keys: MutableSet<String>
        get() = TODO("Not yet implemented")
    override val size: Int
        get() = TODO("Not yet implemented")
    override val values: MutableCollection<Any>
        get() = TODO("Not yet implemented")

    override fun isEmpty(): Boolean {
        TODO("Not yet implemented")
    }

    override fun putAll(from: Map<out String, Any>) {
        TODO("Not yet implemented")
    }

    override fun remove(key: String): Any? {
        TODO("Not yet implemented")
    }

    override fun containsValue(value: Any): Boolean {
        TODO("Not yet implemented")
    }

    override fun containsKey(key: String): Boolean {
        TODO("Not yet implemented")
    }
    //endregion
}
