/*
 * Holds request-wide settings (logging switch, concurrency cap, connect and read timeouts) and a
 * table from priority level to a priority policy config. The table is seeded with five levels from
 * -8 to 8 and can be overwritten entry by entry. Lookups fall back to a default-constructed config
 * for unlisted levels. Because the table is declared in the class body, data-class equals,
 * hashCode and copy ignore it, so copy() starts from the seeded table again.
 */
package com.calvotro.clover_app.preservable

/**
 * 配置请求的相关参数
 * @param needLog 是否需要日志记录器
 * @param maxRequestCount 同时运行的请求的最大数量
 * @param connectTimeout 请求的连接超时时间
 * @param readTimeout 请求的读取超时时间
 */
data class CSPreservableRequestGlobalConfig(
    val needLog: Boolean = true,
    var maxRequestCount: Int = DEFAULT_MAX_REQUEST_COUNT,
    val connectTimeout: Long = DEFAULT_CONNECT_TIMEOUT,
    val readTimeout: Long = DEFAULT_READ_TIMEOUT
) {
    /**
     * Compile-time constants that also serve as the constructor defaults.
     */
    companion object {
        const val DEFAULT_MAX_REQUEST_COUNT = 5
        const val DEFAULT_CONNECT_TIMEOUT = 20L
        const val DEFAULT_READ_TIMEOUT = 20L
    }

    // 具有不同优先级的请求的配置映射表
    private val priorityConfigs: MutableMap<Long, CSPreservableRequestPriorityConfig> = mutableMapOf(
        -8L to CSPreservableRequestPriorityConfig(CSPreservableRequestPriorityConfig.Policy.NONE, 5, 3),
        -4L to CSPreservableRequestPriorityConfig(CSPreservableRequestPriorityConfig.Policy.WIFI_ONLY, 5, 3),
        0L to CSPreservableRequestPriorityConfig(CSPreservableRequestPriorityConfig.Policy.NO_LIMIT, 5, 3),
        4L to CSPreservableRequestPriorityConfig(CSPreservableRequestPriorityConfig.Policy.NO_LIMIT, 5, 3),
        8L to CSPreservableRequestPriorityConfig(CSPreservableRequestPriorityConfig.Policy.NO_LIMIT, 1000, 3)
    )

    /**
     * 改变优先级特定的策略
     * @param priority 优先级别
     * @param config 配置
     */
    fun changePriorityConfig(@CSPreservableRequest.Priority priority: Long, config: CSPreservableRequestPriorityConfig) {
        // Replaces any existing entry, seeded ones included, and accepts keys outside the seeded
        // five.
        priorityConfigs[priority] = config
    }

    /**
     * 获取优先级特定的策略
     * @param priority 优先级别
     * @return 获取优先级特定的策略
     */
    fun getPriorityConfig(@CSPreservableRequest.Priority priority: Long): CSPreservableRequestPriorityConfig {
        // Priorities missing from the table, such as 2L, get a new default config on each call
        // rather than a stored one.
        return priorityConfigs[priority] ?: CSPreservableRequestPriorityConfig()
    }
}
