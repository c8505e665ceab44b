/*
 * Lazily builds a save log line from the Ref's file path; invoking it while the Ref holds null
 * throws.
 */
package com.calvotro.clover_app.preservable

import java.io.File

import kotlin.jvm.internal.Ref

class SaveToFileLog(private val downloadedFile: Ref.ObjectRef<File?>) : () -> String {
    override fun invoke(): String {
        return "saveToFile ${downloadedFile.element!!.path} @${Thread.currentThread().name}"
    }
}
