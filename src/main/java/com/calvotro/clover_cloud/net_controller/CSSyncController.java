/*
 * Turns the two sync calls into single static calls. Each one replaces a null header map with an
 * empty one, picks the service method or header value, and enqueues the call. The call then runs
 * asynchronously, and the method returns at once.
 */
package com.calvotro.clover_cloud.net_controller;

import com.calvotro.clover_cloud.models.CSSyncResponseModel;
import com.calvotro.clover_cloud.net_services.CSSyncService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Callback;

/**
 * Static helpers that enqueue the sync calls on the given service; results arrive only through
 * the callback.
 */
public class CSSyncController {

    /**
     * needDecode picks the service method: true uses getUserState, which carries CSNeedDecode, and
     * false uses getUserStateRaw. Both hit the same path with the same lastSynced query.
     */
    public static void getUserState(CSSyncService service, Callback<CSSyncResponseModel> callback, boolean needDecode, String lastSynced, Map<String, String> headers) {
        // Retrofit rejects a null @HeaderMap argument, so a null map is replaced by an empty one.
        if (null == headers) {
            headers = new HashMap<>();
        }
        if (needDecode) {
            service.getUserState(lastSynced, headers).enqueue(callback);
        } else {
            service.getUserStateRaw(lastSynced, headers).enqueue(callback);
        }
    }

    /**
     * A plain (not encoded) body goes without the version header.
     */
    public static void pushSyncData(CSSyncService service, Callback<CSSyncResponseModel> callback, RequestBody body, String ts, boolean needEncode, Map<String, String> headers) {
        if (null == headers) {
            headers = new HashMap<>();
        }
        // With needEncode false the header value is null, and Retrofit leaves a @Header whose
        // value is null out of the request.
        service.pushSyncData(body, needEncode ? ts : null, headers).enqueue(callback);
    }
}
