/*
 * Caches list-page JSON in the ORMLite table behind ListDataModel, keyed by the string
 * NetController uses as the request URL or cache URL. Writes stamp each row with the current
 * AppApplication.userToken and time. Rows can then be dropped by token with clearByToken, or all
 * at once with clearAll. Reads go straight through queryForId on the key, which is the table's id.
 */
package com.calvotro.imuseum.models.dao;

import android.content.Context;

import com.calvotro.imuseum.ui.application.AppApplication;
import com.calvotro.imuseum.ui.utils.DatabaseHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class ListDataDao {
    /**
     * The runtime DAO wraps SQL failures in RuntimeException, so only the DeleteBuilder methods
     * here declare SQLException.
     */
    private RuntimeExceptionDao<ListDataModel, String> mListDataDao;

    public ListDataDao(Context context) {
        mListDataDao = DatabaseHelper.getHelper(context).getListDataRuntimeDao();
    }

    public int clearAll() throws SQLException {
        DeleteBuilder<ListDataModel, String> deleteBuilder = mListDataDao.deleteBuilder();
        return deleteBuilder.delete();
    }

    public int clearByToken(String auth_token) throws SQLException {
        DeleteBuilder<ListDataModel, String> deleteBuilder = mListDataDao.deleteBuilder();
        deleteBuilder.where().eq("authToken", auth_token);
        return deleteBuilder.delete();
    }

    /**
     * Upserts by hand: idExists picks update for a known key, and createIfNotExists inserts
     * otherwise. Either way the row's json, token and timestamp are replaced.
     */
    public void createOrUpdate(String key, String json) {
        ListDataModel model = new ListDataModel(key, System.currentTimeMillis(), json);
        model.setAuthToken(AppApplication.userToken).setTimeStamp(System.currentTimeMillis());
        if (mListDataDao.idExists(key)) {
            mListDataDao.update(model);
        } else {
            mListDataDao.createIfNotExists(model);
        }
    }

    public int deleteByKey(String key) throws SQLException {
        DeleteBuilder<ListDataModel, String> deleteBuilder = mListDataDao.deleteBuilder();
        deleteBuilder.where().eq("key", key);
        return deleteBuilder.delete();
    }

    public ListDataModel searchByKey(String key) {
        return mListDataDao.queryForId(key);
    }

    /**
     * Returns null both when no row has the key and when the stored json is null, and callers
     * treat either as a cache miss.
     */
    public String searchJsonByKey(String key) {
        ListDataModel model = mListDataDao.queryForId(key);
        if (model == null) {
            return null;
        }
        return model.getJson();
    }

    public void createOrUpdate(ListDataModel model) {
        mListDataDao.createOrUpdate(model);
    }
}
