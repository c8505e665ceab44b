/*
 * Gson holder for one condition set that decides whether a presentation may show. Every field is
 * nullable, so only the keys the config sends take part. The class is open so that presentation
 * items inherit all these fields and can carry conditions of their own.
 */
package com.calvotro.clover_app.models.presentaion

import com.google.gson.JsonElement

/**
 * One set of presentation conditions, as read by isConditionValid. Every field is optional; a null
 * field is not checked. Intervals are seconds, launch and trigger values are counts.
 */
open class CSPresentationConditionsModel {
    /**
     * Each entry has the same shape as this class, sub_conditions included, so condition sets can
     * nest to any depth.
     */
    var sub_conditions: List<CSPresentationConditionsModel>? = null

    /**
     * Caps on past shows, presents and dismisses, each counted either from install or from the
     * current version.
     */
    var from_install_max_show_times: Int? = null
    var from_install_max_present_times: Int? = null
    var from_update_max_show_times: Int? = null
    var from_update_max_present_times: Int? = null
    var from_install_max_dismiss_times: Int? = null
    var from_update_max_dismiss_times: Int? = null

    var from_last_dismiss_launch_times: Int? = null
    /**
     * Keyed by group name, each value applies only to history kept under that group. For example,
     * {"a": 3} sets 3 for group a alone.
     */
    var from_last_dismiss_groups_launch_times: Map<String, Int>? = null
    var from_last_dismiss_groups_interval: Map<String, Long>? = null
    var from_last_present_groups_interval: Map<String, Long>? = null

    var from_install_interval: Long? = null
    var from_last_dismiss_interval: Long? = null
    var from_last_present_interval: Long? = null
    var from_update_interval: Long? = null

    var from_install_launch_times: Int? = null
    var from_update_launch_times: Int? = null

    /**
     * Maps from trigger name to a count. The suffixes gt, gt_or_eq, lt, lt_or_eq and eq name the
     * comparison.
     */
    var from_install_trigger_times: Map<String, Int>? = null
    var from_install_trigger_times_gt: Map<String, Int>? = null
    var from_install_trigger_times_gt_or_eq: Map<String, Int>? = null
    var from_install_trigger_times_lt: Map<String, Int>? = null
    var from_install_trigger_times_lt_or_eq: Map<String, Int>? = null
    var from_install_trigger_times_eq: Map<String, Int>? = null

    /**
     * The same trigger comparisons, counted within the current session only.
     */
    var current_session_trigger_times: Map<String, Int>? = null
    var current_session_trigger_times_gt: Map<String, Int>? = null
    var current_session_trigger_times_gt_or_eq: Map<String, Int>? = null
    var current_session_trigger_times_lt: Map<String, Int>? = null
    var current_session_trigger_times_lt_or_eq: Map<String, Int>? = null
    var current_session_trigger_times_eq: Map<String, Int>? = null

    /**
     * The same trigger comparisons again, counted since the current version.
     */
    var from_update_trigger_times: Map<String, Int>? = null
    var from_update_trigger_times_gt: Map<String, Int>? = null
    var from_update_trigger_times_gt_or_eq: Map<String, Int>? = null
    var from_update_trigger_times_lt: Map<String, Int>? = null
    var from_update_trigger_times_lt_or_eq: Map<String, Int>? = null
    var from_update_trigger_times_eq: Map<String, Int>? = null

    var from_install_trigger_gap_times: Map<String, Int>? = null
    var current_session_trigger_gap_times: Map<String, Int>? = null

    var on_bundle_versions: List<String>? = null
    var bundle_version_gt_or_eq: String? = null
    var bundle_version_lt_or_eq: String? = null

    var ignore_schemes: List<String>? = null
    var schemes: List<String>? = null

    /** Raw UTC offsets in seconds. */
    var timezones: List<Long>? = null

    var contains_in_global_variables: GlobalVariantsEntity? = null

    var locales: List<String>? = null
    var devices: List<String>? = null

    /** Unix seconds, both inclusive. */
    var avaliable_from: Long? = null
    /**
     * Must stay spelled as the JSON key, like avaliable_from.
     */
    var avaliable_to: Long? = null

    /**
     * Conditions on the app's own variables (CSPresentationManager.getLocalVariablesMap). The keys
     * are the condition keys that name no field of this model, gathered by
     * CSPresentationConditionSerializer.
     */
    var localVariables: Map<String, JsonElement>? = null

    var pv_percent: Int? = null
}
