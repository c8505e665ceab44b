/*
 * Configures the cloud-page platform base class for this app. It passes the given handler and
 * managers through, builds a network controller and an MQTT manager from the same context, and
 * supplies relative paths for the foreground and launching events.
 */
package com.calvotro.imuseum.cloudpage

import android.app.Application
import android.content.Context

import com.calvotro.clover_cloud.cloudpage.CSAndroidCldpPlatform
import com.calvotro.clover_cloud.cloudpage.net.CSCloudPageNetController
import com.calvotro.clover_cloud.cloudpage.net.CSMqttManagerImpl
import com.calvotro.clover_cloud.iap.CSIapManagerInterface
import com.calvotro.imuseum.net.CloudNetControllerV2
import com.calvotro.imuseum.ui.application.AppApplication

/**
 * appContext is cast to Application, so an Activity or any other non-Application context throws
 * ClassCastException during construction.
 */
class MuseumCldpPlatform(
        appContext: Context,
        localActionHandler: MuseumActionHandler,
        iapManager: CSIapManagerInterface,
        statusNotificationManager: MuseumStatusNotificationManager
    ) : CSAndroidCldpPlatform(
    appContext as Application,
        CSCloudPageNetController(
            appContext,
            CloudNetControllerV2.getInstance(appContext),
            AppApplication.cloudPageNetConfig
        ),
    localActionHandler,
        CSMqttManagerImpl(appContext),
        iapManager,
        statusNotificationManager
    ) {

    override fun getOnForegroundUrl(): String {
        return "imsm/common/foreground"
    }

    override fun getOnAppLaunchingUrl(): String {
        return "imsm/common/launching"
    }

}
