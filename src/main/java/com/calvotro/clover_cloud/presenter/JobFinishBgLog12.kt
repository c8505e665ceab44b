/*
 * Lazily formats a background finish log; isShowing is read when invoked, not when constructed.
 */
package com.calvotro.clover_cloud.presenter

import kotlin.jvm.internal.Ref

class JobFinishBgLog12(
    private val success: Boolean,
    private val needLoadingDialog: Boolean,
    private val isShowing: Ref.BooleanRef,
) : () -> String {
    override fun invoke() = "bg | job finish success:$success, isNeedLoadingDialog:$needLoadingDialog, isShowing:${isShowing.element}"
}
