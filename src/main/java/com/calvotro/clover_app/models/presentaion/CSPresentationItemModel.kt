/*
 * Adds to the condition model what a presentation shows and how it is scheduled. Gson fills every
 * field except the two @Transient closures, which it skips. Because every constructor parameter
 * has a default, the class also has a no-arg constructor for Gson to use.
 */
package com.calvotro.clover_app.models.presentaion

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * One presentation: when it may show (the inherited conditions, or raw_conditions as an OR list),
 * on which triggers and at which priority, and the hybrid content to show. The two closures are
 * set by CSBasePresentationController.generatePresentationItem and called by
 * CSPresentationManager; they are not part of the JSON.
 */
open class CSPresentationItemModel(var presentationName: String = "") : CSPresentationConditionsModel() {
    var triggers: List<String>? = null

    /** Higher shows first. */
    var priority: Int = 0

    var raw_conditions: List<CSPresentationConditionsModel>? = null

    /** History is also kept under each group name. */
    var groups: List<String>? = null

    var hybrid: CSAdBaseHybridModel? = null

    var dismiss_when_link: Boolean = false

    /** May show while another presentation is showing. */
    var is_concurrent: Boolean = false

    /** Groups whose items are skipped for the rest of the queue once this one is dismissed. */
    var remove_groups_in_queue: List<String>? = null

    /** (activity, item, trigger) -> shown */
    @Transient
    var showPresentation: ((Activity, CSPresentationItemModel, String) -> Boolean)? = null

    /** (container, item, isInit) -> the view added to the container */
    @Transient
    var showInView: ((ViewGroup, CSPresentationItemModel, Boolean) -> View?)? = null
}
