package com.calvotro.clover_cloud.cloudpage

/** mqtt收到消息日志 */
internal class OnMessageArrivedLog(private val host:String,private val port:UShort,private val topic:String?,private val message: ByteArray) : () -> String by {
    "mqttConnect onMessageArrived $host:$port topic:$topic message:${message}"
}
