/*
 * Two states, running or stopped, for the request work.
 */
package com.calvotro.clover_app.preservable

enum class CSPreservableRequestWorkState {
    RUNNING,
    STOP,
}
