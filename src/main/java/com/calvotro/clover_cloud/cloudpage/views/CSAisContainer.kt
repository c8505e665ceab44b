/*
 * Arranges child views left to right with wrapping onto new lines, in one of three
 * width-distribution modes, or centers each child on a remembered point when not in flow mode.
 * onMeasure measures every visible child twice: first with the incoming specs to collect natural
 * widths (and, in proportional mode, each child's share of their total), then at the width its
 * mode assigns, while walking a cursor to find the content bounds. It stores lineMaxWidth and the
 * share list, which onLayout reads, so layout relies on a prior measure pass. onLayout repeats the
 * cursor walk, centers each child vertically against the tallest child, and tags GONE children
 * with row index -1.
 */
package com.calvotro.clover_cloud.cloudpage.views

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import java.util.WeakHashMap

class CSAisContainer : ViewGroup {

    /**
     * When true, both wrap rules are skipped in measure and layout, so every visible child stays
     * on the first line.
     */
    var singleLine = false

    /**
     * Forces a line break whenever the child index, GONE children included, is a multiple of this
     * value; for example 3 breaks before indices 3 and 6.
     */
    var maxItemsInLine: Int? = null

    var lineSpacing = 2.getDp()

    /**
     * Gap added after each child; proportional measuring sets it to 0 when content overflows, and
     * nothing here sets it back.
     */
    var itemSpacing = 2.getDp()

    var aisAlignment = 0

    /**
     * When false, onLayout uses anchor centering and onMeasure reports the available size instead
     * of the content bounds.
     */
    var isFlowView = true

    /**
     * Holds one of the DISTRIBUTION_ constants; any other value leaves children at their
     * first-pass measurement and lays none of them out in flow mode.
     */
    var aisDistribution: Int = DISTRIBUTION_FILL

    /**
     * Each child's fraction of the total natural width, read by child index in both onMeasure and
     * onLayout.
     */
    private val childPercentage = mutableListOf<Float>()

    /**
     * Weak keys let removed children be collected without being cleared from this map by hand.
     */
    private val anchors = WeakHashMap<View, Point>()

    /**
     * Written by onMeasure as the full available width, which is Int.MAX_VALUE when unspecified;
     * onLayout splits it in the equal and proportional modes.
     */
    var lineMaxWidth = 0

    /**
     * Only FLOW_ALIGNMENT_RIGHT is checked: it mirrors FILL placement and makes isRtl true, so
     * CENTER places children the same way LEFT does.
     */
    var flowAlignment: Int = 0

    var containerKey: String? = null

    companion object {

        const val DISTRIBUTION_FILL = 0
        const val DISTRIBUTION_FILL_EQUALLY = 1
        const val DISTRIBUTION_FILL_PROPORTIONALLY = 2

        const val FLOW_ALIGNMENT_LEFT = 0
        const val FLOW_ALIGNMENT_CENTER = 1
        const val FLOW_ALIGNMENT_RIGHT = 2

        const val FLOW_LINE_ALIGNMENT_TOP = 0
        const val FLOW_LINE_ALIGNMENT_CENTER = 1
        const val FLOW_LINE_ALIGNMENT_BOTTOM = 2

    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Places children relative to this view, so r - l is its own width; the cursor advances here
     * must match onMeasure for the wrap points to agree.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            return
        }


        // With right alignment the paddings swap so the cursor starts from the right padding
        // before placement is mirrored.
        var left = if (isRtl()) paddingRight else paddingLeft
        val right = if (isRtl()) paddingLeft else paddingRight
        var top = paddingTop
        // bottom of the previously placed child, a new line starts below it
        var lastBottom = paddingTop
        // A child whose right edge would pass this limit starts a new line.
        val width = r - l - right

        // This is the tallest child height across all children. Shorter children are shifted down
        // by half the difference, e.g. tallest 40 and child 30 adds 5 to that child's top.
        var childHeight = 0
        children.forEach {
            if (it.measuredWidth > 0) {}
            if (it.measuredHeight > childHeight) {
                childHeight = it.measuredHeight
            }
        }

        // Equal mode divides lineMaxWidth by the visible count, and visibleIndex skips GONE
        // children so they leave no empty slot.
        val visibleCount = children.count { it.visibility != GONE }
        var visibleIndex = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                //ignore displaying action item
                child.setTag(R.id.row_index_key, -1)
            } else {
                val params = child.layoutParams
                var leftMargin = 0
                var topMargin = 0
                var rightMargin = 0
                if (params is MarginLayoutParams) {
                    leftMargin = params.leftMargin
                    topMargin = params.topMargin
                    rightMargin = params.rightMargin
                }
                val nextRight = left + leftMargin + child.measuredWidth;
                if (!singleLine && nextRight > width) {
                    left = if (isRtl()) paddingRight else paddingLeft
                    top = lastBottom + lineSpacing
                }

                if (maxItemsInLine != null) {
                    if (!singleLine && i % maxItemsInLine!! == 0) {
                        left = paddingLeft
                        top = lastBottom + lineSpacing
                    }
                }

                var centerOffset = 0
                if (child.measuredHeight < childHeight) {
                    centerOffset = (childHeight - child.measuredHeight) / 2
                }
                val childLeft = left + leftMargin
                val childRight = childLeft + child.measuredWidth;
                val childTop = top + centerOffset
                val childBottom = childTop + child.measuredHeight;
                // Only the latest child's bottom is kept, so a new line starts below the last
                // child of the previous line rather than below that line's tallest child.
                lastBottom = childBottom
                if (isFlowView) {
                    when (aisDistribution) {
                        DISTRIBUTION_FILL -> {
                            //自然排布 根据flow alignment 决定 起始位置

                            if (flowAlignment == FLOW_ALIGNMENT_RIGHT) {
                                // Mirrors the child horizontally inside the full width. Example: width 300,
                                // left 10, child 50 wide gives 240..290.
                                child.layout(r - l - childRight, childTop, r - l - left - leftMargin, childBottom)
                            } else {
                                child.layout(childLeft, childTop, childRight, childBottom)
                            }
                            // The advance covers both margins plus itemSpacing, the same step
                            // onMeasure uses.
                            left += leftMargin + child.measuredWidth + rightMargin + itemSpacing
                        }
                        DISTRIBUTION_FILL_EQUALLY -> {
                            //均分

                            val width = lineMaxWidth / visibleCount
                            // The cursor is recomputed from the slot index; for example,
                            // lineMaxWidth 300 with 3 visible children gives 100-wide slots, so
                            // the second child starts at the padding plus 100.
                            left = (if (isRtl()) paddingRight else paddingLeft) + width * visibleIndex++
                            child.layout(left + leftMargin, childTop, left + width, childBottom)
                        }
                        DISTRIBUTION_FILL_PROPORTIONALLY -> {
                            // Indexed by child index i, which matches how onMeasure appended the
                            // shares.
                            val percentage = childPercentage.get(i)

                            // Example: share 0.25, lineMaxWidth 400, no padding and itemSpacing 8
                            // gives an item width of 92.
                            val itemWidth = (((percentage * (lineMaxWidth - paddingLeft - paddingRight))).toInt()) - itemSpacing
                            val childLeft = left + leftMargin
                            val childTop = top + centerOffset
                            val childBottom = childTop + child.measuredHeight;
                            // The right edge comes from itemWidth rather than the measured width.
                            child.layout(childLeft, childTop, left + itemWidth, childBottom)
                            left += itemWidth + leftMargin + rightMargin + itemSpacing
                        }
                        else -> {

                        }
                    }
                } else {
                    // Non-flow mode centers the child on the left/top point it was placed at,
                    // kept from its first layout so later passes don't shift it again.
                    val anchor = anchors.getOrPut(child) { Point(child.left, child.top) }
                    // Example: anchor (100, 50) and a 40x20 child give bounds 80..120 horizontally
                    // and 40..60 vertically.
                    child.layout(anchor.x - (child.measuredWidth / 2), anchor.y - (child.measuredHeight / 2), anchor.x + (child.measuredWidth / 2), anchor.y + (child.measuredHeight / 2))
                }
            }
        }
    }

    /**
     * Reflects only right flow alignment, not the system layout direction.
     */
    fun isRtl(): Boolean {
        return flowAlignment == FLOW_ALIGNMENT_RIGHT
    }

    /**
     * Returns the content bounds plus padding in flow mode, or the available size otherwise, each
     * resolved against its spec by getMeasuredDimension.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // UNSPECIFIED leaves no cap, so the width-based wrap never triggers.
        val maxWidth = if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            widthSize
        } else {
            Int.MAX_VALUE
        }

        val maxHeight = if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            heightSize
        } else {
            Int.MAX_VALUE
        }

        var left = paddingLeft
        var top = paddingTop
        // bottom of the previously measured child, a new line starts below it
        var lastBottom = paddingTop

        val width = maxWidth - paddingRight
        val height = maxHeight - paddingBottom
        // Stored for onLayout, which needs the same width that children were sized against.
        lineMaxWidth = maxWidth

        var maxLeft = 0
        var maxTop = 0
        var childHeight = 0
        var childTotalWidthBeforeMeasure = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if(child.visibility == GONE) {
                continue
            }
            // The first pass uses the parent's own specs to get each child's natural width before
            // any distribution is applied.
            child.measure(widthMeasureSpec, heightMeasureSpec)
            if (child.measuredHeight > childHeight) {
                childHeight = child.measuredHeight
            }
            childTotalWidthBeforeMeasure+=child.measuredWidth
        }

        if (aisDistribution == DISTRIBUTION_FILL_PROPORTIONALLY) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // Example: natural widths 60 and 140 give shares 0.3 and 0.7; GONE children also
                // get an entry so list positions stay aligned with child indices.
                val percentage = (child.measuredWidth.toFloat() / childTotalWidthBeforeMeasure.toFloat())
                childPercentage.add(percentage)
            }
        }

        val visibleCount = children.count { it.visibility != GONE }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != GONE) {
                when (aisDistribution) {
                    DISTRIBUTION_FILL -> {
                        // ViewGroup.measureChild subtracts this view's padding from the spec
                        // before applying the child's layout params.
                        measureChild(child, widthMeasureSpec, heightMeasureSpec)
                    }
                    DISTRIBUTION_FILL_EQUALLY -> {
                        // Example: maxWidth 320, padding 10 on each side, itemSpacing 4 and 3
                        // visible children give (320 - 20 - 8) / 3 = 97.
                        val itemWidth = (maxWidth - paddingRight - paddingLeft - itemSpacing*(visibleCount-1)) / visibleCount
                        val aisContentView = (child as? CLBaseActionItemView)?.getAISContentView()
                        aisContentView?.layoutParams?.width = itemWidth
                        // Padding is added back because measureChild removes it again, leaving
                        // itemWidth as the space offered to the child.
                        measureChild(child, MeasureSpec.makeMeasureSpec(itemWidth + paddingLeft + paddingRight, MeasureSpec.EXACTLY), heightMeasureSpec)
                    }
                    DISTRIBUTION_FILL_PROPORTIONALLY -> {
                        Log.d("onMeasure","onMeasure maxWidth$maxWidth childTotalWidthBeforeMeasure$childTotalWidthBeforeMeasure")
                        // Overflow when natural widths plus gaps plus 8dp exceed the available
                        // width. Example: maxWidth 300 and total 400 give scale 0.75, reduced to
                        // 0.65, never below 0.5. Scaling changes only how the content is drawn,
                        // not its measured size.
                        if(maxWidth < childTotalWidthBeforeMeasure+itemSpacing*(childCount-1)+8.getDp()) {
                            // 总宽度已经大于给定宽度 需要保证子view 等比例缩小
                            this.itemSpacing = 0
                            val scale = maxWidth.toFloat() / childTotalWidthBeforeMeasure
                            val newScale = (scale - 0.1f).coerceAtLeast(0.5f)
                            (child as? CLBaseActionItemView)?.getAISContentView()?.scaleX = newScale
                            (child as? CLBaseActionItemView)?.getAISContentView()?.scaleY = newScale
                        }
                        val percentage = childPercentage.get(i)
                        // Example: available 300 and share 0.3 with zero spacing give 90.
                        val itemWidth = (((maxWidth - paddingRight-paddingLeft) * percentage) - itemSpacing).toInt()
                        val aisContentView = (child as? CLBaseActionItemView)?.getAISContentView()
                        aisContentView?.layoutParams?.width = itemWidth
                        measureChild(child, MeasureSpec.makeMeasureSpec(itemWidth + paddingLeft + paddingRight, MeasureSpec.EXACTLY), heightMeasureSpec)
                    }
                }

                val params = child.layoutParams

                var leftMargin = 0
                var topMargin = 0
                var rightMargin = 0
                var bottomMargin = 0
                if (params is MarginLayoutParams) {
                    leftMargin = params.leftMargin
                    rightMargin = params.rightMargin
                    topMargin = params.topMargin
                    bottomMargin = params.bottomMargin
                }
                // Same wrap rule as onLayout, so lines break at the same children.
                if (left + leftMargin + child.measuredWidth > width && !singleLine) {
                    left = paddingLeft
                    top = lastBottom + lineSpacing
                }
                if (maxItemsInLine != null) {
                    if (!singleLine && i % maxItemsInLine!! == 0) {
                        left = paddingLeft
                        top = lastBottom + lineSpacing
                    }
                }
                // maxLeft tracks the farthest right edge, which includes the left margin but not
                // the right one.
                val childRight = left + leftMargin + child.measuredWidth;
                val childBottom = top + child.measuredHeight;
                lastBottom = childBottom
                if (childRight > maxLeft) {
                    maxLeft = childRight
                }
                if (childBottom > maxTop) {
                    maxTop = childBottom
                }
                left += leftMargin + rightMargin + child.measuredWidth + itemSpacing
                // The last child's right and bottom margins extend the bounds, and only when that
                // child is visible, since this block is inside the visibility check.
                if (i == childCount -1) {
                    maxLeft += rightMargin
                    maxTop += bottomMargin
                }
            }
        }



        val finalWidth = maxLeft + paddingRight
        val finalHeight = maxTop + paddingBottom

        if (isFlowView) {
            setMeasuredDimension(getMeasuredDimension(widthSize, widthMode, finalWidth), getMeasuredDimension(heightSize, heightMode, finalHeight))
        } else {
            // Non-flow mode reports the available width and height minus the right and bottom
            // padding rather than its content.
            setMeasuredDimension(getMeasuredDimension(widthSize, widthMode, width), getMeasuredDimension(heightSize, heightMode, height))
        }


    }

    /**
     * Example: AT_MOST 500 with content 320 gives 320, EXACTLY always returns the spec size, and
     * UNSPECIFIED returns the content size.
     */
    private fun getMeasuredDimension(widthSize: Int, widthMode: Int, max: Int): Int {
        return when (widthMode) {
            MeasureSpec.AT_MOST -> {
                val childMax = max
                val size = widthSize
                Math.min(childMax, size);
            }
            MeasureSpec.UNSPECIFIED -> {
                max
            }
            MeasureSpec.EXACTLY -> {
                widthSize
            }
            else -> max
        }
    }


}
