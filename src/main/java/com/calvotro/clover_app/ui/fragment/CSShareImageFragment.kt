/*
 * Serves as a base fragment for image-sharing screens. It inflates a shared layout, wires a
 * horizontal strip of type items and an image preview, and then hands control to subclasses.
 * Subclasses supply the strip's items through getTypeDatas, extra setup through initView, and the
 * sizing mode through getOverViewType. showOverView sizes the preview from the bitmap's aspect
 * ratio and the measured container, positions the container, and swaps the image in.
 */
package com.calvotro.clover_app.ui.fragment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvotro.clover_app.R
import com.calvotro.clover_app.adapter.CSCommonRVAdapter
import com.calvotro.clover_app.helpers.getDp

abstract class CSShareImageFragment : Fragment() {
    /**
     * These fields are set in initBaseView, so reading them before onCreateView has run throws.
     */
    lateinit var mRecyclerType: RecyclerView
    lateinit var mAdapterType: CSCommonRVAdapter
    lateinit var mImageOverview: ImageSwitcher
    lateinit var mScrollContainer: View
    lateinit var mViewContainer: FrameLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_share_image, container, false)
        initBaseView(view)
        return view
    }

    /**
     * The switcher's factory is installed before any image is set on it, and initView runs last so
     * that subclasses find every field already assigned.
     */
    private fun initBaseView(view: View) {
        mRecyclerType = view.findViewById(R.id.recycler_type)
        mImageOverview = view.findViewById(R.id.image_overview)
        mScrollContainer = view.findViewById(R.id.scroll_container)
        mViewContainer = view.findViewById(R.id.view_container)
        mRecyclerType.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        mImageOverview.setFactory {
            ImageView(requireContext()).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
        mAdapterType = CSCommonRVAdapter(CSShareImageRVFactory(requireContext()))
        mRecyclerType.adapter = mAdapterType
        // getTypeDatas is called while the view is being created, so subclasses must be able to
        // build their list at this point.
        mAdapterType.setDataList(getTypeDatas())

        initView(view)
    }

    abstract fun initView(view: View)

    abstract fun getTypeDatas(): MutableList<CSShareImageTypeItem>
    /**
     * A null or recycled bitmap is ignored and the previous preview stays. Sizes come from the
     * last measure pass, so this should run after layout. Padding is removed here and added back
     * when the params are written.
     */
    protected open fun showOverView(bitmap: Bitmap?) {
        if (bitmap == null || bitmap.isRecycled) {
            return
        }
        val bitmapHeight = bitmap.height
        val bitmapWidth = bitmap.width
        var imageHeight = mScrollContainer.measuredHeight - mImageOverview.paddingTop - mImageOverview.paddingBottom
        var imageWidth = mViewContainer.measuredWidth - mImageOverview.paddingLeft - mImageOverview.paddingRight
        // The preview fades in over 400 ms only while it is still INVISIBLE, so later calls swap
        // the image without replaying the fade.
        if (mImageOverview.visibility == View.INVISIBLE) {
            mImageOverview.alpha = 0f
            mImageOverview.visibility = View.VISIBLE
            mImageOverview.animate().alpha(1f).setDuration(400).start()
        }
        val viewContainerRatio = imageWidth.toFloat() / imageHeight.toFloat()
        val viewBitmapRatio = bitmapWidth.toFloat() / bitmapHeight.toFloat()
        // 0: fit inside the container with a minimum width, 1: fill the width, otherwise wrap the height
        when (getOverViewType()) {
            0 -> {
                val maxImageWidth = 200.getDp()
                var scaleWidth = maxImageWidth
                if(maxImageWidth > imageWidth) {
                    scaleWidth = imageWidth
                }
                // The width the bitmap would have at the full available height. For
                // example, 800 * 0.5 = 400.
                var widthAtFullHeight = (imageHeight * viewBitmapRatio).toInt()
                // For example, take 1000 x 800 available, a ratio of 0.5 and a scaleWidth of 600.
                // The width at full height is 400, which is below 600, so the image becomes 600 x
                // 1200. A ratio of 2 gives 1600, which is wider than 1000, so the result is 1000 x
                // 500.
                if (widthAtFullHeight < scaleWidth) {
                    imageWidth = scaleWidth
                    imageHeight = (imageWidth / viewBitmapRatio).toInt()
                } else if (widthAtFullHeight > imageWidth) {
                    imageHeight = (imageWidth / viewBitmapRatio).toInt()
                } else {
                    imageWidth = widthAtFullHeight
                }
            }

            1 -> {
                // The full width is kept and the height is derived from it, so a width of 1000 at
                // a ratio of 0.5 gives a height of 2000.
                imageHeight = (imageWidth / viewBitmapRatio).toInt()
            }

            else -> {
                imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                imageWidth = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        (mViewContainer.layoutParams as FrameLayout.LayoutParams).let {
            // A bitmap relatively wider than the space is centred both ways. A taller one is only
            // centred horizontally, so it stays at the top.
            if (viewBitmapRatio > viewContainerRatio) {
                it.gravity = Gravity.CENTER
            } else {
                it.gravity = Gravity.CENTER_HORIZONTAL
            }
            mViewContainer.layoutParams = it
        }

        mImageOverview.layoutParams.apply {
            // The MATCH_PARENT and WRAP_CONTENT values from the default case pass through
            // unchanged, while real sizes get their padding back.
            width = if (imageWidth == ViewGroup.LayoutParams.MATCH_PARENT) imageWidth else imageWidth + mImageOverview.paddingLeft + mImageOverview.paddingRight
            height = if (imageHeight == ViewGroup.LayoutParams.WRAP_CONTENT) imageHeight else imageHeight + mImageOverview.paddingTop + mImageOverview.paddingBottom
            mImageOverview.layoutParams = this
        }
        // When the fragment is detached, context is null, so the new size is applied but the image
        // is not changed.
        context?.let { mImageOverview.setImageDrawable(BitmapDrawable(it.resources, bitmap)) }
    }

    abstract fun getOverViewType(): Int
}
