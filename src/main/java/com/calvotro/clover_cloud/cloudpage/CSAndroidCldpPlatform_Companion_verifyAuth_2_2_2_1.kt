/*
 * Handles the outcome of a double-auth check and then releases a waiting thread. A non-null entity
 * with success true sets the shared result flag. Otherwise the entity's alert, if present, is
 * shown as a sign-in error, or fixed error texts are shown when the entity is null. The dialog, if
 * given, then goes through CSAndroidCldpPlatform.tryBlockDismiss with false before the latch
 * counts down, so a thread awaiting the latch reads result only after this work.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Activity
import android.content.DialogInterface
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.models.user_entities.CSDoubleAuthEntity
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class CSAndroidCldpPlatform_Companion_verifyAuth_2_2_2_1: Function1<CSDoubleAuthEntity?, Unit> {
    private val result: Ref.BooleanRef 
    private val statusNotificationManager: CSStatusNotificationManager? 
    private val activity: Activity 
    private val dialog: DialogInterface? 
    private val countDownLatch: CountDownLatch 
    constructor(result: Ref.BooleanRef , statusNotificationManager: CSStatusNotificationManager? , activity: Activity , dialog: DialogInterface? , countDownLatch: CountDownLatch ){
        this.result=result
        this.statusNotificationManager=statusNotificationManager
        this.activity=activity
        this.dialog=dialog
        this.countDownLatch=countDownLatch
        
    }
    override fun invoke(it: CSDoubleAuthEntity?){
        if (it != null) {
            // A null success counts as failure, just like false.
            if(it.success == true) {
                result.element = true
            } else {
                it.alert?.also {
                    statusNotificationManager?.showSignInErrorAlert(activity, it.title, it.subtitle, false)
                }
            }
        } else {
            statusNotificationManager?.showSignInErrorAlert(activity, activity.getString(R.string.cs_double_auth_error_title), activity.getString(R.string.cs_double_auth_error_sub_title), false)
        }
        dialog?.also {CSAndroidCldpPlatform.tryBlockDismiss(it,false)}
        countDownLatch.countDown()
    }
}
