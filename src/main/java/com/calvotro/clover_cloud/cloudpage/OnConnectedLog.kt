package com.calvotro.clover_cloud.cloudpage

/** mqtt连接成功日志 */
internal class OnConnectedLog(private val host:String,private val port:UShort) : () -> String by {
    "mqttConnect onConnected $host:$port "
}
