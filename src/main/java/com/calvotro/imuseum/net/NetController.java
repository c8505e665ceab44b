/*
 * Issues the app's museum API calls through its own Retrofit instance and turns the answers into
 * EventBus messages. getInstance builds that Retrofit once, with header and token interceptors and
 * an in-memory cookie store. The list methods build a MuseumService call and hand it to
 * requestDataList, which races a cached copy from ListDataDao against the network and stores fresh
 * JSON back under the URL key. The delete, post and put helpers react to a caller-supplied code by
 * finishing the activity or posting a page action. The overrides give CSBaseNetController the
 * app's identity and repost honored and update events.
 */
package com.calvotro.imuseum.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calvotro.clover_app.models.CSMessageUpdateInfo;
import com.calvotro.clover_app.models.HonoredModel;
import com.calvotro.clover_app.models.MessageHonored;
import com.calvotro.clover_app.net.CSBaseNetController;
import com.calvotro.clover_cloud.net.CSHeaderInterceptor;
import com.calvotro.imuseum.config.CommonApi;
import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.models.MessageBadges;
import com.calvotro.imuseum.models.MessageMuseumCommonPageData;
import com.calvotro.imuseum.models.MessagePageAction;
import com.calvotro.imuseum.models.MuseumDataListData;
import com.calvotro.imuseum.models.WidgetEntityModel;
import com.calvotro.imuseum.models.WidgetImageModel;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataNormalEntity;
import com.calvotro.imuseum.models.dao.ListDataModel;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.activity.BaseActivity;
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper;
import com.calvotro.imuseum.ui.utils.ThreadpoolHelper;
import com.calvotro.imuseum.ui.views.LogHelper;
import com.calvotro.imuseum.ui.widget.WidgetController;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求
 */

public class NetController extends CSBaseNetController {
    /**
     * Set once in getInstance; museumService is created from it by whichever request method runs
     * first.
     */
    private Retrofit dataRetrofit;
    /**
     * Created lazily from dataRetrofit on first use, then reused by every request method.
     */
    private MuseumService museumService;

    //////////// 静态内部单例类     SupInfo 注意事项见another "CloudNetController.java"

    private NetController() {
    }

    /**
     * Holder idiom: the JVM creates instance when getInstance first touches ControllerHolder, and
     * class initialization runs that creation once even with concurrent callers.
     */
    private static class ControllerHolder {
        private static final NetController instance = new NetController();
    }

    public static NetController getInstance(Context context) {
        // Setup is keyed on the context still being null, so it happens on the first call. Storing
        // the application context keeps a passed activity from being held by the singleton.
        if (ControllerHolder.instance.getContext() == null) {
            ControllerHolder.instance.setContext(context.getApplicationContext());
            if (ControllerHolder.instance.getDataRetrofit() == null) {
                // Connection retries are off, so a dropped connection fails the call instead of
                // repeating it.
                OkHttpClient client = new OkHttpClient.Builder()
                        .retryOnConnectionFailure(false)
                        .addInterceptor(new HeaderInterceptor("IMSM-0.3"))
                        // The user's pages (imsm/users/mine) are the token's: it goes out as IC-Auth-Token.
                        .addInterceptor(new CSHeaderInterceptor(context, null, CloudNetController.getInstance(context)))
                        .cookieJar(new CookieJar() {
                            // Cookies live in memory per host name. Each response replaces that
                            // host's whole list, and a host with no entry gets an empty list.
                            private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                            @Override
                            public List<Cookie> loadForRequest(HttpUrl url) {
                                List<Cookie> cookies = cookieStore.get(url.uri().getHost());
                                return cookies != null ? cookies : new ArrayList<Cookie>();
                            }

                            @Override
                            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                                cookieStore.put(url.uri().getHost(), cookies);
                            }
                        })
                        .build();
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.addConverterFactory(GsonConverterFactory.create())
                        .client(client);
                // An invalid default URL makes baseUrl throw IllegalArgumentException; the builder
                // then falls back to a fixed URL and shows a toast.
                try {
                    builder.baseUrl(CommonApi.getDefaultUrl(context));
                } catch (IllegalArgumentException ignored) {
                    builder.baseUrl("https://museum-api.example/api/v1/");
                    Toast.makeText(context, "url 无效", Toast.LENGTH_SHORT).show();
                }
                ControllerHolder.instance.setDataRetrofit(builder.build());
            }
        }
        return ControllerHolder.instance;
    }

    public NetController setDataRetrofit(Retrofit dataRetrofit) {
        this.dataRetrofit = dataRetrofit;
        return this;
    }


    public void checkQuery(Map<String, String> map) {
        if (map == null) return;
        List<String> needToRemove = null;
        for (String key : map.keySet()) {
            if (map.get(key) == null) {
                if (needToRemove == null) {
                    needToRemove = new ArrayList<>();
                }
                needToRemove.add(key);
            }
        }
        if (needToRemove != null) {
            for (String key : needToRemove) {
                map.remove(key);
            }
        }
    }


    /**
     * Retrofit delivers onResponse on the main thread, so finishing the activity here is done on
     * the UI thread. A non-null body triggers the action. With code 1001 or 103, that code is set
     * as the activity's result and the activity finishes. With 401, MessagePageAction(requestType,
     * 1) is posted. Any other code, an empty body or a failed call changes nothing.
     */
    public void delWithLocalRequset(Call<ResponseBody> call, final int code, final String requestType, final BaseActivity activity) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                String json = null;
                try {
                    if (response.body() != null)
                        json = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    switch (code) {
                        case 1001:
                            if (activity != null) {
                                activity.setResult(1001);
                                activity.finish();
                            }
                            break;
                        case 103:
                            if (activity != null) {
                                activity.setResult(103);
                                activity.finish();
                            }
                            break;
                        case 401:
                            EventBus.getDefault().post(new MessagePageAction(requestType, 1));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * url is a relative path used as given; a null map becomes an empty query.
     */
    public void deleteLocalRequset(String url, final int code, Map<String, String> map, final String requestType, final BaseActivity activity) {
        if (url == null) return;
        if (museumService == null) {
            museumService = dataRetrofit.create(MuseumService.class);
        }

        Map<String, String> needMap = map != null ? map : new HashMap<>();

        Call<ResponseBody> listCall = museumService.deleteCommonDatas(url, needMap);

        delWithLocalRequset(listCall, code, requestType, activity);
    }

    public void postLocalRequset(String url, final int code, Map<String, String> map
            , Map<String, String> query, final String requestType, final BaseActivity activity) {
        if (url == null) return;
        if (museumService == null) {
            museumService = dataRetrofit.create(MuseumService.class);
        }
        if (map == null) {
            map = new HashMap<>();
        }
        if (query == null) {
            query = new HashMap<>();
        }
        Call<ResponseBody> postCall = museumService.postCommonDatas(url, map, query);
        delWithLocalRequset(postCall, code, requestType, activity);
    }

    public void putLocalRequset(String url, final int code, Map<String, String> map
            , Map<String, String> query, final String requestType, final BaseActivity activity) {
        if (url == null) return;
        if (museumService == null) {
            museumService = dataRetrofit.create(MuseumService.class);
        }
        // Same null handling as postLocalRequset, with the form fields passed second and the query
        // map third.
        Map<String, String> needMap = query != null ? query : new HashMap<>();
        Call<ResponseBody> listCall = museumService.putCommonDatas(url, map != null ? map : new HashMap<>(), needMap);

        delWithLocalRequset(listCall, code, requestType, activity);
    }

    /**
     * Only reads the cache and sends nothing over the network. The key is the action's
     * cache_url_key when set. Otherwise it is the full URL Retrofit builds for host plus path on
     * the default base URL, the same form of key requestDataList writes when it gets no cacheUrl.
     * The page is posted sticky, so a screen that subscribes later still receives it.
     */
    public void requestCache(final ActionEntity action, Map<String, String> map, final String pageID) {
        if (museumService == null) {
            museumService = dataRetrofit.create(MuseumService.class);
        }
        Uri uri = Uri.parse(action.getUrl());
        Map<String, String> needMap = new HashMap<>();
        if (map != null && map.size() > 0) {
            needMap.putAll(map);
        }
        for (String s : uri.getQueryParameterNames()) {
            needMap.put(s, uri.getQueryParameter(s));
        }
        String uri_web = null;
        if (action.getCache_url_key() != null) {
            uri_web = action.getCache_url_key();
        } else {
            // The call is built only for its request(), which yields the URL without sending
            // anything.
            Call<ResponseBody> listCall = museumService.listCommonDatas(uri.getHost() + uri.getPath(), needMap);
            uri_web = listCall.request().url().url().toString();
        }
        final String key = uri_web;
        final Gson gson = Presenter.getListParseGson();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The database read and the parse run on the pool thread; a miss posts nothing.
                String json = ListDataModel.getDao(mContext).searchJsonByKey(key);
                if (json != null) {
                    LogHelper.stamp("start_cache");
                    MuseumDataListData data = gson.fromJson(json, MuseumDataListData.class);
                    MessageMuseumCommonPageData message = Presenter.getCommonMessageByData(mContext, data, pageID, 0, 0, key);
                    if (message != null) {
                        LogHelper.stamp("after_cache");
                        EventBus.getDefault().postSticky(message);
                    }
                }
            }
        };
        ThreadpoolHelper.getInstance().execute(task);
    }

    /**
     * These overloads fill in 0 for the missing page numbers and turn caching on.
     * requestCommonDataListWithNoCache passes no cache URL and turns caching off.
     */
    public void requestCommonDataList(ActionEntity actionEntity, String url, Map<String, String> map, final String pageID, String cacheUrl) {
        requestCommonDataList(actionEntity, url, map, pageID, 0, 0, cacheUrl, true);
    }

    public void requestCommonDataList(ActionEntity actionEntity, String url, Map<String, String> map, final String pageID, final int pageType, String cacheUrl) {
        requestCommonDataList(actionEntity, url, map, pageID, pageType, 0, cacheUrl, true);
    }

    public void requestCommonDataListWithNoCache(final ActionEntity actionEntity, String url, Map<String, String> map, final String pageID, final int pageType) {
        requestCommonDataList(actionEntity, url, map, pageID, pageType, 0, null, false);
    }


    /**
     * useCache turns both reading the cache and writing to it on or off. cacheUrl, when non-null,
     * replaces the request URL as the cache key.
     */
    public void requestCommonDataList(ActionEntity actionEntity, String url, Map<String, String> map, final String pageID, final int pageType, final int currentPage, String cacheUrl, boolean useCache) {
        if (museumService == null) {
            museumService = dataRetrofit.create(MuseumService.class);
        }
        if (url == null) {
            return;
        }
        if (map == null) {
            map = new HashMap<>();
        }
        // Null query values are stripped before Retrofit sees the map.
        checkQuery(map);

        Call<ResponseBody> call = museumService.listCommonDatas(url, map);
        requestDataList(actionEntity, call, pageID, pageType, currentPage, cacheUrl, useCache);
    }

    /**
     * Used by the fixed feeds: no action, page 0, and the request URL itself as the cache key.
     */
    public void requestDataList(final Call<ResponseBody> call, final String pageID) {
        requestDataList(null, call, pageID, 0, 0, null, true);
    }

    /**
     * With useCache set, the cached page is read on a pool thread while the network call runs and posted
     * from the main thread only while the network page has not come yet, so it never covers a newer
     * answer. When nothing is cached, the action's preData placeholder is posted instead.
     */
    public void requestDataList(final ActionEntity actionEntity, final Call<ResponseBody> call, final String pageID, final int pageType, final int currentPage, String cacheUrl, boolean useCache) {
        // One key serves both the cache read and the later write. A non-null cacheUrl makes
        // requests with different URLs read and write the same row.
        final String urlString;
        if (cacheUrl != null) {
            urlString = cacheUrl;
        } else {
            urlString = call.request().url().url().toString();
        }
        final Gson gson = Presenter.getListParseGson();
        // Retrofit runs onResponse on the main thread, and the cache and preData posts check this
        // flag there too. The check and the set therefore never interleave, and a cache result
        // that arrives late is dropped.
        final AtomicBoolean answered = new AtomicBoolean(false);
        if (useCache) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    String json = ListDataModel.getDao(mContext).searchJsonByKey(urlString);
                    if (json != null) {
                        LogHelper.stamp("start");
                        MuseumDataListData data = gson.fromJson(json, MuseumDataListData.class);
                        MessageMuseumCommonPageData message = Presenter.getCommonMessageByData(mContext, data, pageID, pageType, currentPage, urlString);
                        if (message != null) {
                            LogHelper.stamp("after");
                            new Handler(Looper.getMainLooper()).post(() -> { if (!answered.get()) EventBus.getDefault().post(message); });
                        }
                    } else {
                        // On a miss, the action's preData and pre_layout are turned into a
                        // placeholder page.
                        if (actionEntity != null && actionEntity.getPreData() != null) {
                            CellDataNormalEntity entity = actionEntity.getPreData();
                            MessageMuseumCommonPageData message = Presenter.getCommonMessageByPreData(mContext, actionEntity.getPre_layout(), entity, pageID, urlString);
                            new Handler(Looper.getMainLooper()).post(() -> { if (!answered.get()) EventBus.getDefault().post(message); });
                        }
                    }
                }
            };
            ThreadpoolHelper.getInstance().execute(task);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = null;
                try {
                    if (response.body() != null)
                        json = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A body is cached and marks the request answered only when Presenter turns it
                // into a message. Badges are posted for every non-null body, whether or not a page
                // message came out of it.
                if (json != null) {
                    MuseumDataListData data = gson.fromJson(json, MuseumDataListData.class);
                    MessageMuseumCommonPageData message = Presenter.getCommonMessageByData(mContext, data, pageID, pageType, currentPage, urlString);
                    if (message != null) {
                        if (useCache) {
                            ListDataModel.getDao(mContext).createOrUpdate(urlString, json);
                        }
                        answered.set(true);
                        EventBus.getDefault().post(message);
                    }
                    EventBus.getDefault().post(new MessageBadges(data.getBadges()));
                } else {

                    // Retrofit gives a null body for non-2xx answers, so a rejected session lands
                    // here, and a 401 clears the stored user.
                    if (response.raw().code() == 401) {
                        Presenter.clearUserInfo(mContext);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.getMessage();
                call.cancel();
            }
        });
    }

    /**
     * The world, dashboard, user and near feeds turn a null map into an empty one. They always
     * read and write the cache under their request URL.
     */
    public void requestWorldDataList(Map<String, String> map, String pageID) {
        if (museumService == null) {
            museumService = dataRetrofit.create(MuseumService.class);
        }
        if (map == null) {
            map = new HashMap<>();
        }

        Call<ResponseBody> call = museumService.listWorldDatas(map);
        requestDataList(call, pageID);
    }

    public void requestTimeLineDataList(Map<String, String> map, String pageID) {
        if (museumService == null) {
            museumService = dataRetrofit.create(MuseumService.class);
        }
        if (map == null) {
            map = new HashMap<>();
        }

        Call<ResponseBody> call = museumService.listTimeLineDatas(map);
        requestDataList(call, pageID);
    }

    public void requestUserDataList(Map<String, String> map, String pageID) {
        if (museumService == null) {
            museumService = dataRetrofit.create(MuseumService.class);
        }
        if (map == null) {
            map = new HashMap<>();
        }
        Call<ResponseBody> call = museumService.listUserDatas(map);
        requestDataList(call, pageID);
    }

    public void requestNearDataList(Map<String, String> map, String pageID) {
        if (museumService == null) {
            museumService = dataRetrofit.create(MuseumService.class);
        }
        if (map == null) {
            map = new HashMap<>();
        }
        // The current city from preferences is put into the caller's map, replacing any city
        // already there.
        map.put("city", SharedPreferencesHelper.getCurrentCity(mContext));
        Call<ResponseBody> call = museumService.listNeardDatas(map);
        requestDataList(call, pageID);
    }

    /**
     * Fetches the widget data, stores its first entry in the widget preferences and asks every
     * placed widget to refresh. A failed call or an empty answer keeps the stored values.
     */
    public void requestWidgetImage() {
        if (museumService == null) {
            museumService = dataRetrofit.create(MuseumService.class);
        }
        museumService.getWidgetImage(new HashMap<String, String>()).enqueue(new Callback<WidgetImageModel>() {
            @Override
            public void onResponse(Call<WidgetImageModel> call, Response<WidgetImageModel> response) {
                WidgetImageModel body = response.body();
                if (body == null || body.getWidgetEntity() == null || body.getWidgetEntity().isEmpty()) {
                    return;
                }
                // Only the first entry is used. A missing cover, head picture or action is stored
                // as null.
                WidgetEntityModel entity = body.getWidgetEntity().get(0);
                SharedPreferencesHelper.setWidgetInfo(mContext,
                        entity.getPic_cover() != null ? entity.getPic_cover().getPic() : null,
                        entity.getPic_head() != null ? entity.getPic_head().getPic() : null,
                        entity.getTitle(), entity.getSubtitle(), entity.getText_color(),
                        entity.getAction() != null ? entity.getAction().getUrl() : null);
                // The refresh runs after the preferences are written, so widgets read the new
                // values.
                WidgetController.INSTANCE.refreshAllWidgets(mContext);
            }

            @Override
            public void onFailure(Call<WidgetImageModel> call, Throwable t) {
                call.cancel();
            }
        });
    }

    public Retrofit getDataRetrofit() {
        return dataRetrofit;
    }

    /**
     * The bundle id, app name, channel and version code below are the values passed to
     * CSBaseNetController.
     */
    @Override
    protected String getAppBundleId() {
        return "com.calvotro.imuseum";
    }

    @Override
    protected String getAppName() {
        return "imsm_android";
    }

    @Override
    protected String getChannel() {
        return CommonApi.getChannel(mContext);
    }

    @Override
    protected int getVersionCode() {
        return 18;
    }

    /**
     * Posted sticky, so a screen that registers later still receives the honored data.
     */
    @Override
    protected void onGetHonoredResponse(HonoredModel body) {
        EventBus.getDefault().postSticky(new MessageHonored(body));
    }

    @Override
    protected void postUpdateEvent(CSMessageUpdateInfo messageUpdateInfo) {
        EventBus.getDefault().post(messageUpdateInfo);
    }

}
