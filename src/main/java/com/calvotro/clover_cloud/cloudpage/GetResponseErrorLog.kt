package com.calvotro.clover_cloud.cloudpage

/** getResponse出错日志 */
internal class GetResponseErrorLog(private val path:String,private val method:String,private val exception:Exception) : () -> String by {
    "getResponse error path:$path method:$method error:${exception.message}"
}
