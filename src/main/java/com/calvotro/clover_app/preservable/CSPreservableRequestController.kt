/*
 * Holds one shared work state that the queue reads to decide whether new requests may start.
 */
package com.calvotro.clover_app.preservable

/**
 * The work state of the queue. It starts RUNNING, so requests added after init are sent; pause()
 * stops new requests from starting (the manager does it in pauseRequests and when a group reaches
 * its fail limit) and start() lets them run again (resumeRequests).
 */
class CSPreservableRequestController {
    /**
     * Volatile, so a pause or start made on one thread is seen by the next isRunning check on
     * another. There is no lock, so a check and a change can happen in either order.
     */
    @Volatile
    private var workState = CSPreservableRequestWorkState.RUNNING

    fun isRunning() = workState == CSPreservableRequestWorkState.RUNNING

    fun isPause() = workState == CSPreservableRequestWorkState.STOP

    fun start() {
        workState = CSPreservableRequestWorkState.RUNNING
    }

    fun pause() {
        workState = CSPreservableRequestWorkState.STOP
    }
}
