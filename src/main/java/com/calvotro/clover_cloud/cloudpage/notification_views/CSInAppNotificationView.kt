/*
 * Builds and shows a banner-style in-app notification from a style code and a loosely typed data
 * map. A caller first calls loadData, which applies the style preset and then reads the map into
 * the inflated layout. Afterwards showInView hands the view to showBannerPopupInView with its
 * close button id, direction and auto-close delay. Values read from the map, such as duration,
 * position and identifier, are shared state used by later steps: showInView reads the first two,
 * and the ais containers and action scripts read the identifier.
 */
package com.calvotro.clover_cloud.cloudpage.notification_views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.prilelin.cldp.ExternalValue
import com.calvotro.clover_app.helpers.AppPackageHelper
import com.calvotro.clover_app.helpers.CSAppImageLoader
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.DIRECTION
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.helpers.dealWithUrl
import com.calvotro.clover_app.helpers.dp
import com.calvotro.clover_app.helpers.showBannerPopupInView
import com.calvotro.clover_app.views.RoundedDrawable
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.models.CSAStringModel
import com.calvotro.clover_cloud.cloudpage.models.bottom
import com.calvotro.clover_cloud.cloudpage.models.left
import com.calvotro.clover_cloud.cloudpage.models.right
import com.calvotro.clover_cloud.cloudpage.models.top
import com.calvotro.clover_cloud.cloudpage.utils.CldpExts
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer
import com.calvotro.clover_cloud.databinding.CsInAppNotificationViewBinding

open class CSInAppNotificationView : FrameLayout, CSStatusNotificationView {

    private val TAG = "CSInAppNotificationView"

    override lateinit var style: String
    override lateinit var data: Map<String, Any?>
    /**
     * Read as seconds by showInView, which multiplies it by 1000, so the default 3 gives a delay
     * of 3000.
     */
    override var duration: Long = 3
    /**
     * 0 shows the banner from the top; any other value shows it from the bottom.
     */
    override var showInViewPosition = 0
    override var isSingleton: Boolean = true
    /**
     * Random by default; a string under "identifier" replaces it before any ais or action script
     * is set up, so they all receive the same value.
     */
    override var identifier: String = AppPackageHelper.generateRandomId()
    /**
     * Declared above the init block, so it is inflated before addView runs there; the root is
     * inflated without a parent and attached in init.
     */
    protected val binding = CsInAppNotificationViewBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    /**
     * Empty hooks for subclasses: setupLocalViewStyle runs only for style codes other than "0",
     * "1" and "2", and setupLocalViewData runs at the end of data setup for every style except
     * "0".
     */
    open fun setupLocalViewStyle() {}
    open fun setupLocalViewData() {}

    override fun loadData(style: String,
                          data: Map<String, Any?>,
                          cellManager: CSCloudPageCellManager) {
        // Style is applied before data, so map keys such as icon and close_button_position
        // override the preset. Both fields are lateinit and must be set here before anything reads
        // them.
        this.style = style
        this.data = data
        setupViewStyle(style)
        setupViewData(data, cellManager)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    private fun setupViewData(data: Map<String, Any?>, cellManager: CSCloudPageCellManager) {
        // A String is used as is, and a CSAStringModel is styled through the cell manager's
        // resource provider. Any other value, including a missing key, gives null, which clears
        // the title.
        val title = when (val title = data["title"]) {
            is String -> title
            is CSAStringModel -> title.getStyledString(cellManager.resourceProvider)
            else -> null
        }
        binding.textTitle.text = title

        val subtitle = when (val subtitle = data["subtitle"]) {
            is String -> subtitle
            is CSAStringModel -> subtitle.getStyledString(cellManager.resourceProvider)
            else -> null
        }
        // A null or blank subtitle hides the view, and nothing here makes it visible again. Below,
        // "position" is read after "showInViewPosition", so it wins when both are present.
        if (subtitle.isNullOrBlank()) binding.textSubtitle.visibility = GONE
        else binding.textSubtitle.text = subtitle
        (data["duration"] as Number?)?.let { duration = it.toLong() }
        (data["showInViewPosition"] as Number?)?.let { showInViewPosition = it.toInt() }
        (data["position"] as Number?)?.let { showInViewPosition = it.toInt() }
        (data["identifier"] as String?)?.let { identifier = it }

        // icon
        (data["icon"] as String?)?.let { iconName ->
            binding.imageIcon.setImageDrawable(cellManager.resourceProvider.getImageByName(iconName))
        }
        (data["avatar"] as String?)?.let { imageUrl ->
            val avatarParams = binding.imageIcon.layoutParams
            // An avatar URL resizes the icon to 40.dp square. The bitmap arrives asynchronously
            // and, on success, replaces whatever icon was set before; on failure, that icon stays.
            avatarParams.width = 40.dp
            avatarParams.height = 40.dp
            binding.imageIcon.layoutParams = avatarParams
            CSAppImageLoader.getInstance()?.loadImageAsync(imageUrl,
                object : CSAppImageLoader.ImageLoadingListener {
                    override fun onLoadingComplete(imageUrl: String?, view: View?, loadedImage: Bitmap?) {
                        loadedImage?.let {
                            // The corner radius 20.dp is half the 40.dp side.
                            binding.imageIcon.setImageDrawable(
                                RoundedDrawable(
                                    it, 20.dp, 0
                                )
                            )
                        }
                    }

                    override fun onLoadingFailed(imageUrl: String?, view: View?) {}
                })
        }

        // background
        (data["content_bg_image"] as String?)?.let {
            binding.background.background = cellManager.resourceProvider.getImageByName(it)
        }

        (data["two_line_title"] as Boolean?)?.let {
            if (it) binding.textTitle.maxLines = 2
        }
        (data["title_inset_left"] as Number?)?.let {
            // The number is used as a raw pixel margin, without dp conversion.
            val titleParams = binding.textTitle.layoutParams as MarginLayoutParams
            titleParams.leftMargin = it.toInt()
            binding.textTitle.layoutParams = titleParams
        }
        // A missing key gives 0. Only 0 changes the layout in setCloseButtonPos, so any other
        // number keeps the current placement.
        val closeButtonPos = (data["close_button_position"] as Number?) ?: 0
        binding.setCloseButtonPos(closeButtonPos.toInt())

        data["icon_insets"]?.let {
            CSLogHelper.debugLog(TAG) { "  data[\"icon_insets\"] :$it class:${it::class.java.simpleName}" }
            (it as? List<Number>)?.let {
                // Each number becomes a float, and the margins are taken from the array through
                // the left, top, right and bottom extensions.
                val iconInsets = it.map { it.toFloat() }.toFloatArray()
                CSLogHelper.debugLog(TAG) { "  toFloatArray:$iconInsets class:${iconInsets::class.java.simpleName}" }

                val iconParams = binding.imageIcon.layoutParams as MarginLayoutParams
                iconParams.leftMargin = iconInsets.left
                iconParams.topMargin = iconInsets.top
                iconParams.rightMargin = iconInsets.right
                iconParams.bottomMargin = iconInsets.bottom
                binding.imageIcon.layoutParams = iconParams
            }
        }

        // click
        val action = data["action"]
        // Only an ArrayList value is used. Both action and background_action install their script
        // as a click on the whole view.
        if (action is ArrayList<*>) {
            performAction(action)
        }

        val backgroundAction = data["background_action"]
        if (backgroundAction is ArrayList<*>) {
            performAction(backgroundAction)
        }

        (data["ais_tips"] as? List<Map<String, Any>>)?.let {
            // Both ais containers receive the current identifier, which has already been updated
            // from the data map above.
            binding.aisTips.setAis(
                it, cellManager, "ais_tips", identifier
            )
        }

        (data["ais"] as? List<Map<String, Any>>)?.let {
            binding.aisRight.setAis(
                it, cellManager, "ais", identifier
            )
        }

        (data["action_url"] as? String)?.let { url ->
            binding.aisRight.addView(TextView(context).apply {
                // Falls back to the cs_sign_in string when button_title is missing or is not a
                // CharSequence. The button is appended to aisRight after any ais items.
                text = (data["button_title"] as? CharSequence) ?: context.getString(R.string.cs_sign_in)
                setTextColor(context.resources.getColor(R.color.text_white))
                background = context.getDrawable(R.drawable.cs_bg_notification_btn)
                gravity = Gravity.CENTER
                setPadding(4.dp, 8.dp, 4.dp, 8.dp)
                minWidth = 54.dp

                click {
                    context.dealWithUrl(url) {}
                }
            })
        }

        (data["hideCloseButton"] as? Boolean)?.let {
            if (it) binding.imageClose.visibility = View.GONE
        }

        // This runs for every style except "0", including "1" and "2", which also have built-in
        // presets.
        if (style != "0") {
            setupLocalViewData()
        }
    }

    private fun setupViewStyle(style: String) {
        binding.imageClose.setImageResource(R.drawable.cs_ico_notifi_close)

        when (style) {
            "0" -> {
                binding.root.setBackgroundResource(R.drawable.cs_bg_notifi_error)
                binding.textTitle.setTextColor(Color.WHITE)
                binding.textSubtitle.setTextColor(Color.WHITE)
                binding.background.setBackgroundColor(Color.TRANSPARENT)
                binding.imageIcon.setImageResource(R.drawable.cs_ico_notifi_error)
                binding.setCloseButtonPos(0)
            }

            "1" -> {
                binding.root.setBackgroundResource(R.drawable.cs_bg_notifi_success)
                binding.textTitle.setTextColor(Color.WHITE)
                binding.textSubtitle.setTextColor(Color.WHITE)
                binding.background.setBackgroundColor(Color.TRANSPARENT)
                binding.imageIcon.setImageResource(R.drawable.cs_ico_notifi_success)
                binding.setCloseButtonPos(0)
            }

            "2" -> {
                // Style "2" changes only the root background. Text colours, icon and close button
                // keep their layout defaults unless the data map sets them.
                binding.root.setBackgroundResource(R.drawable.cs_bg_notifi_success)
            }

            else -> {
                setupLocalViewStyle()
            }
        }
    }

    override fun dismiss() {
        // Dismissal goes through the close button's click handler; showInView passes this same
        // button's id to showBannerPopupInView.
        binding.imageClose.performClick()
    }

    override fun showInView(parentView: ViewGroup, zIndex: Int, onDismiss: () -> Unit) {
        // zIndex becomes the vertical offset. A duration of 5 gives a delayToClose of 5000.
        parentView.showBannerPopupInView(
                this,
                binding.imageClose.id,
                if (showInViewPosition == 0) DIRECTION.TOP else DIRECTION.BOTTOM,
                verticalOffset = zIndex,
                delayToClose = duration * 1000,
                function = onDismiss
        )
    }

    protected fun CSAisContainer.setAis(
        aisList: List<Map<String, Any>>,
        cellManager: CSCloudPageCellManager,
        containerKey: String,
        notificationViewId: String
    ) {
        // The leading parameters keep their default values
        CLBaseActionItemView.dealWithAis(
            parent = this,
            cellManager = cellManager,
            ais = aisList,
            containerKey = containerKey,
            notificationViewId = notificationViewId
        )
    }

    // Runs the given action script when this view is clicked
    private fun performAction(actionAsts: ArrayList<*>) {
        // The action list is serialized back to JSON with gson and then wrapped as an
        // ExternalValue. If that wrapping yields null, no click handler is installed.
        val actionStr = CSCloudPageController.gson.toJson(actionAsts)
        val action = CldpExts.generateJsonByteExternalValue(actionStr) ?: return
        // The identifier is captured now, so the context holds the view's id as it was at setup
        // time; an empty identifier sends no context. This local shadows View.context within the
        // function.
        val context: ExternalValue? = if (identifier.isNullOrEmpty())
                null
            else
                CldpExts.generateJsonByteExternalValue("""
                                    { "ctx_notification_view_id":"${identifier}" }
                                """.trimIndent())

        this.click {
            CSCloudPageController.currentController
                .performCellActionItemScriptAsync(
                    null, null, action, null, null, null, null, context
                )
        }
    }

    // Position 0 puts the close button at the top end of the container, with the right ais before it
    protected fun CsInAppNotificationViewBinding.setCloseButtonPos(closeButtonPos: Int) {
        if (closeButtonPos == 0) {
            val closeParams = imageClose.layoutParams as ConstraintLayout.LayoutParams
            // Ties the close button's end to the container's end and clears its right and top
            // margins.
            closeParams.endToEnd = binding.container.id
            closeParams.rightMargin = 0
            closeParams.topMargin = 0
            imageClose.layoutParams = closeParams

            val aisParams = aisRight.layoutParams as ConstraintLayout.LayoutParams
            aisParams.endToStart = imageClose.id
            aisRight.layoutParams = aisParams
        }
    }
}
