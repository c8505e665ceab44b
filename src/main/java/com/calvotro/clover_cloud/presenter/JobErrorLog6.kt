/*
 * Lazily builds a background log message containing the job exception's full stack trace.
 */
package com.calvotro.clover_cloud.presenter

class JobErrorLog6(
    private val error: Exception,
) : () -> String {
    override fun invoke() = "bg | job threw exception:${error.stackTraceToString()}"
}
