/*
 * A Retrofit call: the caller builds the body, query and headers, and the answer is parsed into
 * CSAnalyticsResponseModel. The path is relative to the Retrofit base URL.
 */
package com.calvotro.clover_app.analytics

import com.calvotro.clover_cloud.annotations.CSNeedDecode
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The tracking server's push call; the answer may come CLHaze-encoded (Cl-Time header).
 */
interface CSAnalyticsService {
    @CSNeedDecode
    @POST("track/v1/push")
    fun pushAnalyticsData(
        @Body body: RequestBody,
        @QueryMap query: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Call<CSAnalyticsResponseModel>
}
