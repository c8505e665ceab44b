/*
 * Shows a "localPro" banner at the top of the activity window, with subclasses supplying the
 * content view and the id of its close view. The presentation is registered as a single item that
 * fires on app launch or on its own custom trigger. The companion holds the visible banner in
 * currentContentView, shared by every instance, so it can be dismissed from anywhere. When the
 * user signs in, the stored history for PRESENTATION_NAME is cleared and any visible banner is
 * removed.
 */
package com.calvotro.clover_app.helpers.presentation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calvotro.clover_app.helpers.DIRECTION
import com.calvotro.clover_app.helpers.dismissPopup
import com.calvotro.clover_app.helpers.showBannerPopup
import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel
import com.calvotro.clover_app.models.presentaion.CSPresentationConditionsModel
import com.calvotro.clover_app.models.presentaion.CSPresentationHistoryModel
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel
import com.calvotro.clover_app.models.presentaion.GlobalVariantsEntity

abstract class CSBaseLocalProPresentationController(context: Application) :
    CSBaseNotInViewPresentationController(context) {

    companion object {
        const val PRESENTATION_NAME = "localPro"
        const val TRIGGER_TYPE_LOCAL_PRO = "TRIGGER_TYPE_LOCAL_PRO"

        /**
         * Set when a banner is shown and reset to null when it closes; forceDismiss can only
         * remove a banner recorded here.
         */
        var currentContentView: View? = null

        fun tryToTriggerLocalProPresentation(activity: Activity) {
            CSPresentationManager.tryToShowOnCustomTrigger(activity, TRIGGER_TYPE_LOCAL_PRO)
        }

        fun clearHistory(context: Context) {
            CSPresentationHistoryModel.deleteModelByName(context, PRESENTATION_NAME)
        }

        @JvmStatic
        fun forceDismiss(context: Context) {
            // Does nothing if no banner is recorded, and clearing the field makes repeated calls
            // no-ops.
            currentContentView?.let {
                context.dismissPopup(it)
                currentContentView = null
            }
        }

        /**
         * History is cleared before dismissing, so the show counter is reset by the time the
         * banner goes away.
         */
        fun onUserSigned(context: Context) {
            clearHistory(context)
            forceDismiss(context)
        }
    }

    abstract fun generateContentView(): View

    abstract fun getCloseViewId(): Int

    /**
     * Built once per instance, so getPresentationItem hands back the same object each time and
     * generatePresentationItem overwrites its lambdas on every call.
     */
    private val presentationItem = CSPresentationItemModel(PRESENTATION_NAME).apply {
        triggers = arrayListOf(
            CSPresentationManager.TRIGGER_APP_LAUNCH,
            TRIGGER_TYPE_LOCAL_PRO
        )
        priority = 10_000
        raw_conditions = listOf(
            CSPresentationConditionsModel().apply {
                // The show limit is counted against the history stored under PRESENTATION_NAME,
                // which clearHistory deletes.
                from_install_max_show_times = 2
                contains_in_global_variables = GlobalVariantsEntity(arrayListOf("local_pro"))
            }
        )
    }

    override fun getPresentationItem(currentAppStartInfo: CSAppStartInfoModel): List<CSPresentationItemModel> {
        return arrayListOf(presentationItem)
    }

    override fun showPresentation(
        activity: Activity,
        item: CSPresentationItemModel,
        onDismiss: (() -> Unit)?,
        onPresent: (() -> Unit)?
    ) {
        // The base class's onPresent records present history, so it is written before the popup is
        // added.
        onPresent?.invoke()
        // The popup's close callback runs onDismiss, which clears the showing flag, records
        // history and retries the last trigger, and then forgets the view.
        currentContentView = activity.window.showBannerPopup(
            contentView = generateContentView(),
            closeViewId = getCloseViewId(),
            direction = DIRECTION.TOP,
            verticalOffset = 0,
            function = {
                onDismiss?.invoke()
                currentContentView = null
            }
        )
        // Drop the banner together with the hosting activity
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            // Only AppCompatActivity hosts get this observer; for other activities the banner
            // stays until it is closed.
            override fun onDestroy(owner: LifecycleOwner) {
                forceDismiss(activity)
            }
        })
    }
}
