/*
 * Sends requests for cloud pages through one OkHttp client, which the Retrofit service and the
 * hand-built requests share. Every request passes through the same header interceptor, so headers
 * set on it apply to both paths. Cookies are kept in memory, one list per host. The simple GET
 * helpers swallow errors and return null. doRequest lets exceptions reach the caller and can pass
 * the body through decodeDataToBytesWithHeaders. Response bodies are returned as lists of unsigned
 * bytes.
 */
package com.calvotro.clover_cloud.cloudpage.net

import android.content.Context
import android.util.Log
import com.prilelin.cldp.ExternalValue
import com.calvotro.clover_app.helpers.decodeDataToBytesWithHeaders
import com.calvotro.clover_app.helpers.CSAppSharedPreferencesHelper
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.clover_cloud.net.CSCloudNetController
import com.calvotro.clover_cloud.net.CSHeaderInterceptor
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit

class CSCloudPageNetController(
    context: Context,
    val cloudNetController: CSCloudNetController,
    val devEnvironment: Boolean = false,
    baseUrl: String = cloudNetController.getBaseUrlUser(),
    val definitionVersion: String? = null,
    val needLog: Boolean = true,
    interceptorFlag: Boolean = false
) {

    private val TAG = "CloudPageNetController"

    var currentSlotId: String? = null
        set(value) {
            field = value
            // The slot id goes into the interceptor's header map, so every later request from
            // either path carries it.
            interceptor.getCustomHeaders()["IC-Storage-Slot"] = value
        }

    /**
     * toHttpUrl throws for a malformed URL, so a bad baseUrl fails construction here, before init
     * runs.
     */
    val baseHttpUrl: HttpUrl =
        baseUrl.toHttpUrl()
    val interceptor = CSHeaderInterceptor(context, cloudNetController.getIcAppVersion(), cloudNetController, interceptorFlag)
    val okHttpClient: OkHttpClient
    private val commonService: CSCloudPageCommonService

    companion object {
        /**
         * A custom URL saved in preferences takes priority; otherwise the default is chosen by
         * environment.
         */
        fun getCloudPageBaseUrl(context: Context, devEnvironment: Boolean = false): String {
            return CSAppSharedPreferencesHelper.getCustomCloudPageUrl(context)
                ?: getDefaultCloudPageBaseUrl(devEnvironment)
        }

        fun getDefaultCloudPageBaseUrl(devEnvironment: Boolean = false): String {
            return when (devEnvironment) {
                true -> DEFAULT_BASE_URL_DEV
                else -> DEFAULT_BASE_URL
            }
        }

        const val DEFAULT_BASE_URL = "https://sync.example/api/v2/"
        const val DEFAULT_BASE_URL_DEV = "https://sync-dev.example/api/v2/"
    }

    init {
        interceptor.setNeedSalt(true)
        // This replaces the interceptor's header map, so headers added to it before this point are
        // dropped.
        interceptor.setCustomHeaders(
            mutableMapOf(
                "IC-Cloud-V" to "2", "IC-App-V" to cloudNetController.getIcAppVersion()
            )
        )

        // Failed connections are not retried automatically, and connect and read each time out
        // after 20 seconds.
        val build = OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .addInterceptor(interceptor)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .cookieJar(object : CookieJar {
                // Cookies are keyed by host alone, ignoring path and expiry, and last only as long
                // as this client.
                private val cookieStore: HashMap<String, List<Cookie>> = HashMap<String, List<Cookie>>()

                override fun loadForRequest(url: HttpUrl): List<Cookie> {
                    val cookies: List<Cookie>? = cookieStore[url.toUri().host]
                    return cookies ?: ArrayList()
                }

                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                    // Each response replaces the host's whole cookie list instead of merging with
                    // it.
                    this.cookieStore[url.toUri().host] = cookies
                }
            })

        if (needLog) {
            // Added after the header interceptor, so it sees the final request.
            // BASIC level logs request and response lines only, without headers or payloads.
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            build.addInterceptor(loggingInterceptor)
        }

        okHttpClient = build.build()
        // Retrofit rejects a base URL whose path lacks a trailing slash, so the default URL for
        // the environment is used instead.
        val builder: Retrofit.Builder = try {
            Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseHttpUrl)
        } catch (e: Exception) {

            Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(getDefaultCloudPageBaseUrl(devEnvironment))
        }

        commonService = builder.build().create(CSCloudPageCommonService::class.java)
    }

    private fun getBodyBytes(response: Response<ResponseBody>): List<UByte>? {
        // Retrofit gives no body for non-2xx responses, so an error status yields null here.
        return response.body()?.bytes()?.toUByte()
    }

    /**
     * Runs synchronously on the calling thread, so it must not be called on Android's main thread.
     * Null means either a failure or a non-success status.
     */
    fun requestGetPath(path: String, queryMap: Map<String, String> = mapOf()): List<UByte>? {
        return try {
            val response = commonService.requestUrl(path, queryMap).execute()
            getBodyBytes(response)
        } catch (e: Exception) {
            e.printStackTrace()
            CSLogHelper.debugLog(TAG, "requestGetPath error", e)
            null
        }
    }

    fun requestGetPathString(path: String, queryMap: Map<String, String> = mapOf()): String? {
        return try {
            val response = commonService.requestUrl(path, queryMap).execute()
            // Parse failure body as UByte array
            val body = response.body()
            val code = response.code()
            // The error body is read only for the log line. The returned string comes from the
            // success body, so non-2xx responses return null.
            val errorResult = response.errorBody()?.bytes()?.toUByte()
            Log.d(TAG, "requestGetPathString code:$code body:$body errorResult:$errorResult")
            response.body()?.string()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "requestGetPathString error", e)
            null
        }
    }

    private fun getBodyBytes(response: okhttp3.Response): List<UByte>? {
        // Unlike the Retrofit overload, this does not check the status, so an error response's
        // body is returned as bytes too.
        return response.body?.bytes()?.toUByte()
    }

    private fun ByteArray.toUByte(): List<UByte> {
        // Each signed byte is reinterpreted as unsigned, so -1 becomes 255.
        return toList().map { it.toUByte() }
    }

    fun doRequest(
        path: String,
        method: String,
        urlParameters: Map<String, String>,
        body: ExternalValue?,
        isDecoding: Boolean = false,
    ): List<UByte>? {
        var realPath = path
        // Only one leading slash is removed, so "/items" becomes "items" and joins the base path
        // as ".../v2/items", while "//x" keeps one slash.
        if (path.startsWith("/")) {
            realPath = path.removeRange(0, 1)
        }
        val method = method.uppercase()
        val urlBuilder = (baseHttpUrl.toString() + realPath).toHttpUrl().newBuilder()
        val mediaType = "application/json; charset=utf-8".toMediaType()
        var requestBody: RequestBody? = null
        // For GET and HEAD, the body must be a JSON object of string values and becomes query
        // parameters. Malformed JSON, or a null parse result, falls back to an empty map.
        if (method == "GET" || method == "HEAD") {
            val params: MutableMap<String, String> =
                (body?.stringValue()?.let {
                    try {
                        Gson().fromJson<MutableMap<String, String>>(
                            it, object : TypeToken<MutableMap<String, String>>() {}.type
                        )
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                } ?: mutableMapOf())
            // urlParameters are applied last, so they win on duplicate keys: body {"a":"1"} with
            // urlParameters a=2 sends a=2.
            params.putAll(urlParameters)
            params.forEach {
                urlBuilder.addQueryParameter(it.key, it.value)
            }
        } else {
            // A null body stays null, and OkHttp's method() throws for methods such as POST that
            // require a body.
            requestBody = body?.stringValue()?.toRequestBody(mediaType)
        }
        val request: Request = Request.Builder()
            .url(urlBuilder.build())
            .header("Connection", "close")
            .method(method, requestBody)
            .build()
        CSLogHelper.debugLog(TAG) { "doRequest: $request" }
        // Exceptions from execute are not caught here and reach the caller. Reading the body with
        // bytes() also closes it.
        val response: okhttp3.Response = okHttpClient.newCall(request).execute()
        // With isDecoding set, the raw bytes and the response headers go to the decoder. The
        // result is null if there is no body or the decoder returns null.
        var result = if (isDecoding) {
            response.body?.bytes()?.let { decodeDataToBytesWithHeaders(
                it, "icty", response.headers, "ICTY-Time"
            ) }?.toUByte()
        } else {
            getBodyBytes(response)
        }
        return result
    }
}
