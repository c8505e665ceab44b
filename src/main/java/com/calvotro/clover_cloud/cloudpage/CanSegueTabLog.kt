package com.calvotro.clover_cloud.cloudpage

/** canSegueTab日志 */
internal class CanSegueTabLog(private val name:String) : () -> String by {
    "canSegueTab name:$name"
}
