/*
 * Receives MQTT connection callbacks for one host and port and logs each one through
 * CSLogHelper.debugLog under the platform TAG. Messages arrive as a topic and a byte payload. When
 * a message script was supplied and the payload is present, the bytes pass through CLHaze.Inflate
 * and go to the current controller's container.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue
import com.calvotro.clhaze.CLHaze
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.net.CSMqttListener
import kotlin.UShort

class CSAndroidCldpPlatformMqttConnect2(
    private val host: String,
    private val port: UShort,
    private val messageScript: ExternalValue?,
    private val context: ExternalValue?,
) : CSMqttListener {
    override fun onConnected() {
        CSLogHelper.debugLog(
            CSAndroidCldpPlatform.TAG,
            OnConnectedLog(host, port)
        )
    }

    override fun onDisconnected() {
        CSLogHelper.debugLog(
            CSAndroidCldpPlatform.TAG,
            OnDisconnectedLog(host, port)
        )
    }

    override fun onMessageArrived(topic: String, bs: ByteArray?) {
        CSLogHelper.debugLog(
            CSAndroidCldpPlatform.TAG,
            OnMessageArrivedLog(host, port, topic, bs ?: ByteArray(0))
        )
        // If either the script or the payload is missing, the message is only logged and nothing
        // else happens.
        if (messageScript != null && bs != null) {
            // The result of Inflate is turned into a List of UByte, one element at a time.
            val inflated = CLHaze.Inflate(bs).map { it.toUByte() }
            CSLogHelper.debugLog(
                CSAndroidCldpPlatform.TAG,
                DecryptedMessageLog(bs, inflated)
            )
            // The controller is read at arrival time, so whichever controller is current then gets
            // the message.
            CSCloudPageController.currentController.container.handleMqttMessage(
                topic,
                inflated,
                messageScript,
                context
            )
        }
    }

    override fun onMessageDelivered(topic: String?) {
        CSLogHelper.debugLog(
            CSAndroidCldpPlatform.TAG,
            CSAndroidCldpPlatformMqttConnect2OnMessageDelivered1(topic, host, port)
        )
    }
}
