/*
 * Lazily builds a log line with the added request's debug id and the merged request.
 */
package com.calvotro.clover_app.preservable

internal class AddRequestMergedLog(
    private val request: CSPreservableRequest,
    private val mergedRequest: CSPreservableRequest
) : () -> String {
    override fun invoke(): String = "|MANAGER|addRequest: " + request.debugId + " 成功 mergedRequest：" + mergedRequest
}
