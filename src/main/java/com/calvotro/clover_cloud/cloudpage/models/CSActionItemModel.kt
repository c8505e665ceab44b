/*
 * Holds one action item of a cloud page, built from a decoded map by generateFromMap, and exposes
 * its title and subtitle for display. generateFromMap reads each key with a safe cast, so a
 * missing or wrongly typed value becomes null or its stated default, and only a missing style
 * rejects the whole item. Titles and subtitles arrive either as a plain String or as a map that is
 * turned into a CSAStringModel; the getters and height helpers then branch on that runtime type.
 * The action list is also serialised with CSCloudPageController.gson and wrapped into an
 * ExternalValue kept beside the raw list.
 */
package com.calvotro.clover_cloud.cloudpage.models

import android.graphics.Color
import android.widget.TextView
import androidx.annotation.ColorInt
import com.prilelin.cldp.ExternalValue
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.utils.CldpExts

/**
 * title and subtitle are typed Any? because they hold either a String or a CSAStringModel, and
 * callers must check the runtime type before use.
 */
data class CSActionItemModel(
    val style: String,
    val identifier: String? = null,
    val design: String = CLCloudActionItemDesignDefault,
    val title: Any? = null,
    val subtitle: Any? = null,
    val icon: String? = null,
    val icon_hl: String? = null,
    val icon_url: String? = null,
    val loading: Boolean = false,
    val sound: String? = null,
    val sound_feedback: String? = null,
    val badge: String? = null,
    val hit_expand: Double? = null,
    val inset_h: Double? = null,
    val inset_v: Double? = null,
    val track_id: String? = null,
    val exclusive_touch: Boolean? = null,
    val accessibility_label: String? = null,
    val accessibility_trait: Int? = null,
    val _animate_icon: String? = null,
    val _animate_replace_icon: String? = null,
    val _animate_type: Int? = null,
    //Extension
    val action: ArrayList<Any>? = null,
    val actionValue: ExternalValue? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val location_ratio_x: Double? = null,
    val location_ratio_y: Double? = null,
    val token: String? = null
) {
    @ColorInt
    fun getDesignColor(): Int {
        return Color.RED
    }

    fun isTitleNullOrEmpty(): Boolean =
        when (title) {
            is String -> title.isEmpty()
            is Map<*, *> -> title.isEmpty()
            else -> true
        }

    /**
     * Only a CSAStringModel title can report true here, through its own isAString flag; a plain
     * String or null gives false.
     */
    fun isTitleAString(): Boolean =
        when (title) {
            is CSAStringModel -> title.isAString
            else -> false
        }

    /**
     * A String title is returned as is and a CSAStringModel yields its styled text; any other
     * value, including null, gives null so callers can skip the view.
     */
    fun getStyledTitle(): CharSequence?{
        return when (title) {
            is String -> title
            is CSAStringModel -> {
                title.getStyledString()
            }
            else -> null
        }
    }

    fun isSubtitleNullOrEmpty(): Boolean =
        when (subtitle) {
            is String -> subtitle.isEmpty()
            is Map<*, *> -> subtitle.isEmpty()
            else -> true
        }

    /**
     * True only when the subtitle is a map whose cldp_astring_flag is a number with whole part 1,
     * e.g. 1 or 1.0; a String or CSAStringModel subtitle gives false.
     */
    fun isSubtitleAString(): Boolean =
        when (subtitle) {
            is Map<*, *> -> (subtitle["cldp_astring_flag"] as? Number)?.toLong() == 1L
            else -> false
        }

    fun getStyledSubTitle(): CharSequence?{
        return when (subtitle) {
            is String -> subtitle
            is CSAStringModel -> {
                subtitle.getStyledString()
            }
            else -> null
        }
    }

    /**
     * Only a CSAStringModel title adjusts the TextView; for a String or null title the view is
     * left untouched.
     */
    fun fixTitleHeight(textView: TextView) {
        if (title is CSAStringModel) {
            title.fixHeight(textView)
        }
    }

    /**
     * Same rule as fixTitleHeight, applied to the subtitle.
     */
    fun fixSubTitleHeight(textView: TextView) {
        if (subtitle is CSAStringModel) {
            subtitle.fixHeight(textView)
        }
    }

    companion object {
        const val CLCloudActionItemDesignDefault = "default"
        const val CLCloudActionItemDesignPrimary = "primary"
        const val CLCloudActionItemDesignDanger = "danger"
        const val CLCloudActionItemDesignWarning = "warning"
        const val CLCloudActionItemDesignInfo = "info"
        const val CLCloudActionItemDesignSuccess = "success"
        const val CLCloudActionItemDesignTip = "tip"
        const val CLCloudActionItemDesignSecondary = "secondary"

        fun generateFromMap(source: Map<String, Any?>): CSActionItemModel? {
            // A missing or non-String style returns null for the whole item, so callers must
            // handle a rejected entry.
            val style = source["style"] as? String ?: return null
            // The cast is unchecked, so any ArrayList passes; a missing action is serialised by
            // gson as the text null before being wrapped.
            val action = source["action"] as? ArrayList<Any>
            val externalActionValue =
                CldpExts.generateJsonByteExternalValue(CSCloudPageController.gson.toJson(action))

            var title: Any?
            val titleStr = source["title"] as? String
            // A map title wins over a string; the two casts cannot both succeed, so title ends as
            // a CSAStringModel, a String or null.
            val titleMap = source["title"] as? Map<String, Any>
            title = if (titleMap != null) {
                CSAStringModel.convertFromMap(titleMap)
            }else{
               titleStr
            }

            var subTitle: Any?
            val subTitleStr = source["subtitle"] as? String
            val subTitleMap = source["subtitle"] as? Map<String, Any>
            subTitle = if (subTitleMap != null) {
                CSAStringModel.convertFromMap(subTitleMap)
            }else{
                subTitleStr
            }

            // Ratios accept a Double or a numeric String, e.g. "0.5" becomes 0.5 and "abc" becomes
            // null; other number types such as Int also become null.
            val _location_ratio_x = source["location_ratio_x"]
            val location_ratio_x = when (_location_ratio_x) {
                is String -> _location_ratio_x.toDoubleOrNull()
                is Double -> _location_ratio_x
                else -> null
            }

            val _location_ratio_y = source["location_ratio_y"]
            val location_ratio_y = when (_location_ratio_y) {
                is String -> _location_ratio_y.toDoubleOrNull()
                is Double -> _location_ratio_y
                else -> null
            }
            // Arguments are positional and follow the constructor order, so icon_hl, sound and
            // sound_feedback are always null here; hit_expand and the insets are kept only when
            // the map already holds Doubles.
            return CSActionItemModel(
                style,
                source["identifier"] as? String,
                source["design"] as? String ?: CLCloudActionItemDesignDefault,
                title,
                subTitle,
                source["icon"] as? String,
                null,
                source["icon_url"] as? String,
                source["loading"] as? Boolean ?: false,
                null,
                null,
                source["badge"] as? String,
                source["hit_expand"] as? Double,
                source["inset_h"] as? Double,
                source["inset_v"] as? Double,
                source["track_id"] as? String,
                source["exclusive_touch"] as? Boolean,
                source["accessibility_label"] as? String,
                source["accessibility_trait"] as? Int,
                source["_animate_icon"] as? String,
                source["_animate_replace_icon"] as? String,
                source["_animate_type"] as? Int,
                action,
                externalActionValue,
                source["latitude"] as? String,
                source["longitude"] as? String,
                location_ratio_x,
                location_ratio_y,
                source["token"] as? String
            )
        }
    }
}
