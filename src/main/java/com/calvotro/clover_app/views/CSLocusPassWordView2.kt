package com.calvotro.clover_app.views

import android.content.Context
import android.util.AttributeSet

/**
 * The gesture lock of the second lock screen (cs_fragment_lock2); it works as CSLocusPassWordView.
 */
class CSLocusPassWordView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CSLocusPassWordView(context, attrs)
