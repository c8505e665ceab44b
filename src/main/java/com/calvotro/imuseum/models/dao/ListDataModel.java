/*
 * Row type of table tb_list: one cached JSON body per unique key, with the auth token and the
 * write time in milliseconds. ORMLite builds rows on read through the no-argument constructor, and
 * getDao hands out one shared ListDataDao.
 */
package com.calvotro.imuseum.models.dao;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_list")
public class ListDataModel {
    @DatabaseField
    private String authToken;

    @DatabaseField
    private String json;

    /**
     * The key is the primary id, so ListDataDao looks rows up by it, and a second write with the
     * same key replaces the row.
     */
    @DatabaseField(canBeNull = false, id = true)
    private String key;

    @DatabaseField(canBeNull = false)
    private long timeStamp;

    private static ListDataDao mDao;

    /**
     * Created on the first call from the context passed then and reused afterwards; contexts
     * passed later are ignored.
     */
    public static ListDataDao getDao(Context context) {
        if (mDao == null) {
            mDao = new ListDataDao(context);
        }
        return mDao;
    }


    public ListDataModel() {
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getJson() {
        return json;
    }

    public String getKey() {
        return key;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public ListDataModel setAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public ListDataModel setJson(String json) {
        this.json = json;
        return this;
    }

    public ListDataModel setKey(String key) {
        this.key = key;
        return this;
    }

    public ListDataModel setTimeStamp(long getTimeStamp) {
        this.timeStamp = getTimeStamp;
        return this;
    }

    public ListDataModel(String key, long timeStamp, String json) {
        this.key = key;
        this.timeStamp = timeStamp;
        this.json = json;
    }
}
