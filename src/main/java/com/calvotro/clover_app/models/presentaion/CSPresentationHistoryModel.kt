/*
 * Keeps counters and timestamps for each name and updates them on every present and dismiss.
 * onPresent and onDismiss both call checkVersion first, which resets the from-update counters when
 * the version code has changed. They then bump the counters, stamp the time and save straight
 * away. getModelByName falls back to an empty model and forces the name to the key, so saveModel
 * writes back under that same key.
 */
package com.calvotro.clover_app.models.presentaion

import android.content.Context
import com.calvotro.clover_app.helpers.presentation.CSPresentationManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * What happened to one presentation (or group) so far. Stored as JSON in its own preferences file,
 * one entry per name. The "from update" counters start again when the version code changes.
 */
class CSPresentationHistoryModel(var name: String = "") {
    /**
     * The version the from-update counters belong to. It is 0 on a new model, so the first event
     * with a non-zero version code records that version.
     */
    var version_code: Int = 0

    var times_from_install: Int = 0
    var times_from_update: Int = 0
    var dismiss_times_from_install: Int = 0
    var dismiss_times_from_update: Int = 0

    /** appInstallLaunchTimes at the last dismiss */
    var last_dismiss_app_launch_times: Int = 0

    /** Millisecond timestamps */
    var last_dismiss: Long = 0
    var last_present: Long = 0

    /** The from-install count of the trigger that was running at the last present */
    var last_show_trigger_times: Int = 0

    /**
     * Takes the start info from the caller, while onDismiss reads
     * CSPresentationManager.currentAppStartInfo itself.
     */
    fun onPresent(context: Context, currentAppStartInfo: CSAppStartInfoModel) {
        checkVersion(currentAppStartInfo.lastVersionCode)
        times_from_install++
        times_from_update++
        last_present = System.currentTimeMillis()
        // Records 0 when there is no last trigger; otherwise it records the manager's current
        // count for that trigger.
        last_show_trigger_times = CSPresentationManager.lastTrigger?.let { CSPresentationManager.getTriggerTime(it) } ?: 0
        saveModel(context, this)
    }

    fun onDismiss(context: Context) {
        checkVersion(CSPresentationManager.currentAppStartInfo.lastVersionCode)
        dismiss_times_from_install++
        dismiss_times_from_update++
        last_dismiss = System.currentTimeMillis()
        // Stores the launch count since install, so a later check can measure launches since this
        // dismiss. For example, a dismiss at launch 7 read at launch 10 gives 3.
        last_dismiss_app_launch_times = CSPresentationManager.currentAppStartInfo.appInstallLaunchTimes
        saveModel(context, this)
    }

    /**
     * Example: a stored 41 and an event at 42 set the update counters to 0 before the increment,
     * so they read 1 afterwards. The install counters keep counting.
     */
    private fun checkVersion(versionCode: Int) {
        if (version_code != versionCode) {
            version_code = versionCode
            times_from_update = 0
            dismiss_times_from_update = 0
        }
    }

    companion object {
        private const val PREFERENCE_NAME = "CS_PREFERENCE_NAME_PRESENTATION_HISTORY"

        private fun getPreferences(context: Context) =
            context.applicationContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

        /**
         * A null context, a missing key or JSON that fails to parse each give a fresh model. In
         * the last case, the old history is replaced at the next save.
         */
        fun getModelByName(context: Context?, name: String): CSPresentationHistoryModel {
            val json = context?.let { getPreferences(it).getString(name, null) }
            val model = json?.let {
                try {
                    Gson().fromJson(it, CSPresentationHistoryModel::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            } ?: CSPresentationHistoryModel(name)
            // Overwrites any name held in the stored JSON, so the lookup key is the name saveModel
            // will use.
            model.name = name
            return model
        }

        fun saveModel(context: Context, model: CSPresentationHistoryModel) {
            // apply writes to disk in the background, but a later getModelByName in the same
            // process already sees the new value.
            getPreferences(context).edit().putString(model.name, Gson().toJson(model)).apply()
        }

        fun deleteModelByName(context: Context, name: String) {
            getPreferences(context).edit().remove(name).apply()
        }

        fun clearAll(context: Context) {
            // Removes the history of every name and group at once, since they all share this one
            // file.
            getPreferences(context).edit().clear().apply()
        }
    }
}
