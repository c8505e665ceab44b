/*
 * Declares a Retrofit service that fetches any path below the base URL, with optional query
 * parameters, and returns the raw body.
 */
package com.calvotro.clover_cloud.cloudpage.net

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CSCloudPageCommonService {
    /**
     * Because the path is marked encoded, Retrofit inserts it unescaped, so slashes and query-like
     * text in it are kept as written.
     */
    @GET("{custom}")
    fun requestUrl(
        @Path(value = "custom", encoded = true) custom: String,
        @QueryMap queryMap: Map<String, String> = mapOf(),
    ): Call<ResponseBody>
}
