package com.calvotro.clover_cloud.models.modules;

import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;

import io.realm.annotations.RealmModule;

/**
 * The library's own Realm schema: the queue of commits waiting to be pushed.
 */
@RealmModule(library = true, classes = {CSRealmSyncCommitWrapperModel.class})
public class CSCommitWarpperModule {
}
