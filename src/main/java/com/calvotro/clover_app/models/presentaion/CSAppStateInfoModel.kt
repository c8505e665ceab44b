/*
 * Gson holder for the variant list. user_varient keeps that spelling to match the JSON key, and it
 * defaults to an empty list when the key is absent.
 */
package com.calvotro.clover_app.models.presentaion

/**
 * The app state from the cached server config (CSAppSharedPreferencesHelper.getHonoredJson):
 * the global user variants this user is in.
 */
class CSAppStateInfoModel {
    var user_varient: List<String> = emptyList()

    override fun toString(): String = "CSAppStateInfoModel(user_varient=$user_varient)"
}
