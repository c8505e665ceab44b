/*
 * Builds the debug text for a delivered MQTT message, showing the topic and host:port. A null
 * topic prints as "null".
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.UShort

internal class CSAndroidCldpPlatformMqttConnect2OnMessageDelivered1(
    private val topic: String?,
    private val host: String,
    private val port: UShort
) :
    Function0<String> {
    override fun invoke(): String {
        return "mqttConnect onMessageDelivered topic:$topic - $host:$port"
    }
}
