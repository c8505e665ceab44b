/*
 * Holds a styled-text description that Gson parses into a key/value map, and turns it into a
 * Spannable. getStyledString reads the run list under "content", or failing that "astring". Each
 * map run becomes a SpannableString carrying size, scale, baseline, color, shadow and typeface
 * spans, and bare strings are appended unstyled. While building, it records the largest adjusted
 * font size in maxFontSize and the largest "fss" factor in scaledInFss. So fixHeight only changes
 * a view's height after getStyledString has raised scaledInFss above 1.
 */
package com.calvotro.clover_cloud.cloudpage.models

import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UpdateAppearance
import android.widget.TextView

import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.helpers.dp
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * Extends LinkedHashMap so Gson can fill it directly from a JSON object, with keys kept in their
 * JSON order.
 */
class CSAStringModel : LinkedHashMap<String, Any?>() {

    companion object {
        const val TAG = "CSAStringModel"

        /**
         * Parses JSON text into a model and returns null on failure after printing the stack
         * trace; the inner catch takes syntax errors and the outer one takes any other exception.
         */
        fun convertFromString(source: String): CSAStringModel? {
            return try {
                val gson = Gson()
                try {
                    gson.fromJson<CSAStringModel>(source, object : TypeToken<CSAStringModel>() {
                    }.type)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Round-trips the map through JSON so the result holds the same value types that
         * convertFromString would produce; any failure prints the stack trace and yields null.
         */
        fun convertFromMap(map: Map<String, Any>?): CSAStringModel? {
            return try {
                val gson = Gson()
                gson.fromJson(gson.toJson(map), CSAStringModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    // Read on each call: Gson fills the map after construction, and may give the flag as 1.0.
    val isAString get() = (get("cldp_astring_flag") as? Number)?.toLong() == 1L
    /**
     * Largest run font size after the 0.9 scaling; it only grows and is never reset, so repeated
     * getStyledString calls keep the earlier maximum.
     */
    var maxFontSize = 0
    /**
     * Largest "fss" factor seen, starting at 1, so factors below 1 leave it unchanged; fixHeight
     * acts only when this differs from 1.
     */
    var scaledInFss = 1.0f

    /**
     * Covers the whole string with exclusive flags, so text later inserted at either edge does not
     * inherit the style.
     */
    private fun addSpan(string: SpannableString, span: Any) {
        string.setSpan(span, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Prefers "content" and falls back to "astring"; a value that is missing or is not an
     * ArrayList counts as absent.
     */
    private fun getAString(): ArrayList<*>? {
        return (get("content") as? ArrayList<*>) ?: (get("astring") as? ArrayList<*>)
    }

    /**
     * Positive values raise the text, since the offset is negated. The offset goes through dp
     * and applies both when measuring and when drawing.
     */
    class BaselineOffsetSpan(private val mInt: Int) : MetricAffectingSpan() {
        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.baselineShift = -mInt.dp
        }

        override fun updateMeasureState(textPaint: TextPaint) {
            textPaint.baselineShift = -mInt.dp
        }
    }

    /**
     * Sets a shadow layer on the paint; as an UpdateAppearance span without metric effect, it
     * changes drawing only, not measuring.
     */
    class ShadowSpan(
        private val mShadowRadius: Float,
        private val mShadowDx: Float,
        private val mShadowDy: Float,
        private val mShadowColor: Int
    ) :
        CharacterStyle(), UpdateAppearance {
        override fun updateDrawState(tp: TextPaint) {
            tp.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor)
        }
    }

    /**
     * When fss scaled text up, sets the layout height to the paint's line height (descent − ascent
     * + leading). If the larger overshoot is on top but the bottom overshoot is under 1.3 px, or
     * vice versa with a top overshoot under 1.5 px, it instead grows the current height by 20%.
     * For example, ascent −10, descent 3, top −12, bottom 4 and height 50 give 60. This needs
     * layoutParams set and getStyledString already run.
     */
    fun fixHeight(textView: TextView) {
        if (scaledInFss != 1.0f) {
            val textViewFontMetrics = textView.paint.fontMetrics
            var targetLineHeight = textViewFontMetrics.descent - textViewFontMetrics.ascent + textViewFontMetrics.leading 
            if (textViewFontMetrics.ascent - textViewFontMetrics.top > textViewFontMetrics.bottom - textViewFontMetrics.descent ) {
                if ((textViewFontMetrics.bottom - textViewFontMetrics.descent) < 1.3) {
                    targetLineHeight = 1.2f * textView.layoutParams.height
                }
            } else {
                if ((textViewFontMetrics.ascent - textViewFontMetrics.top) < 1.5f) {
                    targetLineHeight = 1.2f * textView.layoutParams.height
                }
            }    
            textView.layoutParams.height = targetLineHeight.toInt()
            
        }
    }

    /**
     * Swaps three font names for substitutes; any other name, null included, passes through
     * unchanged.
     */
    private fun getFontNameByMapping(fontName: String?): String? {
        return mapOf(
            "Avenir-Black" to "Roboto-Bold",
            "Verdana-Bold" to "NotoSans-Bold",
            "Courier-Bold" to "DMSerifText-Regular"
        )[fontName] ?: fontName
    }

    /**
     * Size in dp used when a run has no numeric "fs"; it is exempt from the 0.9 scaling.
     */
    private val DEFAULT_FONT_SIZE = 13

    /**
     * Looks up the text after the last hyphen, so "Roboto-Bold" gives 700; a name without a hyphen
     * is looked up whole, and null or unmatched names give 400.
     */
    private fun getFontWeightByNameMapping(fontName: String?): Int {
        val typeOrWeight = (fontName?.split("-")?.last() ?: "Normal")
        CSLogHelper.debugLog(TAG, "getFontWeightByNameMapping weightName:$typeOrWeight")
        val map = mapOf(
            "Thin" to 100,
            "Hairline" to 100,
            "Extra Light" to 200,
            "Ultra Light" to 200,
            "Light" to 300,
            "Normal" to 400,
            "Regular" to 400,
            "Medium" to 500,
            "Semi Bold" to 600,
            "Demi Bold" to 600,
            "Bold" to 700,
            "Extra Bold" to 800,
            "Ultra Bold" to 800,
            "Black" to 900,
            "Heavy" to 900,
            "Extra Black" to 950,
            "Ultra Black" to 950
        )
        return map[typeOrWeight] ?: 400
    }

    /**
     * Appends runs in order into one builder and returns null only when no run list exists, or an
     * empty builder for an empty list. Without a provider, colors and shadows are skipped and the
     * typeface stays null.
     */
    fun getStyledString(cloudPageResourceProvider: CSCloudPageResourceProvider? = null): CharSequence? {

        val aString = getAString() ?: return null
        CSLogHelper.debugLog(TAG, "getStyledString astring:${aString}")
        val compoundString = SpannableStringBuilder()
        aString.forEach { item ->
            CSLogHelper.debugLog(TAG) {"getStyledString item:${item} type:${item!!::class.java.canonicalName}"}
            if (item is Map<*, *>) {
                // Unchecked cast that assumes string keys, as Gson produces for JSON objects.
                val itemMap =  item as Map<String, Any>
                val text = itemMap["t"]
                if (text != null) {
                    text as String
                    val attrString = SpannableString(text)
                    itemMap["b"]?.also { needBold ->
                        if (needBold as Boolean) {
                            addSpan(attrString, StyleSpan(Typeface.BOLD))
                        }
                    }
                    // Non-default sizes are cut by 10% and truncated: fs 20 gives 18, fs 15 gives
                    // 13 (from 13.5), and an absent fs stays 13.
                    var fontSize = (itemMap["fs"] as? Number)?.toInt() ?: DEFAULT_FONT_SIZE
                    if (fontSize != DEFAULT_FONT_SIZE) {
                        fontSize = (fontSize * 0.9).toInt()
                    }
                    maxFontSize = maxOf(maxFontSize, fontSize)
                    // The true flag makes the size dp, so it scales with screen density.
                    addSpan(attrString,  AbsoluteSizeSpan(fontSize, /*dp*/true))
                    (itemMap["fss"] as? Number)?.also {
                        val value = it.toFloat()
                        addSpan(attrString,  RelativeSizeSpan(value))
                        scaledInFss = maxOf(scaledInFss, value)
                    }
                    // Adds a vertical offset in dp; see BaselineOffsetSpan for the sign.
                    itemMap["blo"]?.also {
                        val value = (it as Number).toInt()
                        addSpan(attrString,  BaselineOffsetSpan(value))
                    }
                    itemMap["lc"]?.also {
                        it as String
                        // Resolves the color by name; an unknown name or an absent provider leaves
                        // the text uncolored.
                        cloudPageResourceProvider?.getColorByName(it)?.also { color ->
                            addSpan(attrString,  ForegroundColorSpan(color.toInt()))
                        }
                    }

                    (itemMap["hsd"] as? Number)?.also {
                        if (it.toInt() == 1) {
                            val sdColorName = itemMap["sdc"] as String?
                            val sdColor = sdColorName?.let { cloudPageResourceProvider?.getColorByName(it) }
                            val shadowOffsets = itemMap["sdof"] as ArrayList<*>?
                            val sdRadius = (itemMap["sdr"] as Number?)?.toFloat()
                            if (sdColor != null && shadowOffsets != null && sdRadius != null) {
                                addSpan(attrString, ShadowSpan(sdRadius, (shadowOffsets[0] as Number).toFloat(), (shadowOffsets[1] as Number).toFloat(), sdColor.toInt()))
                            }
                        }
                    }

                    // fn is remapped first, so both the asset file name and the weight fallback
                    // use the substitute name.
                    val fontName = getFontNameByMapping(itemMap["fn"] as? String)
                    if (fontName != null) {
                        CSLogHelper.debugLog(TAG, "fontName:${itemMap["fn"] as? String} fontNameMapped:${fontName}")
                    }
                    // Loads "<name>.ttf" from assets; a failed load or an empty name falls back to
                    // Typeface.DEFAULT, and no provider or context leaves it null.
                    val typeface : Typeface? = cloudPageResourceProvider?.context?.assets?.let {
                        if (!fontName.isNullOrEmpty()) {
                            try {
                                Typeface.createFromAsset(it, "$fontName.ttf")
                            } catch (e: RuntimeException) {
                                CSLogHelper.debugLog(TAG, "Font asset not found:${fontName}.ttf")
                                Typeface.DEFAULT
                            }
                        } else {
                            Typeface.DEFAULT
                        }
                    }
                    // An explicit numeric fw wins; otherwise the weight comes from the font name's
                    // suffix.
                    val fontWeight = (itemMap["fw"] as? Number)?.toDouble()?.let { weight ->
                            weight.toAndroidFontWeight()
                    } ?: getFontWeightByNameMapping(fontName)
                    // Typeface.create with a numeric weight and TypefaceSpan taking a Typeface
                    // need API 28. Older devices get the raw typeface plus synthetic bold above
                    // 400, so 500 turns bold and 400 stays regular.
                    if (Build.VERSION.SDK_INT >= 28) {
                        val wrappedTypeface = Typeface.create(typeface, fontWeight, false)
                        addSpan(attrString, TypefaceSpan(wrappedTypeface))
                    } else {
                        addSpan(attrString, TypefaceSpanCompat(typeface));
                        if (fontWeight > 400) addSpan(attrString, StyleSpan(Typeface.BOLD));
                    }
                    compoundString.append(attrString)
                }
            } else if (item is String) {
                // Plain strings are appended without spans; items of any other type are skipped.
                compoundString.append(item.toString())
            }
        }

        return compoundString
    }

    /**
     * Sets the typeface for both measuring and drawing below API 28; a null typeface resets the
     * paint to its default.
     */
    public class TypefaceSpanCompat(private val typeface: Typeface?) : MetricAffectingSpan() {
        override fun updateDrawState(paint: TextPaint) {
            paint.typeface = this.typeface;
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = this.typeface;
        }
    }

}
