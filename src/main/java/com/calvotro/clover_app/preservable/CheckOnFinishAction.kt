/*
 * Suspending step: the manager checks the finished request, then starts again.
 */
package com.calvotro.clover_app.preservable

class CheckOnFinishAction(
    private val manager: CSPreservableRequestManager,
    private val request: CSPreservableRequest
) {
    suspend fun run() {
        manager.checkOnFinish(request)
        manager.start()
    }
}
