package com.calvotro.clover_cloud.cloudpage

internal class CSAndroidCldpPlatform_Companion_verifyAuth_2_2_1: Function0<String> {
    private val password: String? 
    constructor(password: String? ){
        this.password=password
        
    }
    /**
     * A null or empty password is logged as it is. Any other value becomes exactly six asterisks,
     * so its length never shows either.
     */
    override fun invoke(): String{
        // the password itself is masked so it never reaches the log
        return "verifyAuth password:" + (if (password.isNullOrEmpty()) password else "******")
    }
}
