/*
 * Large square daily widget variant with a default size of 300 by 300 dp and the cover picture as
 * its image.
 */
package com.calvotro.imuseum.ui.widget

import android.content.Context
import com.calvotro.clover_cloud.helpers.dp
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper

class Daily4x4Widget : BaseDailyWidget() {
    override fun getDefaultWidth(): Int {
        return 300.dp
    }

    override fun getDefaultHeight(): Int {
        return 300.dp
    }

    override fun getImageUrl(context: Context): String? {
        return SharedPreferencesHelper.getWidgetPicCover(context)
    }
}
