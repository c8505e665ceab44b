/*
 * Sends batches of stored analytics events and sessions over HTTP through a Retrofit service, and
 * reports through callbacks which keys the batch held. The Retrofit client is built at
 * construction. pushData rebuilds it whenever the base URL read from preferences no longer matches
 * the URL the client was built with. Each request passes through CSAnalyticsInterceptor, and in
 * dev mode also through a body logger. The body is the JSON from generateRequestString, run
 * through encodeData unless dev mode has encoding turned off.
 */
package com.calvotro.clover_app.analytics

import android.app.Application
import android.preference.PreferenceManager
import android.util.Log
import com.calvotro.clover_app.helpers.encodeData
import com.calvotro.clover_app.helpers.millsToMinutes
import com.calvotro.clover_app.net.CSHazeGsonConverterFactory
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class CSAnalyticsHTTPSessionManager (val context: Application, val isDev: Boolean = false, var encode: Boolean = true): CSAnalyticsSessionManager {

    // The server set in the app's "BASE" preference; the tracking hosts only when none is set.
    private val baseUrl:String get() = PreferenceManager.getDefaultSharedPreferences(context).getString("BASE", null)?.let { "$it/" }
        ?: if (isDev) "http://dev.tracking.example/" else "https://cdn.tracking.example/"
    private lateinit var appRetrofit: Retrofit

    private lateinit var analyticsService: CSAnalyticsService

    /**
     * Runs before the lateinit fields declared below are reached; those fields have no
     * initializers, so the values set here stay.
     */
    init {
        initAppRetrofit()
    }

    private lateinit var interceptor: Interceptor
    private lateinit var retrofitBaseUrl: String

    private fun initAppRetrofit() {
        interceptor = CSAnalyticsInterceptor(context)
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(interceptor).readTimeout(30, TimeUnit.SECONDS)
        if (isDev) {
            val httpLoggingInterceptor: HttpLoggingInterceptor =
                HttpLoggingInterceptor()
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            builder.addInterceptor(httpLoggingInterceptor)
        }
        val mClient: OkHttpClient = builder.build()
        appRetrofit = Retrofit.Builder()
            .addConverterFactory(
                CSHazeGsonConverterFactory.create(
                    Gson(),
                    "track"
                )
            ).client(mClient).baseUrl(baseUrl).build()
        // Kept so pushData can tell when the preference has moved away from the URL this client
        // was built with.
        retrofitBaseUrl = appRetrofit.baseUrl().toString()
        analyticsService = appRetrofit.create(CSAnalyticsService::class.java)
    }


    override fun pushData(
        eventData: Map<String, String>,
        sessionData: Map<String, String>,
        onSuccess: (List<String>, List<String>) -> Unit,
        onFailure: (List<String>, List<String>, Boolean) -> Unit
    ) {
        // Keys are captured before the send, so both callbacks report exactly the entries of this
        // batch whatever the outcome.
        val eventKeys = eventData.map { it.key }
        val sessionKeys = sessionData.map { it.key }
        // The BASE preference may change after init: the service follows it.
        if (retrofitBaseUrl != baseUrl) {
            initAppRetrofit()
        }
        // Both maps must be non-empty, because generateRequestString removes one trailing
        // character from each list; a batch missing either side is reported straight away as a
        // failure with the flag false.
        if (eventData.isNotEmpty() && sessionData.isNotEmpty()) {
            val headers = mutableMapOf<String, String>()
            val input = generateRequestString(eventData, sessionData)
            // Plain JSON is sent only when dev mode is on and encoding is off; otherwise the same
            // minute value is passed to encodeData and sent in the IC-Post-At header.
            val post = if (isDev && encode == false) input.toRequestBody("application/json".toMediaType()) else {
                val now = millsToMinutes(System.currentTimeMillis())
                headers["IC-Post-At"] = now.toString()
                headers["IC-Post-Z"] = "1"
                val data = encodeData(input, "track", now, true)
                data!!.toRequestBody("application/json".toMediaType())
            }
            analyticsService.pushAnalyticsData(
                post,
                mapOf(),
                headers
            ).enqueue(object : Callback<CSAnalyticsResponseModel> {
                override fun onFailure(
                    call: Call<CSAnalyticsResponseModel>,
                    t: Throwable
                ) {
                    // Connection and conversion errors arrive here and are always reported with
                    // the flag false.
                    onFailure.invoke(eventKeys, sessionKeys, false)
                    Log.d("CSAnalytics", "pushDatas error: ", t)
                }

                override fun onResponse(
                    call: Call<CSAnalyticsResponseModel>,
                    response: Response<CSAnalyticsResponseModel>
                ) {
                    Log.d("CSAnalytics", "pushDatas onResponse: ")
                    // Success needs both an HTTP 2xx status and ok == 1 in the body; a 2xx with
                    // another ok value or no body counts as a failure with the flag false, and
                    // only status 422 sets the flag true.
                    if (response.isSuccessful && response.body()?.ok == 1) {
                        onSuccess.invoke(eventKeys, sessionKeys)
                    } else {
                        onFailure.invoke(eventKeys, sessionKeys, response.code() == 422)
                    }
                }

            })
        } else  {
            onFailure.invoke(eventKeys, sessionKeys, false)
        }
    }

}
