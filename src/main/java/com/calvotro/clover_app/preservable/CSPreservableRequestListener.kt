/*
 * Events are reported per request (by request identifier), per group (by group identifier), and
 * for the queue as a whole (fail limit, finished, pause, resume). userInfo carries the caller's
 * string map back with results.
 */
package com.calvotro.clover_app.preservable

/**
 * What the preservable queue reports to its owner. The calls come from the queue's own thread.
 */
interface CSPreservableRequestListener {
    fun onSuccess(requestID: String, path: String?, userInfo: Map<String, String>)

    fun onFailed(requestID: String, errorCode: Int, maxRetryCount: Int, response: String?, userInfo: Map<String, String>)

    fun onCancel(requestID: String)

    fun onGroupSuccess(groupId: String, response: String?, userInfo: Map<String, String>)

    fun onGroupFailed(groupId: String, userInfo: Map<String, String>)

    fun onRemoved(groupId: String)

    fun onMaxFailCountReached(count: Int)

    fun onFinishedAll()

    fun onPause()

    fun onResume()
}
