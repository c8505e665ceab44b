/*
 * A singleton, since the message has no inputs to capture.
 */
package com.calvotro.clover_cloud.cloudpage

/**
 * Constant log message, built only when invoked.
 */
object VerifyAuthJobStartLog: Function0<String> {
    override fun invoke(): String{
        return "bg | job start"
    }
}
