/*
 * Provides one selectable option row for choosing a sync type. setup fills the row from a data
 * object and wires a click handler that flips its selected state. Every selection change runs
 * through the overridden setSelected, which animates the row between a 54dp collapsed height and a
 * 94dp expanded height. When expanded, the row shows the description and a larger, darker title.
 */
package com.calvotro.clover_cloud.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.TextViewCompat
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.calvotro.clover_app.helpers.dp
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.databinding.SyncInitTypeItemBinding

class CSSyncTypeSelectItemView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
    data class SyncTypeSelectItemViewData(
        val title: String,
        val description: String,
        val icon: Int,
        val type: Int,
        val initSelected: Boolean = false,
        val recommended: Boolean = false,
        val onClick: ((View) -> Unit)? = null
    )

    /**
     * This must stay above the init block, because properties and init blocks run in declaration
     * order. If it were placed below, basicHeight would still be 0 when the layout params are set.
     */
    val binding = SyncInitTypeItemBinding.inflate(LayoutInflater.from(context), this, true)
    val basicHeight = 54.dp
    val extraHeight = 40.dp

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, basicHeight)
    }

    /**
     * The set is built once, on first use, and shared by every selection change, with all four
     * transitions playing at the same time.
     */
    private val transitionSet: TransitionSet by lazy {
        TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            addTransition(Slide())
            addTransition(ChangeBounds())
            addTransition(Fade(Fade.IN))
            addTransition(Fade(Fade.OUT))
        }
    }

    /**
     * This also runs when setup assigns initSelected, so the first state goes through the same
     * transition call. The auto-size arguments are min, max, step and unit, where 2 is
     * TypedValue.COMPLEX_UNIT_SP, so a selected title ranges from 13 to 19 sp in 1 sp steps.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        TransitionManager.beginDelayedTransition(this, transitionSet)
        if (selected) {
            // expand itself, and show description
            layoutParams.height = basicHeight + extraHeight
            binding.textSubTitle.visibility = VISIBLE
            binding.textTitle.textSize = 19f
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.textTitle,
                13,
                19,
                1,
                2
            )
            binding.textTitle.setTextColor(
                resources.getColor(
                    R.color.text_black
                )
            )
        } else {
            // shrink itself, and hide description
            layoutParams.height = basicHeight
            binding.textSubTitle.visibility = GONE
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.textTitle,
                11,
                16,
                1,
                2
            )
            binding.textTitle.textSize = 16f
            binding.textTitle.setTextColor(
                resources.getColor(
                    R.color.cs_text_grey
                )
            )
        }
    }

    fun setup(data: SyncTypeSelectItemViewData) {
        this.isSelected = data.initSelected
        binding.textTitle.text = data.title
        binding.textSubTitle.text = data.description
        binding.imageIcon.setImageResource(data.icon)

        // The callback runs before the toggle, so it sees the row's previous selected state.
        binding.root.setOnClickListener {
            data.onClick?.invoke(this)
            isSelected = !isSelected
        }

        if (data.recommended) {
            binding.textTag.visibility = VISIBLE
        } else {
            binding.textTag.visibility = GONE
        }
    }
}
