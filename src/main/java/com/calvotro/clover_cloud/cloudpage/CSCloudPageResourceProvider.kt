/*
 * Resolves colors, images, strings and integers for cloud page rendering through lookups that
 * subclasses supply, with one built-in image fallback. The design lookups build keys of the form
 * btn.style.design.pos, with .status appended for images. They try the given style first, then an
 * optional fallback style, and return the value together with the key that matched.
 * generateBgDrawable combines these: it loads a named image and, when that image is a
 * GradientDrawable, recolors it with the design's bg color and applies the entity's corner radius.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Application
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.prilelin.cldp.ShareSheetItem
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.action_items.BgEntity
import com.calvotro.clover_app.helpers.dp

abstract class CSCloudPageResourceProvider(val context: Application) {
    private val TAG = "CSCloudPageResourceProvider"
    /**
     * Open hook for a custom share sheet view; the default of null means no custom view is
     * offered.
     */
    open fun getCustomSheetItem(key: String, item: ShareSheetItem): View? {
        return null
    }

    /**
     * A null result from these lookups means the name is unknown, which sends callers on to their
     * fallbacks.
     */
    protected abstract fun getLocalColorByName(name: String): Int?
    protected abstract fun getLocalImageByName(name: String): Drawable?
    protected abstract fun getLocalStringByName(name: String): String?

    fun getColorByAisDesign(style: String, design: String, pos: String): Int? =
        aisColorByDesign(style, design, pos, "fill")?.first

    fun getColorByName(name: String): Int? {
        return getLocalColorByName(name)
    }

    /**
     * Works like the color variant, with the status appended to both the primary and the "fill"
     * fallback key.
     */
    fun getImageByAisDesign(
        style: String,
        design: String,
        pos: String,
        status: String
    ): Drawable? = aisImageByDesign(style, design, pos, status, "fill")?.first

    fun getImageByName(name: String): Drawable? {
        // The subclass lookup wins; the hard-coded name is consulted only when it returns null.
        return (getLocalImageByName(name) ?: when (name) {
            // built-in fallback for the rounded fill button background
            "cl.fill.rounded.resize" -> context.resources.getDrawable(R.drawable.cs_bg_fill_button, null)

            else -> null
        }).also {
            CSLogHelper.debugLog(TAG) {
                "getImageByName name:$name result:$it"
            }
        }
    }

    fun getIntByName(name: String): Int? {
        // A missing name gives null, and so does a value that toInt rejects, because the exception
        // is caught: "12" gives 12, while "1.5" gives null.
        return try {
            getLocalStringByName(name)?.toInt()
        } catch (e: Exception) {
            null
        }
    }

    fun getStringByName(name: String): String? {
        return getLocalStringByName(name)
    }

    fun playSoundByName(name: String) {
    }

    fun aisColorByDesign(
        style: String,
        design: String,
        pos: String,
        fallbackStyle: String? = null
    ): Pair<Int, String>? {
        val name = "btn.${style}.${design}.${pos}"
        CSLogHelper.debugLog(TAG) {
            "aisColorByDesign name:$name fallbackStyle：$fallbackStyle"
        }
        // The return inside also exits the whole function with the primary key, so the elvis
        // branch runs only when no primary color was found.
        getColorByName(name)?.also {
            CSLogHelper.debugLog(TAG) {
                "aisColorByDesign name:$name getColorByName:$it"
            }
            return Pair(it, name)
        } ?: fallbackStyle?.let { fallbackStyle ->
            val fallbackName = "btn.${fallbackStyle}.${design}.${pos}"
            getColorByName(fallbackName)?.also {
                CSLogHelper.debugLog(TAG) {
                    "aisColorByDesign name:$name getColorByfallbackName:$fallbackName color:$it"
                }
                return Pair(it, fallbackName)
            }
        }.also {
            CSLogHelper.debugLog(TAG) {
                "aisColorByDesign name:$name return null"
            }
        }
        return null
    }

    fun aisImageByDesign(
        style: String,
        design: String,
        pos: String,
        status: String? = null,
        fallbackStyle: String? = null
    ): Pair<Drawable, String>? {
        val name = "btn.${style}.${design}.${pos}.${status}"
        CSLogHelper.debugLog(TAG) {
            "aisImageByDesign name:$name fallbackStyle：$fallbackStyle"
        }
        // Uses the same early-return pattern as aisColorByDesign: the primary key first, then the
        // fallback style only if one was given.
        getImageByName(name)?.also {
            CSLogHelper.debugLog(TAG) {
                "aisImageByDesign name:$name getImageByName:$it"
            }
            return Pair(it, name)
        } ?: fallbackStyle?.let { fallbackStyle ->
            val fallbackName = "btn.${fallbackStyle}.${design}.${pos}.${status}"
            getImageByName(fallbackName)?.also {
                CSLogHelper.debugLog(TAG) {
                    "aisImageByDesign name:$name getImageByfallbackName:$fallbackName image:$it"
                }
                return Pair(it, fallbackName)
            }
        }.also {
            CSLogHelper.debugLog(TAG) {
                "aisImageByDesign name:$name return null"
            }
        }
        return null
    }

    fun generateBgDrawable(bgEntity: BgEntity, design: String, style: String): Drawable? {
        // An entity without a name, or a name with no image, yields null.
        return bgEntity.name?.let { name ->
            getImageByName(name)?.also { drawable ->
                CSLogHelper.debugLog(TAG) {
                    "generateBgDrawable name:$name drawable:$drawable"
                }
                (drawable.mutate() as? GradientDrawable)?.apply {
                    CSLogHelper.debugLog(TAG) {
                        "generateBgDrawable name:$name style:$style design:${design} getColorByAisDesign:${getColorByAisDesign(style, design, "bg")} "
                    }
                    // The color comes from btn.style.design.bg with the "fill" fallback; if
                    // neither key exists, the drawable keeps its own color.
                    getColorByAisDesign(style, design, "bg")?.let {
                        setColor(it)
                    }
                    // The corner radius is changed only when the entity gives one.
                    bgEntity.radius?.let {
                        cornerRadius = it.dp.toFloat()
                    }
                }
            }
        }
    }

    /**
     * Subclasses may override this to force a background color; null leaves the default in place.
     */
    open fun getCustomCloudPageActivityBgColor(): Int? = null
}
