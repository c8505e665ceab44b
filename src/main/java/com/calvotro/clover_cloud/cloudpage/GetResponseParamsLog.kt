package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue
import com.calvotro.clover_cloud.cloudpage.utils.stringValue

/** getResponse入参日志 */
internal class GetResponseParamsLog(private val realUrl:String,private val path:String,private val method:String
                                    ,private val showAlert:Boolean,private val urlParams:Map<String, String>?,private val externalValue: ExternalValue?) : () -> String by {
    "getResponse url:$realUrl path:$path method:$method showAlert:$showAlert parameters:$urlParams externalValue:${externalValue?.stringValue()}"
}
