/*
 * Builds the cloud-page objects by hand. A cell manager is made from the museum config and
 * resource providers, and an IAP manager wraps the action handler. A controller then combines both
 * with the platform and the user token. The controller takes the cell manager and the IAP manager
 * as arguments, so those two must be built before it.
 */
package com.calvotro.imuseum.di

import android.app.Application
import android.content.Context

import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.ScriptHandlerKeyType
import com.calvotro.clover_cloud.iap.CSIapManager
import com.calvotro.clover_cloud.iap.CSIapManagerInterface
import com.calvotro.imuseum.cloudpage.MuseumActionHandler
import com.calvotro.imuseum.cloudpage.MuseumCldpPlatform
import com.calvotro.imuseum.cloudpage.MuseumCloudPageConfigProvider
import com.calvotro.imuseum.cloudpage.MuseumResourceProvider
import com.calvotro.imuseum.ui.application.AppApplication

object CloudPageModule {

    fun provideCSCloudPageCellManager(appContext: Context): CSCloudPageCellManager {
        // The cast throws ClassCastException unless the given context is an Application, so
        // callers must pass the application context.
        val application = appContext as Application
        val provider = MuseumCloudPageConfigProvider(application)
        return CSCloudPageCellManager(
            application,
            MuseumResourceProvider(appContext),
            provider
        )
    }

    fun provideCloudPageController(
        appContext: Context,
        androidCldpPlatform: MuseumCldpPlatform,
        iapManager: CSIapManagerInterface,
        cloudPageCellManager: CSCloudPageCellManager,
    ): CSCloudPageController {
        CSLogHelper.debugLog("AppApplication", "provideCloudPageController")
        // AppApplication.userToken is read at the moment this provider runs.
        return CSCloudPageController(
            appContext as Application,
            cloudPageCellManager,
            AppApplication.userToken,
            androidCldpPlatform,
            iapManager,
            { type ->
                when (type) {
                    // Maps each of the four passport script keys to its handler name, and any
                    // other key yields null.
                    ScriptHandlerKeyType.KEY_IMSM_PASSPORT_INFO -> "imsm_passport_info_handler"
                    ScriptHandlerKeyType.KEY_IMSM_SET_PASSPORT -> "imsm_set_passport_handler"
                    ScriptHandlerKeyType.KEY_IMSM_PASSPORT_MAP_OPTIONS -> "imsm_passport_map_options_handler"
                    ScriptHandlerKeyType.KEY_IMSM_SET_PASSPORT_MAP_OPTION -> "imsm_set_passport_map_option_handler"
                    else -> null
                }
            }
        )
    }

    fun provideIapManager(
        appContext: Context,
        actionHandler: MuseumActionHandler,
    ): CSIapManagerInterface =
        CSIapManager(appContext, actionHandler)
}
