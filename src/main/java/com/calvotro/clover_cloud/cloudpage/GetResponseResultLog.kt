package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue
import com.calvotro.clover_cloud.cloudpage.utils.stringValue

/** getResponse结果日志 */
internal class GetResponseResultLog(private val path:String,private val method:String,private val value: ExternalValue?) : () -> String by {
    "getResponse  path:$path method:$method result:${value?.stringValue()}"
}
