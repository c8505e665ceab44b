/*
 * The unthrown Throwable captures the stack where stackTrace runs, its own frame included.
 */
package com.calvotro.clover_app.helpers

import android.util.Log

object LogHelper {

    /**
     * The current call stack as text, for logging where a call came from. The source object is
     * named on the first line.
     */
    @JvmStatic
    fun stackTrace(source: Any?): String {
        // A null source puts "null" on the first line.
        return "${source?.javaClass?.simpleName}\n" + Log.getStackTraceString(Throwable())
    }
}
