/*
 * A debug screen that drives CSPresentationManager by hand and shows its state. Its buttons fire
 * the launch, foreground, in-view, pre-in-view and custom triggers, then refreshData redraws the
 * manager's start info, presentation list and histories as styled, indented JSON. onCreateView
 * must inflate rootView before initView runs, because every lookup and handler goes through it;
 * onResume redraws again. Ad JSON typed into the screen is loaded as a custom presentation
 * controller. The clear buttons reset stored start info, history and privacy confirmation, and the
 * three URL buttons save an override to shared preferences before relaunching the app and killing
 * the current process.
 */
package com.calvotro.clover_app.ui.fragment

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Process
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calvotro.clover_app.R
import com.calvotro.clover_app.helpers.CSAppSharedPreferencesHelper
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.helpers.closeKeyboard
import com.calvotro.clover_app.helpers.dealWithUrl
import com.calvotro.clover_app.helpers.presentation.CSAdPresentationController
import com.calvotro.clover_app.helpers.presentation.CSBasePresentationController
import com.calvotro.clover_app.helpers.presentation.CSPresentationManager
import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel
import com.calvotro.clover_app.models.presentaion.CSPresentationHistoryModel
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Bundle key that newInstance writes the ad JSON under and onCreate reads it back from.
 */
private const val ARG_PARAM_AD_JSON = "ARG_PARAM_AD_JSON"

/**
 * A simple [Fragment] subclass.
 * Use the [CSPresentationDebugFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CSPresentationDebugFragment : Fragment() {

    /**
     * Assigned in onCreateView before initView runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    /**
     * Starts as the argument passed to newInstance and is replaced by the text of the ad JSON
     * field each time the add button is pressed.
     */
    private var customAdJson: String? = null

    /**
     * load ads by json string
     * @param json string json
     */
    private fun loadAdTestListByJson(json: String) {
        // context!! throws if the fragment is not attached. The controller is given the
        // Application rather than the Activity.
        var ad = CSAdPresentationController(context!!.applicationContext as Application)
        ad.loadConfigList(json)
        // Hands the manager a one-element list holding a newly built controller, so each call
        // supplies a fresh controller parsed from the given JSON.
        CSPresentationManager.loadCustomPresentations(mutableListOf<CSBasePresentationController>(ad))
    }

    /**
     * Rebuilds both text views from scratch out of the manager's current state; each trigger
     * handler calls it so the screen reflects what that trigger changed.
     */
    private fun refreshData() {
        rootView.findViewById<TextView>(R.id.text_app_start_info).run {
            text = CSPresentationManager.currentAppStartInfo.toString()
        }

        rootView.findViewById<TextView>(R.id.text_presentation).run {
            val builder = SpannableStringBuilder()
            // For each presentation this writes its name in bold, its model, then its own history
            // in red, then one bold red header and red history per group name. Each JSON block is
            // produced by Gson and then re-parsed by JSONObject so that toString(4) can indent it
            // by four spaces.
            CSPresentationManager.presentationList.map { model ->
                val nameStart = builder.length
                // append returns the same builder, so setSpan inside run styles the builder
                // itself.
                builder.append(model.presentationName).run {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        nameStart,
                        nameStart + model.presentationName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                builder.append("\n")

                val data = Gson().toJson(model)
                val json = JSONObject(data).toString(4)
                builder.append(json)
                builder.append("\n\n")

                val data2 = Gson().toJson(CSPresentationManager.getHistory(model.presentationName))
                val json2 = JSONObject(data2).toString(4)
                // The offset is captured after the blank line so only the history JSON turns red,
                // not the separator.
                val json2Start = builder.length
                builder.append(json2).run {
                    setSpan(
                        ForegroundColorSpan(Color.RED),
                        json2Start,
                        json2Start + json2.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // groups is nullable; when it is null, no group sections are written. map is used
                // only for its side effects.
                model.groups?.map {
                    builder.append("\n\n")
                    val history = "Group History: $it"
                    val historyStart = builder.length
                    builder.append(history).run {
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            historyStart,
                            historyStart + history.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            ForegroundColorSpan(Color.RED),
                            historyStart,
                            historyStart + history.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    builder.append("\n")
                    // Each group name is looked up in the history store the same way a
                    // presentation name is.
                    val data3 = Gson().toJson(CSPresentationManager.getHistory(it))
                    val json3 = JSONObject(data3).toString(4)
                    val json3Start = builder.length
                    builder.append(json3).run {
                        setSpan(
                            ForegroundColorSpan(Color.RED),
                            json3Start,
                            json3Start + json3.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                // An entry with groups ends in four newlines and one without ends in two, so
                // grouped entries get the wider gap.
                if(model.groups != null){
                    builder.append("\n\n")
                }
                builder.append("\n\n")
            }
            text = builder
        }
    }

    fun initView() {

        rootView.findViewById<TextView>(R.id.text_package_name).run {
            text = context.packageName
        }

        rootView.findViewById<Switch>(R.id.switch_is_debug).run {
            // Called with null to read the current flag for the switch, and with the new state on
            // every toggle.
            isChecked = CSPresentationManager.appIsDebugCallback(null)
            setOnCheckedChangeListener { _, isChecked ->
                CSPresentationManager.appIsDebugCallback(isChecked)
            }
        }

        rootView.findViewById<TextView>(R.id.trigger_launch).run {
            click {
                CSPresentationManager.tryToShowOnAppLaunch(requireActivity())
                refreshData()
            }
        }

        rootView.findViewById<TextView>(R.id.trigger_launch_double).run {
            click {
                // Fires the launch trigger twice in a row before refreshing, so the screen shows
                // the state after both calls.
                CSPresentationManager.tryToShowOnAppLaunch(requireActivity())
                CSPresentationManager.tryToShowOnAppLaunch(requireActivity())
                refreshData()
            }
        }

        rootView.findViewById<TextView>(R.id.trigger_foreground).run {
            click {
                CSPresentationManager.tryToShowOnAppForeground(requireActivity())
                refreshData()
            }
        }

        rootView.findViewById<TextView>(R.id.trigger_url).run {
            click {
                // The fragment's own root view, not the text view's window root
                val fragmentRoot = this@CSPresentationDebugFragment.rootView
                // Whatever the field holds, including an empty string, is passed unchanged to
                // dealWithUrl.
                fragmentRoot.findViewById<EditText>(R.id.text_url).text.run {
                    var url = toString()
                    fragmentRoot.context.dealWithUrl(url)
                }
            }
        }

        rootView.findViewById<TextView>(R.id.trigger_in_view).run {
            click {
                // Inside these TextView.run handlers, `rootView` resolves to the view's own
                // getRootView(), which is the window root and not the fragment field. The lookup
                // therefore searches the whole window, and that window root is what gets cast and
                // passed to the manager.
                rootView.findViewById<EditText>(R.id.edit_trigger_inview_custom).text.run {
                    val inViewName = toString()
                    // The cast throws ClassCastException if the window root is not a FrameLayout.
                    CSPresentationManager.tryToShowInView(rootView as FrameLayout, inViewName)
                    refreshData()
                }
            }
        }

        rootView.findViewById<TextView>(R.id.trigger_pre_in_view).run {
            click {
                rootView.findViewById<EditText>(R.id.edit_trigger_inview_custom).text.run {
                    val inViewName = toString()
                    // Reads the same name field as the show-in-view button, so both buttons act on
                    // the same in-view name.
                    CSPresentationManager.tryToPreShowInView(rootView as FrameLayout, inViewName)
                    refreshData()
                }
            }
        }

        rootView.findViewById<TextView>(R.id.trigger_custom).run {
            click {
                rootView.findViewById<EditText>(R.id.edit_trigger_custom).text.run {
                    val inViewName = toString()
                    CSPresentationManager.tryToShowOnCustomTrigger(requireActivity(), inViewName)
                    refreshData()
                }
            }
        }


        rootView.findViewById<TextView>(R.id.clear_app_start_info).run {
            click {
                // Overwrites the stored start info with a fresh model built only from the current
                // version code, then reloads it so the manager's in-memory copy matches what was
                // saved.
                CSAppStartInfoModel.saveModel(
                    context,
                    CSAppStartInfoModel(CSPresentationManager.currentVersionCode)
                )
                CSPresentationManager.currentAppStartInfo =
                    CSAppStartInfoModel.getAppStartInfoModel(
                        context,
                        CSPresentationManager.currentVersionCode
                    )
                refreshData()
            }
        }

        rootView.findViewById<TextView>(R.id.clear_history).run {
            click {
                // Besides deleting every stored history record, this clears the manager's showing
                // flag and sets privacy confirmation back to false.
                CSPresentationHistoryModel.clearAll(context)
                CSPresentationManager.isShowingPresentation = false
                CSAppSharedPreferencesHelper.setConfirmPrivacy(context, false)
                refreshData()
            }
        }

        rootView.findViewById<TextView>(R.id.add_ad_json).run {
            click {
                // Each press loads the field's text as a new controller, even when the text is
                // empty.
                val json = rootView.findViewById<EditText>(R.id.edit_ad_json)
                    .getText().toString()
                customAdJson = json
                customAdJson?.let {
                    loadAdTestListByJson(it)
                }
                refreshData()
                requireActivity().closeKeyboard()
            }
        }

        rootView.findViewById<TextView>(R.id.clear_ad_json).run {
            click {
                // This only empties the field and makes no call to the manager.
                rootView.findViewById<EditText>(R.id.edit_ad_json)
                    .getText()
                    .clear()
                requireActivity().closeKeyboard()
            }
        }

        // The three URL fields are prefilled with whatever override is currently stored.
        rootView.findViewById<TextView>(R.id.edit_cloud_page_url).run {
            text = CSAppSharedPreferencesHelper.getCustomCloudPageUrl(context)
        }
        rootView.findViewById<TextView>(R.id.edit_user_url).run {
            text = CSAppSharedPreferencesHelper.getCustomUserUrl(context)
        }
        rootView.findViewById<TextView>(R.id.edit_sync_url).run {
            text = CSAppSharedPreferencesHelper.getCustomSyncUrl(context)
        }

        rootView.findViewById<TextView>(R.id.button_use_cloud_page_url).run {
            click {
                val url = rootView.findViewById<EditText>(R.id.edit_cloud_page_url).getText()

                // Blank input, whether empty or whitespace-only, stores null; any other input is
                // stored exactly as typed, without trimming.
                if (url.isBlank()) {
                    CSAppSharedPreferencesHelper.setCustomCloudPageUrl(context, null)
                } else {
                    CSAppSharedPreferencesHelper.setCustomCloudPageUrl(context, url.toString())
                }

                val packageManager: PackageManager = context.getPackageManager()
                // The !! throws if the package has no launch intent. The launcher activity is
                // started with FLAG_ACTIVITY_CLEAR_TOP, then the current process is killed.
                val intent = packageManager.getLaunchIntentForPackage(context.getPackageName())!!
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                Process.killProcess(Process.myPid())

                requireActivity().closeKeyboard()
            }
        }

        rootView.findViewById<TextView>(R.id.button_use_sync_url).run {
            click {
                val url = rootView.findViewById<EditText>(R.id.edit_sync_url).getText()

                // Follows the same rule as the cloud page URL: blank input stores null and
                // anything else is saved as typed, followed by the same relaunch and process kill.
                if (url.isBlank()) {
                    CSAppSharedPreferencesHelper.setCustomSyncUrl(context, null)
                } else {
                    CSAppSharedPreferencesHelper.setCustomSyncUrl(context, url.toString())
                }

                val packageManager: PackageManager = context.getPackageManager()
                val intent = packageManager.getLaunchIntentForPackage(context.getPackageName())!!
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                Process.killProcess(Process.myPid())

                requireActivity().closeKeyboard()
            }
        }

        rootView.findViewById<TextView>(R.id.button_use_user_url).run {
            click {
                val url = rootView.findViewById<EditText>(R.id.edit_user_url).getText()

                // Follows the same blank-to-null rule and relaunch sequence as the other two URL
                // buttons, applied to the user URL.
                if (url.isBlank()) {
                    CSAppSharedPreferencesHelper.setCustomUserUrl(context, null)
                } else {
                    CSAppSharedPreferencesHelper.setCustomUserUrl(context, url.toString())
                }

                val packageManager: PackageManager = context.getPackageManager()
                val intent = packageManager.getLaunchIntentForPackage(context.getPackageName())!!
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                Process.killProcess(Process.myPid())

                requireActivity().closeKeyboard()
            }
        }

        // Fills both text views once the handlers are wired.
        refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no arguments were set, or the key is absent, customAdJson stays null.
        arguments?.let {
            customAdJson = it.getString(ARG_PARAM_AD_JSON)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_c_s_presentaiton_debug, container, false)
        // Must come after the inflate because initView reads rootView. At this point the view is
        // not yet attached, but the handlers that use the window root run only on click.
        initView()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Redraws on every resume, on top of the refresh done in initView.
        refreshData()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param customAdJson Ad json in string.
         * @return A new instance of fragment CSPresentationDebugFragment.
         */
        @JvmStatic
        fun newInstance(customAdJson: String? = null) =
            CSPresentationDebugFragment().apply {
                // The arguments bundle is always set, even for a null JSON, so getString in
                // onCreate simply returns null.
                arguments = Bundle().apply {
                    putString(ARG_PARAM_AD_JSON, customAdJson)
                }
            }
    }
}
