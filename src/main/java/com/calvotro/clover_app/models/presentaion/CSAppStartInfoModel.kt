/*
 * Tracks app launches, counted both since install and since the running version was first seen.
 * The whole model is stored as one Gson JSON string under a single key in a private preferences
 * file. getAppStartInfoModel loads it and rolls the update counters over when the version changes.
 * No method here increments the launch counters: whoever counts launches changes the fields and
 * calls saveModel.
 */
package com.calvotro.clover_app.models.presentaion

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Launch counts and timestamps since install and since the last update (ms), kept in preferences.
 */
class CSAppStartInfoModel(var lastVersionCode: Int = 0) {
    var appInstallLaunchTimes: Int = 0
    var appUpdateLaunchTimes: Int = 0
    var appInstallTimeStamp: Long = System.currentTimeMillis()
    /**
     * This starts equal to the install time, so a fresh model shows no gap between install and
     * last update.
     */
    var appLastUpdateTimeStamp: Long = appInstallTimeStamp

    override fun toString(): String =
        "CSAppStartInfoModel(lastVersionCode=$lastVersionCode, appInstallLaunchTimes=$appInstallLaunchTimes, " +
            "appUpdateLaunchTimes=$appUpdateLaunchTimes, appInstallTimeStamp=$appInstallTimeStamp, " +
            "appLastUpdateTimeStamp=$appLastUpdateTimeStamp)"

    companion object {
        private const val PREFERENCE_NAME = "CS_PREFERENCE_NAME_APP_START_INFO"
        private const val KEY_MODEL = "CS_PREFERENCE_KEY_APP_START_INFO"

        private fun getPreferences(context: Context) =
            context.applicationContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

        fun saveModel(context: Context, model: CSAppStartInfoModel) {
            getPreferences(context).edit().putString(KEY_MODEL, Gson().toJson(model)).apply()
        }

        /**
         * The stored model, or a fresh one on first start. When versionCode differs from the
         * stored one, the update counters start again from now.
         */
        fun getAppStartInfoModel(context: Context, versionCode: Int): CSAppStartInfoModel {
            // A missing string and an unparsable string both lead to a fresh model for this
            // version, with zero launches and timestamps of now.
            val model = getPreferences(context).getString(KEY_MODEL, null)?.let {
                try {
                    Gson().fromJson(it, CSAppStartInfoModel::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            } ?: return CSAppStartInfoModel(versionCode)
            // Example: with a stored 41 and a running 42, the update launches go back to 0 and the
            // update time becomes now, while the install counters and install time stay. None of
            // this is saved here.
            if (model.lastVersionCode != versionCode) {
                model.lastVersionCode = versionCode
                model.appUpdateLaunchTimes = 0
                model.appLastUpdateTimeStamp = System.currentTimeMillis()
            }
            return model
        }
    }
}
