/*
 * Callbacks to a lock host; the password fragment calls onForgetPassword.
 */
package com.calvotro.clover_app.lock

/**
 * 锁监听
 */
interface OnSetLockListener {
    fun onSuccess()

    fun onForgetPassword()

    fun onBiometricFallback()
}
