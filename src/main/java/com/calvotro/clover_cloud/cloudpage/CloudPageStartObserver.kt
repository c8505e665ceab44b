/*
 * Reacts only to ON_START. It asks the controller to update from the platform interactor's
 * foreground URL, so every start repeats the update. All other events are ignored.
 */
package com.calvotro.clover_cloud.cloudpage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class CloudPageStartObserver(private val controller: CSCloudPageController) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                controller.updateWithUrl(controller.platformInteractor.getOnForegroundUrl())
            }
            else -> {}
        }

    }
}
