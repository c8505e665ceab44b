/*
 * Converts a cl_crm deep-link Uri into an ActionEntity by reading its underscore-prefixed query
 * parameters, and any other host gives null.
 */
package com.calvotro.imuseum.ext

import android.net.Uri

import com.calvotro.imuseum.models.ActionEntity

fun Uri.convertV2UrlToActionModel(): ActionEntity? {
    try {
        if (host == "cl_crm") {
            val actionEntity = ActionEntity()
            actionEntity.url = getQueryParameter("_url")
            // Missing numbers become 0 and missing flags become false. A non-numeric value such as
            // _ctrl=abc throws, so the whole call returns null.
            actionEntity.ctrl = getQueryParameter("_ctrl")?.toInt() ?: 0
            actionEntity.pre_layout = getQueryParameter("_pre_layout")?.toInt() ?: 0
            actionEntity.isHas_nav = getQueryParameter("_has_nav")?.toBoolean() ?: false
            actionEntity.isHas_custom_nav =
                getQueryParameter("_has_custom_nav")?.toBoolean() ?: false
            actionEntity.isHas_trans_nav = getQueryParameter("_has_trans_nav")?.toBoolean() ?: false
            return actionEntity
        }
    } catch (e: Exception) {
        return null
    }

    return null
}
