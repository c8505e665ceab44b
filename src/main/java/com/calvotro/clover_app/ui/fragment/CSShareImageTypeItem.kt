/*
 * Describes one entry of the share-image type strip and how it is drawn. The item carries its id,
 * name, pro flag, selection state, paddings and listeners, and its ViewHolder copies these onto
 * the row's views on each bind. Loading the cover image and handling clicks are both left to
 * listeners set on the item, so the model itself fetches nothing. Because the fields are mutable
 * and read only at bind time, a change shows only after the row is rebound.
 */
package com.calvotro.clover_app.ui.fragment

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.calvotro.clover_app.R
import com.calvotro.clover_app.adapter.CSCommonRVAdapter
import com.calvotro.clover_app.helpers.getDp

open class CSShareImageTypeItem(
    var id: String,
    var name: String,
    var isNeedPro: Boolean = false,
    var onItemClickListener: OnItemClickListener?
) : CSCommonRVAdapter.CSListItemModel() {

    companion object {
        /**
         * The layout resource id doubles as the view type that getLayoutId returns.
         */
        val VIEW_TYPE = R.layout.cs_item_share_image_type
    }

    var foregroundDrawable: Drawable? = null
    var isSelected = false
    var bitmapIconUrl: String? = null
    var onShowImageListener: OnShowImageListener? = null
    var imageCoverPadding = 2.getDp()
    var itemPadding = 8.getDp()
    override fun getLayoutId(): Int = VIEW_TYPE

    class ViewHolder(itemView: View) : CSCommonRVAdapter.CSCommonViewHolder<CSShareImageTypeItem>(itemView) {
        override fun bindTo(item: CSShareImageTypeItem?) {
            item?.let { type ->
                val textTitle = getView<TextView>(R.id.text_title)
                val imageCover = getView<ImageView>(R.id.image_cover)
                val imagePro = getView<ImageView>(R.id.image_pro)
                // The cover is filled only through this listener; without one, the image view is
                // not touched during bind.
                type.onShowImageListener?.onShowImage(imageCover, type.bitmapIconUrl)
                textTitle.text = type.name
                itemView.isSelected = type.isSelected
                val viewWrapper = getView<FrameLayout>(R.id.view_wrapper)
                viewWrapper.foreground = type.foregroundDrawable
                viewWrapper.setPadding(
                    type.imageCoverPadding,
                    type.imageCoverPadding,
                    type.imageCoverPadding,
                    type.imageCoverPadding
                )

                itemView.setPadding(
                    type.itemPadding,
                    type.itemPadding,
                    type.itemPadding,
                    type.itemPadding
                )
                imagePro.visibility = if (type.isNeedPro) View.VISIBLE else View.GONE
                // The click listener is reassigned on every bind so that a recycled row reports
                // the item it currently shows. Clicks do nothing when no listener is set.
                itemView.setOnClickListener {
                    type.onItemClickListener?.onItemClick(it, type.id, type)
                }
            }

        }

    }

    fun interface OnItemClickListener {
        fun onItemClick(view: View, id: String, item: CSShareImageTypeItem)
    }

    fun interface OnShowImageListener {
        fun onShowImage(imageView: ImageView, url: String?)
    }

}
