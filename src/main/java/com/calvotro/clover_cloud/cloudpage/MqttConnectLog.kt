package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue

/** mqttConnect日志 */
internal class MqttConnectLog(private val url:String,private val messageScript:ExternalValue,private val context:ExternalValue) : () -> String by {
    "mqttConnect url:$url ,messageScript:$messageScript ,context:$context"
}
