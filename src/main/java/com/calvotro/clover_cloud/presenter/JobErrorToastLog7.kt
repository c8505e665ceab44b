/*
 * Fixed main-thread log message, kept as a singleton because it captures nothing.
 */
package com.calvotro.clover_cloud.presenter

object JobErrorToastLog7 : () -> String {
    override fun invoke() = "main | job exception toast"
}
