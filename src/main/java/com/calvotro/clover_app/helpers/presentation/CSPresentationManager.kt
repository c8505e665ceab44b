/*
 * Decides whether configured presentation items may show, and runs the queue of items that are
 * shown for a trigger. isConditionPassed and isConditionValid check an item's conditions against
 * stored history, launch and trigger counts, installed apps, locale, time zone and app variables,
 * all read through CSPresentationManager. The manager must be started by its first
 * loadCustomPresentations call; that sets context, counts the launch and follows the resumed
 * activity. A trigger call counts the trigger, then queues the matching items by priority and
 * walks the queue until one non-concurrent item shows. Trigger counts live in memory for the
 * session and in shared preferences since install and since the current version.
 */
package com.calvotro.clover_app.helpers.presentation

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.pm.PackageInfoCompat
import com.calvotro.clover_app.helpers.AppPackageHelper
import com.calvotro.clover_app.helpers.CSAppSharedPreferencesHelper
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.isLocaleValid
import com.calvotro.clover_app.helpers.millsToSeconds
import com.calvotro.clover_app.models.presentaion.CSAdItemModel
import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel
import com.calvotro.clover_app.models.presentaion.CSAppStateInfoModel
import com.calvotro.clover_app.models.presentaion.CSPresentationConditionsModel
import com.calvotro.clover_app.models.presentaion.CSPresentationHistoryModel
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.util.TimeZone
import kotlin.random.Random

/**
 * Passes when any one condition set in raw_conditions is valid; an empty raw_conditions list
 * always fails. With no raw_conditions, the item's own condition fields are checked.
 */
internal fun CSPresentationItemModel.isConditionPassed(history: CSPresentationHistoryModel): Boolean {
    raw_conditions?.let {
        return it.any { conditions -> conditions.isConditionValid(history) }
    } ?: return this.isConditionValid(history)
}

internal fun CSPresentationConditionsModel.isConditionValid(history: CSPresentationHistoryModel): Boolean {
    // Sub-conditions are ORed: one valid sub-condition is enough, and an empty list fails. The
    // checks below are ANDed, so each one that fails ends the evaluation with false.
    sub_conditions?.let {
        if (!it.any { conditions ->
                conditions.isConditionValid(history)
            }) {
            return false
        }
    }

    // For each max-times limit, 0 means no limit. With a limit of 3, the item fails once the count
    // reaches 3.
    from_install_max_show_times?.let {
        val limit = it
        if (limit != 0 && history.times_from_install >= limit) {
            return false
        }
    }

    from_install_max_present_times?.let {
        val limit = it
        if (limit != 0 && history.times_from_install >= limit) {
            return false
        }
    }

    from_update_max_show_times?.let {
        val limit = it
        if (limit != 0 && history.times_from_update >= limit) {
            return false
        }
    }

    from_update_max_present_times?.let {
        val limit = it
        if (limit != 0 && history.times_from_update >= limit) {
            return false
        }
    }

    from_install_max_dismiss_times?.let {
        val limit = it
        if (limit != 0 && history.dismiss_times_from_install >= limit) {
            return false
        }
    }

    from_update_max_dismiss_times?.let {
        val limit = it
        if (limit != 0 && history.dismiss_times_from_update >= limit) {
            return false
        }
    }

    // Launch counts since install are compared as a difference. Example: 10 launches, last
    // dismissed on launch 8, value 3 gives 10 - 8 = 2 < 3, so the check fails.
    from_last_dismiss_launch_times?.let {
        if (CSPresentationManager.currentAppStartInfo.appInstallLaunchTimes - history.last_dismiss_app_launch_times < it) {
            return false
        }
    }

    // Each entry names another history, and every named history must meet its own launch gap.
    from_last_dismiss_groups_launch_times?.forEach { (key, value) ->
        val targetHistory = CSPresentationManager.getHistory(key)
        if (CSPresentationManager.currentAppStartInfo.appInstallLaunchTimes - targetHistory.last_dismiss_app_launch_times < value) {
            return false
        }
    }

    // Intervals compare against elapsed time as millsToSeconds reports it. The check fails while
    // the configured interval is still larger than that time.
    from_last_dismiss_groups_interval?.forEach { (key, interval) ->
        val history = CSPresentationManager.getHistory(key)
        if (interval > millsToSeconds(System.currentTimeMillis() - history.last_dismiss)) {
            return false
        }
    }

    from_last_present_groups_interval?.forEach { (key, interval) ->
        val history = CSPresentationManager.getHistory(key)
        if (interval > millsToSeconds(System.currentTimeMillis() - history.last_present)) {
            return false
        }
    }

    from_install_interval?.let {
        if ((it) > millsToSeconds(System.currentTimeMillis() - CSPresentationManager.currentAppStartInfo.appInstallTimeStamp)) {
            return false
        }
    }

    from_last_dismiss_interval?.let {
        if ((it) > millsToSeconds(System.currentTimeMillis() - history.last_dismiss)) {
            return false
        }
    }

    from_last_present_interval?.let {
        if ((it) > millsToSeconds(System.currentTimeMillis() - history.last_present)) {
            return false
        }
    }

    from_update_interval?.let {
        if ((it) > millsToSeconds(System.currentTimeMillis() - CSPresentationManager.currentAppStartInfo.appLastUpdateTimeStamp)) {
            return false
        }
    }

    // A minimum number of launches, since install or since the current update.
    from_install_launch_times?.let {
        if (CSPresentationManager.currentAppStartInfo.appInstallLaunchTimes < it) {
            return false
        }
    }

    from_update_launch_times?.let {
        if (CSPresentationManager.currentAppStartInfo.appUpdateLaunchTimes < it) {
            return false
        }
    }

    // For each trigger-times map, one entry matching its comparison is enough. An empty map fails
    // the check.
    from_install_trigger_times?.let {
        if (it.isFromInstallTriggerValid { a, b -> a >= b } == false) {
            return false
        }
    }

    from_install_trigger_times_gt?.let {
        if (it.isFromInstallTriggerValid { a, b -> a > b } == false) {
            return false
        }
    }

    from_install_trigger_times_gt_or_eq?.let {
        if (it.isFromInstallTriggerValid { a, b -> a >= b } == false) {
            return false
        }
    }

    from_install_trigger_times_lt?.let {
        if (it.isFromInstallTriggerValid { a, b -> a < b } == false) {
            return false
        }
    }

    from_install_trigger_times_lt_or_eq?.let {
        if (it.isFromInstallTriggerValid { a, b -> a <= b } == false) {
            return false
        }
    }

    from_install_trigger_times_eq?.let {
        if (it.isFromInstallTriggerValid { a, b -> a == b } == false) {
            return false
        }
    }

    current_session_trigger_times?.let {
        if (it.isCurrentSessionTriggerValid { a, b -> a >= b } == false) {
            return false
        }
    }

    current_session_trigger_times_gt_or_eq?.let {
        if (it.isCurrentSessionTriggerValid { a, b -> a >= b } == false) {
            return false
        }
    }

    current_session_trigger_times_gt?.let {
        if (it.isCurrentSessionTriggerValid { a, b -> a > b } == false) {
            return false
        }
    }

    current_session_trigger_times_lt?.let {
        if (it.isCurrentSessionTriggerValid { a, b -> a < b } == false) {
            return false
        }
    }

    current_session_trigger_times_lt_or_eq?.let {
        if (it.isCurrentSessionTriggerValid { a, b -> a <= b } == false) {
            return false
        }
    }

    current_session_trigger_times_eq?.let {
        if (it.isCurrentSessionTriggerValid { a, b -> a == b } == false) {
            return false
        }
    }

    from_update_trigger_times?.let {
        if (it.isFromUpdateTriggerValid { a, b -> a >= b } == false) {
            return false
        }
    }

    from_update_trigger_times_gt_or_eq?.let {
        if (it.isFromUpdateTriggerValid { a, b -> a >= b } == false) {
            return false
        }
    }

    from_update_trigger_times_gt?.let {
        if (it.isFromUpdateTriggerValid { a, b -> a > b } == false) {
            return false
        }
    }

    from_update_trigger_times_lt?.let {
        if (it.isFromUpdateTriggerValid { a, b -> a < b } == false) {
            return false
        }
    }

    from_update_trigger_times_lt_or_eq?.let {
        if (it.isFromUpdateTriggerValid { a, b -> a <= b } == false) {
            return false
        }
    }

    from_update_trigger_times_eq?.let {
        if (it.isFromUpdateTriggerValid { a, b -> a == b } == false) {
            return false
        }
    }

    // The current install count of the trigger must be past the history's last count plus the gap.
    // Example: last 5 and gap 2 needs a count of 8 or more.
    from_install_trigger_gap_times?.forEach { (key, value) ->
        val lastTime = history.last_show_trigger_times
        val currentTime = CSPresentationManager.getTriggerTime(key)
        if (currentTime <= lastTime + value) {
            return false
        }
    }

    // Session counts include the trigger being handled, because countTrigger runs before the queue
    // is shown. Example: last present at 2 and gap 3 needs a count of 6 or more.
    current_session_trigger_gap_times?.forEach { (key, value) ->
        val lastTime = CSPresentationManager.getCurrentSessionLastPresentTriggerTimes(key)
        val currentTime = CSPresentationManager.getCurrentSessionTriggerTime(key)
        Log.d("PresentationHistory", "trigger_gap lastTime: $lastTime currentTime: $currentTime -> ${currentTime % value}")
        if (currentTime <= lastTime + value) {
            return false
        }
    }

    // Versions are matched as strings against the decimal form of lastVersionCode.
    on_bundle_versions?.let {
        val versionCode = CSPresentationManager.currentAppStartInfo.lastVersionCode.toString()
        if (!it.contains(versionCode)) {
            return false
        }
    }

    // A bound that does not parse as an Int skips the check instead of failing it.
    bundle_version_gt_or_eq?.let {
        it.toIntOrNull()?.let { versionCode ->
            if (CSPresentationManager.currentAppStartInfo.lastVersionCode < versionCode) {
                return false
            }
        }
    }

    bundle_version_lt_or_eq?.let {
        it.toIntOrNull()?.let { versionCode ->
            if (CSPresentationManager.currentAppStartInfo.lastVersionCode > versionCode) {
                return false
            }
        }
    }

    // ignore_schemes fails if any listed app is installed, and schemes fails unless all listed
    // apps are.
    ignore_schemes?.forEach {
        if (AppPackageHelper.isAppInstalled(CSPresentationManager.context, it)) {
            return false
        }
    }

    schemes?.forEach {
        if (!AppPackageHelper.isAppInstalled(CSPresentationManager.context, it)) {
            return false
        }
    }

    timezones?.let {
        // rawOffset is in milliseconds and leaves out daylight saving, so UTC+2 is matched as
        // 7200.
        val currentTimeZone = TimeZone.getDefault().rawOffset / 1000
        if (!it.contains(currentTimeZone.toLong())) {
            return false
        }
    }

    CSLogHelper.debugLog("isConditionValid") { "contains_in_global_variables: $contains_in_global_variables" }
    // A null user_variant skips this check. Otherwise the configured variants must share at least
    // one value with the stored app state.
    contains_in_global_variables?.let { globalVariantsEntity ->
        val currentModel = CSPresentationManager.loadAppStateInfo()
        CSLogHelper.debugLog("isConditionValid") {
            "AppStateInfo:${currentModel} user_variant:${globalVariantsEntity.user_variant}"
        }
        globalVariantsEntity.user_variant?.intersect(currentModel.user_varient)?.let {
            if (it.isEmpty()) {
                return false
            }
        }
    }

    locales?.let {
        if (!it.isLocaleValid()) {
            return false
        }
    }

    // The list must name "android" for this platform to pass.
    devices?.let {
        if (!it.contains("android")) {
            return false
        }
    }

    // Both bounds are in epoch seconds; avaliable_to is inclusive of the current second.
    avaliable_to?.let {
        if (it.toLong() < System.currentTimeMillis() / 1000) {
            return false
        }
    }

    avaliable_from?.let {
        if (it.toLong() > System.currentTimeMillis() / 1000) {
            return false
        }
    }

    // Skipped when no provider is set or the provider returns null. Every configured key is
    // checked against every app variable whose name is a prefix of it.
    localVariables?.let { local_variables ->
        CSPresentationManager.getLocalVariablesMap?.invoke()?.let { map ->
            Log.d("isConditionValid", "in localVariables $map - $localVariables")
            local_variables.forEach {
                val key = it.key
                val value = it.value
                Log.d("isConditionValid", "localVariables: $key - $value")
                map.forEach { (mapKey, mapValue) ->
                    Log.d("isConditionValid", "localMap: $mapKey - $mapValue")
                    if (key.startsWith(mapKey)) {
                        // the rest of the key after the map key selects the comparison
                        val stringAfter = key.substringAfter(mapKey)
                        // The suffix after the variable name picks the comparison. Any other
                        // suffix, including none, fails the whole condition.
                        when (stringAfter) {
                            "_lt" -> {
                                // The app's value stands on the left. Example: key "level_gt" with
                                // 5 and app value level = 7 passes, because 7 > 5.
                                if (!(mapValue < value.asInt)) {
                                    return false
                                }
                            }

                            "_lt_or_eq" -> {
                                if (!(mapValue <= value.asInt)) {
                                    return false
                                }
                            }

                            "_gt" -> {
                                if (!(mapValue > value.asInt)) {
                                    return false
                                }
                            }

                            "_gt_or_eq" -> {
                                if (!(mapValue >= value.asInt)) {
                                    return false
                                }
                            }

                            "s" -> {
                                // A plural key such as "levels" holds an array, and the check
                                // passes when the app value is one of its elements.
                                var result = false
                                value.asJsonArray.forEach { element ->
                                    if (element.asInt == mapValue) {
                                        result = true
                                    }
                                }
                                if (!result) {
                                    return false
                                }
                            }

                            else -> return false
                        }
                    }
                }
            }
        }
    }


    // Kept last so the random draw happens only when everything else passed. nextInt(0, 100)
    // yields 0..99, and the check passes when the draw < pv_percent. So 30 passes 30% of the
    // time, 0 never, and 100 or more always passes. Each evaluation draws again.
    pv_percent?.let {
        if (it <= Random.nextInt(0, 100)) {
            return false
        }
    }

    return true
}

/**
 * Each helper passes when any map entry satisfies predicate(current count, configured value). An
 * empty map gives false.
 */
private fun Map<String, Int>.isCurrentSessionTriggerValid(predicate: (Int, Int) -> Boolean) =
    any { predicate(CSPresentationManager.getCurrentSessionTriggerTime(it.key), it.value) }

private fun Map<String, Int>.isFromInstallTriggerValid(predicate: (Int, Int) -> Boolean) =
    any { predicate(CSPresentationManager.getTriggerTime(it.key), it.value) }

private fun Map<String, Int>.isFromUpdateTriggerValid(predicate: (Int, Int) -> Boolean) =
    any { predicate(CSPresentationManager.getFromUpdateTriggerTime(it.key), it.value) }

/**
 * Runs the presentations of the loaded controllers. A trigger (app launch, app foreground or a
 * custom name) is counted (from install, from update, this session), then its items are queued by
 * priority and shown one at a time: the next one gets its chance when the shown one is dismissed
 * (tryToShowOnLastTrigger). In-view items are shown inside a container instead.
 */
object CSPresentationManager {
    /**
     * Built-in trigger names; any other string works as a custom trigger.
     */
    const val TRIGGER_APP_LAUNCH = "app_launch"
    const val TRIGGER_APP_FOREGROUND = "app_foreground"

    /**
     * Holds the install_ and update_ counters for each trigger.
     */
    private const val TRIGGER_PREFERENCE_NAME = "CS_PREFERENCE_NAME_PRESENTATION_TRIGGER"
    /**
     * The version the update_ counters belong to. The counters are reset when this differs from
     * currentVersionCode.
     */
    private const val KEY_TRIGGER_VERSION = "version_code"

    /** Set by the first loadCustomPresentations, from its controllers */
    var context: Application? = null

    /** The resumed activity, or null when none is */
    var currentActivity: Activity? = null

    /**
     * Set in start, and 0 when the package info cannot be found. The long version code is narrowed
     * to Int.
     */
    var currentVersionCode: Int = 0

    /**
     * Loaded and saved in start with both launch counters raised by one. Every condition check
     * reads its install time, update time and launch counts from here.
     */
    var currentAppStartInfo: CSAppStartInfoModel = CSAppStartInfoModel()

    /**
     * Carries a custom serializer for CSAdItemModel, and is also used to parse the app state JSON.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(CSAdItemModel::class.java, CSPresentationConditionSerializer())
        .create()

    /** Only one presentation that is not is_concurrent shows at a time */
    var isShowingPresentation: Boolean = false

    /** Groups whose items are left out of the current queue */
    val skippedGroups: MutableSet<String> = HashSet()

    /**
     * Rebuilt from every loaded controller on each loadCustomPresentations call.
     */
    var presentationList: List<CSPresentationItemModel> = emptyList()
        private set

    private var isDebug = false

    /** Called with null it answers whether the app runs as debug; with a value it sets that. */
    var appIsDebugCallback: (Boolean?) -> Boolean = { debug ->
        debug?.let { isDebug = it }
        isDebug
    }

    /** The app's own variables for the localVariables conditions */
    var getLocalVariablesMap: (() -> Map<String, Int>?)? = null

    /** The trigger whose queue is running */
    var lastTrigger: String? = null
        private set

    /**
     * Kept in memory only, so session counts and the queue start empty with each process.
     */
    private val controllers = ArrayList<CSBasePresentationController>()
    private val queue = ArrayList<CSPresentationItemModel>()
    private val currentSessionTriggerTimes = HashMap<String, Int>()
    private val currentSessionLastPresentTriggerTimes = HashMap<String, Int>()
    private val animators = ArrayList<ValueAnimator>()
    private val sensorListeners = ArrayList<SensorEventListener>()

    /**
     * Adds the controllers' items; a controller of a class already loaded replaces the old one.
     * The first call also starts the manager: it counts this app launch and follows the resumed
     * activity.
     */
    fun loadCustomPresentations(customPresentations: List<CSBasePresentationController>) {
        // start runs only while context is null. A first call with an empty list leaves the
        // manager unstarted.
        if (context == null) {
            customPresentations.firstOrNull()?.let { start(it.context) }
        }
        // Replacement is by exact runtime class, so the last loaded instance of a class wins.
        customPresentations.forEach { controller ->
            controllers.removeAll { it.javaClass == controller.javaClass }
            controllers.add(controller)
        }
        // Runs after start on the first call, so items are generated with this launch already
        // counted.
        presentationList = controllers.flatMap { it.generatePresentationItem(currentAppStartInfo) }
    }

    private fun start(application: Application) {
        context = application
        // If the package name cannot be found, the version code is 0.
        currentVersionCode = try {
            PackageInfoCompat.getLongVersionCode(
                application.packageManager.getPackageInfo(application.packageName, 0)
            ).toInt()
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
        // Counts this launch both since install and since update, and saves it at once so the next
        // process sees it.
        currentAppStartInfo = CSAppStartInfoModel.getAppStartInfoModel(application, currentVersionCode).apply {
            appInstallLaunchTimes++
            appUpdateLaunchTimes++
        }
        CSAppStartInfoModel.saveModel(application, currentAppStartInfo)
        // Tracks the resumed activity for code that needs one without being handed it.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }
            override fun onActivityPaused(activity: Activity) {
                // The identity check stops a late pause of an older activity from clearing a newer
                // resumed one.
                if (currentActivity === activity) currentActivity = null
            }
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun tryToShowOnAppLaunch(activity: Activity) = tryToShowOnTrigger(activity, TRIGGER_APP_LAUNCH)

    fun tryToShowOnAppForeground(activity: Activity) = tryToShowOnTrigger(activity, TRIGGER_APP_FOREGROUND)

    fun tryToShowOnCustomTrigger(activity: Activity, trigger: String) = tryToShowOnTrigger(activity, trigger)

    private fun tryToShowOnTrigger(activity: Activity, trigger: String) {
        // Counting comes first, so every condition checked in this run sees the current trigger
        // included.
        countTrigger(trigger)
        lastTrigger = trigger
        // Each trigger starts a fresh queue, and any queue left from the previous trigger is
        // dropped.
        skippedGroups.clear()
        queue.clear()
        // Only items listing this trigger are queued, highest priority first. The sort is stable,
        // so equal priorities keep their list order.
        queue.addAll(presentationList.filter { it.triggers?.contains(trigger) == true }
            .sortedByDescending { it.priority })
        showNextInQueue(activity, trigger)
    }

    /** Goes on with the queue of trigger, if it is still the running one; not counted again. */
    fun tryToShowOnLastTrigger(activity: Activity, trigger: String) {
        // A call for a trigger that has since been replaced, or from a finishing activity, does
        // nothing.
        if (trigger == lastTrigger && !activity.isFinishing) {
            showNextInQueue(activity, trigger)
        }
    }

    private fun showNextInQueue(activity: Activity, trigger: String) {
        // Items are consumed as they are tried. An item that declines to show is not tried again
        // in this run.
        while (queue.isNotEmpty()) {
            val item = queue.removeAt(0)
            // Items in a group marked skipped are dropped without being asked to show.
            if (item.groups?.any { it in skippedGroups } == true) {
                continue
            }
            // A missing showPresentation counts as not shown.
            if (item.showPresentation?.invoke(activity, item, trigger) == true) {
                // Records the session count at this present, which the session gap checks read
                // later.
                currentSessionLastPresentTriggerTimes[trigger] = getCurrentSessionTriggerTime(trigger)
                // A concurrent item lets the walk go on to the next item; a non-concurrent one
                // stops it until tryToShowOnLastTrigger.
                if (!item.is_concurrent) {
                    return
                }
            }
        }
    }

    /** Shows the first in-view item of this name that gives a view, and counts the trigger. */
    fun tryToShowInView(view: ViewGroup, name: String): View? {
        // Counts as a trigger only here, not in the pre-show path.
        countTrigger(name)
        return showInView(view, name, false)
    }

    /** Adds the view of an item that shows before it is scrolled to; its present counts later. */
    fun tryToPreShowInView(view: ViewGroup, name: String): View? = showInView(view, name, true)

    /**
     * Asks matching items in priority order and returns the first view given, or null when none
     * gives one.
     */
    private fun showInView(view: ViewGroup, name: String, isInit: Boolean): View? =
        presentationList.filter { it.triggers?.contains(name) == true }
            .sortedByDescending { it.priority }
            .firstNotNullOfOrNull { it.showInView?.invoke(view, it, isInit) }

    private fun getTriggerPreferences() =
        context?.getSharedPreferences(TRIGGER_PREFERENCE_NAME, Context.MODE_PRIVATE)

    private fun countTrigger(trigger: String) {
        // The session count is raised even when there is no context and the stored counts cannot
        // be written.
        currentSessionTriggerTimes[trigger] = getCurrentSessionTriggerTime(trigger) + 1
        val preferences = getTriggerPreferences() ?: return
        val editor = preferences.edit()
        // The default -1 means first use also takes this branch. Example: going from version 5 to
        // 6 removes update_app_launch = 9, and the put below writes 1.
        if (preferences.getInt(KEY_TRIGGER_VERSION, -1) != currentVersionCode) {
            // a new version: the from-update counts start again
            preferences.all.keys.filter { it.startsWith("update_") }.forEach { editor.remove(it) }
            editor.putInt(KEY_TRIGGER_VERSION, currentVersionCode)
        }
        // Both reads see the preferences before this edit is applied. After a version change,
        // getFromUpdateTriggerTime still sees the old version and returns 0, so the update count
        // starts at 1.
        editor.putInt("install_$trigger", getTriggerTime(trigger) + 1)
        editor.putInt("update_$trigger", getFromUpdateTriggerTime(trigger) + 1)
        editor.apply()
    }

    /** How often trigger ran since install */
    fun getTriggerTime(trigger: String): Int = getTriggerPreferences()?.getInt("install_$trigger", 0) ?: 0

    /** How often trigger ran since this version was installed */
    fun getFromUpdateTriggerTime(trigger: String): Int {
        val preferences = getTriggerPreferences() ?: return 0
        // Counts stored under another version read as 0, even before countTrigger has cleared
        // them.
        if (preferences.getInt(KEY_TRIGGER_VERSION, -1) != currentVersionCode) return 0
        return preferences.getInt("update_$trigger", 0)
    }

    fun getCurrentSessionTriggerTime(trigger: String): Int = currentSessionTriggerTimes[trigger] ?: 0

    /** The session count of trigger when it last showed a presentation */
    fun getCurrentSessionLastPresentTriggerTimes(trigger: String): Int =
        currentSessionLastPresentTriggerTimes[trigger] ?: 0

    fun getHistory(name: String): CSPresentationHistoryModel =
        CSPresentationHistoryModel.getModelByName(context, name)

    /** The app state from the cached server config; empty when there is none */
    fun loadAppStateInfo(): CSAppStateInfoModel {
        // No context, a missing JSON or malformed JSON all give an empty model.
        val json = context?.let { CSAppSharedPreferencesHelper.getHonoredJson(it) }
        // Gson gives null for empty input, which also falls back to the empty model.
        return json?.let {
            try {
                gson.fromJson(it, CSAppStateInfoModel::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        } ?: CSAppStateInfoModel()
    }

    fun logPresentationEvent(name: String, event: String) {
        CSLogHelper.debugLog("CSPresentationManager") { "$name: $event" }
    }

    fun addAnimator(animator: ValueAnimator) {
        animators.add(animator)
    }

    fun finishAllAnimator() {
        // Cancels every registered animator and forgets it, so each must be added again to be
        // tracked.
        animators.forEach { it.cancel() }
        animators.clear()
    }

    fun addSensorListener(listener: SensorEventListener) {
        sensorListeners.add(listener)
    }

    fun finishAllSensorListener() {
        // Listeners are unregistered from the sensor service when it can be reached, and the list
        // is cleared either way.
        val sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        sensorListeners.forEach { sensorManager?.unregisterListener(it) }
        sensorListeners.clear()
    }
}
