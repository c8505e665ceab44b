/*
 * Bundles a network policy with fail and retry limits into an immutable value; omitted arguments
 * become NO_LIMIT and five for each limit.
 */
package com.calvotro.clover_app.preservable

data class CSPreservableRequestPriorityConfig(
    val policy: Policy = Policy.NO_LIMIT,
    val maxFailCount: Int = DEFAULT_MAX_FAIL_COUNT,
    val maxRetryCount: Int = DEFAULT_MAX_RETRY_COUNT
) {
    companion object {
        const val DEFAULT_MAX_FAIL_COUNT = 5
        const val DEFAULT_MAX_RETRY_COUNT = 5
    }

    enum class Policy {
        NO_LIMIT, WIFI_ONLY, NONE
    }
}
