/*
 * Logs a duplicated request with flags for whether its request id and merge id already exist, plus
 * the thread name.
 */
package com.calvotro.clover_app.preservable

internal class DistinctDuplicateLog(
    private val request: CSPreservableRequest,
    private val isRequestIdExist: Boolean,
    private val isMergeIdExist: Boolean
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|" + request.debugId + " duplicated, isRequestIdExist:" + isRequestIdExist + ", isMergeIdExist:" + isMergeIdExist + " @" + Thread.currentThread().name
    }
}
