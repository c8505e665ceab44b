/*
 * Captures the shared result flag and, when invoked, returns a verifyAuth message with its value
 * at that moment.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.internal.Ref

internal class CSAndroidCldpPlatform_Companion_verifyAuth_3: Function0<String> {
    private val result: Ref.BooleanRef 
    constructor(result: Ref.BooleanRef ){
        this.result=result
        
    }
    override fun invoke(): String{
        return "verifyAuth result:" + result.element
    }
}
