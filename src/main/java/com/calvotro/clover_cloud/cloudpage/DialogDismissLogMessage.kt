/*
 * Builds the dismiss log line, reading the manual-cancel flag when invoked rather than when
 * constructed.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.internal.Ref

internal class DialogDismissLogMessage(private val isManualCanceled: Ref.BooleanRef) : Function0<String> {
    override fun invoke(): String = "main | dialog dismiss, isManualCanceled: ${isManualCanceled.element}"
}
