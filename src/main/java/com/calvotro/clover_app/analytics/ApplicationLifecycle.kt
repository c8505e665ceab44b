/*
 * Ties analytics flushing to the process lifecycle: on start it refreshes every tracker session
 * and starts a 30-second countdown, and on stop it pushes once and cancels the countdown.
 */
package com.calvotro.clover_app.analytics

import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ApplicationLifecycle : LifecycleObserver {
    // Pushes pending analytics data every 30 seconds while the app is in the foreground
    private val timer = object : CountDownTimer(30 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            CSAnalyticsStore.pushData(isForce=true)
            // Restarting from onFinish makes the countdown loop, so a forced push repeats every 30
            // seconds until ON_STOP cancels it.
            start()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackground() {
        CSAnalyticsStore.pushData()
        timer.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppStart() {
        CSAnalyticsManager.updateAllSession()
        timer.start()
    }


}
