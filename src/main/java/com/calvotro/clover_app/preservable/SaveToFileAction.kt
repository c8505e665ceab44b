/*
 * Streams a response body into the request's download destination and returns a Result; the target
 * File is stored in the shared Ref before writing starts.
 */
package com.calvotro.clover_app.preservable

import android.net.Uri

import com.calvotro.clover_app.helpers.CSLogHelper

import java.io.File
import java.net.URI

import kotlin.jvm.internal.Ref

import okhttp3.Response

import okio.buffer
import okio.sink

class SaveToFileAction(
    private val downloadedFile: Ref.ObjectRef<File?>,
    private val request: CSPreservableRequest,
    private val response: Response
) {
    fun run(): Result<Unit> {
        // File(URI) needs an absolute file: URI, and failures here escape runCatching.
        downloadedFile.element = request.cloudRequest.downloadDestinationURL?.let {
            File(URI(Uri.parse(it).toString()))
        }
        return runCatching<Unit> {
            downloadedFile.element?.let { file ->
                file.sink().buffer().apply {
                    // A null body or an IO error becomes a logged failure Result.
                    writeAll(response.body!!.source())
                    close()
                }
                CSLogHelper.debugLog("CSPR_Manager", SaveToFileLog(downloadedFile))
            }
        }.onFailure {
            CSLogHelper.debugLog("CSPR_Manager", "saveToFile error", it)
        }
    }
}
