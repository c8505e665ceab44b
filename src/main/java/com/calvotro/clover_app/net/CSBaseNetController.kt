/*
 * Base for an app's network controller. A subclass supplies the bundle id, name, channel and
 * version code, and inherits the honored fetch, the update check and the web page URLs. The init
 * block stores each new instance in a static slot, so getInstance returns the most recently
 * constructed controller. Each request builds a fresh Retrofit service against the current base
 * URL, sends the app parameters as a query map and runs asynchronously; answers are parsed with
 * Gson and handed to the abstract callbacks. Until setContext is called, the stored base URL, the
 * language and the honored cache are not used.
 */
package com.calvotro.clover_app.net

import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import com.calvotro.clover_app.models.CSMessageUpdateInfo
import com.calvotro.clover_app.models.HonoredModel
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.QueryMap
import java.util.Locale

/**
 * The app-wide calls every app of the maker makes: the honored (other apps) list, the update
 * check and the web pages (privacy, terms, feedback). The server is the one the "BASE"
 * preference names; the app supplies its identity through the abstract members.
 */
abstract class CSBaseNetController protected constructor() {

    companion object {
        private var instance: CSBaseNetController? = null

        /** The app's controller, once the app has created it. */
        @JvmStatic
        fun getInstance(): CSBaseNetController? = instance

        @JvmStatic
        fun getIcLocale(context: Context): String = Locale.getDefault().toLanguageTag()

        /**
         * Used when no BASE preference is stored; getApiBaseUrl appends the API path to it.
         */
        const val DEFAULT_BASE = "https://imuseum-api.example"
    }

    /** The honored and version calls of the server's API. */
    interface CSAppService {
        @GET("honored")
        fun requestHonored(@QueryMap params: Map<String, String>): Call<ResponseBody>

        @GET("version")
        fun requestUpdate(@QueryMap params: Map<String, String>): Call<ResponseBody>
    }

    /** Puts the app's user agent on every request. */
    class HeaderInterceptor(private val userAgent: String) : Interceptor {
        /**
         * Replaces any User-Agent already set. For example, app name MyApp on Android 13 with
         * model X1 gives "MyApp (Android 13; X1)".
         */
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request().newBuilder()
                .header("User-Agent", "$userAgent (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
                .build()
            return chain.proceed(request)
        }
    }

    @JvmField
    protected var mContext: Context? = null

    init {
        instance = this
    }

    open fun getContext(): Context? = mContext

    open fun setContext(context: Context?) {
        mContext = context
    }

    protected abstract fun getAppBundleId(): String
    protected abstract fun getAppName(): String
    protected abstract fun getChannel(): String
    protected abstract fun getVersionCode(): Int
    protected abstract fun onGetHonoredResponse(body: HonoredModel?)
    protected abstract fun postUpdateEvent(messageUpdateInfo: CSMessageUpdateInfo)

    protected fun getApiBaseUrl(): String {
        // Read on every call, so changing the BASE preference redirects later requests. With no
        // context or no stored value, DEFAULT_BASE is used.
        val base = mContext?.let { PreferenceManager.getDefaultSharedPreferences(it).getString("BASE", null) }
        // The trailing slash matters: Retrofit rejects a base URL that does not end in one, and
        // the relative paths honored and version resolve beneath it.
        return (base ?: DEFAULT_BASE) + "/api/v1/"
    }

    /**
     * A new client and Retrofit instance are built for every call, so each request picks up the
     * current base URL and app name.
     */
    private fun appService(): CSAppService = Retrofit.Builder()
        .baseUrl(getApiBaseUrl())
        .client(OkHttpClient.Builder().addInterceptor(HeaderInterceptor(getAppName())).build())
        .build()
        .create(CSAppService::class.java)

    /**
     * lang is empty while no context is set, and version_code is sent as a decimal string.
     */
    private fun appParams(): Map<String, String> = mapOf(
        "bundle_id" to getAppBundleId(),
        "channel" to getChannel(),
        "version_code" to getVersionCode().toString(),
        "lang" to (mContext?.let { getIcLocale(it) } ?: "")
    )

    /**
     * Fetches the honored apps; the answer is kept (the app reads it back at its next start) and
     * handed to onGetHonoredResponse.
     */
    open fun requestHonoredInfos() {
        appService().requestHonored(appParams()).enqueue(object : Callback<ResponseBody> {
            // On Android, Retrofit delivers this callback on the main thread.
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Retrofit gives a null body for a non-2xx answer, so such an answer ends here, as
                // does an empty body.
                val json = response.body()?.string() ?: return
                // Any exception, not only bad syntax, drops the answer. Gson returns null for
                // empty JSON, and the elvis operator ends that case the same way.
                val model = try {
                    Gson().fromJson(json, HonoredModel::class.java)
                } catch (e: Exception) {
                    null
                } ?: return
                // The raw JSON is cached, not the model, and only after it has parsed, so a broken
                // answer never replaces a good cached one.
                mContext?.getSharedPreferences("PREFERENCE_NAME_HONORED", Context.MODE_PRIVATE)
                    ?.edit()?.putString("honored", json)?.apply()
                onGetHonoredResponse(model)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
    }

    /**
     * Asks for the newest version. A newer one is always posted; when the user asked (manual),
     * the answer is posted either way so the app can say it is up to date.
     */
    open fun requestUpdateInfo(manual: Boolean) {
        appService().requestUpdate(appParams()).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val json = response.body()?.string() ?: return
                val info = try {
                    Gson().fromJson(json, CSMessageUpdateInfo::class.java)
                } catch (e: Exception) {
                    null
                } ?: return
                // Example: with 42 running, a server answer of 43 sets newer and is posted. An
                // answer of 42 leaves newer false and is posted only for a manual check.
                info.setManual(manual).setNewer(info.version_code > getVersionCode())
                if (info.isNewer || manual) {
                    postUpdateEvent(info)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
    }

    /**
     * The bundle id and version go into the query exactly as given, so version 1.2 ends the URL
     * with &version=1.2.
     */
    open fun getFeedBackUrl(version: String): String =
        getApiBaseUrl() + "feedback?bundle_id=" + getAppBundleId() + "&version=" + version

    /**
     * These pages hang off the same API base, so the BASE preference moves them along with the
     * calls.
     */
    open fun getPrivacyUrl(): String = getApiBaseUrl() + "privacy"

    open fun getUserAgentUrl(): String = getApiBaseUrl() + "terms"

    open fun getTosMembershipUrl(): String = getApiBaseUrl() + "terms/membership"
}
