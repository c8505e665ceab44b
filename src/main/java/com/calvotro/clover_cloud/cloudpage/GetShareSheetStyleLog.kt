package com.calvotro.clover_cloud.cloudpage

/** getShareSheetStyle日志 */
internal class GetShareSheetStyleLog(private val key:String) : () -> String by {
    "getShareSheetStyle key:$key"
}
