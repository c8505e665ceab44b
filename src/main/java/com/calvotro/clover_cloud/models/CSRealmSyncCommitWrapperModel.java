/*
 * Stores pending sync commits in Realm, one row per commitId. Each row holds a model id, a JSON
 * payload, a creation time and a push state kept as an int. Static helpers query, save, delete and
 * change the state of rows on a Realm the caller passes in. The blocking helpers open and commit
 * their own transaction, so they must not be called while that Realm is already in a transaction.
 * resetState moves rows left PUSHED or PUSHING back to WAIT_TO_PUSH.
 */
package com.calvotro.clover_cloud.models;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class CSRealmSyncCommitWrapperModel extends RealmObject {

    /**
     * commitId is the primary key, so copyToRealmOrUpdate in save and saveSync replaces an
     * existing row with the same id rather than adding a second one.
     */
    @PrimaryKey
    private String commitId;
    private String modelId;
    private String jsonString;
    /**
     * Holds a PUSH_STATE index, not the enum itself, and every state query filters on this int.
     */
    private int pushState;
    private long createTime;

    public static void changeModelStateById(Realm realm, String commitId, PUSH_STATE newState) {
        CSRealmSyncCommitWrapperModel retrievedCommit = realm.where(CSRealmSyncCommitWrapperModel.class).equalTo("commitId", commitId).findFirst();
        if (retrievedCommit != null) {
            realm.beginTransaction();
            // The row is found before the transaction starts. isValid skips the write if the row
            // was deleted in between, and the transaction is still committed.
            if (retrievedCommit.isValid()) {
                retrievedCommit.setPushState(newState);
            }
            realm.commitTransaction();
        }
    }

    public static void deleteAllModel(Realm realm) {
        final RealmResults<CSRealmSyncCommitWrapperModel> result = realm.where(CSRealmSyncCommitWrapperModel.class).findAll();
        // When there are no rows, no transaction is opened.
        if (result != null && result.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    result.deleteAllFromRealm();
                }
            });
        }
    }

    public static void deleteModelById(Realm realm, String commitId) {
        final RealmResults<CSRealmSyncCommitWrapperModel> result = realm.where(CSRealmSyncCommitWrapperModel.class).equalTo("commitId", commitId).findAll();
        if (result != null && result.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    result.deleteAllFromRealm();
                }
            });
        }
    }

    public static void deleteModelByStateSync(Realm realm, PUSH_STATE state) {
        RealmResults<CSRealmSyncCommitWrapperModel> results = realm.where(CSRealmSyncCommitWrapperModel.class).equalTo("pushState", state.getIndex()).findAll();
        if (results != null && results.size() > 0) {
            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * Returns the live RealmResults as a List. It stays tied to the given Realm, shows later
     * writes, and can be used only while that Realm is open.
     */
    public static List<CSRealmSyncCommitWrapperModel> getAllModels(Realm realm) {
        return realm.where(CSRealmSyncCommitWrapperModel.class).findAll();
    }

    public static List<CSRealmSyncCommitWrapperModel> getAllModelsByState(Realm realm, PUSH_STATE state) {
        return realm.where(CSRealmSyncCommitWrapperModel.class).equalTo("pushState", state.getIndex()).findAll();
    }

    public static CSRealmSyncCommitWrapperModel getModelById(Realm realm, String commitId) {
        RealmResults<CSRealmSyncCommitWrapperModel> results =  realm.where(CSRealmSyncCommitWrapperModel.class).equalTo("commitId", commitId).findAll();

            if (results.size() > 0) {
                // copyFromRealm gives a detached copy, so edits to it are not stored until it is
                // passed to save or saveSync. Returns null when no row matches.
                return realm.copyFromRealm(results.get(0));
            }
            return null;

    }

    /**
     * Rows in state 1 (PUSHING) or 2 (PUSHED) both become 0 (WAIT_TO_PUSH), so they are pushed
     * again; rows in 3 (WAIT_TO_PULL) are kept. The transaction runs even when nothing matches.
     */
    public static void resetState(Realm realm) {
        RealmResults<CSRealmSyncCommitWrapperModel> results = realm.where(CSRealmSyncCommitWrapperModel.class)
                .equalTo("pushState", CSRealmSyncCommitWrapperModel.PUSH_STATE.PUSHED.getIndex()).or()
                .equalTo("pushState", CSRealmSyncCommitWrapperModel.PUSH_STATE.PUSHING.getIndex()).findAll();


        realm.beginTransaction();
        for (CSRealmSyncCommitWrapperModel model : results) {
            model.setPushState(CSRealmSyncCommitWrapperModel.PUSH_STATE.WAIT_TO_PUSH);
        }
        realm.commitTransaction();
    }

    public static void save(Realm realm, final CSRealmSyncCommitWrapperModel model) {
        // Runs on a background Realm with null success and error callbacks, so the caller gets no
        // notice when the write ends or fails. The model is copied in and stays unmanaged.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(model);
            }
        }, null, null);
    }

    /**
     * Blocking counterpart of save: the write is committed by the time this returns.
     */
    public static void saveSync(Realm realm, final CSRealmSyncCommitWrapperModel model) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(model);
            }
        });
    }

    public String getCommitId() {
        return realmGet$commitId();
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public String getJsonString() {
        return realmGet$jsonString();
    }

    public String getModelId() {
        return realmGet$modelId();
    }

    public PUSH_STATE getPushState() {
        // Unknown stored ints fall back to WAIT_TO_PUSH; e.g. a stored 7 reads back as
        // WAIT_TO_PUSH.
        return PUSH_STATE.valueOf(realmGet$pushState());
    }

    public CSRealmSyncCommitWrapperModel setCommitId(String commitId) {
        realmSet$commitId(commitId);
        return this;
    }

    public CSRealmSyncCommitWrapperModel setCreateTime(long createTime) {
        realmSet$createTime(createTime);
        return this;
    }

    public CSRealmSyncCommitWrapperModel setJsonString(String jsonString) {
        realmSet$jsonString(jsonString);
        return this;
    }

    public CSRealmSyncCommitWrapperModel setModelId(String modelId) {
        realmSet$modelId(modelId);
        return this;
    }

    public CSRealmSyncCommitWrapperModel setPushState(PUSH_STATE pushState) {
        realmSet$pushState(pushState.getIndex());
        return this;
    }

    public CSRealmSyncCommitWrapperModel(String commitId, String modelId, String jsonString) {
        // this() runs first, so createTime and pushState get their defaults before the ids and
        // payload are set.
        this();
        this.realmSet$commitId(commitId);
        this.realmSet$modelId(modelId);
        this.realmSet$jsonString(jsonString);
    }

    public CSRealmSyncCommitWrapperModel() {
        // Each new model is stamped with the current time in milliseconds and starts as
        // WAIT_TO_PUSH.
        this.realmSet$createTime(System.currentTimeMillis());
        realmSet$pushState(PUSH_STATE.WAIT_TO_PUSH.getIndex());
    }

    public String realmGet$commitId() {
        return commitId;
    }

    public long realmGet$createTime() {
        return createTime;
    }

    public String realmGet$jsonString() {
        return jsonString;
    }

    public String realmGet$modelId() {
        return modelId;
    }

    public int realmGet$pushState() {
        return pushState;
    }

    public void realmSet$commitId(String value) {
        commitId = value;
    }

    public void realmSet$createTime(long value) {
        createTime = value;
    }

    public void realmSet$jsonString(String value) {
        jsonString = value;
    }

    public void realmSet$modelId(String value) {
        modelId = value;
    }

    public void realmSet$pushState(int value) {
        pushState = value;
    }

    public enum PUSH_STATE {
        /**
         * These numbers are what pushState stores, so changing one makes existing rows read back
         * as another state.
         */
        WAIT_TO_PUSH(0), PUSHING(1), PUSHED(2), WAIT_TO_PULL(3);

        private int index;
        PUSH_STATE(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Overloads the built-in valueOf(String). It scans for a matching index and returns
         * WAIT_TO_PUSH for any number that has no match.
         */
        public static PUSH_STATE valueOf(int state) {
            for (PUSH_STATE element : PUSH_STATE.values()) {
                if (element.getIndex() == state) {
                    return element;
                }
            }
            return WAIT_TO_PUSH;
        }
    }


}
