/*
 * Declares the two Alipay order calls for Retrofit; both take the order in the path plus free
 * query and header maps. requestAlipay returns the signed parameters. requestAlipaySuccess reports
 * the order's success and gets the paid counts back as a CSMarkPaidEntity.
 */
package com.calvotro.clover_cloud.net_services;

import com.calvotro.clover_cloud.models.CSSignedModel;
import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The payment signing API, relative to the sign base URL (the API host).
 */
public interface CSSignService {

    @GET("api/v1/alipay/orders/{order}/signature")
    Call<CSSignedModel> requestAlipay(@Path("order") String order, @QueryMap Map<String, String> query, @HeaderMap Map<String, String> headers);

    @POST("api/v1/alipay/orders/{order}/success")
    Call<CSMarkPaidEntity> requestAlipaySuccess(@Path("order") String order, @QueryMap Map<String, String> query, @HeaderMap Map<String, String> headers);
}
