/*
 * Lazily formats the main-side finish log; isManualCanceled is read at invocation, so a later
 * cancel still shows.
 */
package com.calvotro.clover_cloud.presenter

import kotlin.jvm.internal.Ref

class JobFinishMainLog14(
    private val success: Boolean,
    private val delayMs: Long,
    private val isManualCanceled: Ref.BooleanRef,
) : () -> String {
    override fun invoke() = "main | job finish success:$success, dismiss dialog after ${delayMs}ms, isManualCanceled: ${isManualCanceled.element}"
}
