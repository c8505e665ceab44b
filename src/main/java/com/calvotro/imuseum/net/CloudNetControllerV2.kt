/*
 * Keeps one process-wide controller whose user base URL is CommonApi's V2 default, and stores the
 * application context on CSCloudNetController while constructing it.
 */
package com.calvotro.imuseum.net

import android.annotation.SuppressLint
import android.content.Context
import com.calvotro.clover_cloud.net.CSCloudNetController
import com.calvotro.imuseum.config.CommonApi

/**
 * The also block runs before the superclass constructor, so appContext is already set when
 * CloudNetController initializes.
 */
class CloudNetControllerV2(context: Context): CloudNetController(context.also { CSCloudNetController.appContext = it.applicationContext }) {

    override fun getBaseUrlUser(): String {
        return CommonApi.getDefaultUrlV2(CSCloudNetController.appContext)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: CloudNetControllerV2? = null

        @JvmStatic
        fun getInstance(context: Context): CloudNetControllerV2 {
            // Only the first caller's context is used; later calls return the existing instance.
            return instance ?: synchronized(this) {
                instance ?: CloudNetControllerV2(context).also {
                    instance = it
                }
            }
        }
    }
}
