/*
 * Retrofit endpoints for the museum API; each returns a Call that NetController enqueues. The
 * fixed feeds (near, world, dashboard, users/mine) take only a query map. The widget call is
 * parsed into WidgetImageModel by the Gson converter. The four {common} methods take any relative
 * path, so server-supplied action URLs can be read, deleted, posted or put.
 */
package com.calvotro.imuseum.net;

import java.util.Map;

import com.calvotro.imuseum.models.WidgetImageModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface MuseumService {

    @GET("imsm/near")
    Call<ResponseBody> listNeardDatas(@QueryMap Map<String, String> map);

    @GET("imsm/world")
    Call<ResponseBody> listWorldDatas(@QueryMap Map<String, String> map);

    @GET("imsm/dashboard")
    Call<ResponseBody> listTimeLineDatas(@QueryMap Map<String, String> map);

    @GET("imsm/widget")
    Call<WidgetImageModel> getWidgetImage(@QueryMap Map<String, String> map);

    @GET("imsm/users/mine")
    Call<ResponseBody> listUserDatas(@QueryMap Map<String, String> map);

    /**
     * encoded = true leaves slashes in the path unescaped, so a value like museum/list stays two
     * path segments instead of becoming museum%2Flist.
     */
    @GET("{common}")
    Call<ResponseBody> listCommonDatas(@Path(value = "common", encoded = true) String common, @QueryMap Map<String,String> map);


    @DELETE("{common}")
    Call<ResponseBody> deleteCommonDatas(@Path(value = "common", encoded = true) String common, @QueryMap Map<String,String> map);

    /**
     * Form-encoded: fields go in the request body, and map goes in the query string.
     */
    @POST("{common}")
    @FormUrlEncoded
    Call<ResponseBody> postCommonDatas(@Path(value = "common", encoded = true) String common, @FieldMap Map<String,String> fields, @QueryMap Map<String,String> map);

    @PUT("{common}")
    @FormUrlEncoded
    Call<ResponseBody> putCommonDatas(@Path(value = "common", encoded = true) String common, @FieldMap Map<String,String> fields, @QueryMap Map<String,String> map);
}
