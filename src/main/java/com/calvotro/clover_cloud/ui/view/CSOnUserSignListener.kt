/*
 * Receives sign-in, sign-up and forgot-password actions, each with the view that triggered it.
 */
package com.calvotro.clover_cloud.ui.view

import android.view.View

interface CSOnUserSignListener {
    fun onSignIn(view: View, username: String, password: String)
    fun onSignUp(view: View, email: String, username: String, password: String)
    fun onForgetPassword(view: View)
}
