package com.calvotro.clover_cloud.cloudpage

/** mqtt断开连接日志 */
internal class OnDisconnectedLog(private val host:String,private val port:UShort) : () -> String by {
    "mqttConnect onDisconnected $host:$port"
}
