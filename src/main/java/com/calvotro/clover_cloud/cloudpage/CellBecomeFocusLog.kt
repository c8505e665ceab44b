package com.calvotro.clover_cloud.cloudpage

/** CellBecomeFocus日志 */
internal class CellBecomeFocusLog(private val pageId:String, private val cellId:String) : () -> String by {
    "cellBecomeFocus pageId:$pageId ,cellID:$cellId"
}
