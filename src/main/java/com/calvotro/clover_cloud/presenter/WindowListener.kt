/*
 * Navigation callbacks for opening the sign, sign-in, sign-up, feedback and URL pages.
 */
package com.calvotro.clover_cloud.presenter

import android.app.Activity
import android.content.Context

interface WindowListener {
    fun openSignPage(context: Context)
    fun openSignIn(context: Context)
    fun openSignUp(context: Context)
    fun openFeedback(activity: Activity)
    fun openUrl(context: Context, url:String)
}
