package com.calvotro.clover_cloud.cloudpage

/** getDateFormattedString结果日志 */
internal class GetDateFormattedStringResultLog(private val timestamp:Double,private val format:String,private val result:String) : () -> String by {
    "getDateFormattedString timestamp:$timestamp ,format:$format ,result:$result"
}
