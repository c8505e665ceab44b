/*
 * Invokes the optional finish callback on the main executor with the shared result's value at run
 * time.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.internal.Ref

internal class VerifyAuthOnFinishedRunnable(
    private val onFinished: ((Unit?) -> Unit)?,
    private val result: Ref.ObjectRef<Unit?>
) : Runnable {
    override fun run() {
        onFinished?.let { callback -> callback(result.element) }
    }
}
