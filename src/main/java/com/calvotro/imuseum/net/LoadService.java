/*
 * Retrofit interface for one form-encoded POST to device_token; fieldParams become the URL-encoded
 * body, queryParams the query string, and the raw response body is returned.
 */
package com.calvotro.imuseum.net;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LoadService {
    @FormUrlEncoded
    @POST("device_token")
    Call<ResponseBody> requestHonored(@FieldMap Map<String, String> fieldParams,
                                      @QueryMap Map<String, String> queryParams);
}
