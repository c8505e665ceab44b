package com.calvotro.clover_cloud.cloudpage.utils

import com.prilelin.cldp.ExternalValue
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import kotlin.UByte
import kotlin.ULong

object CldpExts {

    @JvmStatic
    public fun generateEmptyExternalValue(): ExternalValue {
        return ExternalValue(null, null, null, null, null, null, null)
    }
    @JvmStatic
    public fun generateExternalValue(value: Any?): ExternalValue? {
        var bindValue: ExternalValue? = null
        try{
            when(value){
                is ULong -> {
                    bindValue = ExternalValue(value, null, null, null, null, null, null)
                }
                is Long -> {
                    bindValue = ExternalValue(null, value, null, null, null, null, null)
                }
                is Int -> {
                    bindValue = ExternalValue(null, value.toLong(), null, null, null, null, null)
                }
                is Double -> {
                    bindValue = ExternalValue(null, null, value, null, null, null, null)
                }
                is Float -> {
                    bindValue = ExternalValue(null, null, value.toDouble(), null, null, null, null)
                }
                is String -> {
                    bindValue = ExternalValue(null, null, null, null, value, null, null)
                }
                is List<*> -> {
                    // The cast is unchecked under erasure, so a list of any element type gets
                    // through here.
                    bindValue = ExternalValue(null, null, null, null, null, value as List<UByte>?, null)
                }
                is Map<*, *> -> {
                    // The map becomes Gson JSON, then UTF-8 bytes. For example, mapOf("a" to 1)
                    // gives {"a":1}, which is 7 bytes.
                    val json = CSCloudPageController.gson.toJson(value as Map<*, *>)?.toByteArray()?.map {
                        it.toUByte()
                    }
                    bindValue = ExternalValue(null, null, null, null, null, json, null)
                }
                is Boolean -> {
                    bindValue = ExternalValue(null, null, null, value, null, null, null)
                }
            } }
        catch (e: Exception) {

        }
        return bindValue
    }

    @JvmStatic
    public fun generateJsonByteExternalValue(value: String): ExternalValue? {
        return generateExternalValue(value.toByteArray().map {
            it.toUByte()
        })
    }
}
