package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clhaze.CLHaze

/** mqtt收到消息解压后内容日志 */
internal class DecryptedMessageLog(private val message: ByteArray,private val decryptedData: List<UByte>?) : () -> String by {
    "mqttConnect onMessageArrived json:${String(CLHaze.Inflate(message)!!.toTypedArray().toByteArray())} decryptedData:${decryptedData}"
}
