/*
 * Inflates the passport-setting custom layout and adds its root to this FrameLayout when the view
 * is constructed.
 */
package com.calvotro.imuseum.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calvotro.imuseum.databinding.IncludePassportSettingCustomBinding

class IMPassportSettingCustomView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding = IncludePassportSettingCustomBinding.inflate(LayoutInflater.from(context))

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        addView(binding.root)
        init()
    }

    private fun init() {

    }

}
