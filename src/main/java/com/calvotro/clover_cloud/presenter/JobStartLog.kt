/*
 * Fixed background log message for job start, built only when invoked.
 */
package com.calvotro.clover_cloud.presenter

class JobStartLog : () -> String {
    override fun invoke() = "bg | job start"
}
