/*
 * Declares the account, inbox, session and device calls for Retrofit. Calls typed ResponseBody
 * hand back the raw reply, so the caller must parse it and close it. The other calls are converted
 * directly into the user_entities beans. Only sign-in, sign-up, the profile update, the device
 * call and mark-paid take a header map.
 */
package com.calvotro.clover_cloud.net_services;

import com.calvotro.clover_cloud.models.user_entities.CSDoubleAuthEntity;
import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity;
import com.calvotro.clover_cloud.models.user_entities.CSRefreshUserEntity;
import com.calvotro.clover_cloud.models.user_entities.CSUpdateUserEntity;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * The account API, relative to the user base URL (".../api/v1/"). Forms are sent url-encoded
 * with the field names CSUserController fills in; the user is known by the IC-Auth-Token header.
 */
public interface CSUserService {

    @FormUrlEncoded
    @POST("users/sign_in")
    Call<ResponseBody> signInWithUser(@FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("users")
    Call<ResponseBody> signUpWithUser(@FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("users/sign_out")
    Call<ResponseBody> signOutWithUser(@FieldMap Map<String, String> params);

    /**
     * Re-checks the signed-in user's password ("user[login]", "user[password]").
     */
    @FormUrlEncoded
    @POST("users/double_auth")
    Call<CSDoubleAuthEntity> requestUserDoubleAuth(@FieldMap Map<String, String> params);

    @GET("users/me")
    Call<CSRefreshUserEntity> refreshUser();

    @FormUrlEncoded
    @PUT("users/me")
    Call<CSUpdateUserEntity> updateUser(@FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    /**
     * Each map key becomes a part name and each RequestBody becomes that part's content, all sent
     * in one multipart body.
     */
    @Multipart
    @PUT("users/me/images")
    Call<CSUpdateUserEntity> upLoadImage(@PartMap Map<String, RequestBody> images);

    @GET("inbox")
    Call<ResponseBody> requestInbox();

    @GET("inbox/count")
    Call<ResponseBody> requestInboxCount();

    /**
     * Retrofit encodes the id as a path segment, so a slash in it is escaped rather than starting
     * a new segment.
     */
    @PUT("inbox/{id}/read")
    Call<ResponseBody> requestInboxReaded(@Path("id") String inboxId);

    /**
     * Answers the web session ("m_session", "domain") that opens the /m/users/... pages.
     */
    @FormUrlEncoded
    @POST("users/session")
    Call<ResponseBody> requestSessionCookie(@retrofit2.http.Field("token") String token);

    @FormUrlEncoded
    @PUT("devices/{uuid}")
    Call<ResponseBody> putDevicesInfo(@Path("uuid") String uuid, @FieldMap Map<String, String> info, @HeaderMap Map<String, String> headers);

    /**
     * Not form-encoded: the caller builds the whole body, content type included, as a RequestBody.
     */
    @POST("users/mark_paid")
    Call<CSMarkPaidEntity> markPaid(@Body RequestBody body, @HeaderMap Map<String, String> headers);
}
