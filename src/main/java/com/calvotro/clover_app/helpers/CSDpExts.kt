/*
 * Function forms that return exactly what the dp properties return.
 */
package com.calvotro.clover_app.helpers

fun Int.getDp(): Int {
    return dp
}

fun Float.getDp(): Int {
    return dp
}
