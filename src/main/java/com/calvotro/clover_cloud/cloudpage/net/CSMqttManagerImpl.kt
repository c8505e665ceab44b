/*
 * Wraps an MQTT Android client so callers can connect, subscribe to one topic at a time, publish
 * and unsubscribe, and passes every connection, message and delivery event on to the registered
 * listeners. initUrl must run first, because it builds the client, its callback and the connect
 * options that the other methods read. A lost connection sets needReSubscribe and calls retry, and
 * the next successful connect re-subscribes currentMqttTopic before notifying listeners. Publish
 * and subscribe use QoS 0, and failed asynchronous actions are only logged, except connect
 * failures, which either retry or report onDisconnected.
 */
package com.calvotro.clover_cloud.cloudpage.net

import android.content.Context

import com.calvotro.clover_app.helpers.CSLogHelper

import info.mqtt.android.service.MqttAndroidClient

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

class CSMqttManagerImpl(val context: Context) : CSMqttManager {
    /**
     * Counts the reconnect attempts made since the last initUrl, and is checked against
     * MAX_RETRY_COUNT both in retry and in connect's onFailure.
     */
    private var retryCount: Int = 0
    private val MAX_RETRY_COUNT: Int = 5

    /**
     * Holds the last topic given to subscribe, and is cleared by unSubscribe; it is the topic that
     * connect re-subscribes when needReSubscribe is set.
     */
    private var currentMqttTopic: String? = null
    val TAG: String = "CSMqttManagerImpl"
    /**
     * Set on connection loss, on subscribe failure, or when subscribe is called while
     * disconnected; only a successful subscribe clears it.
     */
    var needReSubscribe: Boolean = false
    /**
     * Each initUrl call replaces this client; a method that reads it before the first initUrl
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mqttClient: MqttAndroidClient
    /**
     * Listeners are notified in the order they were added, and duplicates are not filtered, so a
     * listener added twice receives each event twice.
     */
    val mListeners: MutableList<CSMqttListener> = mutableListOf()
    private lateinit var mqttConnectOptions: MqttConnectOptions

    /**
     * Allows at most MAX_RETRY_COUNT (5) reconnects per initUrl. The count is reset only in
     * initUrl, not after a successful connect, so lost connections and failed connects since then
     * share these five attempts.
     */
    private fun retry() {
        CSLogHelper.debugLog(TAG) { "retry start retryCount: $retryCount, MAX_RETRY_COUNT:$MAX_RETRY_COUNT" }
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++
            connect()
        }
    }

    override fun addListener(listener: CSMqttListener) {
        CSLogHelper.debugLog(TAG) { "addListener mListeners size:${mListeners.size}" }
        mListeners.add(listener)
    }

    override fun clearListener() {
        CSLogHelper.debugLog(TAG){"clearListener mListeners size:${mListeners.size}"}
        mListeners.clear()
    }

    override fun connect() {
        CSLogHelper.debugLog(TAG){"connect start: ${mqttClient.isConnected}"}
        try {
            // The result arrives asynchronously through this listener, and the catch only covers
            // exceptions thrown while the call is being started.
            mqttClient.connect(mqttConnectOptions, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    CSLogHelper.debugLog(TAG, "MQTT connected : mqttClient.isConnected: ${mqttClient.isConnected} needReSubscribe:$needReSubscribe")
                    // The topic is re-subscribed before onConnected runs, so listeners are
                    // notified after the subscribe request has been issued.
                    if (needReSubscribe) {
                        currentMqttTopic?.let { subscribe(it) }
                    }
                    mListeners.forEach {
                        it.onConnected()
                    }
                }

                override fun onFailure(token: IMqttToken?, exception: Throwable?) {
                    CSLogHelper.debugLog(TAG,"MQTT connection failed :${token}",exception!!)
                    // After initUrl the first connect plus five retries make six attempts; when
                    // the sixth fails, retryCount is 5 and listeners get onDisconnected instead of
                    // another retry.
                    if (retryCount < MAX_RETRY_COUNT) {
                        retry()
                    } else {
                        mListeners.forEach {
                            it.onDisconnected()
                        }
                    }
                }
            })
        } catch (e: Exception) {
            CSLogHelper.debugLog(TAG,"connect exception",e)
        }

    }

    override fun disconnect() {
        CSLogHelper.debugLog(TAG){"disconnect start  mqttClient.isConnected:${mqttClient.isConnected}"}
        try {
            // Listeners hear onDisconnected only when the disconnect succeeds; a failed disconnect
            // is only logged.
            mqttClient.disconnect(null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    CSLogHelper.debugLog(TAG, "MQTT disconnected")
                    mListeners.forEach {
                        it.onDisconnected()
                    }
                }

                override fun onFailure(token: IMqttToken?, exception: Throwable?) {
                    CSLogHelper.debugLog(TAG, "MQTT disconnect failed")
                }
            })
        }catch (e:Exception){
            CSLogHelper.debugLog(TAG,"disconnect exception",e)
        }
    }

    override fun initUrl(serverURI: String) {
        // The millisecond timestamp makes the client id differ on each call, so every initUrl
        // connects as a new client.
        val clientId = "inote_${System.currentTimeMillis()}"
        CSLogHelper.debugLog(TAG){"initUrl serverURI:$serverURI cliendId: $clientId"}
        retryCount = 0
        mqttClient = MqttAndroidClient(context, serverURI, clientId)
        mqttClient.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable) {
                CSLogHelper.debugLog(TAG,"connectionLost: $cause",cause)
                // With this flag set, the onSuccess of the retry's connect restores
                // currentMqttTopic.
                needReSubscribe = true
                retry()
            }

            override fun messageArrived(topic: String, message: MqttMessage?) {
                CSLogHelper.debugLog(TAG){"messageArrived: $topic, $message"}
                mListeners.forEach {
                    // The payload is passed as null when the message itself is null.
                    it.onMessageArrived(topic, message?.payload)
                }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                CSLogHelper.debugLog(TAG){"deliveryComplete: $token"}
                mListeners.forEach {
                    // Only the token's first topic is reported, or null when it has none.
                    it.onMessageDelivered(token?.topics?.firstOrNull())
                }
            }

        })
        // Default options are used, and connect passes these same options on every attempt.
        mqttConnectOptions = MqttConnectOptions()
    }

    override fun publish(topic: String, message: ByteArray) {
        // Publishing while disconnected returns silently, and the message is dropped rather than
        // queued.
        if (!mqttClient.isConnected) {
            return
        }
        val mqttMessage = MqttMessage(message)
        mqttMessage.qos = 0
        try {
            CSLogHelper.debugLog(TAG, "$message start publish to $topic")
            mqttClient.publish(topic, mqttMessage, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    CSLogHelper.debugLog(TAG, "$message published to $topic")
                }

                override fun onFailure(token: IMqttToken?, exception: Throwable?) {
                    CSLogHelper.debugLog(TAG, "$message publish failed to $topic")
                }
            })
        } catch (e: Exception) {
            CSLogHelper.debugLog(TAG,"publish exception",e)
        }
    }

    override fun reconnect() {
        try {
            // This only calls connect, so retryCount is not reset and the retry limit still
            // applies.
            connect()
        } catch (e: Exception) {
            CSLogHelper.debugLog(TAG,"reconnect exception",e)
        }
    }

    override fun subscribe(topic: String) {
        this.currentMqttTopic = topic
        CSLogHelper.debugLog(TAG){"subscribe start topic:$topic mqttClient.isConnected:${mqttClient.isConnected}"}
        // While disconnected the topic is only stored and a connect is started; the actual
        // subscribe happens in connect's onSuccess, because needReSubscribe is now true.
        if (!mqttClient.isConnected) {
            needReSubscribe = true
            connect()
            return
        }
        try {
            mqttClient.subscribe(topic, 0, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    // With the flag cleared, later successful connects do not re-subscribe until
                    // it is set again.
                    needReSubscribe = false
                    CSLogHelper.debugLog(TAG, "MQTT subscribed to $topic")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    needReSubscribe = true
                    CSLogHelper.debugLog(TAG, "MQTT subscribe failed to $topic")
                }
            })
        } catch (e: Exception) {
            CSLogHelper.debugLog(TAG,"subscribe exception",e)
        }
    }

    override fun unSubscribe(topic: String) {
        // The stored topic is cleared even when disconnected and whatever topic is passed, so no
        // later reconnect re-subscribes it; the broker is only told while connected.
        currentMqttTopic = null
        if (!mqttClient.isConnected) {
            return
        }
        try {
            mqttClient.unsubscribe(topic, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    CSLogHelper.debugLog(TAG, "MQTT unsubscribed from $topic")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    CSLogHelper.debugLog(TAG, "MQTT unsubscribe failed from $topic")
                }
            })
        } catch (e: Exception) {
            CSLogHelper.debugLog(TAG,"unsubscribe exception",e)
        }
    }
}
