/*
 * Adds a suspending key lookup that returns the local action handler's registered external store.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue

suspend fun CSCloudPageController.getExternalValue(key: String): ExternalValue? {
    return platformInteractor.localActionHandler.registerExternalStore(key)
}
