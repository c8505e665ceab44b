/*
 * Wraps a nullable callback and a shared result holder. A null callback makes run do nothing, and
 * a null element is passed on as null rather than skipped.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.internal.Ref

class VerifyAuthJobResultRunnable15: Runnable {
    private val onFinished: ((Any?)->Unit)? 
    private val result: Ref.ObjectRef<Any?> 
    constructor(onFinished: ((Any?)->Unit)? , result: Ref.ObjectRef<Any?> ){
        this.onFinished=onFinished
        this.result=result
        
    }
    override fun run(){
        // Delivers result.element as it stands when run, with no cancel check.
        if (onFinished != null) {
                    onFinished.invoke(result.element)
                }
    }
}
