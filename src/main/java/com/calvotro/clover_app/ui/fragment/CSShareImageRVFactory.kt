/*
 * Maps a layout id to a holder for the shared adapter. Only CSShareImageTypeItem.VIEW_TYPE gets a
 * holder here.
 */
package com.calvotro.clover_app.ui.fragment

import android.content.Context
import android.view.View
import com.calvotro.clover_app.adapter.CSCommonRVAdapter

/**
 * Builds the holders of the share image type strip.
 */
class CSShareImageRVFactory(context: Context) : CSCommonRVAdapter.CSCommonRVFactory(context) {
    override fun createViewHolder(view: View, layoutId: Int): CSCommonRVAdapter.CSCommonViewHolder<*>? {
        if (layoutId == CSShareImageTypeItem.VIEW_TYPE) {
            return CSShareImageTypeItem.ViewHolder(view)
        }
        // Any other layout id yields null, so this factory builds no holder for it.
        return null
    }
}
