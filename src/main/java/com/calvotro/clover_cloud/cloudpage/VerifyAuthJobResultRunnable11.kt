/*
 * Runnable that passes the shared result holder's current element to onFinished. A value stored
 * into the Ref after construction is what gets delivered. A null onFinished makes run do nothing.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.internal.Ref

class VerifyAuthJobResultRunnable11: Runnable {
    private val onFinished: ((Any?)->Unit)? 
    private val result: Ref.ObjectRef<Any?> 
    constructor(onFinished: ((Any?)->Unit)? , result: Ref.ObjectRef<Any?> ){
        this.onFinished=onFinished
        this.result=result
        
    }
    override fun run(){
        // Hands over the result with no cancel check and no popup handling.
        if (onFinished != null) {
                    onFinished.invoke(result.element)
                }
    }
}
