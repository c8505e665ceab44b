/*
 * The concrete Room database behind CSPreservableRequestDatabase. createOpenHelper builds the
 * SQLite helper whose callback creates, drops, opens and validates the single CSPreservableRequest
 * table. createInvalidationTracker watches that table, so Flow queries in the DAO emit again after
 * writes. dao() hands out one shared DAO. On first open createAllTables then onCreate run; on
 * every open onValidateSchema checks the live columns before onOpen stores the connection. The
 * identity hash written into room_master_table must equal the hash given to RoomOpenHelper, or the
 * database refuses to open.
 */
package com.calvotro.clover_app.preservable;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CSPreservableRequestDatabase_Impl extends CSPreservableRequestDatabase {
  // Volatile, so dao() can return an already built DAO without locking while the synchronized
  // block builds it once.
  private volatile CSPreservableRequestDao _cSPreservableRequestDao;

  // One table; the embedded CSCloudRequest fills columns 19 to 32 of the same row.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 must equal the version in @Database. RoomOpenHelper compares it with the version
    // stored in the file to choose between create, migrate and plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // identifier is the primary key, and it is what the DAO's REPLACE and IGNORE conflicts
        // detect. index is quoted because it is an SQL keyword. Columns without NOT NULL hold the
        // nullable fields.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CSPreservableRequest` (`identifier` TEXT NOT NULL, `needHaze` INTEGER NOT NULL, `status` INTEGER NOT NULL, `category` TEXT, `groupIdentifier` TEXT NOT NULL, `iconData` INTEGER, `index` INTEGER NOT NULL, `leftRetryCount` INTEGER NOT NULL, `mergeIdentifier` TEXT, `notMergeable` INTEGER NOT NULL, `parentIdentifiersData` TEXT, `pendingDate` INTEGER NOT NULL, `pendingTimes` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `progressEnabled` INTEGER NOT NULL, `progress` REAL NOT NULL, `title` TEXT, `userInfo` TEXT NOT NULL, `method` TEXT NOT NULL, `URLString` TEXT NOT NULL, `cancelURLString` TEXT, `parameters` TEXT, `header` TEXT, `localFileURL` TEXT, `userToken` TEXT, `requestName` TEXT, `requestFileName` TEXT, `mimeType` TEXT, `fileURL` TEXT, `downloadURL` TEXT, `downloadCacheURL` TEXT, `downloadDestinationURL` TEXT, PRIMARY KEY(`identifier`))");
        // Room keeps its schema identity in a table of its own beside the data table.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, and later opens read the hash back from it. It
        // equals both hashes passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f10a3bd6e20ef148e94d3e4fe109d1d')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Called when Room discards the old schema. Registered callbacks then hear about it
        // through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `CSPreservableRequest`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs once, only when the file is first created, after createAllTables. Callbacks can
        // seed rows here.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Set on every open before anything else, because the invalidation tracker and every DAO
        // query work through mDatabase.
        mDatabase = db;
        // Sets up the tracking Room uses to notice writes to CSPreservableRequest. Without it,
        // Flow queries would not emit again after changes.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration step. This schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Capacity 32 matches the 32 columns of the table.
        final HashMap<String, TableInfo.Column> _columnsCSPreservableRequest = new HashMap<String, TableInfo.Column>(32);
        // The arguments are column name, type affinity, NOT NULL, position in the primary key (1
        // here, 0 for every other column) and default value (none).
        _columnsCSPreservableRequest.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("needHaze", new TableInfo.Column("needHaze", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("groupIdentifier", new TableInfo.Column("groupIdentifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("iconData", new TableInfo.Column("iconData", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("leftRetryCount", new TableInfo.Column("leftRetryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("mergeIdentifier", new TableInfo.Column("mergeIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("notMergeable", new TableInfo.Column("notMergeable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("parentIdentifiersData", new TableInfo.Column("parentIdentifiersData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("pendingDate", new TableInfo.Column("pendingDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("pendingTimes", new TableInfo.Column("pendingTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("progressEnabled", new TableInfo.Column("progressEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("userInfo", new TableInfo.Column("userInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("URLString", new TableInfo.Column("URLString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("cancelURLString", new TableInfo.Column("cancelURLString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("parameters", new TableInfo.Column("parameters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("header", new TableInfo.Column("header", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("localFileURL", new TableInfo.Column("localFileURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("userToken", new TableInfo.Column("userToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("requestName", new TableInfo.Column("requestName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("requestFileName", new TableInfo.Column("requestFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("fileURL", new TableInfo.Column("fileURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("downloadURL", new TableInfo.Column("downloadURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("downloadCacheURL", new TableInfo.Column("downloadCacheURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSPreservableRequest.put("downloadDestinationURL", new TableInfo.Column("downloadDestinationURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The entity declares no foreign keys or indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCSPreservableRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCSPreservableRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCSPreservableRequest = new TableInfo("CSPreservableRequest", _columnsCSPreservableRequest, _foreignKeysCSPreservableRequest, _indicesCSPreservableRequest);
        // Reads the columns of the table as it exists in the file being opened.
        final TableInfo _existingCSPreservableRequest = TableInfo.read(db, "CSPreservableRequest");
        // Any difference in column names, types, nullability or primary-key position makes this
        // unequal. The failed result carries both descriptions, and RoomOpenHelper then refuses to
        // open the database.
        if (!_infoCSPreservableRequest.equals(_existingCSPreservableRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "CSPreservableRequest(com.calvotro.clover_app.preservable.CSPreservableRequest).\n"
                  + " Expected:\n" + _infoCSPreservableRequest + "\n"
                  + " Found:\n" + _existingCSPreservableRequest);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5f10a3bd6e20ef148e94d3e4fe109d1d", "5f10a3bd6e20ef148e94d3e4fe109d1d");
    // The name comes from the builder. SupportSQLiteOpenHelper treats a null name as an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory also comes from the builder, so the builder decides which SQLite implementation
    // backs the helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only this one table is watched, so any write to it notifies every observer, whatever rows
    // the observer's query selects.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CSPreservableRequest");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The delete runs inside a transaction, so a failure leaves the table untouched.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CSPreservableRequest`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even when the delete throws, rolling it back in that case.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file so VACUUM can shrink it.
      // The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an outer
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters the DAO needs, so Room can check the builder supplied any that must be
    // provided from outside.
    _typeConvertersMap.put(CSPreservableRequestDao.class, CSPreservableRequestDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs exist for version 1, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CSPreservableRequestDao dao() {
    // Fast path without a lock once the DAO exists.
    if (_cSPreservableRequestDao != null) {
      return _cSPreservableRequestDao;
    } else {
      // The second null check inside the lock ensures two threads racing here still create only
      // one DAO.
      synchronized(this) {
        if(_cSPreservableRequestDao == null) {
          // The DAO runs all its queries through this database instance.
          _cSPreservableRequestDao = new CSPreservableRequestDao_Impl(this);
        }
        return _cSPreservableRequestDao;
      }
    }
  }
}
