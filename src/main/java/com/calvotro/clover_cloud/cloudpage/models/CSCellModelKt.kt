/*
 * Adds helpers for cell models: styled title and subtitle shortcuts, and decoding of a string
 * value as JSON into a reified type through the controller's shared Gson.
 */
package com.calvotro.clover_cloud.cloudpage.models

import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

fun CSCellModel.getStyledTitle(resourceProvider: CSCloudPageResourceProvider): CharSequence? =
    getStyledString("title", resourceProvider)

fun CSCellModel.getStyledSubTitle(resourceProvider: CSCloudPageResourceProvider): CharSequence? =
    getStyledString("subtitle", resourceProvider)

/**
 * Gives null when the key has no string value; syntax and other exceptions are caught, printed and
 * also give null.
 */
inline fun <reified T> CSCellModel.getTypedJsonValue(key: String): T? {
    CSLogHelper.debugLog(TAG) { "getTypedJsonValue key:$key model:$this" }
    return this.getStringValue(key)?.let {
        CSLogHelper.debugLog(TAG) { "getTypedJsonValue key:$key string value:$it" }
        try {
            val gson = CSCloudPageController.gson
            try {
                // The anonymous TypeToken keeps T's generic arguments at runtime, such as
                // List<Map<String, Any>>.
                gson.fromJson<T>(it, object: TypeToken<T>(){}.type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CSLogHelper.debugLog(TAG) { "getTypedJsonValue key:$key error: ${e.message}" }
            null
        }
    }
}

/**
 * Gives null when the key is missing or the value is not of T's class; generic arguments are not
 * checked.
 */
inline fun <reified T> Map<String, Any>.getTypedValue(key: String): T? = this[key] as? T

/**
 * This is public because the public inline functions above read it.
 */
val TAG = "CSCellModel"
