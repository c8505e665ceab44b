/*
 * Only a contract. Listeners are added one at a time and removed all at once through
 * clearListener, and publish and subscribe take a topic string, with the payload as raw bytes.
 */
package com.calvotro.clover_cloud.cloudpage.net

/**
 * The live channel the cloud page engine asks for: one broker URL at a time (initUrl first), the
 * listeners hear its events.
 */
interface CSMqttManager {
    fun initUrl(serverURI: String)
    fun addListener(listener: CSMqttListener)
    fun clearListener()
    fun connect()
    fun disconnect()
    fun reconnect()
    fun publish(topic: String, message: ByteArray)
    fun subscribe(topic: String)
    fun unSubscribe(topic: String)
}
