/*
 * Callback set for one connection. The topic of a delivered message may be null, while the topic
 * of an arrived message never is.
 */
package com.calvotro.clover_cloud.cloudpage.net

/**
 * Events of a CSMqttManager connection; the payload is null when the message had none.
 */
interface CSMqttListener {
    fun onConnected()
    fun onDisconnected()
    fun onMessageArrived(topic: String, bs: ByteArray?)
    fun onMessageDelivered(topic: String?)
}
