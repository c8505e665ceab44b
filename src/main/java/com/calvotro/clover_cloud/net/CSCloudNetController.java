/*
 * Wraps the app's account, purchase, inbox and cloud-sync HTTP calls behind one abstract
 * controller that subclasses configure through abstract hooks (base URLs, headers, interceptor,
 * presenter, product key). Construction runs initRetrofit, which builds a user client and, when
 * the hooks give URLs, a sign client and a separate sync client. Each public request method hands
 * a service and a callback to CSUserController or CSSyncController, or enqueues directly.
 * Callbacks either update the signed-in user and purchase status through subclass hooks or, for
 * sync, move commits through pages on a thread pool. Paged sync commits collect in a static list,
 * and a shared pushing flag in preferences tracks whether a push is in flight.
 */
package com.calvotro.clover_cloud.net;

import com.calvotro.clover_app.net.CSHazeGsonConverterFactory;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.helpers.CSAliPayController;
import com.calvotro.clover_cloud.helpers.CSBooleanSerializer;
import com.calvotro.clover_cloud.helpers.CSCloudSharedPreferencesHelper;
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper;
import com.calvotro.clover_cloud.helpers.CSPayHelper;
import com.calvotro.clover_cloud.models.CSErrorEntity;
import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.models.CSRealmHolder;
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.clover_cloud.models.CSSignedModel;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.clover_cloud.models.CSSyncResponseModel;
import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.models.user_entities.CSDoubleAuthEntity;
import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity;
import com.calvotro.clover_cloud.models.user_entities.CSRefreshUserEntity;
import com.calvotro.clover_cloud.models.user_entities.CSSignInEntity;
import com.calvotro.clover_cloud.models.user_entities.CSUpdateUserEntity;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_cloud.net_controller.CSSyncController;
import com.calvotro.clover_cloud.net_controller.CSUserController;
import com.calvotro.clover_cloud.net_services.CSSignService;
import com.calvotro.clover_cloud.net_services.CSSyncService;
import com.calvotro.clover_cloud.net_services.CSUserService;
import com.calvotro.clover_cloud.presenter.CSCloudPresenter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.Realm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Subclasses supply URLs, context, presenter and reaction hooks. Because the constructor calls
 * initRetrofit, overrides used there (getContext, getBaseUrl, getSignBaseUrl, getSyncBaseUrl,
 * getCustomInterceptor, getUserAgent, getAuthToken, getPresenter) run before the subclass's own
 * field initializers and constructor body, so they must not depend on those fields.
 */
public abstract class CSCloudNetController {

    /**
     * Static, so one context is shared by every controller instance; the callbacks below read it
     * for toasts, preferences and saving user info.
     */
    protected static Context appContext;
    /**
     * Static accumulator for commits returned across sync pages. It is filled page by page in the
     * sync callback, handed whole to the presenter on the last page, and cleared on a 304 reply.
     */
    protected static List<CSSyncCommitModel> syncCommits = null;
    /**
     * When true, sync pushes send plain JSON with a "raw: 1" header instead of encoded bytes, and
     * getUserStatus adds the same header.
     */
    protected boolean useRawData;
    protected Gson gson;

    protected Retrofit userRetrofit;
    protected CSUserService userService;
    protected Retrofit syncRetrofit;
    protected CSSyncService syncService;
    protected Retrofit signRetrofit;
    protected CSSignService signService;

    /**
     * Created lazily by getRealmHolder and then reused for every sync response.
     */
    private CSRealmHolder realmHolder;
    /**
     * Overwritten on each getSyncCallback call, so it holds only the callback built most recently.
     */
    protected Callback<CSSyncResponseModel> syncCallback;
    protected Callback<ResponseBody> signInCallback;
    protected Callback<CSRefreshUserEntity> refreshUserCallback;
    protected Callback<CSUpdateUserEntity> updateUserCallback;
    protected Callback<CSMarkPaidEntity> markPaidCallback;


    protected CSCloudNetController() {
        // Builds the clients without HTTP body logging.
        this(false);
    }

    /**
     * Lazy creation; getRealmHolder is only called from the sync runnable.
     */
    private CSRealmHolder getRealmHolder() {
        if (realmHolder == null) {
            realmHolder = new CSRealmHolder();
        }
        return realmHolder;
    }

    /**
     * Sets purchase status from the server's product map. With key "pro" and map {"pro": 1}, the
     * Google purchase is consumed and status set true. With {"pro": 0} or no "pro" entry, status
     * is set false. If the map or the product key is null, nothing changes at all.
     */
    protected void handleProductsInfo(Map<String, Integer> productsInfo) {
        if (productsInfo != null && getProductKey() != null) {
            Integer info = productsInfo.get(getProductKey());
            if (info != null && info > 0) {
                CSPayHelper.consumeGooglePurchase(appContext);
                setPurchaseStatus(appContext, true);
            } else {
                setPurchaseStatus(appContext, false);
            }
        }
    }

    protected abstract void setPurchaseStatus(Context context, boolean aIsPurchased);

    /**
     * Second Realm handed to the presenter on the last sync page. The base class returns null, in
     * which case null is passed and nothing is closed; a subclass that returns a Realm gets it
     * closed after dealWithResponseResult.
     */
    protected Realm getRealm2() {
        return null;
    }

    /**
     * Fetches a session cookie first so the WebView opened by onSessionCookieReady is already
     * signed in for the delete page.
     */
    public void deleteUser(Activity activity) {
        requestSessionCookie(activity, getDeleteUserApi());
    }

    public String getChangePwdApi() {
        // Keeps only the scheme and encoded authority (host and port) of the base URL; any path or
        // query in the base URL is dropped before the fixed page path is added. The same holds for
        // the two builders below.
        Uri uri = Uri.parse(getBaseUrl());
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/m/users/edit";
    }

    public String getDeleteUserApi() {
        Uri uri = Uri.parse(getBaseUrl());
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/m/users/delete/new";
    }

    public String getForgetPwdApi() {
        Uri uri = Uri.parse(getBaseUrl());
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/m/users/password/new?_auth_required=1&_default_nav=1";
    }

    public Retrofit getSyncRetrofit() {
        return syncRetrofit;
    }

    public CSSyncService getSyncService() {
        return syncService;
    }

    public Retrofit getUserRetrofit() {
        return userRetrofit;
    }

    public CSUserService getUserService() {
        return userService;
    }

    /**
     * A null header map is replaced by an empty one so the raw header can be added.
     * getSyncCallback(null) is passed, so no local commit is marked pushed by the reply.
     */
    public void getUserStatus(Map<String, String> headers) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        if (useRawData) {
            headers.put("raw", "1");
        }
        CSSyncController.getUserState(syncService, getSyncCallback(null),
                true, null, headers);
    }

    /**
     * Purchase handling on success goes through the shared callback from getMarkPaidCallback;
     * failures are ignored.
     */
    public void markPaid(String aOrderSign, String aProductKey, String aReceiptData) {
        CSUserController.markPaid(userService, getMarkPaidCallback(),
                aOrderSign, aProductKey, aReceiptData, new HashMap<String, String>());
    }

    /**
     * As markPaid, and runs onPaid on the main thread once the server has accepted the purchase.
     */
    public void markPaid(String aOrderSign, String aProductKey, String aReceiptData, final Runnable onPaid) {
        // The shared callback runs first, so the purchase status is already updated from
        // products_info when onPaid runs; onPaid is skipped when the body is missing or not
        // successful.
        final Callback<CSMarkPaidEntity> paidCallback = getMarkPaidCallback();
        CSUserController.markPaid(userService, new Callback<CSMarkPaidEntity>() {
            @Override
            public void onResponse(Call<CSMarkPaidEntity> call, Response<CSMarkPaidEntity> response) {
                paidCallback.onResponse(call, response);
                if (response.body() != null && response.body().isSuccess() && onPaid != null) {
                    onPaid.run();
                }
            }

            @Override
            public void onFailure(Call<CSMarkPaidEntity> call, Throwable t) {
                paidCallback.onFailure(call, t);
            }
        }, aOrderSign, aProductKey, aReceiptData, new HashMap<String, String>());
    }

    /**
     * Re-checks the signed-in user's password; the callback gets the server's verdict, or null
     * when the request failed.
     */
    public void requestUserDoubleAuth(String name, String password, final Function1<CSDoubleAuthEntity, Unit> callback) {
        // Sent as form-style keys nested under "user", matching the sign-in parameters.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user[login]", name);
        paramMap.put("user[password]", password);
        userService.requestUserDoubleAuth(paramMap).enqueue(new Callback<CSDoubleAuthEntity>() {
            @Override
            public void onResponse(Call<CSDoubleAuthEntity> call, Response<CSDoubleAuthEntity> response) {
                // Retrofit gives a null body for non-2xx replies, so the callback also receives
                // null when the server rejects the request, not only on network failure.
                callback.invoke(response.body());
            }

            @Override
            public void onFailure(Call<CSDoubleAuthEntity> call, Throwable t) {
                callback.invoke(null);
            }
        });
    }

    /**
     * Created once and reused by every markPaid call. Only a successful body updates purchase
     * status, and failures are ignored.
     */
    protected Callback<CSMarkPaidEntity> getMarkPaidCallback() {
        if (markPaidCallback == null) {
            markPaidCallback = new Callback<CSMarkPaidEntity>() {
                @Override
                public void onResponse(Call<CSMarkPaidEntity> call, Response<CSMarkPaidEntity> response) {
                    CSMarkPaidEntity entity = response.body();
                    if (entity != null && entity.isSuccess()) {
                        handleProductsInfo(entity.getProducts_info());
                    }
                }

                @Override
                public void onFailure(Call<CSMarkPaidEntity> call, Throwable t) {

                }
            };
        }
        return markPaidCallback;
    }

    /**
     * Unlike the update callback, any non-null body is accepted without an isSuccess check. The
     * user is reported to the subclass first, then saved, then purchase status is recomputed from
     * the same reply.
     */
    protected Callback<CSRefreshUserEntity> getRefreshUserCallback() {
        if (refreshUserCallback == null) {
            refreshUserCallback = new Callback<CSRefreshUserEntity>() {
                @Override
                public void onResponse(Call<CSRefreshUserEntity> call, Response<CSRefreshUserEntity> response) {
                    CSRefreshUserEntity entity = response.body();
                    if (entity != null) {
                        onUserUpdated(true, entity.getUser());
                        CSCloudPresenter.saveUserInfo(appContext, entity.getUser());
                        handleProductsInfo(entity.getProducts_info());
                    }
                }

                @Override
                public void onFailure(Call<CSRefreshUserEntity> call, Throwable t) {

                }
            };
        }
        return refreshUserCallback;
    }

    /**
     * 同步数据给服务器
     */
    public void pushSyncData(String data, List<String> commitUUIDS) {
        // The timestamp is taken once so the value used to encode the body is the same one passed
        // along as a string with the request.
        Map<String, String> headers = new HashMap<>();
        long ts = CSCloudPresenter.localTimeToSyncTime(System.currentTimeMillis());
        boolean needEncode = true;
        RequestBody body;
        // In raw mode the JSON string goes out unchanged and needEncode is false. Otherwise
        // CSCloudPresenter.encodeData turns the data and timestamp into the byte body.
        if (useRawData) {
            headers.put("raw", "1");
            body = RequestBody.create(MediaType.parse("application/json"), data);
            needEncode = false;
        } else {
            byte[] encodeData = CSCloudPresenter.encodeData(data, ts, true);
            body = RequestBody.create(MediaType.parse("application/json"), encodeData);
        }
        // The UUIDs are captured by the callback, which marks those local commits PUSHED once any
        // reply body arrives.
        CSSyncController.pushSyncData(syncService, getSyncCallback(commitUUIDS), body, String.valueOf(ts),
                needEncode, headers);
    }

    /**
     * 发送设备信息到服务器
     */
    public void putDevicesInfo() {
        // The reply and any failure are ignored; only the request matters.
        CSUserController.putDevicesInfo(userService, appContext, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        }, getHeaders());
    }

    /**
     * One instance is shared by sign-in and sign-up, so both flows end in the same token, user and
     * state handling.
     */
    protected Callback<ResponseBody> getSignInCallback() {
        if (signInCallback == null) {
            signInCallback = new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String str = null;
                    try {
                        // The body string is read before the error check. For an error reply the
                        // body is null, and the error body is parsed instead.
                        str = response.body() != null ? response.body().string() : null;
                        CSErrorEntity errorEntity = null; //Nullable
                        if (response.errorBody() != null) {
                            try {
                                // A malformed error body is swallowed, leaving errorEntity null so
                                // no toast is shown, but the method still returns.
                                errorEntity = gson.fromJson(response.errorBody().string(), CSErrorEntity.class);
                            } catch (Exception ignore) {
                            }
                            if (errorEntity != null && errorEntity.getAlert() != null) {
                                Toast.makeText(appContext, errorEntity.getAlert().getTitle(), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                    } catch (IOException e) {
                        // On a read failure str may stay null, and the null check below then ends
                        // the callback.
                        e.printStackTrace();
                    }
                    if (str == null) {
                        return;
                    }
                    final String result = str;

                    // JSON parsing and the saving of token and user run on the shared thread pool,
                    // not on the callback's thread.
                    Runnable runnable = () -> {
                        CSSignInEntity signInEntity = gson.fromJson(result, CSSignInEntity.class);
                        if (signInEntity != null && signInEntity.isSuccess()) {
                            // The token is stored before onAuthTokenReceived is called, so the
                            // hook can rely on the saved value.
                            if (signInEntity.getAuth_token() != null) {
                                CSCloudPresenter.setAuthToken(appContext, signInEntity.getAuth_token());
                                onAuthTokenReceived(signInEntity.getAuth_token());
                            }
                            onUserUpdated(true, signInEntity.getUser());
                            CSCloudPresenter.saveUserInfo(appContext, signInEntity.getUser());
                            // Reports a signed-in state. The base handleUserState only acts when
                            // logout is needed, so this reaches subclasses that override it.
                            handleUserState(new CSMessageUserState(true));
                        }
                    };
                    CSCloudThreadpoolHelper.getInstance().execute(runnable);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The network error text travels inside a CSMessageUserState so subclasses can
                    // show it through handleUserState.
                    String networkError = appContext.getString(R.string.cs_sign_in_network_error);
                    CSMessageUserState state = new CSMessageUserState(networkError);
                    handleUserState(state);
                }
            };
        }
        return signInCallback;
    }

    protected Callback<CSSyncResponseModel> getSyncCallback(final List<String> commitUUIDS) {
        // A new callback is built on every call because each one captures its own commitUUIDS
        // list.
        syncCallback = new Callback<CSSyncResponseModel>() {
            @Override
            public void onResponse(Call<CSSyncResponseModel> call,
                                   final Response<CSSyncResponseModel> response) {
                if (response.code() == 304) {//304 无需同步
                    // The last-sync time is stamped with the device clock and the pushing flag
                    // cleared, and onSyncUpToDate tells the subclass. Leftover paged commits are
                    // dropped.
                    CSCloudSharedPreferencesHelper.setLastSyncTime(getContext(), System.currentTimeMillis());
                    CSCloudSharedPreferencesHelper.setIsPushing(false);
                    onSyncUpToDate();
                    if (syncCommits != null) {
                        syncCommits.clear();
                    }
                    CSCloudSharedPreferencesHelper.setIsPushing(false);
                    // When a standby flag is set in preferences, local commits that waited during
                    // the push are sent now.
                    if (CSCloudSharedPreferencesHelper.isStandBy()
                            && getPresenter() != null) {
                        getPresenter().pushLocalCommit(getContext());
                    }
                    return;
                }
                // A null body on a non-304 reply only clears the pushing flag; there is no retry.
                if (response.body() != null) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            CSSyncResponseModel syncResponseModel = response.body();
                            // The Realm is opened inside the runnable because it is used on the
                            // pool thread. Every branch below closes it before the runnable ends.
                            Realm realm = getRealmHolder().getRealm();
                            // Marking happens before the reply is inspected, so the pushed commits
                            // count as PUSHED even when the server then asks for more pages.
                            if (commitUUIDS != null && commitUUIDS.size() > 0) {
                                for (String UUID : commitUUIDS) {
                                    CSRealmSyncCommitWrapperModel.changeModelStateById(realm, UUID,
                                            CSRealmSyncCommitWrapperModel.PUSH_STATE.PUSHED);
                                }
                            }
                            // A success reply goes straight to pushing the next page of local data
                            // with the stored migration policy and uniqueness flag. The paging
                            // bookkeeping below is skipped.
                            if (syncResponseModel.isSuccess()) {
                                getPresenter().pushSyncDataNextPage(getContext(),
                                        CSCloudSharedPreferencesHelper.getMigrationPolicy(),
                                        CSCloudSharedPreferencesHelper.isIsUnique());
                                realm.close();
                                return;
                            } else {
                                int totalPage = syncResponseModel.getTotal_pages();
                                int nextPage = syncResponseModel.getNext_page();
                                // Example: total_pages 3 with next_page 2 stores this page's
                                // commits and asks for page 2. Once a reply has next_page 0 (or
                                // total_pages 0), the else branch runs. Note this branch reads
                                // getCommits without a null check, while the final branch checks
                                // it.
                                if (totalPage != 0 && nextPage != 0) {
                                    if (syncCommits == null) {
                                        syncCommits = new ArrayList<>();
                                    }
                                    syncCommits.addAll(syncResponseModel.getCommits());
                                    getPresenter().requestDataByPage(getContext(), nextPage);
                                } else {
                                    List<CSSyncCommitModel> commits = syncResponseModel.getCommits();
                                    if (commits != null) {
                                        if (syncCommits == null) {
                                            syncCommits = new ArrayList<>();
                                        }
                                        syncCommits.addAll(commits);
                                    }
                                    Realm realm2 = getRealm2();
                                    // Gets every commit gathered over all pages plus this reply,
                                    // together with both Realms.
                                    getPresenter().dealWithResponseResult(getContext(),
                                            realm,
                                            realm2,
                                            syncResponseModel,
                                            syncCommits);
                                    if (realm2 != null) {
                                        realm2.close();
                                    }
                                    // The pushing flag is cleared only after the merge, and only
                                    // then are waiting local commits pushed.
                                    CSCloudSharedPreferencesHelper.setIsPushing(false);
                                    if (CSCloudSharedPreferencesHelper.isStandBy()) {
                                        getPresenter().pushLocalCommit(getContext());
                                    }
                                }
                            }
                            realm.close();
                        }
                    };
                    CSCloudThreadpoolHelper.getInstance().execute(runnable);
                } else {
                    CSCloudSharedPreferencesHelper.setIsPushing(false);
                }
            }

            @Override
            public void onFailure(Call<CSSyncResponseModel> call, Throwable t) {
                // The pushing flag is cleared so a later push can start, and waiting local commits
                // are retried when standby is set.
                call.cancel();
                CSCloudSharedPreferencesHelper.setIsPushing(false);
                if (CSCloudSharedPreferencesHelper.isStandBy()) {
                    getPresenter().pushLocalCommit(getContext());
                }
            }
        };
        return syncCallback;
    }

    /**
     * 主动刷新用户
     */
    public void refreshUser() {
        // Skips the request entirely when no user is signed in.
        if (!CSCloudPresenter.isUserSigned(appContext)) {
            return;
        }
        CSUserController.refreshUser(userService, getRefreshUserCallback());
    }

    /**
     * 请求签名好的支付宝跳转参数
     */
    public void requestAlipay(final Activity activity, String order, String bundle) {
        // Uses the sign service, which exists only when getSignBaseUrl was non-null at
        // construction.
        Map<String, String> headers = new HashMap<>();
        Map<String, String> query = new HashMap<>();
        // Asks the server for the parameters in query-string form, tagged with the app bundle.
        query.put("params_format", "query");
        query.put("android_bundle", bundle);
        signService.requestAlipay(order, query, headers).enqueue(new Callback<CSSignedModel>() {
            @Override
            public void onResponse(Call<CSSignedModel> call, Response<CSSignedModel> response) {
                CSSignedModel signedModel = response.body();
                // The signed parameters are handed to CSAliPayController to start the Alipay flow;
                // a reply without them does nothing.
                if (signedModel != null && signedModel.getReq_params() != null) {
                    CSAliPayController.getInstance(activity)
                            .dealWithSignedAliParams(activity, signedModel.getReq_params());
                }
            }

            @Override
            public void onFailure(Call<CSSignedModel> call, Throwable t) {
                call.cancel();
                Toast.makeText(activity, activity.getString(R.string.cs_pay_network_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports the Alipay client result for an order; the caller's callback gets the raw reply with
     * no handling here.
     */
    public void requestAlipaySuccess(String orderSign, String bundle, String result, Callback<CSMarkPaidEntity> callback) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> query = new HashMap<>();
        query.put("params_format", "query");
        query.put("android_bundle", bundle);
        query.put("result", result);
        signService.requestAlipaySuccess(orderSign, query, headers).enqueue(callback);
    }

    /**
     * 请求消息
     */
    public void requestInbox() {
        CSUserController.requestInbox(userService, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A plain Gson is used here, not the controller's gson with the boolean adapter.
                final Gson gson = new Gson();
                String str = null;
                try {
                    str = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (str == null) {
                    return;
                }
                final String result = str;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        CSInboxEntity inboxEntity = gson.fromJson(result, CSInboxEntity.class);
                        // The raw JSON is cached in the inbox preferences before the subclass is
                        // notified, so the hook can read the stored copy.
                        CSCloudSharedPreferencesHelper.getInboxPreference(getContext()).edit().
                                putString("CS_PREFERENCE_KEY_INBOX", result).apply();
                        onInboxReceived(result, inboxEntity);
                    }
                };
                CSCloudThreadpoolHelper.getInstance().execute(runnable);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * Called on the thread pool with both the raw JSON and its parsed form.
     */
    protected abstract void onInboxReceived(String result, CSInboxEntity inboxEntity);

    public void requestSessionCookie(final Activity activity, final String url) {
        // The device ANDROID_ID is sent with the session request.
        String androidID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        CSUserController.requestSessionCookie(userService, new CSUserController.OnSessionResponseListener() {
            @Override
            public void onSessionLoad(String cookie, String username) {
                CookieManager manager = CookieManager.getInstance();
                // Existing WebView session cookies are cleared, then the new cookie is set for the
                // target URL's host only, before onSessionCookieReady opens the page.
                manager.removeSessionCookie();
                Uri uri = Uri.parse(url);
                manager.setCookie(uri.getHost(), cookie);
                onSessionCookieReady(activity, url, cookie, username);
            }
        }, androidID, getHeaders());
    }

    /**
     * Works like deleteUser, but targets the password-change page.
     */
    public void resetPassword(final Activity activity) {
        requestSessionCookie(activity, getChangePwdApi());
    }

    /**
     * Shared by avatar, cover and profile updates. Only a successful body updates and saves the
     * user, and failures are ignored.
     */
    protected Callback<CSUpdateUserEntity> getUpdateUserCallback() {
        if (updateUserCallback == null) {
            updateUserCallback = new Callback<CSUpdateUserEntity>() {
                @Override
                public void onResponse(Call<CSUpdateUserEntity> call, Response<CSUpdateUserEntity> response) {
                    CSUpdateUserEntity entity = response.body();
                    if (entity != null && entity.isSuccess()) {
                        onUserUpdated(true, entity.getUser());
                        CSCloudPresenter.saveUserInfo(appContext, entity.getUser());
                    }
                }

                @Override
                public void onFailure(Call<CSUpdateUserEntity> call, Throwable t) {

                }
            };
        }
        return updateUserCallback;
    }

    public void setInboxReaded(String inboxid) {
        CSUserController.requestInboxReaded(userService, inboxid, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * The setters return this so calls can be chained; initRetrofit uses the sync pair.
     */
    public CSCloudNetController setSyncRetrofit(Retrofit syncRetrofit) {
        this.syncRetrofit = syncRetrofit;
        return this;
    }

    public CSCloudNetController setSyncService(CSSyncService syncService) {
        this.syncService = syncService;
        return this;
    }

    public CSCloudNetController setUserRetrofit(Retrofit userRetrofit) {
        this.userRetrofit = userRetrofit;
        return this;
    }

    public CSCloudNetController setUserService(CSUserService userService) {
        this.userService = userService;
        return this;
    }

    public void signInWithName(String name, String password) {
        // A null name or password returns quietly, with no callback and no state message.
        if (name == null || password == null) {
            return;
        }
        CSUserController.signInWithName(userService,
                getSignInCallback(),
                name,
                password,
                getHeaders());
    }

    /**
     * The local logOut runs at once whether or not a token was given and without waiting for the
     * server; the server reply is ignored.
     */
    public void signOutWithToken(String token) {
        if (token != null) {
            CSUserController.signOutWithToken(userService, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            }, token, getHeaders());
        }
        logOut();
    }

    public void signUpWithName(String email, String username, String password) {
        // Any null argument returns quietly, like sign-in.
        if (email == null || username == null || password == null) {
            return;
        }
        CSUserController.signUpWithName(userService,
                getSignInCallback(),
                email,
                username,
                password,
                getHeaders());
    }

    protected abstract void logOut();

    protected void initRetrofit(boolean needLog) {
        // A custom interceptor replaces the default header interceptor. Only a CSHeaderInterceptor
        // gets the state listener, the auth token and, below, the salt flag.
        Interceptor interceptor = getCustomInterceptor();
        if (interceptor == null) {
            CSHeaderInterceptor headInterceptor = new CSHeaderInterceptor(getContext(), getUserAgent(), this);
            headInterceptor.setOnMessageUserStateListener(state -> handleUserState(state));
            interceptor = headInterceptor;
        }
        if (interceptor instanceof CSHeaderInterceptor) {
            ((CSHeaderInterceptor) interceptor).setAuthToken(getAuthToken());
        }

        // User and sign client: no automatic retry on connection failure, 20-second connect and
        // read timeouts, and an in-memory cookie jar.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .addInterceptor(interceptor)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    // Cookies are kept per host in memory only, so they last as long as this
                    // client. Each response replaces that host's whole list rather than merging
                    // with it.
                    private final HashMap<String, List<Cookie>> cookies = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                        cookies.put(httpUrl.uri().getHost(), list);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                        List<Cookie> cookies = this.cookies.get(httpUrl.uri().getHost());
                        // An empty list is returned for a host with no cookies, since OkHttp needs
                        // a non-null list.
                        return cookies == null ? new ArrayList<>() : cookies;
                    }
                });
        if (needLog) {
            // The logger is added after the header interceptor, so the logged requests include the
            // headers it adds.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }

        OkHttpClient okHttpClient = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // Built once; the boolean adapter is registered for both the boxed and the primitive type
        // so both kinds of field are read the same way.
        if (gson == null) {
            CSBooleanSerializer booleanSerializer = new CSBooleanSerializer();
            gson = new GsonBuilder()
                    .registerTypeAdapter(Boolean.class, booleanSerializer)
                    .registerTypeAdapter(boolean.class, booleanSerializer)
                    .create();
        }
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(new CSBaseCallAdapterFactory(gson, state -> handleUserState(state)))
                .client(okHttpClient)
                .baseUrl(getBaseUrl());

        // Built before the base URL is swapped, so the user client keeps the account base URL
        // while the sign client shares its client, converter and adapter.
        userRetrofit = retrofitBuilder.build();
        userService = userRetrofit.create(CSUserService.class);
        if (getSignBaseUrl() != null) {
            retrofitBuilder.baseUrl(getSignBaseUrl());
            signRetrofit = retrofitBuilder.build();
            signService = signRetrofit.create(CSSignService.class);
        }
        if (getSyncBaseUrl() != null) {
            // This is the same interceptor object the user client uses, so the salt flag is set on
            // it for both clients.
            if (interceptor instanceof CSHeaderInterceptor) {
                ((CSHeaderInterceptor) interceptor).setNeedSalt(true);
            }
            // The sync client is separate: 30-second timeouts and no cookie jar.
            builder = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .addInterceptor(interceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
            if (needLog) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(loggingInterceptor);
            }
            okHttpClient = builder.build();
            retrofitBuilder = new Retrofit.Builder();

            // Sync replies are parsed with the presenter's sync Gson through
            // CSHazeGsonConverterFactory, and no custom call adapter is added. getPresenter must
            // therefore be usable during construction whenever a sync base URL is given.
            retrofitBuilder.addConverterFactory(CSHazeGsonConverterFactory.create(getPresenter().getSyncResponseGson()))
                    .client(okHttpClient)
                    .baseUrl(getSyncBaseUrl());

            setSyncRetrofit(retrofitBuilder.build());
            setSyncService(getSyncRetrofit().create(CSSyncService.class));
        }
    }

    public void updateAvatar(Bitmap bitmap) {
        CSUserController.updateAvatar(userService, getUpdateUserCallback(), bitmap);
    }

    public void updateCover(Bitmap bitmap) {
        CSUserController.updateCover(userService, getUpdateUserCallback(), bitmap);
    }

    /**
     * A null user is ignored. Missing info sends null bio and location along with the nickname.
     */
    public void updateUser(CSUserEntity user) {
        if (user == null) {
            return;
        }
        String nickname = user.getNickname();
        String bio = null;
        String location = null;
        if (user.getInfo() != null) {
            bio = user.getInfo().getBio();
            location = user.getInfo().getLocation();
        }
        updateUser(nickname, bio, location);
    }

    public void updateUser(String nickname,
                           String bio,
                           String location) {
        CSUserController.updateUser(userService, getUpdateUserCallback(),
                nickname, bio, location, new HashMap<String, String>());
    }

    protected CSCloudNetController(boolean needLog) {
        initRetrofit(needLog);
    }

    protected abstract CSCloudPresenter getPresenter();

    protected abstract Context getContext();

    protected abstract void onSyncUpToDate();

    protected abstract String getBaseUrl();

    /**
     * Base URL of the user-scoped cloud API (cloud pages); the account base URL unless a
     * subclass has another.
     */
    public String getBaseUrlUser() {
        return getBaseUrl();
    }

    /**
     * The app's version name, sent as "IC-App-V"; "" when the package can't be read.
     */
    public String getIcAppVersion() {
        try {
            // Any failure, not only a missing package, gives "".
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Null means no sign client is built, so signService stays null.
     */
    protected abstract String getSignBaseUrl();

    /**
     * Null means no sync client is built, so syncRetrofit and syncService stay unset.
     */
    protected abstract String getSyncBaseUrl();

    /**
     * Returning null makes initRetrofit build the default CSHeaderInterceptor.
     */
    protected abstract Interceptor getCustomInterceptor();

    protected abstract String getUserAgent();

    protected abstract Map<String, String> getHeaders();

    protected abstract String getAuthToken();

    protected abstract void onAuthTokenReceived(String token);

    /**
     * The base version only acts on states that require logout; other states, such as sign-in
     * success or network errors, are passed to overrides.
     */
    protected void handleUserState(CSMessageUserState state) {
        if (state.isNeedLogOut()) {
            logOut();
        }
    }

    /**
     * Single-method callback through which user-state messages reach handleUserState.
     */
    public interface OnMessageUserStateListener {
        void onReceived(CSMessageUserState state);
    }

    protected abstract void onSessionCookieReady(Activity activity,
                                                 String url,
                                                 String cookie,
                                                 String username);

    /**
     * Every call in this class passes true for isRawData.
     */
    protected abstract void onUserUpdated(boolean isRawData, CSUserEntity user);

    /**
     * A null key makes handleProductsInfo leave the purchase status unchanged.
     */
    protected abstract String getProductKey();
}
