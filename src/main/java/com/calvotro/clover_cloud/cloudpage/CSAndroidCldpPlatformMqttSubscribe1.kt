/*
 * Builds the debug text for an MQTT subscribe, naming its topic and ending with a trailing space.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.functions.Function0

internal class CSAndroidCldpPlatformMqttSubscribe1(private val topic: String) :
    Function0<String> {
    override fun invoke(): String {
        return "mqttSubscribe topic:$topic "
    }
}
