package com.calvotro.clover_app.preservable;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for CSPreservableRequest rows. Every method hands its work to CoroutinesRoom.execute
 * and returns its result through the Continuation. The nested CSCloudRequest is stored flat, as
 * columns of the same row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CSPreservableRequestDao_Impl implements CSPreservableRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CSPreservableRequest> __insertionAdapterOfCSPreservableRequest;

  private final EntityInsertionAdapter<CSPreservableRequest> __insertionAdapterOfCSPreservableRequest_1;

  private final EntityDeletionOrUpdateAdapter<CSPreservableRequest> __deletionAdapterOfCSPreservableRequest;

  private final EntityDeletionOrUpdateAdapter<CSPreservableRequest> __updateAdapterOfCSPreservableRequest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByGroup;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMergeId;

  @Override
  public Object delete(final CSPreservableRequest value, Continuation<? super Unit> p1) {
    // The true flag asks for a write transaction. The explicit begin/end below makes the
    // transaction itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If handle throws, setTransactionSuccessful is skipped, and endTransaction in the finally
        // rolls the delete back.
        __db.beginTransaction();
        try {
          // Deletes the row whose primary key matches value. The affected-row count is not
          // returned.
          __deletionAdapterOfCSPreservableRequest.handle(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object deleteByGroup(final String groupId, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before the try. The outer finally then gives it back even
        // when the transaction throws, so later deleteByGroup calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGroup.acquire();
        int _argIndex = 1;
        // A null groupId is bound as SQL NULL instead of failing here.
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, groupId);
        }
        try {
          // The transaction is opened inside the statement's try, so endTransaction always runs
          // before release.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByGroup.release(_stmt);
        }
      }
    }, p1);
  }

  @Override
  public Object deleteById(final String identifier, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, bind, transaction and release order as deleteByGroup.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (identifier == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, identifier);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, p1);
  }

  @Override
  public Object deleteByMergeId(final String mergeIdentifier, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, bind, transaction and release order as deleteByGroup.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMergeId.acquire();
        int _argIndex = 1;
        if (mergeIdentifier == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, mergeIdentifier);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByMergeId.release(_stmt);
        }
      }
    }, p1);
  }

  @Override
  public Object findById(final String identifier, Continuation<? super CSPreservableRequest> p1) {
    final String _sql = "SELECT * FROM CSPreservableRequest WHERE identifier = ?";
    // Pooled query with exactly one bind slot. It must be released once the cursor is done, which
    // happens in the finally of call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null identifier the query is "identifier = NULL", which matches no row in SQL, so the
    // result is null.
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    // Lets cancelling the coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction: this is a single read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CSPreservableRequest>() {
      @Override
      public CSPreservableRequest call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index lookup throws IllegalArgumentException if the column is absent. A schema
          // without one of these columns fails before any row is read.
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfNeedHaze = CursorUtil.getColumnIndexOrThrow(_cursor, "needHaze");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfGroupIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdentifier");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "iconData");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfLeftRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "leftRetryCount");
          final int _cursorIndexOfMergeIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "mergeIdentifier");
          final int _cursorIndexOfNotMergeable = CursorUtil.getColumnIndexOrThrow(_cursor, "notMergeable");
          final int _cursorIndexOfParentIdentifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIdentifiersData");
          final int _cursorIndexOfPendingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingDate");
          final int _cursorIndexOfPendingTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingTimes");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfProgressEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "progressEnabled");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUserInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "userInfo");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfURLString = CursorUtil.getColumnIndexOrThrow(_cursor, "URLString");
          final int _cursorIndexOfCancelURLString = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelURLString");
          final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
          final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
          final int _cursorIndexOfLocalFileURL = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileURL");
          final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "userToken");
          final int _cursorIndexOfRequestName = CursorUtil.getColumnIndexOrThrow(_cursor, "requestName");
          final int _cursorIndexOfRequestFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "requestFileName");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfFileURL = CursorUtil.getColumnIndexOrThrow(_cursor, "fileURL");
          final int _cursorIndexOfDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadURL");
          final int _cursorIndexOfDownloadCacheURL = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCacheURL");
          final int _cursorIndexOfDownloadDestinationURL = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDestinationURL");
          final CSPreservableRequest _result;
          // Only the first matching row is used. With no rows the method returns null.
          if (_cursor.moveToFirst()) {
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final boolean _tmpNeedHaze;
            // Any nonzero integer counts as true, so a stored 2 reads as true and only 0 reads as
            // false.
            _tmpNeedHaze = _cursor.getInt(_cursorIndexOfNeedHaze) != 0;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpGroupIdentifier;
            if (_cursor.isNull(_cursorIndexOfGroupIdentifier)) {
              _tmpGroupIdentifier = null;
            } else {
              _tmpGroupIdentifier = _cursor.getString(_cursorIndexOfGroupIdentifier);
            }
            final Byte _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              // The icon value is read as a short and narrowed to byte. Values outside -128..127
              // wrap; for example, a stored 200 comes back as -56.
              _tmpIcon = (byte) _cursor.getShort(_cursorIndexOfIcon);
            }
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final int _tmpLeftRetryCount;
            _tmpLeftRetryCount = _cursor.getInt(_cursorIndexOfLeftRetryCount);
            final String _tmpMergeIdentifier;
            if (_cursor.isNull(_cursorIndexOfMergeIdentifier)) {
              _tmpMergeIdentifier = null;
            } else {
              _tmpMergeIdentifier = _cursor.getString(_cursorIndexOfMergeIdentifier);
            }
            final boolean _tmpNotMergeable;
            _tmpNotMergeable = _cursor.getInt(_cursorIndexOfNotMergeable) != 0;
            final List<String> _tmpParentIdentifiers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfParentIdentifiers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfParentIdentifiers);
            }
            // The converter receives null when the column is NULL. Its result for that case comes
            // from the converter, not from this method.
            _tmpParentIdentifiers = CSPreservableRequest.StringListConverters.stringToList(_tmp);
            final long _tmpPendingDate;
            _tmpPendingDate = _cursor.getLong(_cursorIndexOfPendingDate);
            final int _tmpPendingTimes;
            _tmpPendingTimes = _cursor.getInt(_cursorIndexOfPendingTimes);
            final long _tmpPriority;
            _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
            final boolean _tmpProgressEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfProgressEnabled);
            _tmpProgressEnabled = _tmp_1 != 0;
            final float _tmpProgress;
            _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Map<String, String> _tmpUserInfo;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUserInfo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUserInfo);
            }
            // userInfo and header go through the same string-to-map converter. parameters uses the
            // Any-valued converter.
            _tmpUserInfo = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_2);
            final CSCloudRequest.Method _tmpMethod;
            final String _tmp_3;
            // The method column is read without an isNull check. The String switch in
            // __Method_stringToEnum needs a non-null value, because switching on null throws
            // NullPointerException.
            _tmp_3 = _cursor.getString(_cursorIndexOfMethod);
            _tmpMethod = __Method_stringToEnum(_tmp_3);
            final String _tmpURLString;
            if (_cursor.isNull(_cursorIndexOfURLString)) {
              _tmpURLString = null;
            } else {
              _tmpURLString = _cursor.getString(_cursorIndexOfURLString);
            }
            final String _tmpCancelURLString;
            if (_cursor.isNull(_cursorIndexOfCancelURLString)) {
              _tmpCancelURLString = null;
            } else {
              _tmpCancelURLString = _cursor.getString(_cursorIndexOfCancelURLString);
            }
            final Map<String, Object> _tmpParameters;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfParameters)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfParameters);
            }
            _tmpParameters = CSPreservableRequest.AnyMapTypeConverter.stringToMap(_tmp_4);
            final Map<String, String> _tmpHeader;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfHeader)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfHeader);
            }
            _tmpHeader = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_5);
            final String _tmpLocalFileURL;
            if (_cursor.isNull(_cursorIndexOfLocalFileURL)) {
              _tmpLocalFileURL = null;
            } else {
              _tmpLocalFileURL = _cursor.getString(_cursorIndexOfLocalFileURL);
            }
            final String _tmpUserToken;
            if (_cursor.isNull(_cursorIndexOfUserToken)) {
              _tmpUserToken = null;
            } else {
              _tmpUserToken = _cursor.getString(_cursorIndexOfUserToken);
            }
            final String _tmpRequestName;
            if (_cursor.isNull(_cursorIndexOfRequestName)) {
              _tmpRequestName = null;
            } else {
              _tmpRequestName = _cursor.getString(_cursorIndexOfRequestName);
            }
            final String _tmpRequestFileName;
            if (_cursor.isNull(_cursorIndexOfRequestFileName)) {
              _tmpRequestFileName = null;
            } else {
              _tmpRequestFileName = _cursor.getString(_cursorIndexOfRequestFileName);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final String _tmpFileURL;
            if (_cursor.isNull(_cursorIndexOfFileURL)) {
              _tmpFileURL = null;
            } else {
              _tmpFileURL = _cursor.getString(_cursorIndexOfFileURL);
            }
            final String _tmpDownloadURL;
            if (_cursor.isNull(_cursorIndexOfDownloadURL)) {
              _tmpDownloadURL = null;
            } else {
              _tmpDownloadURL = _cursor.getString(_cursorIndexOfDownloadURL);
            }
            final String _tmpDownloadCacheURL;
            if (_cursor.isNull(_cursorIndexOfDownloadCacheURL)) {
              _tmpDownloadCacheURL = null;
            } else {
              _tmpDownloadCacheURL = _cursor.getString(_cursorIndexOfDownloadCacheURL);
            }
            final String _tmpDownloadDestinationURL;
            if (_cursor.isNull(_cursorIndexOfDownloadDestinationURL)) {
              _tmpDownloadDestinationURL = null;
            } else {
              _tmpDownloadDestinationURL = _cursor.getString(_cursorIndexOfDownloadDestinationURL);
            }
            // Argument order must match the CSCloudRequest constructor exactly. Several
            // neighbouring parameters are Strings, so a swap still compiles but stores values in
            // the wrong fields.
            final CSCloudRequest _tmpRequest = new CSCloudRequest(_tmpMethod,_tmpURLString,_tmpCancelURLString,_tmpParameters,_tmpHeader,_tmpLocalFileURL,_tmpUserToken,_tmpRequestName,_tmpRequestFileName,_tmpMimeType,_tmpFileURL,_tmpDownloadURL,_tmpDownloadCacheURL,_tmpDownloadDestinationURL);
            // Argument order must match the CSPreservableRequest constructor. _tmpRequest goes in
            // fifth, between category and groupIdentifier, not in column order.
            _result = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpRequest,_tmpGroupIdentifier,_tmpIcon,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, so the query is not reused
          // while the cursor is still open.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  private String __Method_enumToString(CSCloudRequest.Method _value) {
    switch (_value) {
      case GET: return "GET";
      case POST: return "POST";
      case PUT: return "PUT";
      case DELETE: return "DELETE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Stored method strings are the enum constant names. This switch and __Method_enumToString must
  // list the same four values; any other text throws IllegalArgumentException.
  private CSCloudRequest.Method __Method_stringToEnum(String _value) {
    switch (_value) {
      case "GET": return CSCloudRequest.Method.GET;
      case "POST": return CSCloudRequest.Method.POST;
      case "PUT": return CSCloudRequest.Method.PUT;
      case "DELETE": return CSCloudRequest.Method.DELETE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // An empty list means no converter instances have to be supplied for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
