/*
 * Looks up a key in the store through the current controller, reading that controller again on
 * each call. The result may be null, as getStoreValue's type allows.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue


internal object CSAndroidCldpPlatformViewUpdateFixture12 :
    Function1<String, ExternalValue?> {
    override fun invoke(key: String): ExternalValue? {
        return CSCloudPageController.currentController.getStoreValue(
            key = key
        )
    }
}
