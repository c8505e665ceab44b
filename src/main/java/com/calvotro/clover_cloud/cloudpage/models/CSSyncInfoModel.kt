package com.calvotro.clover_cloud.cloudpage.models

/**
 *  sync_info:
{
common_status: boolean    //是否支持同步
attachment_status: boolean //是否支持文件同步
doc_status: boolean  //是否支持上传文档
entity_status: boolean //拓展位置
}
 */
data class CSSyncInfoModel(
    val common_status: Boolean,
    val attachment_status: Boolean,
    val doc_status: Boolean,
    val entity_status: Boolean
) {

    /** 是否支持同步 */
    fun isEnableSync() = common_status
}
