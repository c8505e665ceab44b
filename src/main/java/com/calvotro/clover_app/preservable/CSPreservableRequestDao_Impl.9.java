package com.calvotro.clover_app.preservable;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO over CSPreservableRequest rows. Each suspend method returns Object and delivers its
 * result through the Continuation. Writes run inside a transaction, so a thrown exception leaves
 * no partial change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CSPreservableRequestDao_Impl implements CSPreservableRequestDao {
  private final RoomDatabase __db;

  @Override
  public Flow<List<CSPreservableRequest>> getAllOrderedFlow() {
    // Highest priority comes first, and within equal priority the newest pendingDate comes first.
    final String _sql = "SELECT * FROM CSPreservableRequest ORDER BY priority DESC, pendingDate DESC";
    // This statement is acquired once per flow and reused on every re-query, so call() must not
    // release it. It is released only in finalize(), when the callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow re-runs call() each time the CSPreservableRequest table is invalidated.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"CSPreservableRequest"}, new Callable<List<CSPreservableRequest>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CSPreservableRequest> call() throws Exception {
        final Cursor cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so column order in the table does not matter. A missing
          // column throws before any row is read.
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
          final int _cursorIndexOfNeedHaze = CursorUtil.getColumnIndexOrThrow(cursor, "needHaze");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
          final int _cursorIndexOfGroupIdentifier = CursorUtil.getColumnIndexOrThrow(cursor, "groupIdentifier");
          final int _cursorIndexOfIconData = CursorUtil.getColumnIndexOrThrow(cursor, "iconData");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(cursor, "index");
          final int _cursorIndexOfLeftRetryCount = CursorUtil.getColumnIndexOrThrow(cursor, "leftRetryCount");
          final int _cursorIndexOfMergeIdentifier = CursorUtil.getColumnIndexOrThrow(cursor, "mergeIdentifier");
          final int _cursorIndexOfNotMergeable = CursorUtil.getColumnIndexOrThrow(cursor, "notMergeable");
          final int _cursorIndexOfParentIdentifiersData = CursorUtil.getColumnIndexOrThrow(cursor, "parentIdentifiersData");
          final int _cursorIndexOfPendingDate = CursorUtil.getColumnIndexOrThrow(cursor, "pendingDate");
          final int _cursorIndexOfPendingTimes = CursorUtil.getColumnIndexOrThrow(cursor, "pendingTimes");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
          final int _cursorIndexOfProgressEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "progressEnabled");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
          final int _cursorIndexOfUserInfo = CursorUtil.getColumnIndexOrThrow(cursor, "userInfo");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(cursor, "method");
          final int _cursorIndexOfURLString = CursorUtil.getColumnIndexOrThrow(cursor, "URLString");
          final int _cursorIndexOfCancelURLString = CursorUtil.getColumnIndexOrThrow(cursor, "cancelURLString");
          final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(cursor, "parameters");
          final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(cursor, "header");
          final int _cursorIndexOfLocalFileURL = CursorUtil.getColumnIndexOrThrow(cursor, "localFileURL");
          final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(cursor, "userToken");
          final int _cursorIndexOfRequestName = CursorUtil.getColumnIndexOrThrow(cursor, "requestName");
          final int _cursorIndexOfRequestFileName = CursorUtil.getColumnIndexOrThrow(cursor, "requestFileName");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
          final int _cursorIndexOfFileURL = CursorUtil.getColumnIndexOrThrow(cursor, "fileURL");
          final int _cursorIndexOfDownloadURL = CursorUtil.getColumnIndexOrThrow(cursor, "downloadURL");
          final int _cursorIndexOfDownloadCacheURL = CursorUtil.getColumnIndexOrThrow(cursor, "downloadCacheURL");
          final int _cursorIndexOfDownloadDestinationURL = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDestinationURL");
          // The list is presized to the row count. An empty table yields an empty list, never
          // null.
          final List<CSPreservableRequest> _result = new ArrayList<CSPreservableRequest>(cursor.getCount());
          while (cursor.moveToNext()) {
            final CSPreservableRequest _item;
            final String _tmpIdentifier;
            if (cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = cursor.getString(_cursorIndexOfIdentifier);
            }
            final boolean _tmpNeedHaze;
            final int _tmp;
            // Booleans are stored as integers, and any non-zero value reads as true.
            _tmp = cursor.getInt(_cursorIndexOfNeedHaze);
            _tmpNeedHaze = _tmp != 0;
            final int _tmpStatus;
            _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCategory;
            if (cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpGroupIdentifier;
            if (cursor.isNull(_cursorIndexOfGroupIdentifier)) {
              _tmpGroupIdentifier = null;
            } else {
              _tmpGroupIdentifier = cursor.getString(_cursorIndexOfGroupIdentifier);
            }
            final Byte _tmpIconData;
            if (cursor.isNull(_cursorIndexOfIconData)) {
              _tmpIconData = null;
            } else {
              // The value is read as a short and narrowed to byte, so a stored value outside
              // -128..127 wraps. For example, 300 becomes 44.
              _tmpIconData = (byte) cursor.getShort(_cursorIndexOfIconData);
            }
            final int _tmpIndex;
            _tmpIndex = cursor.getInt(_cursorIndexOfIndex);
            final int _tmpLeftRetryCount;
            _tmpLeftRetryCount = cursor.getInt(_cursorIndexOfLeftRetryCount);
            final String _tmpMergeIdentifier;
            if (cursor.isNull(_cursorIndexOfMergeIdentifier)) {
              _tmpMergeIdentifier = null;
            } else {
              _tmpMergeIdentifier = cursor.getString(_cursorIndexOfMergeIdentifier);
            }
            final boolean _tmpNotMergeable;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfNotMergeable);
            _tmpNotMergeable = _tmp_1 != 0;
            final List<String> _tmpParentIdentifiers;
            final String _tmp_2;
            if (cursor.isNull(_cursorIndexOfParentIdentifiersData)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = cursor.getString(_cursorIndexOfParentIdentifiersData);
            }
            // A NULL column is passed to the converter as null, and the converter decides what
            // list that becomes.
            _tmpParentIdentifiers = CSPreservableRequest.StringListConverters.stringToList(_tmp_2);
            final long _tmpPendingDate;
            _tmpPendingDate = cursor.getLong(_cursorIndexOfPendingDate);
            final int _tmpPendingTimes;
            _tmpPendingTimes = cursor.getInt(_cursorIndexOfPendingTimes);
            final long _tmpPriority;
            _tmpPriority = cursor.getLong(_cursorIndexOfPriority);
            final boolean _tmpProgressEnabled;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfProgressEnabled);
            _tmpProgressEnabled = _tmp_3 != 0;
            final float _tmpProgress;
            _tmpProgress = cursor.getFloat(_cursorIndexOfProgress);
            final String _tmpTitle;
            if (cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            }
            final Map<String, String> _tmpUserInfo;
            final String _tmp_4;
            if (cursor.isNull(_cursorIndexOfUserInfo)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = cursor.getString(_cursorIndexOfUserInfo);
            }
            _tmpUserInfo = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_4);
            final CSCloudRequest.Method _tmpMethod;
            final String _tmp_5;
            _tmp_5 = cursor.getString(_cursorIndexOfMethod);
            // Unlike the other text columns, method is read with no isNull check before it is
            // mapped.
            _tmpMethod = CSPreservableRequestDao_Impl.accessStringToMethod(CSPreservableRequestDao_Impl.this, _tmp_5);
            final String _tmpURLString;
            if (cursor.isNull(_cursorIndexOfURLString)) {
              _tmpURLString = null;
            } else {
              _tmpURLString = cursor.getString(_cursorIndexOfURLString);
            }
            final String _tmpCancelURLString;
            if (cursor.isNull(_cursorIndexOfCancelURLString)) {
              _tmpCancelURLString = null;
            } else {
              _tmpCancelURLString = cursor.getString(_cursorIndexOfCancelURLString);
            }
            final Map<String, Object> _tmpParameters;
            final String _tmp_6;
            if (cursor.isNull(_cursorIndexOfParameters)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = cursor.getString(_cursorIndexOfParameters);
            }
            _tmpParameters = CSPreservableRequest.AnyMapTypeConverter.stringToMap(_tmp_6);
            final Map<String, String> _tmpHeader;
            final String _tmp_7;
            if (cursor.isNull(_cursorIndexOfHeader)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = cursor.getString(_cursorIndexOfHeader);
            }
            _tmpHeader = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_7);
            final String _tmpLocalFileURL;
            if (cursor.isNull(_cursorIndexOfLocalFileURL)) {
              _tmpLocalFileURL = null;
            } else {
              _tmpLocalFileURL = cursor.getString(_cursorIndexOfLocalFileURL);
            }
            final String _tmpUserToken;
            if (cursor.isNull(_cursorIndexOfUserToken)) {
              _tmpUserToken = null;
            } else {
              _tmpUserToken = cursor.getString(_cursorIndexOfUserToken);
            }
            final String _tmpRequestName;
            if (cursor.isNull(_cursorIndexOfRequestName)) {
              _tmpRequestName = null;
            } else {
              _tmpRequestName = cursor.getString(_cursorIndexOfRequestName);
            }
            final String _tmpRequestFileName;
            if (cursor.isNull(_cursorIndexOfRequestFileName)) {
              _tmpRequestFileName = null;
            } else {
              _tmpRequestFileName = cursor.getString(_cursorIndexOfRequestFileName);
            }
            final String _tmpMimeType;
            if (cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = cursor.getString(_cursorIndexOfMimeType);
            }
            final String _tmpFileURL;
            if (cursor.isNull(_cursorIndexOfFileURL)) {
              _tmpFileURL = null;
            } else {
              _tmpFileURL = cursor.getString(_cursorIndexOfFileURL);
            }
            final String _tmpDownloadURL;
            if (cursor.isNull(_cursorIndexOfDownloadURL)) {
              _tmpDownloadURL = null;
            } else {
              _tmpDownloadURL = cursor.getString(_cursorIndexOfDownloadURL);
            }
            final String _tmpDownloadCacheURL;
            if (cursor.isNull(_cursorIndexOfDownloadCacheURL)) {
              _tmpDownloadCacheURL = null;
            } else {
              _tmpDownloadCacheURL = cursor.getString(_cursorIndexOfDownloadCacheURL);
            }
            final String _tmpDownloadDestinationURL;
            if (cursor.isNull(_cursorIndexOfDownloadDestinationURL)) {
              _tmpDownloadDestinationURL = null;
            } else {
              _tmpDownloadDestinationURL = cursor.getString(_cursorIndexOfDownloadDestinationURL);
            }
            // The request fields are assembled into the nested CSCloudRequest first, because
            // CSPreservableRequest takes it as a single argument. The argument order must match
            // the constructor.
            final CSCloudRequest _tmpRequest = new CSCloudRequest(_tmpMethod,_tmpURLString,_tmpCancelURLString,_tmpParameters,_tmpHeader,_tmpLocalFileURL,_tmpUserToken,_tmpRequestName,_tmpRequestFileName,_tmpMimeType,_tmpFileURL,_tmpDownloadURL,_tmpDownloadCacheURL,_tmpDownloadDestinationURL);
            _item = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpRequest,_tmpGroupIdentifier,_tmpIconData,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, and the shared statement stays open for the next
          // emission.
          cursor.close();
        }
      }
    });
  }

  @Override
  public Object insert(final CSPreservableRequest request,
      Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction commits only if setTransactionSuccessful is reached. An exception from
        // the insert rolls it back in endTransaction.
        __db.beginTransaction();
        try {
          // Returns the row id of the inserted row.
          final Long _result = CSPreservableRequestDao_Impl.accessInsertAdapter(CSPreservableRequestDao_Impl.this).insertAndReturnId(request);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final CSPreservableRequest[] requests,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows are inserted in one transaction, so if one fails, none of them remain.
          CSPreservableRequestDao_Impl.accessInsertAllAdapter(CSPreservableRequestDao_Impl.this).insert(requests);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object isIdExist(final String id, Continuation<? super Boolean> $completion) {
    // EXISTS always yields exactly one row holding 0 or 1.
    final String _sql = "SELECT EXISTS(SELECT * FROM CSPreservableRequest WHERE identifier = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. identifier = NULL is never true in SQL, so the result is false.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Cancelling the calling coroutine signals this to abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // The null branches are reached only if no row or a NULL value comes back, and EXISTS
          // produces neither.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This is a one-shot query, so the statement is released right after use, unlike the
          // shared one in the flow.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object resetAllFailed(final int leftRetryCount, final List<String> existIds,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The SQL is built at run time because the number of NOT IN placeholders depends on
        // existIds.
        _stringBuilder.append("UPDATE CSPreservableRequest SET");
        _stringBuilder.append("\n");
        _stringBuilder.append("            status = 0  ,");
        _stringBuilder.append("\n");
        _stringBuilder.append("            notMergeable = 1 ,");
        _stringBuilder.append("\n");
        _stringBuilder.append("            leftRetryCount =  ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        // Rows with status -1 are set back to status 0, marked not mergeable and given a fresh
        // retry count, except those whose identifier is in existIds. For example, with existIds
        // ["a","b"] this ends "NOT IN (?,?)".
        _stringBuilder.append("            WHERE status = -1 AND identifier NOT IN (");
        final int _inputSize = existIds.size();
        // An empty existIds gives "NOT IN ()", which SQLite accepts and treats as true, so every
        // status -1 row is reset. A null entry in the list makes NOT IN never true, so no rows are
        // updated.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled before the transaction begins, and only its execution is
        // inside the transaction.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Parameter 1 is the retry count, so the existIds bindings start at index 2. With
        // ["a","b"], "a" binds at 2 and "b" at 3.
        _stmt.bindLong(_argIndex, leftRetryCount);
        _argIndex = 2;
        for (String _item : existIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object resetAllPending(final int leftRetryCount, final List<String> existIds,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE CSPreservableRequest SET");
        _stringBuilder.append("\n");
        _stringBuilder.append("            status = 0  ,");
        _stringBuilder.append("\n");
        _stringBuilder.append("            notMergeable = 1 ,");
        _stringBuilder.append("\n");
        _stringBuilder.append("            leftRetryCount =  ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        // This is the same reset as resetAllFailed, but it selects status 1 rows instead of status
        // -1.
        _stringBuilder.append("            WHERE status = 1 AND identifier NOT IN (");
        final int _inputSize = existIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Parameter 1 is the retry count, and the existIds bindings follow from index 2.
        _stmt.bindLong(_argIndex, leftRetryCount);
        _argIndex = 2;
        for (String _item : existIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final CSPreservableRequest[] requests,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows are updated within one transaction, so a failure leaves none of them changed.
          CSPreservableRequestDao_Impl.accessUpdateAdapter(CSPreservableRequestDao_Impl.this).handleMultiple(requests);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsert(final CSPreservableRequest request, Continuation<? super Unit> $completion) {
    final CSPreservableRequestDao_Impl impl = this;
    // upsertInTransaction runs inside withTransaction, so all of its steps commit or roll back
    // together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> impl.upsertInTransaction(request, __cont), $completion);
  }
}
