/*
 * Base screen for configuring a home-screen widget. Subclasses supply the title, the preview
 * sources, an optional custom view and the save action. onCreate inflates the layout and then
 * calls initView, where subclasses can add setting rows through the addSetting methods. Each row
 * is tagged, appended to configWrapper, and on change calls its listener and then refreshPreview,
 * so the preview follows every edit. After the first layout pass, the measured heights decide
 * whether the preview stays visible or the custom area is resized.
 */
package com.calvotro.clover_app.ui.activity

import android.appwidget.AppWidgetManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.WindowInsetsControllerCompat
import com.calvotro.clover_app.R
import com.calvotro.clover_app.databinding.CsActivityWidgetConfigureBinding
import com.calvotro.clover_app.databinding.CsItemWidgetSettingBaseBinding
import com.calvotro.clover_app.databinding.CsItemWidgetSettingSeekBinding
import com.calvotro.clover_app.databinding.CsItemWidgetSettingSwitchBinding
import com.calvotro.clover_app.databinding.CsItemWidgetSettingTabBinding
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.helpers.getDp
import com.google.android.material.tabs.TabLayout

abstract class CSBaseWidgetConfigureActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate, so every setting helper and refreshPreview only works from initView
     * onward; calling one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CsActivityWidgetConfigureBinding

    abstract fun initView()

    abstract fun onSaveClicked()

    /**
     * 用户编辑小部件时 MIUI 传入的 SCHEME
     */
    abstract fun getMiuiEditScheme(): String?

    abstract fun getActivityTitle(): String

    abstract fun getPreview(): View?

    abstract fun getAppSpecificView(): View?

    abstract fun getSettingStyleTitle(): String?

    abstract fun getRemoteViews(): RemoteViews?

    var isNewCreated = false

    /**
     * value becomes the tab's id and is what the tab listener receives; title and icon are only
     * displayed.
     */
    data class CSBaseWidgetConfigureTab(val title: String, val value: Int, val icon: Drawable?)

    /**
     * When a MIUI edit scheme is provided, only the intent scheme is compared; otherwise only the
     * intent action is checked against the configure action.
     */
    private fun isFromDesktop(): Boolean {
        return if (getMiuiEditScheme() != null) {
            intent.scheme == getMiuiEditScheme()
        } else {
            intent.action == AppWidgetManager.ACTION_APPWIDGET_CONFIGURE
        }
    }

    /**
     * Light appearance means dark icons on both system bars, for a light background.
     */
    private fun setStateBar() {
        WindowInsetsControllerCompat(
            window, binding.root
        ).isAppearanceLightStatusBars = true
        WindowInsetsControllerCompat(
            window, binding.root
        ).isAppearanceLightNavigationBars = true
    }

    /**
     * Only direct children of configWrapper are matched by tag, and only the row and its immediate
     * children are toggled, not deeper descendants; an unknown tag does nothing.
     */
    fun setSettingWidgetEnabled(tag:String, enabled: Boolean) {
        binding.configWrapper.children.firstOrNull { it.tag == tag }?.apply {
            isEnabled = enabled
            if (this is ViewGroup) {
                children.forEach {
                    it.isEnabled = enabled
                }
            }
        }
    }

    /**
     * Unlike setSettingWidgetEnabled, this searches the whole subtree, and only rows that contain
     * an R.id.summary view are updated; otherwise the call is silently ignored.
     */
    fun updateSettingWidgetSummary(tag: String, summary: String) {
        binding.configWrapper.findViewWithTag<ViewGroup?>(tag)
            ?.findViewById<TextView?>(R.id.summary)?.apply {
                text = summary
            }
    }

    fun addSettingSwitchConfig(
        tag: String,
        title: String,
        checked: Boolean,
        listener: (Boolean) -> Unit
    ) {
        // The settings section is hidden until a row is added, and onCreate's height logic depends
        // on whether it became visible.
        binding.viewConfigOut.isVisible = true
        val switchBinding = CsItemWidgetSettingSwitchBinding.inflate(layoutInflater).apply {
            this.title.text = title
            switcher.isChecked = checked
            // The listener is attached after isChecked is set, so the initial value does not
            // trigger it.
            switcher.setOnCheckedChangeListener { _, b ->
                listener(b)
                refreshPreview()
            }
            root.tag = tag
        }
        binding.configWrapper.addView(switchBinding.root)
    }

    fun addSettingTabConfig(
        tag: String,
        title: String,
        list: List<CSBaseWidgetConfigureTab>,
        selectedValue: Int,
        listener: (Int) -> Unit
    ) {
        binding.viewConfigOut.isVisible = true
        val switchBinding = CsItemWidgetSettingTabBinding.inflate(layoutInflater).apply {
            this.title.text = title
            list.forEachIndexed { index, it ->
                tabLayout.newTab().apply {
                    id = it.value
                    text = it.title
                    icon = it.icon
                    // Selection is posted because it runs after the synchronous
                    // addOnTabSelectedListener below. For example, with values 1,2,3 and
                    // selectedValue 2, tab 1 is auto-selected on insert, then the posted select
                    // fires onTabSelected(2), calling listener(2) and refreshPreview. If the first
                    // tab is the selected one, it is only reselected and nothing fires.
                    if (selectedValue == it.value) {
                        tabLayout.post {
                            select()
                        }
                    }
                    tabLayout.addTab(this)
                }
            }
            tabLayout.disableTooltip()
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab is reported as 0.
                    listener(tab?.id ?: 0)
                    refreshPreview()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
            root.tag = tag
        }
        binding.configWrapper.addView(switchBinding.root)
    }

    fun addSettingWidgetConfig(
        tag: String,
        title: String,
        summary: String,
        listener: () -> Unit
    ) {
        binding.viewConfigOut.isVisible = true
        val switchBinding = CsItemWidgetSettingBaseBinding.inflate(layoutInflater).apply {
            this.title.text = title
            this.summary.text = summary
            // Plain rows carry no value: the listener decides what to do, then the preview is
            // rebuilt.
            root.click {
                listener()
                refreshPreview()
            }
            root.tag = tag
        }
        binding.configWrapper.addView(switchBinding.root)
    }

    fun addSettingWidgetSeekConfig(
        tag: String,
        title: String,
        progress: Int,
        listener: (Int) -> Unit
    ) {
        binding.viewConfigOut.isVisible = true
        val switchBinding = CsItemWidgetSettingSeekBinding.inflate(layoutInflater).apply {
            this.title.text = title
            // Progress is set before the listener is attached, so the initial value is not
            // reported; later code-driven changes are reported too, because fromUser is ignored.
            seek.progress = progress
            seek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?, progress: Int, fromUser: Boolean
                ) {
                    listener(progress)
                    refreshPreview()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }

            })
            root.tag = tag
        }
        binding.configWrapper.addView(switchBinding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CsActivityWidgetConfigureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStateBar()
        // initView runs before the toolbar, optional sections and button label are set up, which
        // lets subclasses set isNewCreated and add rows first.
        initView()

        // Saving is entirely up to the subclass; the base never finishes the activity after it.
        binding.buttonSave.click {
            onSaveClicked()
        }
        binding.toolbar.title = getActivityTitle()
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        val settingStyleTitle = getSettingStyleTitle()
        if (settingStyleTitle == null) {
            binding.settingStyleTitle.isVisible = false
        } else {
            binding.settingStyleTitle.isVisible = true
            binding.settingStyleTitle.text = settingStyleTitle
        }
        val appSpecificView = getAppSpecificView()
        if (appSpecificView == null) {
            binding.appSpecificView.isVisible = false
        } else {
            binding.appSpecificView.isVisible = true
            // The subclass view is added each time onCreate runs, into the appSpecificView
            // container.
            binding.appSpecificView.addView(appSpecificView)
        }
        if (isNewCreated) {
            binding.buttonSave.text = getString(R.string.add_to_launcher)
        } else {
            binding.buttonSave.text = getString(R.string.save)
        }
        refreshPreview()
        // 布局完成后按可用高度决定是否隐藏预览或调整自定义区域高度
        binding.appSpecificView.post {
            // Heights are read inside post, after layout, because they are zero before
            // measurement.
            val vA = binding.viewAllConfig.height
            val tA = binding.appSpecificView.height
            val vO = binding.viewConfigOut.height
            val iO = binding.viewConfigIn.height

            val isHeightEqual = vO == iO

            // Thresholds are 200 and 400 dp converted with getDp. The preview is hidden if the
            // custom area is under 200 dp tall or the whole config area is under 400 dp.
            // Otherwise, with settings rows shown and outer and inner heights differing, the
            // custom area gets vA minus iO; for example 900 minus 300 gives 600 px.
            if (binding.appSpecificView.isVisible && tA < 200.getDp()) {
                binding.viewPreview.isVisible = false
            } else if (binding.appSpecificView.isVisible && vA < 400.getDp()) {
                binding.viewPreview.isVisible = false
            } else if (binding.viewConfigOut.isVisible && !isHeightEqual && tA >= 200.getDp()) {
                val lp = binding.appSpecificView.layoutParams
                lp.height = vA - iO
                binding.appSpecificView.layoutParams = lp
            }
        }
    }

    /**
     * The preview is rebuilt from scratch each time. Remote views applied into previewWrapper take
     * priority over getPreview, which is still called but then discarded. If both are null, the
     * section is hidden. A later call can re-show a preview that the layout check in onCreate hid.
     */
    fun refreshPreview() {
        binding.previewWrapper.removeAllViews()
        val backgroundView = getRemoteViews()?.apply(baseContext, binding.previewWrapper)
        val topView = getPreview()
        if (backgroundView == null && topView == null) {
            binding.viewPreview.isVisible = false
        } else if (backgroundView != null) {
            binding.viewPreview.isVisible = true
            binding.previewWrapper.addView(backgroundView)
        } else {
            binding.viewPreview.isVisible = true
            binding.previewWrapper.addView(topView)
        }
    }

}
