/*
 * Describes one HTTP call that Room can store as an entity and turns into OkHttp requests on
 * demand. getResponse and getRequest both go through getCall, which builds the request with
 * getOKHttpRequest and keeps the resulting Call in a field so that cancel() can stop whichever
 * call was created last. The request body is chosen by method, by whether an upload file exists,
 * and by whether an encoding key is given. mergeParameters combines the parameter maps of two
 * requests before one of them is sent.
 */
package com.calvotro.clover_app.preservable

import android.net.Uri
import androidx.room.Entity
import androidx.room.Ignore
import com.calvotro.clover_app.helpers.encodeData
import com.calvotro.clover_app.helpers.millsToMinutes
import com.google.gson.Gson
import java.io.File
import java.net.URI
import okhttp3.Call
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@Entity
data class CSCloudRequest (
    val method: Method,
    val URLString: String,
    var cancelURLString: String? = null,
    var parameters: Map<String, Any>? = null,
    var header: Map<String, String>? = null,
    var localFileURL: String? = null,
    var userToken: String? = null,
    var requestName: String? = null,
    var requestFileName: String? = null,
    var mimeType: String? = null,
    var fileURL: String? = null,
    var downloadURL: String? = null,
    var downloadCacheURL: String? = null,
    var downloadDestinationURL: String? = null
) {

    enum class Method {
        GET,
        PUT,
        POST,
        DELETE
    }

    companion object{
        const val TAG = "CSCloudRequest"

        private fun isParameterArrayValue(value: Any?): Boolean {
            return value is Array<*> && value.isArrayOf<String>()
        }

        private fun isParameterStringValue(value: Any?): Boolean {
            return value is String
        }

        /**
         * Values from new override those in target, except when both are string arrays: then they
         * are joined and duplicates dropped, so ["a","b"] merged with ["b","c"] gives
         * ["a","b","c"]. The target is changed in place and returned.
         */
        fun mergeParameters(target: CSCloudRequest, new: CSCloudRequest): CSCloudRequest {
            val combined = mutableMapOf<String, Any>()

            target.parameters?.forEach { combined[it.key] = it.value }
            new.parameters?.forEach { (key, value) ->
                if (combined[key] == null) {
                    combined[key] = value
                } else if (value.javaClass == combined[key]!!.javaClass) {
                    if (isParameterArrayValue(combined[key])) {
                        val array = arrayListOf<String>()
                        array.addAll(mutableListOf(*(combined[key] as Array<String>)))
                        array.addAll(mutableListOf(*(value as Array<String>)))
                        combined[key] = array.distinct().toTypedArray()
                    } else {
                        combined[key] = value
                    }
                } else {
                    combined[key] = value
                }
            }

            target.parameters = combined
            return target
        }

    }

    // The call in flight, kept in memory only so cancel can stop it.
    @Ignore
    private var call: Call? = null

    /**
     * Each call replaces the stored Call, so cancel() only reaches the most recent one.
     */
    private fun getCall(client: OkHttpClient, key: String? = null): Call {
        return client.newCall(getOKHttpRequest(key)).also { call = it }
    }

    fun cancel() {
        call?.cancel()
    }

    /**
     * Builds a DELETE to cancelURLString, or null when no cancel URL is set.
     */
    private fun getCancelCall(client: OkHttpClient): Call? {
        return getCancelRequest()?.let { client.newCall(it) }
    }


    private fun getOKHttpRequest(key: String? = null): Request {
        val gson = Gson()
        // URLString must parse as an http or https URL, otherwise the !! throws.
        val httpBuilder: HttpUrl.Builder = URLString.toHttpUrlOrNull()!!.newBuilder()
        val request = Request.Builder()
        val multipartBuilder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The empty body is the default, so PUT, POST or DELETE with no file and no parameters
        // still sends a zero-length body.
        var body: RequestBody = ByteArray(0).toRequestBody()
        val timeNowMinutes = millsToMinutes(System.currentTimeMillis())

        when (method) {
            Method.PUT, Method.POST, Method.DELETE -> {
                // A file part is added only when isUpload() holds and the file exists on disk.
                getUploadFile()?.let {
                    multipartBuilder.addFormDataPart(requestName!!, requestFileName, it.asRequestBody(mimeType?.toMediaTypeOrNull()))
                    body = multipartBuilder.build()
                }
                if (!parameters.isNullOrEmpty()) {
                    // Parameters become multipart form fields whenever localFileURL is set, even
                    // if the file was missing, in which case the body holds only those fields.
                    if(localFileURL != null){
                        parameters?.forEach {
                            multipartBuilder.addFormDataPart(it.key, it.value.toString())
                        }
                        body = multipartBuilder.build()
                    }else if(key != null){
                        // With a key the JSON body is sent encoded
                        val json = Gson().toJson(parameters)
                        // The JSON is encoded with the key and the current minute, and the same
                        // minute is sent in the IC-Post-At header. A null result from encodeData
                        // throws here.
                        val encodeData = encodeData(json, key, timeNowMinutes, true)!!
                        body = encodeData.toRequestBody("application/json".toMediaTypeOrNull())
                    }
                    else{
                        body = Gson().toJson(parameters).toRequestBody("application/json".toMediaTypeOrNull())
                    }
                }

                request.url(httpBuilder.build())
                when (method) {
                    Method.PUT -> request.put(body)
                    Method.POST -> request.post(body)
                    Method.DELETE -> request.delete(body)
                    else -> {}
                }
                // headers() replaces every header set so far, which is why the key headers are
                // added after it.
                header?.let { request.headers(it.toHeaders()) }
                key?.let { request.header("IC-Post-At", timeNowMinutes.toString()).header("IC-Post-Z", "1") }
            }
            Method.GET -> {
                parameters?.forEach {
                    // Each value is JSON-encoded, so a String Ann is sent as the quoted text
                    // "Ann", not as Ann.
                    httpBuilder.addQueryParameter(it.key, gson.toJson(it.value))
                }
                request.url(httpBuilder.build()).get()
            }
        }
        return request.build()
    }

    /**
     * Suspends until the call completes and wraps the OkHttp response.
     */
    suspend fun getResponse(client: OkHttpClient, key: String? = null): CSCloudResponse {
        val deferred = getCall(client, key)
        val okHttpResponse = deferred.await()
        return CSCloudResponse(okHttpResponse)
    }

    /**
     * Creates a call only to read its built Request; nothing is executed, but the stored call is
     * still replaced.
     */
    fun getRequest(client: OkHttpClient, key: String? = null): Request {
        val deferred = getCall(client, key)
        return deferred.request()
    }

    private fun getCancelRequest(): Request? {
        return cancelURLString?.let {
            Request.Builder()
                    .url(it)
                    .delete()
                    .build()
        }
    }

    fun isUpload(): Boolean {
        // DELETE never counts as an upload, and all four file fields must be set.
        return (method == Method.POST || method == Method.PUT) && localFileURL != null && requestName != null && requestFileName != null && mimeType != null
    }

    fun isDownload(): Boolean {
        return method == Method.GET && downloadURL != null && downloadDestinationURL != null
    }

    private fun getUploadFile(): File? {
        return if (isUpload()) {
            // File(URI) throws IllegalArgumentException unless localFileURL is an absolute file:
            // URI.
            val file: File = File(URI(Uri.parse(localFileURL!!).toString()))
            if (file.exists()) file else null
        } else null
    }
}
