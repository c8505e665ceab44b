/*
 * Returns the same constant debug text on every call, to log an MQTT disconnect.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.functions.Function0

internal object CSAndroidCldpPlatformMqttDisconnect1 : Function0<String> {
    override fun invoke(): String {
        return "mqttDisconnect"
    }
}
