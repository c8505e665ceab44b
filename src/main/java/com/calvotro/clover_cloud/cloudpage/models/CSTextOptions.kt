/*
 * Text style options under short keys, all nullable, built directly or from an untyped map.
 */
package com.calvotro.clover_cloud.cloudpage.models

data class CSTextOptions(
    /**
     * lineColor 表示字的颜色
     */
    val lc: String? = null,
    /**
     * fontSize 表示字的大小
     */
    val fs: Double? = null,

    val fn: String? = null,
    /**
     * fontWeight 表示字重
     */
    val fw: Double? = null,

    /**
     *  lineHeightMultiple 表示行高 不考虑
     */
    val lhm: Double? = null
){
    companion object {
        // 类型不符的值按null处理
        fun generateFromMap(map: Map<String, Any?>): CSTextOptions {
            // Each value must already have the exact type. An fs that arrives as Int 14 becomes
            // null, and so does any missing key, so no default is applied.
            return CSTextOptions(
                map["lc"] as? String,
                map["fs"] as? Double,
                map["fn"] as? String,
                map["fw"] as? Double,
                map["lhm"] as? Double
            )
        }
    }
}
