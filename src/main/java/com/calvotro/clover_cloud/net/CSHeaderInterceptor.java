/*
 * OkHttp interceptor that adds device, locale, content-type, app key, auth token and custom
 * headers to each request, then passes it on. When the response returns, it can wrap the body in a
 * CSSaltResponseBody that carries the value of a salt header, for later decoding. It reports a 401
 * to the listener as a sign-in error that needs a log-out. Static custom headers come from a map
 * and dynamic ones from suppliers called per request. Both are applied last, so they replace
 * same-named headers set earlier.
 */
package com.calvotro.clover_cloud.net;

import android.content.Context;
import android.os.Build;

import com.calvotro.clover_app.net.CSSaltResponseBody;
import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.presenter.CSCloudPresenter;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class CSHeaderInterceptor implements Interceptor {
    private Context context;
    private String authToken;
    private String appKey;
    /**
     * When true, intercept looks for the salt header on each response.
     */
    private boolean needSalt;
    private CSCloudNetController.OnMessageUserStateListener listener;
    private CSCloudNetController cloudNetController;
    /**
     * Name of the salt header. If it is still null on the first salted response, it is set to
     * CL-SYNC-Time and keeps that value.
     */
    private String saltHeaderKey;
    private Map<String, String> customHeaders = new HashMap<>();
    /**
     * Applied in insertion order; for a repeated name the later entry wins, since each one
     * replaces the header.
     */
    private final List<Pair<String, Function0<String>>> customDynamicHeaders = new ArrayList<>();

    public String getAuthToken() {
        return authToken;
    }

    public CSCloudNetController.OnMessageUserStateListener getOnMessageUserStateListener() {
        return listener;
    }

    public String getSaltHeaderKey() {
        return saltHeaderKey;
    }

    public boolean isNeedSalt() {
        return needSalt;
    }

    public CSHeaderInterceptor setAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public CSHeaderInterceptor setNeedSalt(boolean needSalt) {
        this.needSalt = needSalt;
        return this;
    }

    public CSHeaderInterceptor setOnMessageUserStateListener(CSCloudNetController.OnMessageUserStateListener listener) {
        this.listener = listener;
        return this;
    }

    public CSHeaderInterceptor setSaltHeaderKey(String saltHeaderKey) {
        this.saltHeaderKey = saltHeaderKey;
        return this;
    }

    public CSHeaderInterceptor(Context context, String appKey, CSCloudNetController cloudNetController) {
        this.context = context;
        this.appKey = appKey;
        this.cloudNetController = cloudNetController;
    }

    public CSHeaderInterceptor(Context context, String appKey, CSCloudNetController cloudNetController, boolean needSalt) {
        this(context, appKey, cloudNetController);
        this.needSalt = needSalt;
    }

    /**
     * Headers sent with every request; a null value is left out. The map is used as given, so
     * later changes to it reach later requests.
     */
    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }

    public CSHeaderInterceptor setCustomHeaders(Map<String, String> customHeaders) {
        this.customHeaders = customHeaders;
        return this;
    }

    public CSHeaderInterceptor addCustomHeader(Pair<String, String> header) {
        // Writes into the current map, so after setCustomHeaders it writes into the map passed
        // there.
        customHeaders.put(header.getFirst(), header.getSecond());
        return this;
    }

    /**
     * The value is asked for anew on each request.
     */
    public CSHeaderInterceptor addCustomDynamicHeader(Pair<String, Function0<String>> header) {
        customDynamicHeaders.add(header);
        return this;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        // addHeader appends, so an IC-Devices or IC-Locale header already on the request gets a
        // second value, while header replaces Content-Type and Accept. The device string is
        // URL-encoded; e.g. a space in the model name becomes a plus sign.
        Request compressedRequest = chain.request().newBuilder()
                .addHeader("IC-Devices", URLEncoder.encode("android-" + Build.MODEL + "-" + Build.VERSION.RELEASE, "UTF-8"))
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .addHeader("IC-Locale", CSCloudPresenter.getIcLocale(context))
                .build();

        // IC-App and IC-Auth-App both carry the same app key, and both are left out when it is
        // null.
        if (appKey != null) {
            compressedRequest = compressedRequest.newBuilder()
                    .addHeader("IC-App", appKey)
                    .build();

            compressedRequest = compressedRequest.newBuilder()
                    .addHeader("IC-Auth-App", appKey)
                    .build();

        }

        // The token comes from cloudNetController, not from the authToken field, and a null token
        // is sent as an empty value. OkHttp throws IllegalArgumentException for characters it does
        // not allow in a header value; catching it lets the request go on without IC-Auth-Token.
        try {
            compressedRequest = compressedRequest.newBuilder()
                    .addHeader("IC-Auth-Token", cloudNetController.getAuthToken() == null? "" : cloudNetController.getAuthToken())
                    .build();
        } catch (IllegalArgumentException e) {

        }

        Request.Builder customBuilder = compressedRequest.newBuilder();
        for (Map.Entry<String, String> header : customHeaders.entrySet()) {
            if (header.getValue() != null) {
                customBuilder.header(header.getKey(), header.getValue());
            }
        }
        for (Pair<String, Function0<String>> header : customDynamicHeaders) {
            // Each supplier is called on the thread running this request. A null result leaves the
            // header out for this request only.
            String value = header.getSecond().invoke();
            if (value != null) {
                customBuilder.header(header.getFirst(), value);
            }
        }
        compressedRequest = customBuilder.build();

        Response response = chain.proceed(compressedRequest);

        if (needSalt) {
            Response.Builder builder = response.newBuilder();
            if (saltHeaderKey == null) {
                saltHeaderKey = "CL-SYNC-Time";
            }
            // Without this header, the original body is kept and the response is only rebuilt.
            String salt = response.header(saltHeaderKey);
            if (salt != null) {
                CSSaltResponseBody responseBody = new CSSaltResponseBody(response.body());
                responseBody.setSalt(salt);
                builder.body(responseBody);
            }
            response = builder.build();
        }
        // The 401 response is still returned unchanged. The listener, when set, is only told that
        // a log-out is needed.
        if (response.code() == 401) {
            CSMessageUserState messageUserState = new CSMessageUserState(context.getString(R.string.cs_user_sign_in_error));
            messageUserState.setNeedLogOut(true);
            if (listener != null) {
                listener.onReceived(messageUserState);
            }
        }
        return response;
    }
}
