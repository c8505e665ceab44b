package com.calvotro.clover_cloud.cloudpage

/** getDateFormattedString日志 */
internal class GetDateFormattedStringLog(private val timestamp:Double,private val format:String,private val localized:Boolean,private val customLocale:String?) : () -> String by {
    "getDateFormattedString timestamp:$timestamp ,format:$format ,localized:$localized ,customLocale:$customLocale"
}
