package com.calvotro.clover_cloud.cloudpage

/** getCurrentPageId日志 */
internal object GetCurrentPageIdLog : () -> String by { "getCurrentPageId" }
