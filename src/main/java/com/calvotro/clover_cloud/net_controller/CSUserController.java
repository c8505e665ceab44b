/*
 * Builds request parameters for user-account calls and hands each one to the matching
 * CSUserService method. The Retrofit Call that comes back is enqueued, so the caller's Callback
 * gets the result asynchronously. Every method is static and keeps no state. Form fields use
 * bracketed keys such as user[password], and any attach map is merged in last, so its entries can
 * add fields or replace them. The only checks are for null, and a failed check returns without
 * enqueuing anything, so the callback is never invoked.
 */
package com.calvotro.clover_cloud.net_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.util.Log;

import com.calvotro.clover_cloud.models.CSMarkPaidRequest;
import com.calvotro.clover_cloud.models.CSSessionEntity;
import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity;
import com.calvotro.clover_cloud.models.user_entities.CSRefreshUserEntity;
import com.calvotro.clover_cloud.models.user_entities.CSUpdateUserEntity;
import com.calvotro.clover_cloud.net_services.CSUserService;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CSUserController {
    /**
     * A null nickname, bio or location is still put into the map. Because putAll runs afterwards,
     * an attach entry with the same key, for example user[nickname], replaces the value set here.
     * An empty header map is passed, not null.
     */
    public static void updateUser(CSUserService service, Callback<CSUpdateUserEntity> callback, String nickname, String bio, String location, Map<String, String> attach) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("user[nickname]", nickname);
        bodyMap.put("user[info[bio]]", bio);
        bodyMap.put("user[info[location]]", location);
        if (null != attach) {
            bodyMap.putAll(attach);
        }
        Map<String, String> headerMap = new HashMap<>();
        Call<CSUpdateUserEntity> result = service.updateUser(bodyMap, headerMap);
        result.enqueue(callback);
    }

    /**
     * The key closes a quoted name and appends a filename parameter. If the service writes the key
     * into a multipart Content-Disposition name, the part is sent as user[cover] with filename
     * cover.jpg.
     */
    public static void updateCover(CSUserService service, Callback<CSUpdateUserEntity> callback, Bitmap coverImage) {
        uploadUserImage(service, callback, "user[cover]\"; filename=\"cover.jpg", coverImage);
    }

    /**
     * Uses the same key form as updateCover, naming the part user[avatar] with filename
     * avatar.jpg.
     */
    public static void updateAvatar(CSUserService service, Callback<CSUpdateUserEntity> callback, Bitmap avatarImage) {
        uploadUserImage(service, callback, "user[avatar]\"; filename=\"avatar.jpg", avatarImage);
    }

    /**
     * Encodes the whole bitmap in memory as PNG bytes and sends them as one part keyed by
     * imageKey. A null key or image returns early, and the callback is never called.
     */
    public static void uploadUserImage(CSUserService service, Callback<CSUpdateUserEntity> callback, String imageKey, Bitmap image) {
        if (null == imageKey || null == image) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, baos);
        byte[] bitmapData = baos.toByteArray();
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), bitmapData);
        Map<String, RequestBody> mRequestBodyMap = new HashMap<>();
        mRequestBodyMap.put(imageKey, mRequestBody);
        Call<CSUpdateUserEntity> result = service.upLoadImage(mRequestBodyMap);
        result.enqueue(callback);
    }

    public static void refreshUser(CSUserService service, Callback<CSRefreshUserEntity> callback) {
        Call<CSRefreshUserEntity> result = service.refreshUser();
        result.enqueue(callback);
    }

    /**
     * A null account or password returns without sending a request, so the callback never fires.
     * Empty strings are sent unchanged.
     */
    public static void signInWithName(CSUserService service, Callback<ResponseBody> callback, String account, String password, Map<String, String> attach) {
        if (null == account || null == password) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user[login]", account);
        paramMap.put("user[password]", password);
        if (null != attach) {
            paramMap.putAll(attach);
        }
        Map<String, String> headerMap = new HashMap<>();
        Call<ResponseBody> result = service.signInWithUser(paramMap, headerMap);
        result.enqueue(callback);
    }

    /**
     * The account argument is sent as user[email]. The same password fills both user[password] and
     * user[confirm_password]. Attach entries are merged afterwards and can override any of these
     * four fields.
     */
    public static void signUpWithName(CSUserService service, Callback<ResponseBody> callback, String account, String username, String password, Map<String, String> attach) {
        if (null == account || null == username || null == password) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user[email]", account);
        paramMap.put("user[username]", username);
        paramMap.put("user[password]", password);
        paramMap.put("user[confirm_password]", password);
        if (null != attach) {
            paramMap.putAll(attach);
        }
        Map<String, String> headerMap = new HashMap<>();
        Call<ResponseBody> result = service.signUpWithUser(paramMap, headerMap);
        result.enqueue(callback);
    }

    /**
     * The token is sent in the parameter map as auth_token, not as a header. A null token returns
     * without sending a request.
     */
    public static void signOutWithToken(CSUserService service, Callback<ResponseBody> callback, String token, Map<String, String> attach) {
        if (null == token) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("auth_token", token);
        if (null != attach) {
            paramMap.putAll(attach);
        }
        Call<ResponseBody> result = service.signOutWithUser(paramMap);
        result.enqueue(callback);
    }

    public static void requestInbox(CSUserService service, Callback<ResponseBody> callback) {
        Call<ResponseBody> result = service.requestInbox();
        result.enqueue(callback);
    }

    public static void requestInboxCount(CSUserService service, Callback<ResponseBody> callback) {
        Call<ResponseBody> result = service.requestInboxCount();
        result.enqueue(callback);
    }

    public static void requestInboxReaded(CSUserService service, String inboxId, Callback<ResponseBody> callback) {
        Call<ResponseBody> result = service.requestInboxReaded(inboxId);
        result.enqueue(callback);
    }

    public interface OnSessionResponseListener {
        void onSessionLoad(String session, String domain);
    }

    /**
     * Wraps the call in its own callback instead of taking one from the caller. The listener is
     * notified only when the response has a body that parses. A failure is only logged, and a null
     * body, an IOException while reading it, or JSON that parses to null leaves the listener
     * uncalled.
     */
    public static void requestSessionCookie(CSUserService service, OnSessionResponseListener listener, String token, Map<String, String> attach) {

        Call<ResponseBody> result = service.requestSessionCookie(token);
        result.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("requestSessionCookie", "onFailure", t);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = null;
                CSSessionEntity session = null;
                Gson gson = new Gson();
                if (null != response.body()) {
                    try {
                        // string() reads the whole body into memory. On IOException the trace is
                        // printed and result stays null, which skips the parsing below.
                        result = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != result) {
                    session = gson.fromJson(result, CSSessionEntity.class);
                }
                if (null != session) {
                    // Example: a session value of abc gives the cookie string _clean_session=abc,
                    // which is passed along with the domain from the same entity.
                    listener.onSessionLoad("_clean_session=" + session.getM_session(), session.getDomain());
                }
            }
        });
    }

    /**
     * A null attach is replaced by an empty map, so the service always receives a non-null map.
     * The device is identified by the Settings.Secure.ANDROID_ID string, read through the given
     * context.
     */
    public static void putDevicesInfo(CSUserService service, Context context, Callback<ResponseBody> callback, Map<String, String> attach) {
        if (null == attach) {
            attach = new HashMap<>();
        }
        String uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> headerMap = new HashMap<>();
        Call<ResponseBody> result = service.putDevicesInfo(uuid, attach, headerMap);
        result.enqueue(callback);
    }

    /**
     * Gson serializes user, plan id and token into a JSON body sent as application/json. The
     * attach map, which defaults to an empty map when null, is passed as the service's second
     * argument.
     */
    public static void markPaid(CSUserService service, Callback<CSMarkPaidEntity> callback, String user, String planId, String token, Map<String, String> attach) {
        if (null == attach) {
            attach = new HashMap<>();
        }
        CSMarkPaidRequest request = new CSMarkPaidRequest(user, planId, token);
        Gson gson = new Gson();
        String json = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call<CSMarkPaidEntity> result = service.markPaid(body, attach);
        result.enqueue(callback);
    }
}
