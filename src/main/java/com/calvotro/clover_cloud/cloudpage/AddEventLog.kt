package com.calvotro.clover_cloud.cloudpage

/** addEvent日志 */
internal object AddEventLog : () -> String by { "addEvent" }
