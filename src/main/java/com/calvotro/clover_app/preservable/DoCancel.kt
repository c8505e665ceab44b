/*
 * Queues a cancel request through addRequest, returning early when no cancel URL is set or
 * createCancelRequest yields null.
 */
package com.calvotro.clover_app.preservable

import com.calvotro.clover_app.helpers.CSLogHelper

internal suspend fun CSPreservableRequestManager.doCancel(request: CSPreservableRequest) {
        request.cloudRequest.cancelURLString ?: return

        CSLogHelper.debugLog("CSPR_Manager", DoCancelLog(request))
        val cancelRequest = request.createCancelRequest() ?: return
        addRequest(cancelRequest)
    }
