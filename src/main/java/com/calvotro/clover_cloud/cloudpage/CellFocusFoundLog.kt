package com.calvotro.clover_cloud.cloudpage

import android.view.View

/** CellBecomeFocus找到view 日志 */
internal class CellFocusFoundLog(private val view: View?,private val pageId:String, private val cellId:String) : () -> String by {
    "cellBecomeFocus find success view:$view pageId:$pageId ,cellID:$cellId"
}
