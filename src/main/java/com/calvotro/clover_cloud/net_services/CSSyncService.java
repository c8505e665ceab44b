/*
 * Declares the sync endpoints for Retrofit. getUserState and getUserStateRaw share the same path
 * and query and differ only in the CSNeedDecode mark. The caller therefore picks how the reply is
 * handled by choosing the method, and CSSyncController makes that choice from a flag.
 */
package com.calvotro.clover_cloud.net_services;

import com.calvotro.clover_cloud.annotations.CSNeedDecode;
import com.calvotro.clover_cloud.models.CSSyncResponseModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The sync API, relative to the sync base URL. The decoded methods read CLHaze-encoded replies
 * (salt in "CL-SYNC-Time"); the plain ones read JSON as sent.
 */
public interface CSSyncService {

    /**
     * Retrofit drops the last_synced query from the URL when lastSynced is null.
     */
    @CSNeedDecode
    @GET("sync/state")
    Call<CSSyncResponseModel> getUserState(@Query("last_synced") String lastSynced, @HeaderMap Map<String, String> headers);

    @GET("sync/state")
    Call<CSSyncResponseModel> getUserStateRaw(@Query("last_synced") String lastSynced, @HeaderMap Map<String, String> headers);

    /**
     * An encoded body names the version it was encoded with in "CL-SYNC-Time".
     */
    @CSNeedDecode
    @POST("sync/commits")
    Call<CSSyncResponseModel> pushSyncData(@Body RequestBody body, @Header("CL-SYNC-Time") String ts, @HeaderMap Map<String, String> headers);
}
