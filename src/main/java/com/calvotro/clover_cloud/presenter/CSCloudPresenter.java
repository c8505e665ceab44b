/*
 * Turns local Realm edits into queued sync commits, pushes them to the server in pages on a
 * background pool, and applies server responses back into Realm. It also holds static helpers for
 * payload encoding and decoding, and for the signed-in user, auth token, Pro state and inbox
 * cache, all kept in shared preferences. Subclasses supply the model-specific parts: commit
 * generation, class lookup for deserialization, applying and restoring commits, the sync gate, the
 * network controller and avatar upload. A save runs recordSaveCommits, then saveCommitsAndDeliver,
 * then dealWithCommitModel, which stores each commit as a WAIT_TO_PUSH wrapper and then calls
 * pushLocalCommit. pushCommits reads those wrappers back and hands the JSON to the net controller.
 * Push, stand-by and pagination flags live behind CSCloudSharedPreferencesHelper, and both Gson
 * instances are static and built once on first use.
 */
package com.calvotro.clover_cloud.presenter;

import android.app.Application;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import com.calvotro.clhaze.CLHaze;
import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.annotations.NeedConvertToInt;
import com.calvotro.clover_cloud.helpers.CSBooleanSerializer;
import com.calvotro.clover_cloud.helpers.CSCloudSharedPreferencesHelper;
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper;
import com.calvotro.clover_cloud.helpers.CSKeyStoreHelper;
import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.calvotro.clover_cloud.models.CSBaseSyncRelationship;
import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.models.CSRealmHolder;
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.clover_cloud.models.CSSyncDataModel;
import com.calvotro.clover_cloud.models.CSSyncPushModel;
import com.calvotro.clover_cloud.models.CSSyncResponseModel;
import com.calvotro.clover_cloud.models.message.CSMessageInbox;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_cloud.net.CSCloudNetController;
import com.calvotro.clover_cloud.ui.CSCloudHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Abstract base for a sync presenter. Instance state is limited to the lazily created Realm holder
 * and the class-lookup listener; everything else is static or stored in preferences.
 */
public abstract class CSCloudPresenter {

    /**
     * Uses the action "cloud_sync", the same service name that decodeDataToByte always uses and
     * that decodeData falls back to when no service is given.
     */
    public static byte[] encodeData(String data, long versionCode, boolean shouldDeflate) {
        return encodeData(data, "cloud_sync", versionCode, shouldDeflate);
    }

    /**
     * Converts the text to UTF-8, optionally passes it through CLHaze.Deflate, then through
     * CLHaze.encode with the action and the version code as a decimal string. Any exception,
     * including one from CLHaze, is printed and null is returned, so callers must check for null.
     */
    public static byte[] encodeData(String data, String action, long versionCode, boolean shouldDeflate) {

        byte[] encoded = null;
        try {
            byte[] bytes;
            if (shouldDeflate) {
                bytes = CLHaze.Deflate(data.getBytes("UTF-8"));
            } else {
                bytes = data.getBytes("UTF-8");
            }
            encoded = CLHaze.encode(action, bytes, String.valueOf(versionCode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encoded;
    }

    /***
     * @return raw string response data
     */
    public static String decodeData(Response<ResponseBody> response) throws IOException {
        // The CL-SYNC-Time header decides the path: without it, the body is treated as plain text
        // and returned unchanged.
        String time = response.headers().get("CL-SYNC-Time");
        if (time == null) {
            return response.body().string();
        }
        // Integer.valueOf throws NumberFormatException on a non-numeric header, and that exception
        // is not caught here.
        int timestamp = Integer.valueOf(time);

        // Passing null as the service selects the default "cloud_sync".
        return decodeData(response.body().bytes(), timestamp, null);
    }

    /**
     * Same steps as the String decodeData, but returns the raw bytes and always uses the fixed
     * service name; any failure yields null.
     */
    public static byte[] decodeDataToByte(byte[] encoded, int timestamp) {

        // decode and inflate data
        byte[] decompressed = null;
        try {
            // CLHaze.decode runs before CLHaze.Inflate, the reverse of encodeData's
            // Deflate-then-encode order; the salt comes from the timestamp, not from a version
            // code.
            decompressed = CLHaze.Inflate(CLHaze.decode("cloud_sync", encoded, CLHaze.getApiSalt(timestamp)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (decompressed != null) {
            return decompressed;
        }
        return null;
    }

    /**
     * A null service means "cloud_sync". Returns null when decoding or inflating throws, or when
     * the bytes can't be turned into a UTF-8 string.
     */
    public static String decodeData(byte[] source, int timestamp, @Nullable String service) {

        // decode and inflate data
        byte[] decompressed = null;
        try {
            decompressed = CLHaze.Inflate(CLHaze.decode(service == null ? "cloud_sync" : service, source, CLHaze.getApiSalt(timestamp)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (decompressed != null) {
            try {
                return new String(decompressed, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static boolean isUserSigned(Context context) {
        // Only checks that a "user" string is stored; the JSON is not parsed, so a malformed entry
        // still counts as signed in.
        return getSignedInUserRawJson(context) != null;
    }

    /**
     * 0: no Pro; 1: Pro bought on this device and kept as a local purchase record that no account
     * holds yet; 2: Pro held by the signed-in account, as the server last accepted it.
     */
    public static int getCurrentProSate(Context context) {
        // pro_bound counts only while someone is signed in. For example, with pro_bound true but
        // no stored user, the check falls through to local purchases.
        if (isUserSigned(context) && CSCloudSharedPreferencesHelper.getUserPreference(context).getBoolean("pro_bound", false)) {
            return 2;
        }
        // Any entry in the local purchase preferences counts, whatever its value, and a null map
        // is treated as empty. For example, signed out with one stored purchase gives 1; signed in
        // with pro_bound true gives 2 even with no local purchase.
        Map<String, ?> localPurchases = CSCloudSharedPreferencesHelper.getAllLocalPurchasePreference(context);
        return localPurchases != null && !localPurchases.isEmpty() ? 1 : 0;
    }

    public static boolean isPro(Application application) {
        // Both state 1 and state 2 count, so a device purchase not yet tied to an account is
        // already Pro.
        return getCurrentProSate(application) != 0;
    }

    /**
     * Kept in the user file, so signing out clears it.
     */
    public static void setProBound(Context context, boolean bound) {
        // apply() writes to disk asynchronously, but the new value is visible to the next
        // getBoolean call at once.
        CSCloudSharedPreferencesHelper.getUserPreference(context).edit().putBoolean("pro_bound", bound).apply();
    }

    /***
     * raw json string saved in SharedPreference
     */
    public static String getSignedInUserRawJson(Context context) {
        // Returns null when no "user" key exists, which is what isUserSigned and getSignedInUser
        // rely on.
        return CSCloudSharedPreferencesHelper.getUserPreference(context)
                .getString("user", null);
    }

    /***
     * @return signed user or null
     */
    public static CSUserEntity getSignedInUser(Context context) {
        String userJson = getSignedInUserRawJson(context);

        CSUserEntity userEntity = null;

        if (userJson != null) {
            // Uses a default Gson, not the Expose-only instances used elsewhere, so every matching
            // field is read. Malformed JSON throws rather than returning null.
            userEntity = new Gson().fromJson(userJson, CSUserEntity.class);
        }

        return userEntity;
    }

    public static void saveUserInfo(Context context, CSUserEntity user) {
        String userJson = null;
        if (user != null) {
            userJson = new Gson().toJson(user);
        }
        // A null user writes nothing and leaves any stored user as it was; it does not clear it.
        if (userJson != null) {
            SharedPreferences.Editor editor = CSCloudSharedPreferencesHelper.getUserPreference(context).edit();
            editor.putString("user", userJson);
            editor.apply();
        }
    }

    public static void setAuthToken(Context context, String token) {
        // A null context is ignored and nothing is stored.
        if (context == null) return;

        try {
            // Encrypts through the CSKeyStoreHelper instance named "clover_auth_token", the same
            // name getCachedUserToken uses to decrypt.
            token = CSKeyStoreHelper.getInstance(context, "clover_auth_token").encryptString(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = CSCloudSharedPreferencesHelper.getUserPreference(context).edit();
        editor.putString("CS_PREFERENCE_KEY_AUTH_TOKEN", token);
        editor.apply();
    }

    public static String getCachedUserToken(Context context) {
        // The token sits in the user preference file, next to the stored user JSON.
        SharedPreferences sharedPreferences = CSCloudSharedPreferencesHelper.getUserPreference(context);
        String token = null;
        String encryptedToken = sharedPreferences.getString("CS_PREFERENCE_KEY_AUTH_TOKEN", null);
        try {
            // Any decryption failure is printed and null is returned.
            token = CSKeyStoreHelper.getInstance(context, "clover_auth_token").decryptString(encryptedToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    public static CSMessageInbox getInboxCache(Context context) {
        SharedPreferences preferences = CSCloudSharedPreferencesHelper.getInboxPreference(context);
        // Reads the inbox preference file, which is separate from the user file.
        String rawJson = preferences.getString("CS_PREFERENCE_KEY_INBOX", null);
        Gson gson = new Gson();
        if (rawJson != null) {
            CSInboxEntity inboxEntity = gson.fromJson(rawJson, CSInboxEntity.class);
            // Returns null when nothing is cached or the JSON parses to null; otherwise the parsed
            // entity is wrapped in a CSMessageInbox.
            if (inboxEntity != null) {
                return new CSMessageInbox(inboxEntity);
            }
        }

        return null;
    }

    public static String getIcLocale(Context context) {
        return context.getString(R.string.cs_ic_locale);
    }

    public static String getDeviceId(Context context) {
        // Returns null for a null context; otherwise returns the Settings.Secure ANDROID_ID value.
        if (context == null) return null;
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Created lazily by getRealmHolder; background tasks open their own Realm from it and close
     * that Realm themselves.
     */
    private CSRealmHolder realmHolder;

    private static String generateUuid() {
        // Random UUID used as the pagination id that ties the pages of one paged push together.
        return UUID.randomUUID().toString();
    }

    /**
     * Has no methods; it only types the listener handed to resizeAndUploadAvatar.
     */
    public interface CSImageLoadListener {
    }

    /**
     * Maps a numeric model_type to the classes used to read a commit's "a" (attribute) and "r"
     * (relationship) blocks. Returning null skips that block, and when no listener is set neither
     * block is read.
     */
    public interface OnGetClassListener {
        Class onGetAttributeClass(int modelType);

        Class onGetRelationshipClass(int modelType);
    }

    /**
     * Static, so one instance is shared by all presenters. It is built by whichever presenter asks
     * first, and it captures that presenter's serializable classes and its onGetClassListener
     * field.
     */
    private static Gson commitDataGson;
    private static Gson syncCommitGson;

    /**
     * Read each time a commit is deserialized, not when the Gson is built, so setting it later
     * still takes effect for the presenter that built the Gson.
     */
    protected OnGetClassListener onGetClassListener;

    public static long localTimeToSyncTime(long localTimeMillis) {
        // Sync time is in seconds and local time in milliseconds; the division truncates. For
        // example, 1500 ms gives 1, and syncTimeToLocalTime(1) gives back 1000.
        return localTimeMillis / 1000;
    }

    public static long syncTimeToLocalTime(long syncTime) {
        return syncTime * 1000;
    }

    public static int localMonthToSyncMonth(int month) {
        // Shifts by one in each direction: local 0 becomes sync 1, and syncMonthToLocalMonth(1)
        // returns 0.
        return month + 1;
    }

    public static int syncMonthToLocalMonth(int month) {
        return month - 1;
    }

    protected abstract List<Class> getSerializableClasses();

    /**
     * recorde create or edit stuff
     */
    public void recordSaveCommit(Context context, Realm realm, RealmObject realmObject) {

        // Wraps the object in a one-element list so single and batch saves share the same path.
        List<RealmObject> list = new ArrayList<>();
        list.add(realmObject);
        recordSaveCommits(context, realm, list);
    }

    /**
     * recorde multi create or edit stuff
     */
    public <T extends RealmObject> void recordSaveCommits(Context context, Realm realm, List<T> realmObjectList) {

        // Every commit recorded through this path is tagged "PUT".
        saveCommitsAndDeliver(context, realm, realmObjectList, "PUT");
    }

    protected <T extends RealmObject> void saveCommitsAndDeliver(Context context, Realm realm, List<T> realmObjectList, String action) {
        // Returns before generating anything when the context is null. Commit generation runs on
        // the caller's thread, with the caller's Realm.
        if (context == null) return;
        List<CSSyncCommitModel> commitModels = new ArrayList<>();
        for (T realmObject : realmObjectList) {
            CSSyncCommitModel model = generateCommitModel(context, realm, realmObject);
            // The type chosen by the caller overrides whatever generateCommitModel set. Because
            // the result is used at once, generateCommitModel must not return null.
            model.setCommit_type(action);
            commitModels.add(model);
        }

        dealWithCommitModel(context, commitModels);
    }

    /**
     * Builds the commit for one object; called once per object, in list order, on the caller's
     * thread.
     */
    public abstract CSSyncCommitModel generateCommitModel(Context context, Realm realm, RealmObject realmObject);

    public void dealWithCommitModel(final Context context, final List<CSSyncCommitModel> commitModelList) {
        // When no user is signed in, the commits are dropped, not queued, so edits made while
        // signed out are never pushed from here.
        CSUserEntity user = getSignedInUser(context);
        if (user == null) {
            return;
        }
        if (commitModelList != null && commitModelList.size() > 0) {
            CSCloudThreadpoolHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread, so it opens its own Realm from the holder instead of
                    // using the caller's, since Realm instances are tied to the thread that opened
                    // them.
                    Realm realm = getRealmHolder().getRealm();
                    // Only @Expose fields are stored, and pushCommits parses that JSON back with
                    // getCommitDataGson.
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    for (CSSyncCommitModel commitModel : commitModelList) {
                        // The wrapper keeps the model id next to the JSON; dealWithResponseResult
                        // later matches server commits against that modelId.
                        CSRealmSyncCommitWrapperModel.saveSync(realm, new CSRealmSyncCommitWrapperModel(commitModel.getCommit_id(), commitModel.getModel_id(),
                                gson.toJson(commitModel)));
                    }

                    // The push is started after all commits are saved, so the WAIT_TO_PUSH query
                    // in pushCommits can see them.
                    pushLocalCommit(context);
                    realm.close();
                }
            });
        }
    }

    public Gson getCommitDataGson() {
        // Lazy, unsynchronized check. The outer builder serializes nulls and gets the
        // @NeedConvertToInt serializers plus the commit deserializer.
        if (commitDataGson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeNulls();

            // 服务器`1` 当 true
            JsonDeserializer<Boolean> booleanJsonDeserializer = new JsonDeserializer<Boolean>() {
                @Override
                public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    try {
                        // Numeric 1 (also the string "1") gives true, and any other integer gives
                        // false. Values that can't be read as an int fall through to the boolean
                        // check, so true stays true and a string such as "abc" gives false.
                        int value = json.getAsInt();

                        return (value == 1);
                    } catch (Exception e) {
                    }
                    if (json.getAsJsonPrimitive().isBoolean()) {

                        return json.getAsBoolean();
                    } else {

                        return false;
                    }
                }
            };

            // Built without the per-class serializers, so calling plainGson inside those
            // serializers can't recurse into itself. It has no serializeNulls, so null fields are
            // left out of the tree.
            GsonBuilder builder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
            builder.registerTypeAdapter(Boolean.class, booleanJsonDeserializer);
            builder.registerTypeAdapter(boolean.class, booleanJsonDeserializer);
            final Gson plainGson = builder.create();

            // 判断需要转型的字段名
            List<Class> classList = getSerializableClasses();

            if (classList != null && classList.size() > 0) {
                for (final Class modelClass : classList) {
                    gsonBuilder.registerTypeAdapter(modelClass, new JsonSerializer<Object>() {
                        @Override
                        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
                            // The object is first turned into a plain tree; then the flagged
                            // booleans in it are rewritten in place.
                            JsonObject jsonDataA = (JsonObject) plainGson.toJsonTree(src);

                            // getDeclaredFields returns only fields declared on this class, so a
                            // flagged field inherited from a superclass is not converted.
                            for (Field field : modelClass.getDeclaredFields()) {
                                NeedConvertToInt needConvertToInt = field.getAnnotation(NeedConvertToInt.class);
                                if (needConvertToInt != null) {
                                    // The JSON key is the @SerializedName value when present,
                                    // otherwise the Java field name, which matches how Gson named
                                    // the key in the tree.
                                    SerializedName serializedName = field.getAnnotation(SerializedName.class);
                                    String value = field.getName();
                                    if (serializedName != null) {
                                        value = serializedName.value();
                                    }
                                    // For example, a flagged field written as "done": true becomes
                                    // "done": 1, and false becomes 0.
                                    boolean isRize = jsonDataA.get(value).getAsBoolean();
                                    jsonDataA.remove(value);
                                    jsonDataA.addProperty(value, isRize ? 1 : 0);
                                }
                            }
                            return jsonDataA;
                        }
                    });
                }
            }

            // Reads each known key only when present. parent_id is also skipped when it is JSON
            // null, and committed_at is read as a long.
            gsonBuilder.registerTypeAdapter(CSSyncCommitModel.class, new JsonDeserializer<CSSyncCommitModel>() {
                @Override
                public CSSyncCommitModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    JsonElement jsonObject = json.getAsJsonObject();
                    CSSyncCommitModel commitModel = new CSSyncCommitModel();
                    if (jsonObject.getAsJsonObject().get("commit_id") != null) {
                        commitModel.setCommit_id(jsonObject.getAsJsonObject().get("commit_id").getAsString());
                    }
                    if (jsonObject.getAsJsonObject().get("commit_type") != null) {
                        commitModel.setCommit_type(jsonObject.getAsJsonObject().get("commit_type").getAsString());
                    }
                    if (jsonObject.getAsJsonObject().get("model_type") != null) {
                        commitModel.setModel_type(jsonObject.getAsJsonObject().get("model_type").getAsString());
                    }
                    if (jsonObject.getAsJsonObject().get("model_id") != null) {
                        commitModel.setModel_id(jsonObject.getAsJsonObject().get("model_id").getAsString());
                    }
                    if (jsonObject.getAsJsonObject().get("parent_id") != null && !jsonObject.getAsJsonObject().get("parent_id").isJsonNull()) {
                        commitModel.setParent_id(jsonObject.getAsJsonObject().get("parent_id").getAsString());
                    }
                    if (jsonObject.getAsJsonObject().get("schema_version") != null) {
                        commitModel.setSchema_version(jsonObject.getAsJsonObject().get("schema_version").getAsString());
                    }
                    if (jsonObject.getAsJsonObject().get("committed_at") != null) {
                        commitModel.setCommitted_at(jsonObject.getAsJsonObject().get("committed_at").getAsLong());
                    }
                    CSSyncDataModel dataModel = new CSSyncDataModel();
                    JsonElement data = jsonObject.getAsJsonObject().get("data");

                    if (data != null) {
                        // Unlike the response parser, a missing or non-numeric model_type throws
                        // here once "data" exists; pushCommits catches that and leaves the commit
                        // out.
                        int type = Integer.valueOf(commitModel.getModel_type());
                        Class attrClassForDeserialize = null;
                        Class replyClassForDeserialize = null;
                        if (onGetClassListener != null) {
                            attrClassForDeserialize = onGetClassListener.onGetAttributeClass(type);
                            replyClassForDeserialize = onGetClassListener.onGetRelationshipClass(type);
                        }
                        if (attrClassForDeserialize != null) {
                            // plainGson is used, so booleans in the attribute block accept 1 and 0
                            // as well as true and false.
                            CSBaseSyncAttribute csBaseSyncAttribute = (CSBaseSyncAttribute) plainGson.fromJson(data.getAsJsonObject().get("a"), attrClassForDeserialize);
                            dataModel.setAttribute(csBaseSyncAttribute);
                        }
                        if (replyClassForDeserialize != null) {
                            CSBaseSyncRelationship csBaseSyncRelationship = (CSBaseSyncRelationship) plainGson.fromJson(data.getAsJsonObject().get("r"), replyClassForDeserialize);
                            dataModel.setRelationship(csBaseSyncRelationship);
                        }

                    }
                    // Data is always set, even as an empty model when "data" is absent or no class
                    // was found.
                    commitModel.setData(dataModel);
                    return commitModel;
                }

            });

            commitDataGson = gsonBuilder.create();
        }
        return commitDataGson;
    }

    public Gson getSyncResponseGson() {
        // Lazy, static and shared like commitDataGson. The outer boolean adapters apply to any
        // type except CSSyncResponseModel, which is parsed field by field below.
        if (syncCommitGson == null) {
            GsonBuilder builder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
            builder.registerTypeAdapter(Boolean.class, new CSBooleanSerializer()).registerTypeAdapter(boolean.class, new CSBooleanSerializer());

            syncCommitGson = builder.registerTypeAdapter(CSSyncResponseModel.class, new JsonDeserializer<CSSyncResponseModel>() {
                @Override
                public CSSyncResponseModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    // A fresh Gson is built for every response. It isn't limited to @Expose
                    // fields, so nested entities read every matching field.
                    GsonBuilder dataBooleanDeserializeGsonBuilder = new GsonBuilder();
                    dataBooleanDeserializeGsonBuilder.registerTypeAdapter(Boolean.class, new CSBooleanSerializer()).registerTypeAdapter(boolean.class, new CSBooleanSerializer());
                    Gson dataDeserializeGson = dataBooleanDeserializeGsonBuilder.create();

                    CSSyncResponseModel model = new CSSyncResponseModel();
                    JsonElement jsonObject = json.getAsJsonObject();

                    // u and server are parsed only when present; dealWithResponseResult treats a
                    // response that carries both as a status reply.
                    if (jsonObject.getAsJsonObject().get("u") != null) {
                        model.setU(dataDeserializeGson.fromJson(jsonObject.getAsJsonObject().get("u"), CSSyncResponseModel.CSUEntity.class));
                    }
                    if (jsonObject.getAsJsonObject().get("server") != null) {
                        model.setServer(dataDeserializeGson.fromJson(jsonObject.getAsJsonObject().get("server"), CSSyncResponseModel.CSServerEntity.class));
                    }

                    if (jsonObject.getAsJsonObject().get("next_page") != null) {
                        // A JSON null page count becomes 0, while an absent key leaves the model's
                        // default.
                        if (jsonObject.getAsJsonObject().get("next_page").isJsonNull()) {
                            model.setNext_page(0);
                        } else {
                            model.setNext_page(dataDeserializeGson.fromJson(jsonObject.getAsJsonObject().get("next_page"), int.class));
                        }
                    }
                    if (jsonObject.getAsJsonObject().get("total_pages") != null) {
                        if (jsonObject.getAsJsonObject().get("total_pages").isJsonNull()) {
                            model.setTotal_pages(0);
                        } else {
                            model.setTotal_pages(dataDeserializeGson.fromJson(jsonObject.getAsJsonObject().get("total_pages"), int.class));
                        }
                    }
                    if (jsonObject.getAsJsonObject().get("last_commit_id") != null && !jsonObject.getAsJsonObject().get("last_commit_id").isJsonNull()) {
                        model.setLast_commit_id(jsonObject.getAsJsonObject().get("last_commit_id").getAsString());
                    }
                    if (jsonObject.getAsJsonObject().get("last_synced") != null) {
                        // last_synced is read twice. For example, 12.5 gives the long 12 and the
                        // string "12.5"; the string is what gets saved and later sent back as
                        // last_synced, so the fraction is kept.
                        model.setLast_synced(jsonObject.getAsJsonObject().get("last_synced").getAsLong());

                        model.setLastSyncedString(String.valueOf(jsonObject.getAsJsonObject().get("last_synced").getAsBigDecimal()));
                    }
                    if (jsonObject.getAsJsonObject().get("restore_from_local") != null) {
                        model.setRestore_from_local(jsonObject.getAsJsonObject().get("restore_from_local").getAsBoolean());
                    }
                    if (jsonObject.getAsJsonObject().get("restore") != null) {
                        model.setRestore(jsonObject.getAsJsonObject().get("restore").getAsBoolean());
                    }
                    List<CSSyncCommitModel> commits = new ArrayList<>();
                    // When "commits" is absent, setCommits is never called, so the model keeps its
                    // default list.
                    JsonArray jsonArray = jsonObject.getAsJsonObject().get("commits") != null ? jsonObject.getAsJsonObject().get("commits").getAsJsonArray() : null;
                    if (jsonArray != null) {
                        for (JsonElement element : jsonArray) {
                            CSSyncCommitModel commitModel = new CSSyncCommitModel();
                            if (element.getAsJsonObject().get("commit_id") != null) {
                                commitModel.setCommit_id(element.getAsJsonObject().get("commit_id").getAsString());
                            }
                            if (element.getAsJsonObject().get("commit_type") != null) {
                                commitModel.setCommit_type(element.getAsJsonObject().get("commit_type").getAsString());
                            }
                            if (element.getAsJsonObject().get("model_id") != null) {
                                commitModel.setModel_id(element.getAsJsonObject().get("model_id").getAsString());
                            }
                            // Compares against the JsonNull singleton, the instance the Gson
                            // parser uses for a JSON null.
                            if (element.getAsJsonObject().get("parent_id") != null && element.getAsJsonObject().get("parent_id") != JsonNull.INSTANCE) {
                                commitModel.setParent_id(element.getAsJsonObject().get("parent_id").getAsString());
                            }
                            if (element.getAsJsonObject().get("schema_version") != null) {
                                commitModel.setSchema_version(element.getAsJsonObject().get("schema_version").getAsString());
                            }
                            if (element.getAsJsonObject().get("committed_at") != null) {
                                commitModel.setCommitted_at(element.getAsJsonObject().get("committed_at").getAsLong());
                            }
                            CSSyncDataModel dataModel = new CSSyncDataModel();
                            JsonElement data = element.getAsJsonObject().get("data");

                            // Defaults to 0 when model_type is missing or not a number; for
                            // example, "abc" becomes 0, and the listener is asked for the classes
                            // of type 0.
                            int type = 0;
                            if (element.getAsJsonObject().get("model_type") != null) {
                                commitModel.setModel_type(element.getAsJsonObject().get("model_type").getAsString());
                                try {
                                    type = Integer.valueOf(commitModel.getModel_type());
                                } catch (NumberFormatException e) {
                                    // 非数字类型按 0 处理
                                }
                            }
                            if (data != null) {
                                Class attrClassForDeserialize = null;
                                Class replyClassForDeserialize = null;
                                if (onGetClassListener != null) {
                                    attrClassForDeserialize = onGetClassListener.onGetAttributeClass(type);
                                    replyClassForDeserialize = onGetClassListener.onGetRelationshipClass(type);
                                }
                                // A commit that has data but no attribute class is left out of the
                                // list entirely; a commit with no "data" key is still kept, with
                                // an empty data model.
                                if (attrClassForDeserialize == null) {
                                    continue;
                                }
                                CSBaseSyncAttribute csBaseSyncAttribute = (CSBaseSyncAttribute) dataDeserializeGson.fromJson(data.getAsJsonObject().get("a"), attrClassForDeserialize);

                                if (replyClassForDeserialize != null) {
                                    CSBaseSyncRelationship csBaseSyncRelationship = (CSBaseSyncRelationship) dataDeserializeGson.fromJson(data.getAsJsonObject().get("r"), replyClassForDeserialize);
                                    dataModel.setRelationship(csBaseSyncRelationship);
                                }

                                // A null attribute, for example when "a" is missing, leaves the
                                // attribute unset while the relationship may still be set.
                                if (csBaseSyncAttribute != null) {
                                    dataModel.setAttribute(csBaseSyncAttribute);
                                }
                            }
                            commitModel.setData(dataModel);
                            commits.add(commitModel);

                        }
                        model.setCommits(commits);
                    }
                    return model;
                }
            }).create();
        }
        return syncCommitGson;
    }

    private CSRealmHolder getRealmHolder() {
        // Created on first use, which may happen on a pool thread.
        if (realmHolder == null) {
            realmHolder = new CSRealmHolder();
        }
        return realmHolder;
    }

    /**
     * 推送本地commit, 非下一页
     */
    protected void pushWithMergePolicy(final Context context, final String policy, final boolean unique) {
        // Always a first-page push, so the already-pushing guard in pushCommits applies.
        pushCommits(context, policy, unique, false);
    }

    /**
     * 上传commit同步到服务器
     */
    protected void pushCommits(final Context context, final String policy, final boolean unique, final boolean nextPage) {
        // Only a first page checks the guard. If a push is running, the request just raises the
        // stand-by flag and returns; the commits stay WAIT_TO_PUSH in Realm. Next-page calls skip
        // the check and run even while the flag is set.
        if (!nextPage) {
            if (CSCloudSharedPreferencesHelper.isPushing()) {
                CSCloudSharedPreferencesHelper.setIsStandBy(true);
                return;
            } else {
                CSCloudSharedPreferencesHelper.setIsStandBy(false);
            }
        }
        CSCloudThreadpoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<String> commitIds;
                // The flag is raised inside the worker and is not cleared anywhere in this method.
                CSCloudSharedPreferencesHelper.setIsPushing(true);
                Realm realm = getRealmHolder().getRealm();
                List<CSRealmSyncCommitWrapperModel> realmSyncCommitWrapperModels;

                CSSyncPushModel pushModel = new CSSyncPushModel();

                int uploadPerPage = CSCloudSharedPreferencesHelper.getUploadPerPage(context);
                // A stored value of 0 means no page size has been received from the server, so
                // 1000 is used.
                if (uploadPerPage == 0) {
                    uploadPerPage = 1000;
                }

                String paginationId = CSCloudSharedPreferencesHelper.getPaginationId();
                // No stored pagination id means a new round, so wrapper states are reset before
                // WAIT_TO_PUSH is queried; during a paged round the states are left as they are.
                if (paginationId == null) {
                    CSRealmSyncCommitWrapperModel.resetState(realm);
                }
                realmSyncCommitWrapperModels = CSRealmSyncCommitWrapperModel.getAllModelsByState(realm, CSRealmSyncCommitWrapperModel.PUSH_STATE.WAIT_TO_PUSH);

                int size = realmSyncCommitWrapperModels.size();
                // Example with a page size of 1000 and 2500 waiting: this call sends the first
                // 1000, with per_page 0 and a newly created, saved pagination id. A later call
                // that finds 1000 or fewer waiting while an id is stored sends them with
                // pagination_finish true and clears the id.
                if (size > uploadPerPage) {
                    // subList is a view over the query results, so it is read while the Realm is
                    // still open.
                    realmSyncCommitWrapperModels = realmSyncCommitWrapperModels.subList(0, uploadPerPage);

                    pushModel.setPer_page(0);
                    if (paginationId == null) {
                        paginationId = generateUuid();
                        CSCloudSharedPreferencesHelper.setPaginationId(paginationId);
                    }

                    // The policy is saved only when the waiting commits exceed one page.
                    CSCloudSharedPreferencesHelper.setMigrationPolicy(policy);
                    pushModel.setPagination_id(paginationId);

                } else if (paginationId != null) {
                    pushModel.setPagination_id(paginationId);
                    pushModel.setPagination_finish(true);
                    CSCloudSharedPreferencesHelper.setPaginationId(null);
                }

                List<CSSyncCommitModel> commitModels;
                commitModels = new ArrayList<>();
                commitIds = new ArrayList<>();

                Gson gson = getCommitDataGson();

                for (CSRealmSyncCommitWrapperModel syncCommitWrapperModel : realmSyncCommitWrapperModels) {
                    try {
                        // A commit that can't be parsed is left out of both lists, so its id is
                        // not passed to pushSyncData.
                        CSSyncCommitModel csSyncCommitModel = gson.fromJson(syncCommitWrapperModel.getJsonString(), CSSyncCommitModel.class);
                        commitModels.add(csSyncCommitModel);
                        commitIds.add(syncCommitWrapperModel.getCommitId());
                    } catch (Exception e) {
                        // 跳过无法解析的commit
                    }
                }
                // Sends the last-sync string saved from the previous response, not a value
                // computed from local time.
                pushModel.setLast_synced(CSCloudSharedPreferencesHelper.getLastSyncTimeString(context));
                pushModel.setCommits(commitModels);
                pushModel.setMigration_policy(policy);
                pushModel.setUnique(unique);

                // The same Gson serializes the payload, so @NeedConvertToInt booleans go out as 1
                // or 0 and null fields are included. The Realm is closed only after pushSyncData
                // returns.
                getNetController(context).pushSyncData(gson.toJson(pushModel), commitIds);
                realm.close();
            }
        });
    }

    /**
     * 上传commit同步到服务器
     */
    public void pushLocalCommit(final Context context) {
        // Does nothing unless the subclass allows sync; always uses the merge policy, not unique.
        if (isSyncAllowed(context)) {
            pushWithMergePolicy(context, "merge", false);
        }
    }

    public void checkAndPushLocalCommit(final Context context, Realm realm) {
        if (isSyncAllowed(context)) {
            // Counts with the caller's Realm on the caller's thread and starts a push only when at
            // least one wrapper is waiting.
            int count = CSRealmSyncCommitWrapperModel.getAllModelsByState(realm, CSRealmSyncCommitWrapperModel.PUSH_STATE.WAIT_TO_PUSH).size();
            if (count > 0) {
                pushWithMergePolicy(context, "merge", false);
            }
        }
    }

    public void pushSyncDataNextPage(final Context context, final String policy, final boolean unique) {
        // Continues a paged round: it bypasses the already-pushing guard and reuses the stored
        // pagination id.
        pushCommits(context, policy, unique, true);
    }

    public void requestDataByPage(Context context, int page) {
        // Uses a default Gson, which leaves null fields out, so the payload carries no "commits"
        // key; passing null ids tells pushSyncData there are no local commits.
        Gson gson = new Gson();
        CSSyncPushModel pushModel = new CSSyncPushModel();
        pushModel.setLast_synced(CSCloudSharedPreferencesHelper.getLastSyncTimeString(context));
        pushModel.setCommits(null);
        pushModel.setMigration_policy("merge");
        pushModel.setUnique(false);
        pushModel.setPage(page);
        getNetController(context).pushSyncData(gson.toJson(pushModel), null);
    }

    /**
     * dealWithResponseResult
     * 根据modelId是否仍在待推送的本地commit中, 来决定要不要重新应用
     */
    public void dealWithResponseResult(final Context context, Realm readRealm, Realm writeRealm, final CSSyncResponseModel model, final List<CSSyncCommitModel> commitModels) {

        // A null model changes nothing, not even the sync time.
        if (model == null) return;

        // 返回u和server时只更新服务器状态
        if (model.getU() != null && model.getServer() != null) {
            // A reply carrying both u and server is treated as a status reply: the page size is
            // stored first, even when the status is not 1. Commits are not applied and the sync
            // time is not updated.
            CSCloudSharedPreferencesHelper.setUploadPerPage(context, model.getServer().getUpload_per_page());

            if (model.getServer().getStatus() != 1) {
                return;
            }

            CSUserEntity user = getSignedInUser(context);
            if (user != null) {
                // has_commits is reported only while a user is signed in.
                boolean hasChange = model.getU().isHas_commits();
                onHasCommitsChanged(context, hasChange);
            }
            return;
        }

        try {
            // Restore, when flagged, and applying the server commits run in one transaction, so
            // either both land or neither does.
            writeRealm.beginTransaction();
            if (model.isRestore()) {
                restoreFromLocal(context, writeRealm);
            }
            applyCommits(context, writeRealm, commitModels);
            writeRealm.commitTransaction();
        } catch (Throwable throwable) {
            // 应用失败时丢弃收到的commit
            if (commitModels != null) {
                commitModels.clear();
            }
            if (writeRealm.isInTransaction()) {
                writeRealm.cancelTransaction();
            }
            return;
        }

        // Pending wrappers are read from readRealm, while writes go through writeRealm.
        List<CSRealmSyncCommitWrapperModel> realmSyncCommitWrapperModelList = CSRealmSyncCommitWrapperModel.getAllModelsByState(readRealm, CSRealmSyncCommitWrapperModel.PUSH_STATE.WAIT_TO_PUSH);

        if (realmSyncCommitWrapperModelList.size() > 0 && commitModels != null && commitModels.size() > 0) {
            List<CSSyncCommitModel> willApplyModelUuid = new ArrayList<>();
            for (CSSyncCommitModel commitModel : commitModels) {
                // The cast requires getAllModelsByState to return RealmResults, since it queries
                // the results again by modelId.
                long count = ((RealmResults<CSRealmSyncCommitWrapperModel>) realmSyncCommitWrapperModelList).where().equalTo("modelId", commitModel.getModel_id()).count();
                // Example: the server sends commits for models A and B, and a local wrapper for B
                // is still waiting, so B's commit is applied a second time in its own transaction
                // and A's is not.
                if (count > 0) {
                    willApplyModelUuid.add(commitModel);
                }
            }
            if (willApplyModelUuid.size() > 0) {
                writeRealm.beginTransaction();
                applyCommits(context, writeRealm, willApplyModelUuid);
                writeRealm.commitTransaction();
            }
        }

        // 清理commit
        if (commitModels != null) {
            // The list belongs to the caller and is emptied in place.
            commitModels.clear();
        }

        // Wrappers already marked PUSHED are deleted; waiting ones stay for the next push.
        CSRealmSyncCommitWrapperModel.deleteModelByStateSync(readRealm, CSRealmSyncCommitWrapperModel.PUSH_STATE.PUSHED);

        // 更新当前的同步时间
        CSCloudSharedPreferencesHelper.setLastSyncTimeString(context, model.getLastSyncedString());
        CSCloudSharedPreferencesHelper.setLastSyncTime(context, System.currentTimeMillis());

        // The subclass hook runs last, after the data and sync time are saved.
        onSyncResponseHandled(context, model);
    }

    /**
     * Gates pushLocalCommit and checkAndPushLocalCommit; it is not checked by pushCommits or
     * requestDataByPage.
     */
    protected abstract boolean isSyncAllowed(Context context);

    protected abstract void onHasCommitsChanged(Context context, boolean hasCommit);

    /**
     * Called inside the open write transaction, before the server commits are applied.
     */
    protected abstract void restoreFromLocal(Context context, Realm realm);

    /**
     * Called inside an open transaction on writeRealm, and a second time with only the commits
     * whose model still has a waiting local wrapper.
     */
    protected abstract void applyCommits(Context context, Realm realm, List<CSSyncCommitModel> commitModels);

    protected abstract void onSyncResponseHandled(Context context, CSSyncResponseModel responseModel);

    /***
     * -----------------------------各种供UI处理事件-------------------
     */
    public void dealWithAvatarActivityResult(Activity activity, int requestCode, int resultCode, Intent data, String avatarSize) {

        Uri contentUri;

        // Codes 11 and 12 take the picked URI and check only that data and its URI are present,
        // not the result code. Code 13 checks only that the result isn't cancelled and uploads the
        // cached "cache_avatar" file. Any other code is ignored.
        switch (requestCode) {
            case 11:
                if (data != null) {
                    contentUri = data.getData();
                    if (contentUri == null) {
                        return;
                    }

                    // Resized to 1000x1000; avatarSize reaches the listener only for this code.
                    resizeAndUploadAvatar(1000, 1000, contentUri.toString(), new ActivityTagListener(activity, avatarSize));
                }
                break;
            case 12:
                if (data != null) {
                    contentUri = data.getData();
                    if (contentUri == null) {
                        return;
                    }

                    // Resized to 1600x1600, with a listener holding the presenter and the
                    // activity.
                    resizeAndUploadAvatar(1600, 1600, contentUri.toString(), new PresenterActivityListener(this, activity));
                }
                break;
            case 13:
                if (resultCode != Activity.RESULT_CANCELED) {
                    File newData = CSCloudHelper.getCacheFileByName("cache_avatar", activity);
                    contentUri = Uri.fromFile(newData);
                    resizeAndUploadAvatar(1000, 1000, contentUri.toString(), new PresenterActivityHolder(this, activity));
                }
                break;
        }
    }

    /**
     * Called on a pool thread by pushCommits and on the caller's thread by requestDataByPage.
     */
    protected abstract CSCloudNetController getNetController(Context context);

    /**
     * Receives the target width and height in pixels, the source as a URI string, and the listener
     * chosen by request code.
     */
    protected abstract void resizeAndUploadAvatar(int w, int h, String fileUriString, CSImageLoadListener listener);
}
