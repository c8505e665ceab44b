/*
 * Base list-item model for cloud page cells: it exposes the adapter view type and typed lookups of
 * cell values by key, each giving null when the value is absent or unusable.
 */
package com.calvotro.clover_cloud.cloudpage.models

import androidx.annotation.LayoutRes
import com.calvotro.clover_app.adapter.CSCommonRVAdapter
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider

abstract class CSCellModel: CSCommonRVAdapter.CSListItemModel() {

    /**
     * Both are lateinit, so reading them before assignment throws.
     */
    lateinit var cellId: String
    lateinit var reuseId: String
    var viewType: Int = 0

    override fun getItemViewType() = viewType
    override fun getItemStableId(): Long {
        return super.getItemStableId()
    }

    /**
     * Returns 0, meaning no layout resource; subclasses may override this.
     */
    @LayoutRes
    override fun getLayoutId(): Int {
        return 0
    }

    abstract fun getStringValue(key: String): String?

    abstract fun getNumberValue(key: String): Number?

    abstract fun getDoubleValue(key: String): Double?

    abstract fun getLongValue(key: String): Long?

    abstract fun getBooleanValue(key: String): Boolean?

    abstract fun getAisValue(key: String): List<Map<String, Any>>?

    abstract fun getStyledString(key: String, resourceProvider: CSCloudPageResourceProvider): CharSequence?
}
