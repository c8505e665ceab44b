/*
 * Adapts an OkHttp Call to a suspending function: it enqueues the call asynchronously and resumes
 * the coroutine with the response or the IOException. Cancelling the coroutine cancels the call. A
 * failure that arrives after cancellation is dropped, because the continuation has already
 * finished.
 */
package com.calvotro.clover_app.preservable

import java.io.IOException

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

suspend fun Call.await(): Response =
    suspendCancellableCoroutine { cont ->
        enqueue(
            object : Callback {
                override fun onFailure(
                    call: Call,
                    e: IOException,
                ) {
                    if (cont.isCancelled) return
                    cont.resumeWithException(e)
                }

                override fun onResponse(
                    call: Call,
                    response: Response,
                ) {
                    cont.resume(response)
                }
            },
        )

        cont.invokeOnCancellation {
            try {
                cancel()
            } catch (ex: Throwable) {
                // Ignore cancel exception
            }
        }
    }
