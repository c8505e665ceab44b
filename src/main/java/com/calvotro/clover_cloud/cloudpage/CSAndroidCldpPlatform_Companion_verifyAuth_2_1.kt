/*
 * Captures a user at construction and returns a verifyAuth message appending that user's string
 * form, or null when absent.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity

internal class CSAndroidCldpPlatform_Companion_verifyAuth_2_1: Function0<String> {
    private val currentUser: CSUserEntity? 
    constructor(currentUser: CSUserEntity? ){
        this.currentUser=currentUser
        
    }
    override fun invoke(): String{
        return "verifyAuth currentUser:" + currentUser
    }
}
