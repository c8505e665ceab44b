/*
 * Builds the job-finish log line from the success flag, the dialog need and the showing flag. The
 * showing flag is read when the line is built.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.internal.Ref

internal class JobFinishLogMessage(
    private val isSuccess: Boolean,
    private val isNeedLoadingDialog: Boolean,
    private val isShowingDialog: Ref.BooleanRef
) : Function0<String> {
    override fun invoke(): String =
        "bg | job finish success:$isSuccess, isNeedLoadingDialog:$isNeedLoadingDialog, isShowing:${isShowingDialog.element}"
}
