/*
 * Builds one Realm configuration, a file named library.commit_wrapper.realm limited to
 * CSCommitWarpperModule; each getRealm call opens a Realm on it, which the caller must close.
 */
package com.calvotro.clover_cloud.models;

import com.calvotro.clover_cloud.models.modules.CSCommitWarpperModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class CSRealmHolder {
    private final RealmConfiguration mRealmConfig;

    public CSRealmHolder() {
        mRealmConfig = new RealmConfiguration.Builder()
               .name("library.commit_wrapper.realm")
               .modules(new CSCommitWarpperModule())
               .build();
    }

    public Realm getRealm() {
        return Realm.getInstance(mRealmConfig);
    }
}
