/*
 * Builds a log line containing the full stack trace of a job exception.
 */
package com.calvotro.clover_cloud.cloudpage

internal class JobExceptionLogMessage(private val e: java.lang.Exception) : Function0<String> {
    override fun invoke(): String = "bg | job threw exception:${e.stackTraceToString()}"
}
