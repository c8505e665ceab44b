package com.calvotro.clover_app.preservable

import com.calvotro.clover_app.helpers.CSLogHelper

// Restores persisted requests and resumes them once the network is available.
internal suspend fun CSPreservableRequestManager.onAppStart() {
    // Persisted requests are restored before fail counts reset and resume runs, so resume acts on
    // them.
    CSLogHelper.debugLog("CSPR_Manager", AppStartRestoreLog)
    repository.restoreQueueFromDb()
    resetAllFailCount()

    if (networkStateManager.isAvailable()) {
        resumeRequests()
    } else {
        CSLogHelper.debugLog("CSPR_Manager", AppStartUnavailableLog)
    }
}
