/*
 * Describes per-group request settings: spacing between requests, cleanup after the group
 * finishes, handling of duplicates and merging, and an optional decode key. Each group also keeps
 * its own priority-config table, which starts empty. Lookups in it return null, so a null result
 * means the group sets nothing for that priority.
 */
package com.calvotro.clover_app.preservable

/**
 * 定义分组请求的配置
 * @param minIntervalInGroup 一个组中两个请求之间的最小间隔
 * @param deleteAfterGroupFinish 组中的请求全部完成后，是否需要删除组中的请求
 * @param distinctMethod 重复请求的去重方法
 * @param mergeMethod 对同类型(非文件上传下载)请求的合并方法
 * @param decodeKey 解码请求数据的密钥，null表示该组中的请求不需要解码
 */
data class CSPreservableRequestGroupConfig(
    val minIntervalInGroup: Int = DEFAULT_MIN_INTERVAL,
    val deleteAfterGroupFinish: Boolean = true,
    val distinctMethod: DistinctMethod = DistinctMethod.KEEP_NEWEST,
    val mergeMethod: MergeMethod = MergeMethod.NO_MERGE,
    val decodeKey: String? = null
) {
    companion object {
        const val DEFAULT_MIN_INTERVAL = 0
        const val DEFAULT_GROUP_NAME = "DEFAULT"
    }

    /**
     * 定义重复请求的去重方法
     */
    enum class DistinctMethod {
        KEEP_NEWEST, KEEP_OLDEST
    }

    /**
     * 定义非文件请求的合并方法
     */
    enum class MergeMethod {
        NO_MERGE, DEEP_MERGE
    }

    /**
     * Declared outside the constructor, so equals, hashCode and copy leave it out.
     */
    private val priorityConfigs: MutableMap<Long, CSPreservableRequestPriorityConfig> = mutableMapOf()

    fun changePriorityConfig(@CSPreservableRequest.Priority priority: Long, config: CSPreservableRequestPriorityConfig) {
        priorityConfigs[priority] = config
    }

    /**
     * Returns null for every priority not yet set through changePriorityConfig.
     */
    fun getPriorityConfig(@CSPreservableRequest.Priority priority: Long): CSPreservableRequestPriorityConfig? = priorityConfigs[priority]
}
