/*
 * Builds a JSON snapshot of an analytics session. The snapshot holds a random session id, a start
 * time, language, and the device and timezone details read at construction, and Gson serializes
 * the whole object in build. updateSession replaces the id and resets the start time once more
 * than 900 has passed. build refreshes duration first, so the output carries the time elapsed
 * since the current start. Gson uses property names as JSON keys, so renaming a property changes
 * the output.
 */
package com.calvotro.clover_app.analytics

import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.calvotro.clover_app.helpers.AppPackageHelper
import com.calvotro.clover_app.helpers.DimenHelper
import com.calvotro.clover_app.helpers.getCSDeviceId
import com.calvotro.clover_app.helpers.millsToSeconds
import com.calvotro.clover_app.helpers.toUUid
import com.google.gson.Gson
import java.util.Locale
import java.util.TimeZone

class CSAnalyticsSession(context: Context, val app_target: String, configuration: CSAnalyticsSessionConfiguration) {

    var session_id = AppPackageHelper.generateRandomId()
    val app_id = configuration.app_id
    val app_version = configuration.app_version
    var time = millsToSeconds(System.currentTimeMillis())
    var duration: Long = 0
    val lang = Locale.getDefault().toLanguageTag()
    val platform = "android"
    val device_uuid = context.getCSDeviceId()?.toUUid()
    val app = CSApp(configuration)
    val device = CSDevices(context)
    val timezone = CSTimezone()

    /**
     * A difference of zero or less leaves duration at its previous value.
     */
    private fun refreshDuration() {
        val newDuration = millsToSeconds(System.currentTimeMillis()) - this.time
        if (newDuration > 0) {
            this.duration = newDuration
        }
    }

    fun updateSession() {
        val currentTime = millsToSeconds(System.currentTimeMillis())
        // With time 1000, a current value of 1901 gives 901, which is over 900, so a new id is
        // drawn and time becomes 1901. At 1900 the id stays.
        if ((currentTime - time) > 900) {
            session_id = AppPackageHelper.generateRandomId()
            time = millsToSeconds(System.currentTimeMillis())
        }
    }

    fun build(): String {
        refreshDuration()
        val gson = Gson()
        // Every property is serialized, including app_target and the nested app, device and
        // timezone objects. The constructor-only context is not a property, so it is left out.
        return gson.toJson(this)
    }


    class CSApp(configuration: CSAnalyticsSessionConfiguration) {
        /**
         * For app_id "abcd" and app_version "1.2", this gives "abcd-1.2".
         */
        val version = "${configuration.app_id}-${configuration.app_version}"
        val build = configuration.app_build.toString()
    }

    class CSDevices(context: Context) {
        val os = "Android-${Build.VERSION.RELEASE}"
        val name = "${Build.BRAND}${Build.MODEL}"
        val locale: String = Locale.getDefault().isO3Language
        /**
         * Formats the x and y of the real screen size as, for example, "1080x2400".
         */
        val sr = with(DimenHelper.getRealScreenSize(context)) {
            "${x}x${y}"
        }
        val scale = Resources.getSystem().displayMetrics.density.toString()
    }

    class CSTimezone {
        val name: String = TimeZone.getDefault().id
        /**
         * rawOffset excludes daylight saving, so the offset stays the same all year.
         */
        val offset = millsToSeconds(TimeZone.getDefault().rawOffset.toLong()).toString()
    }
}
