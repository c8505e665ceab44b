/*
 * Passes the shared result to the optional callback, reading the holder only when run.
 */
package com.calvotro.clover_cloud.presenter

import kotlin.jvm.internal.Ref

class JobResultRunnable11(
    private val callback: ((Any?) -> Unit)?,
    private val result: Ref.ObjectRef<Any?>,
) : Runnable {
    override fun run() {
        callback?.invoke(result.element)
    }
}
