package com.calvotro.clover_cloud.cloudpage

/** dismissStatusNotification日志 */
internal class DismissStatusNotificationLog(private val identifier:String) : () -> String by {
    "dismissStatusNotification identifier："+identifier+" "
}
