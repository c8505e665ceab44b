/*
 * Recomputes maxLines from the height each time the height changes.
 */
package com.calvotro.clover_app.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows as many whole lines as its height holds and ends the last with an
 * ellipsis.
 */
class CSDynamicLineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        ellipsize = TextUtils.TruncateAt.END
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h != oldh && lineHeight > 0) {
            // For example, height 200, paddings 10 and 10, and lineHeight 45 give 180 / 45 = 4
            // lines. A height below one line still gives 1.
            val lines = ((h - paddingTop - paddingBottom) / lineHeight).coerceAtLeast(1)
            if (lines != maxLines) {
                // Posted, because setting maxLines requests a new layout, which is deferred until
                // after the size change in progress.
                post { maxLines = lines }
            }
        }
    }
}
