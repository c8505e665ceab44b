package com.calvotro.clover_app.preservable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CSPreservableRequestDao_Impl implements CSPreservableRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CSPreservableRequest> __insertionAdapterOfCSPreservableRequest;

  // The two insertion adapters differ only in conflict handling. Keep their column lists and bind
  // bodies identical, or the two insert paths will store different shapes.
  private final EntityInsertionAdapter<CSPreservableRequest> __insertionAdapterOfCSPreservableRequest_1;

  // Deletion and update share one adapter type; each differs only by its query and the parameters
  // it binds.
  private final EntityDeletionOrUpdateAdapter<CSPreservableRequest> __deletionAdapterOfCSPreservableRequest;

  private final EntityDeletionOrUpdateAdapter<CSPreservableRequest> __updateAdapterOfCSPreservableRequest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByGroup;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMergeId;

  // Builds every adapter against the same database, so all writes go through its connection and
  // its transaction handling.
  public CSPreservableRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCSPreservableRequest = new EntityInsertionAdapter<CSPreservableRequest>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE deletes any row that clashes on a unique key and then inserts this
        // one. Columns left unset by the object get no carry-over from the old row. The column
        // list order must match bind indices 1 to 32 exactly, and `index` needs backticks because
        // it is an SQL keyword.
        return "INSERT OR REPLACE INTO `CSPreservableRequest` (`identifier`,`needHaze`,`status`,`category`,`groupIdentifier`,`iconData`,`index`,`leftRetryCount`,`mergeIdentifier`,`notMergeable`,`parentIdentifiersData`,`pendingDate`,`pendingTimes`,`priority`,`progressEnabled`,`progress`,`title`,`userInfo`,`method`,`URLString`,`cancelURLString`,`parameters`,`header`,`localFileURL`,`userToken`,`requestName`,`requestFileName`,`mimeType`,`fileURL`,`downloadURL`,`downloadCacheURL`,`downloadDestinationURL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CSPreservableRequest value) {
        // Parameter positions follow the column order in the query. Inserting a column means
        // renumbering every later bind here and in the other two full-row binders.
        if (value.getIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdentifier());
        }
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false. Any query filtering on needHaze,
        // notMergeable or progressEnabled must compare against those integers.
        _tmp = value.getNeedHaze() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getStatus());
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        if (value.getGroupIdentifier() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroupIdentifier());
        }
        if (value.getIconData() == null) {
          stmt.bindNull(6);
        } else {
          // iconData is nullable, so it is checked before being bound as an integer. The null case
          // stores SQL NULL rather than 0.
          stmt.bindLong(6, value.getIconData());
        }
        stmt.bindLong(7, value.getIndex());
        stmt.bindLong(8, value.getLeftRetryCount());
        if (value.getMergeIdentifier() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMergeIdentifier());
        }
        final int _tmp_1;
        _tmp_1 = value.getNotMergeable() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // List and map fields are flattened to strings by the entity's converters. A null result
        // from a converter is stored as SQL NULL, and reads must pass the column back through the
        // matching converter.
        final String _tmp_2 = CSPreservableRequest.StringListConverters.INSTANCE.listToString(value.getParentIdentifiersData());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        stmt.bindLong(12, value.getPendingDate());
        stmt.bindLong(13, value.getPendingTimes());
        stmt.bindLong(14, value.getPriority());
        final int _tmp_3;
        _tmp_3 = value.getProgressEnabled() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        // Progress is bound as a floating-point value; every other numeric column here is bound as
        // an integer.
        stmt.bindDouble(16, value.getProgress());
        if (value.getTitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTitle());
        }
        final String _tmp_4 = CSPreservableRequest.MapTypeConverter.INSTANCE.mapToString(value.getUserInfo());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        // The cloud request is read without a null check, so it must be present. Its fields fill
        // columns 19 to 32 of the same row, not a separate table.
        final CSCloudRequest _tmp_5 = value.getCloudRequest();
        // Method is always bound as a string with no null branch, so the enum-to-string step must
        // yield a value for every method.
        stmt.bindString(19, CSPreservableRequestDao_Impl.__CSCloudRequest_Method_enumToString(CSPreservableRequestDao_Impl.this, _tmp_5.getMethod()));
        if (_tmp_5.getURLString() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5.getURLString());
        }
        if (_tmp_5.getCancelURLString() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_5.getCancelURLString());
        }
        final String _tmp_6 = CSPreservableRequest.AnyMapTypeConverter.INSTANCE.mapToString(_tmp_5.getParameters());
        if (_tmp_6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_6);
        }
        final String _tmp_7 = CSPreservableRequest.MapTypeConverter.INSTANCE.mapToString(_tmp_5.getHeader());
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_7);
        }
        if (_tmp_5.getLocalFileURL() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_5.getLocalFileURL());
        }
        if (_tmp_5.getUserToken() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_5.getUserToken());
        }
        if (_tmp_5.getRequestName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_5.getRequestName());
        }
        if (_tmp_5.getRequestFileName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_5.getRequestFileName());
        }
        if (_tmp_5.getMimeType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_5.getMimeType());
        }
        if (_tmp_5.getFileURL() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_5.getFileURL());
        }
        if (_tmp_5.getDownloadURL() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_5.getDownloadURL());
        }
        if (_tmp_5.getDownloadCacheURL() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_5.getDownloadCacheURL());
        }
        if (_tmp_5.getDownloadDestinationURL() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_5.getDownloadDestinationURL());
        }
      }
    };
    this.__insertionAdapterOfCSPreservableRequest_1 = new EntityInsertionAdapter<CSPreservableRequest>(__db) {
      @Override
      protected String createQuery() {
        // Same column list and binding as the replacing adapter, but a clash on a unique key
        // silently skips this row. The existing row stays as it was.
        return "INSERT OR IGNORE INTO `CSPreservableRequest` (`identifier`,`needHaze`,`status`,`category`,`groupIdentifier`,`iconData`,`index`,`leftRetryCount`,`mergeIdentifier`,`notMergeable`,`parentIdentifiersData`,`pendingDate`,`pendingTimes`,`priority`,`progressEnabled`,`progress`,`title`,`userInfo`,`method`,`URLString`,`cancelURLString`,`parameters`,`header`,`localFileURL`,`userToken`,`requestName`,`requestFileName`,`mimeType`,`fileURL`,`downloadURL`,`downloadCacheURL`,`downloadDestinationURL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CSPreservableRequest value) {
        if (value.getIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdentifier());
        }
        final int _tmp;
        _tmp = value.getNeedHaze() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getStatus());
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        if (value.getGroupIdentifier() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroupIdentifier());
        }
        if (value.getIconData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getIconData());
        }
        stmt.bindLong(7, value.getIndex());
        stmt.bindLong(8, value.getLeftRetryCount());
        if (value.getMergeIdentifier() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMergeIdentifier());
        }
        final int _tmp_1;
        _tmp_1 = value.getNotMergeable() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final String _tmp_2 = CSPreservableRequest.StringListConverters.INSTANCE.listToString(value.getParentIdentifiersData());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        stmt.bindLong(12, value.getPendingDate());
        stmt.bindLong(13, value.getPendingTimes());
        stmt.bindLong(14, value.getPriority());
        final int _tmp_3;
        _tmp_3 = value.getProgressEnabled() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        stmt.bindDouble(16, value.getProgress());
        if (value.getTitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTitle());
        }
        final String _tmp_4 = CSPreservableRequest.MapTypeConverter.INSTANCE.mapToString(value.getUserInfo());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        final CSCloudRequest _tmp_5 = value.getCloudRequest();
        stmt.bindString(19, CSPreservableRequestDao_Impl.__CSCloudRequest_Method_enumToString(CSPreservableRequestDao_Impl.this, _tmp_5.getMethod()));
        if (_tmp_5.getURLString() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5.getURLString());
        }
        if (_tmp_5.getCancelURLString() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_5.getCancelURLString());
        }
        final String _tmp_6 = CSPreservableRequest.AnyMapTypeConverter.INSTANCE.mapToString(_tmp_5.getParameters());
        if (_tmp_6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_6);
        }
        final String _tmp_7 = CSPreservableRequest.MapTypeConverter.INSTANCE.mapToString(_tmp_5.getHeader());
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_7);
        }
        if (_tmp_5.getLocalFileURL() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_5.getLocalFileURL());
        }
        if (_tmp_5.getUserToken() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_5.getUserToken());
        }
        if (_tmp_5.getRequestName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_5.getRequestName());
        }
        if (_tmp_5.getRequestFileName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_5.getRequestFileName());
        }
        if (_tmp_5.getMimeType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_5.getMimeType());
        }
        if (_tmp_5.getFileURL() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_5.getFileURL());
        }
        if (_tmp_5.getDownloadURL() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_5.getDownloadURL());
        }
        if (_tmp_5.getDownloadCacheURL() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_5.getDownloadCacheURL());
        }
        if (_tmp_5.getDownloadDestinationURL() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_5.getDownloadDestinationURL());
        }
      }
    };
    this.__deletionAdapterOfCSPreservableRequest = new EntityDeletionOrUpdateAdapter<CSPreservableRequest>(__db) {
      @Override
      protected String createQuery() {
        // Matches on identifier only, so any other field values in the passed object do not affect
        // which row is removed.
        return "DELETE FROM `CSPreservableRequest` WHERE `identifier` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CSPreservableRequest value) {
        // A null identifier binds SQL NULL, and `identifier = NULL` never matches. Deleting an
        // object without an identifier removes no row.
        if (value.getIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdentifier());
        }
      }
    };
    this.__updateAdapterOfCSPreservableRequest = new EntityDeletionOrUpdateAdapter<CSPreservableRequest>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT rolls back this one statement and throws if it breaks a constraint. If
        // no row has the identifier, nothing changes and no error is raised. The identifier
        // appears in both SET and WHERE, so rebinding a row never moves it to another key.
        return "UPDATE OR ABORT `CSPreservableRequest` SET `identifier` = ?,`needHaze` = ?,`status` = ?,`category` = ?,`groupIdentifier` = ?,`iconData` = ?,`index` = ?,`leftRetryCount` = ?,`mergeIdentifier` = ?,`notMergeable` = ?,`parentIdentifiersData` = ?,`pendingDate` = ?,`pendingTimes` = ?,`priority` = ?,`progressEnabled` = ?,`progress` = ?,`title` = ?,`userInfo` = ?,`method` = ?,`URLString` = ?,`cancelURLString` = ?,`parameters` = ?,`header` = ?,`localFileURL` = ?,`userToken` = ?,`requestName` = ?,`requestFileName` = ?,`mimeType` = ?,`fileURL` = ?,`downloadURL` = ?,`downloadCacheURL` = ?,`downloadDestinationURL` = ? WHERE `identifier` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CSPreservableRequest value) {
        if (value.getIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdentifier());
        }
        final int _tmp;
        _tmp = value.getNeedHaze() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getStatus());
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        if (value.getGroupIdentifier() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroupIdentifier());
        }
        if (value.getIconData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getIconData());
        }
        stmt.bindLong(7, value.getIndex());
        stmt.bindLong(8, value.getLeftRetryCount());
        if (value.getMergeIdentifier() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMergeIdentifier());
        }
        final int _tmp_1;
        _tmp_1 = value.getNotMergeable() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final String _tmp_2 = CSPreservableRequest.StringListConverters.INSTANCE.listToString(value.getParentIdentifiersData());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        stmt.bindLong(12, value.getPendingDate());
        stmt.bindLong(13, value.getPendingTimes());
        stmt.bindLong(14, value.getPriority());
        final int _tmp_3;
        _tmp_3 = value.getProgressEnabled() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        stmt.bindDouble(16, value.getProgress());
        if (value.getTitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTitle());
        }
        final String _tmp_4 = CSPreservableRequest.MapTypeConverter.INSTANCE.mapToString(value.getUserInfo());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        final CSCloudRequest _tmp_5 = value.getCloudRequest();
        stmt.bindString(19, CSPreservableRequestDao_Impl.__CSCloudRequest_Method_enumToString(CSPreservableRequestDao_Impl.this, _tmp_5.getMethod()));
        if (_tmp_5.getURLString() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5.getURLString());
        }
        if (_tmp_5.getCancelURLString() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_5.getCancelURLString());
        }
        final String _tmp_6 = CSPreservableRequest.AnyMapTypeConverter.INSTANCE.mapToString(_tmp_5.getParameters());
        if (_tmp_6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_6);
        }
        final String _tmp_7 = CSPreservableRequest.MapTypeConverter.INSTANCE.mapToString(_tmp_5.getHeader());
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_7);
        }
        if (_tmp_5.getLocalFileURL() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_5.getLocalFileURL());
        }
        if (_tmp_5.getUserToken() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_5.getUserToken());
        }
        if (_tmp_5.getRequestName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_5.getRequestName());
        }
        if (_tmp_5.getRequestFileName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_5.getRequestFileName());
        }
        if (_tmp_5.getMimeType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_5.getMimeType());
        }
        if (_tmp_5.getFileURL() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_5.getFileURL());
        }
        if (_tmp_5.getDownloadURL() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_5.getDownloadURL());
        }
        if (_tmp_5.getDownloadCacheURL() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_5.getDownloadCacheURL());
        }
        if (_tmp_5.getDownloadDestinationURL() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_5.getDownloadDestinationURL());
        }
        // Parameter 33 is the WHERE value, bound a second time from the same identifier as
        // parameter 1. Keep it last, because SET already takes positions 1 to 32.
        if (value.getIdentifier() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getIdentifier());
        }
      }
    };
    // A shared statement is compiled once and rebound on each use. A null group argument matches
    // no row, since `= NULL` is never true.
    this.__preparedStmtOfDeleteByGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CSPreservableRequest WHERE groupIdentifier = ?";
        return _query;
      }
    };
    // Removes by identifier string directly, without needing a full entity object as the deletion
    // adapter does.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CSPreservableRequest WHERE identifier = ?";
        return _query;
      }
    };
    // Removes every row that shares the given merge identifier, which may be more than one. Rows
    // whose mergeIdentifier is NULL are never matched.
    this.__preparedStmtOfDeleteByMergeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CSPreservableRequest WHERE mergeIdentifier = ?";
        return _query;
      }
    };
  }

}
