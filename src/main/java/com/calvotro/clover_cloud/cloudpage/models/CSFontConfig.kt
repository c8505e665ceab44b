/*
 * Applies an optional font size, a bold flag and a weight to a TextView.
 */
package com.calvotro.clover_cloud.cloudpage.models

import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.widget.TextView

import com.calvotro.clover_app.helpers.sp

class CSFontConfig(
    val name: String? = null,
    val size: Double? = null,
    val weight: Double? = null,
    val bold: Boolean = false
) {
    fun applyToTextView(textView: TextView) {
        var finalTypeface: Typeface? = null
        size?.let {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat())
            // The height is 1.5 times the truncated size passed through sp: size 14.6 gives 14.sp
            // * 1.5. The view must already have layout params.
            textView.layoutParams.height = (it.toInt().sp * 1.5f).toInt()
        }
        // Bold takes precedence, so the weight is then ignored.
        if (bold) {
            textView.setTypeface(null, Typeface.BOLD)
            return
        }
        weight?.let {
            // Below API 28 the typeface is set to null.
            if (Build.VERSION.SDK_INT >= 28) {
                finalTypeface = Typeface.create(Typeface.DEFAULT, it.toAndroidFontWeight(), false)
            }
            textView.typeface = finalTypeface
        }
    }
}
