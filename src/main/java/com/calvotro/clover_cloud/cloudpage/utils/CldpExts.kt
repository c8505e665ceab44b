/*
 * Converts Kotlin values to and from the cldp ExternalValue, a holder with six slots in the order
 * unsigned integer, signed integer, double, boolean, text and bytes (a list of UByte).
 * generateExternalValue fills one slot, chosen by the value's runtime type. The extensions read
 * the integer or text back and open a share sheet on a page registered with the controller.
 */
package com.calvotro.clover_cloud.cloudpage.utils

import com.prilelin.cldp.ExternalValue
import com.prilelin.cldp.ShareSheet
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageBottomSheet
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDisplayPage
import kotlin.UByte
import kotlin.ULong

object CldpExts {

    @JvmStatic
    public fun generateEmptyExternalValue(): ExternalValue {
        // All six slots are null.
        return ExternalValue(null, null, null, null, null, null)
    }
    @JvmStatic
    public fun generateExternalValue(value: Any?): ExternalValue? {
        var bindValue: ExternalValue? = null
        try{
            // Int widens into the signed Long slot and Float into the Double slot. Any other type
            // (Short, Char, a Set) matches no branch and yields null, as does any exception, which
            // the catch swallows.
            when(value){
                is ULong -> {
                    bindValue = ExternalValue(value, null, null, null, null, null)
                }
                is Long -> {
                    bindValue = ExternalValue(null, value, null, null, null, null)
                }
                is Int -> {
                    bindValue = ExternalValue(null, value.toLong(), null, null, null, null)
                }
                is Double -> {
                    bindValue = ExternalValue(null, null, value, null, null, null)
                }
                is Float -> {
                    bindValue = ExternalValue(null, null, value.toDouble(), null, null, null)
                }
                is String -> {
                    bindValue = ExternalValue(null, null, null, null, value, null)
                }
                is List<*> -> {
                    // Because of type erasure, this cast cannot check the elements; a list is
                    // stored as given without inspecting its items.
                    bindValue = ExternalValue(null, null, null, null, null, value as List<UByte>?)
                }
                is Map<*, *> -> {
                    // The map is serialized with the controller's shared Gson and encoded as
                    // UTF-8. Each byte becomes a UByte, so byte -1 becomes 255.
                    val json = CSCloudPageController.gson.toJson(value as Map<*, *>)?.toByteArray()?.map {
                        it.toUByte()
                    }
                    bindValue = ExternalValue(null, null, null, null, null, json)
                }
                is Boolean -> {
                    bindValue = ExternalValue(null, null, null, value, null, null)
                }
            } }
        catch (e: Exception) {

        }
        return bindValue
    }

    @JvmStatic
    public fun generateJsonByteExternalValue(value: String): ExternalValue? {
        // Passing a list routes the value through the List branch, so the UTF-8 bytes land in the
        // bytes slot, not the text slot.
        return generateExternalValue(value.toByteArray().map {
            it.toUByte()
        })
    }
}

/**
 * toInt keeps only the low 32 bits, so 4294967297 becomes 1. Returns null when the integer slot is
 * empty.
 */
internal fun ExternalValue.intValue(): Int? = integer?.toInt()

internal fun ShareSheet.show(pageId: String, cellId: String, childId: String? = null) {
    // If no page is registered under pageId, the sheet is still created but never shown.
    val page: CSCloudPageDisplayPage? = CSCloudPageController.getPage(pageId)
    val sheet = CSCloudPageBottomSheet.newInstance(
        this,
        pageId,
        cellId,
        childId
    )
    page?.showShareSheet(sheet)
}

/**
 * Prefers the text slot and otherwise decodes the bytes slot as UTF-8, which reverses
 * generateJsonByteExternalValue. Returns null when both slots are empty.
 */
internal fun ExternalValue.stringValue(): String? {
    return if (text != null) {
        text
    } else {
        bytes?.let {
            String(it.toUByteArray().toByteArray())
        }
    }
}
