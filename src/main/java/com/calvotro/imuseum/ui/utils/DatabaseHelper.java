/*
 * Keeps one process-wide OrmLite helper over the sqlite-app.db file and hands out a lazily created
 * DAO for ListDataModel rows. Callers go through getHelper, which builds the helper from the
 * application context. The schema version comes from the R.integer.VERSION resource, so raising
 * that value makes the next open run onUpgrade, which drops the ListDataModel table with its data
 * and recreates it through onCreate.
 */
package com.calvotro.imuseum.ui.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calvotro.imuseum.R;
import com.calvotro.imuseum.models.dao.ListDataModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Created on the first call to getListDataRuntimeDao and reused after that; its methods throw
	 * unchecked exceptions instead of SQLException.
	 */
	RuntimeExceptionDao<ListDataModel, String> listDataDao = null;

	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {

		super(context, "sqlite-app.db", null, context.getResources()
				.getInteger(R.integer.VERSION));

	}

	public static synchronized DatabaseHelper getHelper(Context context) {
		Context applicationContext = context.getApplicationContext();

		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null)
					instance = new DatabaseHelper(applicationContext);
			}
		}
		return instance;
	}

	public RuntimeExceptionDao<ListDataModel, String> getListDataRuntimeDao() {
		if (listDataDao == null) {
			listDataDao = getRuntimeExceptionDao(ListDataModel.class);
		}
		return listDataDao;
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, ListDataModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			TableUtils.dropTable(connectionSource, ListDataModel.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
