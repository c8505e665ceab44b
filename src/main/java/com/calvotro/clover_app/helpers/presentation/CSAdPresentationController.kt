/*
 * Keeps a list of ad presentation items and shows their hybrid content, either inline in a parent
 * view or in a centered popup window. At construction, items come from the banner_popups string in
 * the cached honored JSON. Later, loadConfig or loadConfigList replace the list, and setPopups
 * appends to it. Loaded items take ad_key as their presentation name and default to app launch and
 * foreground triggers. The popup path logs show and close events and applies the close settings:
 * background dismissal and an optional countdown.
 */
package com.calvotro.clover_app.helpers.presentation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvotro.clover_app.CSPopupWindow
import com.calvotro.clover_app.R
import com.calvotro.clover_app.helpers.CSAppSharedPreferencesHelper
import com.calvotro.clover_app.helpers.DimenHelper
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_app.models.PopupsModel
import com.calvotro.clover_app.models.presentaion.CSAdBaseHybridModel
import com.calvotro.clover_app.models.presentaion.CSAdItemModel
import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

open class CSAdPresentationController (context: Application) : CSBasePresentationController(context) {
    companion object {
        fun getCachedConfig(context: Context): String? {
            // Returns null when no honored JSON is stored. A missing banner_popups key or a blank
            // value also yields null.
            val honoredJson = CSAppSharedPreferencesHelper.getHonoredJson(context) ?: return null
            val configString = JSONObject(honoredJson).optString("banner_popups")
            return configString.ifBlank { null }
        }
    }

    init {
        // Runs after the base constructor, so the cached list is in place as soon as the
        // controller exists.
        reloadCachedConfig()
    }

    override fun getPresentationItem(currentAppStartInfo: CSAppStartInfoModel): List<CSPresentationItemModel> {
        // The start info is ignored, so every app start gets the same list.
        return itemList
    }

    fun loadConfig(configString: String) {
        // The list is cleared first, so a parse failure leaves it empty instead of holding older
        // items.
        itemList.clear()
        val presentationItem: CSAdItemModel? = try {
            CSPresentationManager.gson.fromJson<CSAdItemModel>(
                /* json = */ configString,
                /* typeOfT = */ object : TypeToken<CSAdItemModel>() {}.type,
            )
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }

        if (presentationItem != null) {
            presentationItem.presentationName = presentationItem.ad_key
            if (presentationItem.triggers == null)
                presentationItem.triggers = listOf(CSPresentationManager.TRIGGER_APP_LAUNCH, CSPresentationManager.TRIGGER_APP_FOREGROUND)
            itemList.add(presentationItem)
        }
    }

    fun loadConfigList(configString: String) {
        itemList.clear()
        val presentationItems: List<CSAdItemModel>? = try {
            CSPresentationManager.gson.fromJson<List<CSAdItemModel>>(
                /* json = */ configString,
                /* typeOfT = */ object : TypeToken<List<CSAdItemModel>>() {}.type,
            )
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }

        // Both a null result from a parse failure and an empty array leave the list empty.
        if (!presentationItems.isNullOrEmpty()) {
            presentationItems.forEach { presentationItems ->
                presentationItems.presentationName = presentationItems.ad_key
                if (presentationItems.triggers == null)
                    presentationItems.triggers = listOf(CSPresentationManager.TRIGGER_APP_LAUNCH, CSPresentationManager.TRIGGER_APP_FOREGROUND)
                itemList.add(presentationItems)
            }
        }
    }

    fun reloadCachedConfig() {
        getCachedConfig(context)?.let {
            loadConfigList(it)
        }
    }

    fun setPopups(popupsModel: PopupsModel){
        // Unlike the loaders, this appends without clearing and leaves triggers untouched.
        popupsModel.page_popups.forEach { it.presentationName = it.ad_key }
        itemList.addAll(popupsModel.page_popups)
    }

    override fun showInView(
        parent: View,
        item: CSPresentationItemModel,
        onDismiss: (() -> Unit)?,
        onShown: (() -> Unit)?,
    ): View? {
        // Only items with hybrid content produce a view; others return null. onShown is not called
        // on this path.
        if (item.hybrid!= null) {
            // For ad items the link is passed as authorizationId; other item types pass null.
            val link = if (item is CSAdItemModel) item.link else null
            return CSAdBaseHybridModel.generateHybridView(
                hybridModel = item.hybrid!!,
                width = parent.width,
                maxHeight = parent.height,
                authorizationId = link,
                autoRedirect = item.dismiss_when_link,
            ) {
                onDismiss?.invoke()
            }
        }
        return null
    }

    override fun showPresentation(
        activity: Activity,
        item: CSPresentationItemModel,
        onDismiss: (() -> Unit)?,
        onShown: (() -> Unit)?,
    ) {
        if (item.hybrid!= null) {
            val link = if (item is CSAdItemModel) item.link else null
            // The show event is logged before the popup exists. onShown fires right after
            // scheduling, before the posted showAtLocation runs.
            CSPresentationManager.logPresentationEvent(item.presentationName, "onShow")
            // The lambda runs whenever the popup is dismissed, by any route. It then logs the
            // close and stops all of CSPresentationManager's animators and sensor listeners.
            showPopupByWindow (activity, item.hybrid!!, link, item.dismiss_when_link) {
                onDismiss?.invoke()
                CSPresentationManager.logPresentationEvent(item.presentationName, "close")
                CSPresentationManager.finishAllAnimator()
                CSPresentationManager.finishAllSensorListener()
            }
            onShown?.invoke()
        }
    }

    private fun showPopupByWindow (
        activity: Activity,
        hybridItems: CSAdBaseHybridModel,
        link: String?,
        dismissWhenLink: Boolean,
        onDismiss: (() -> Unit)?,
    ) {
        val popupWindow = CSPopupWindow(activity)
        // The view spans the screen width and may use the screen height minus 32 dp. Its own
        // dismiss request closes the popup, which fires the dismiss listener set below.
        val view = CSAdBaseHybridModel.generateHybridView(
            hybridModel = hybridItems,
            width = DimenHelper.getScreenWidth(CSPresentationManager.context),
            maxHeight = DimenHelper.getScreenHeight(CSPresentationManager.context) - 32.getDp(),
            authorizationId = link,
            autoRedirect = dismissWhenLink,
        ) {
            popupWindow.dismiss()
        }

        // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, giving full width
        // and a height that fits the content.
        popupWindow.width = -1
        popupWindow.height = -2


        popupWindow.contentView = view

        popupWindow.setOnDismissListener {
            onDismiss?.invoke()
        }

        val close = hybridItems.close
        if (close != null) {
            // When the window is both focusable and outside-touchable, a tap on the background
            // dismisses it; otherwise outside taps leave it open.
            if (close.close_with_bg) {
                popupWindow.isFocusable = true
                popupWindow.isOutsideTouchable = true
            } else {
                popupWindow.isFocusable = false
                popupWindow.isOutsideTouchable = false
            }
            // A countdown of 1 second or less starts no timer.
            if (close.countdown > 1) {
                val viewClose = view.findViewById<ViewGroup>(R.id.view_close)
                val viewCountdownText = view.findViewById<TextView>(R.id.text_countdown)

                // Actions 1 and 2 lock the close button until the countdown ends, and action 2
                // also dismisses the popup at that point.
                if (close.countdown_action == 1 || close.countdown_action == 2) {
                    viewClose.isEnabled = false
                }
                // Shows the remaining seconds and releases the close button when time is up
                val countdownTimer = object : CountDownTimer(close.countdown * 1000L, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        // The value is rounded up, so 4200 ms left shows 5, and the last tick,
                        // under a second, shows 1.
                        viewCountdownText.text = ((millisUntilFinished + 999) / 1000).toString()
                    }

                    override fun onFinish() {
                        viewCountdownText.text = ""
                        viewClose.isEnabled = true
                        if (close.countdown_action == 2) {
                            popupWindow.dismiss()
                        }
                    }
                }
                countdownTimer.start()
            }
        }

        // Posting to the decor view defers showing until its queued work runs, so the popup is not
        // shown before the window can host it.
        activity.window.decorView.post{
            popupWindow.showAtLocation(
                activity.window.decorView,
                Gravity.CENTER,
                0,
                0
            )
        }
    }
}
