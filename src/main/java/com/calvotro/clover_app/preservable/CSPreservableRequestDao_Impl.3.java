package com.calvotro.clover_app.preservable;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the CSPreservableRequest table. Each row is rebuilt as a CSPreservableRequest that
 * holds a CSCloudRequest built from the same row's columns. Both queries map a row in exactly the
 * same way, so a column change must be made in both.
 */
public final class CSPreservableRequestDao_Impl implements CSPreservableRequestDao {
  private final RoomDatabase __db;

  /**
   * Returns a flow of the row with this identifier, rebuilt after each change to the table. It
   * emits null while no such row exists.
   */
  @Override
  public Flow<CSPreservableRequest> findByIdFlow(final String identifier) {
    final String _sql = "SELECT * FROM CSPreservableRequest WHERE identifier = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL. Because "identifier = NULL" is never true, the query then
    // finds no row and the result is null.
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    // The flow runs the query again whenever the CSPreservableRequest table is invalidated.
    // Collectors therefore get a fresh value, which may be null, after writes to that table. The
    // read runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"CSPreservableRequest"}, new Callable<CSPreservableRequest>() {
      @Override
      public CSPreservableRequest call() throws Exception {
        final Cursor _cursor = DBUtil.query(getDatabase(CSPreservableRequestDao_Impl.this), _statement, false, null);
        try {
          // Each lookup throws if the column is missing from the result. These names must
          // therefore match the table's column names exactly, and a renamed column fails here
          // before any row is read.
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfNeedHaze = CursorUtil.getColumnIndexOrThrow(_cursor, "needHaze");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfGroupIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdentifier");
          final int _cursorIndexOfIconData = CursorUtil.getColumnIndexOrThrow(_cursor, "iconData");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfLeftRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "leftRetryCount");
          final int _cursorIndexOfMergeIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "mergeIdentifier");
          final int _cursorIndexOfNotMergeable = CursorUtil.getColumnIndexOrThrow(_cursor, "notMergeable");
          final int _cursorIndexOfParentIdentifiersData = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIdentifiersData");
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
          // Only the first row is mapped and any further rows are ignored. The query has no ORDER
          // BY, so when several rows match, SQLite decides which one comes first.
          if (_cursor.moveToFirst()) {
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final boolean _tmpNeedHaze;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNeedHaze);
            // Booleans are stored as integers, and any non-zero value reads as true. For example,
            // 2 gives true and 0 gives false.
            _tmpNeedHaze = _tmp != 0;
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
            final Byte _tmpIconData;
            if (_cursor.isNull(_cursorIndexOfIconData)) {
              _tmpIconData = null;
            } else {
              // The column is read as a short and then narrowed to a byte, so only values from
              // -128 to 127 come back unchanged. A stored 300 is returned as 44 (300 - 256).
              _tmpIconData = (byte) _cursor.getShort(_cursorIndexOfIconData);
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
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNotMergeable);
            _tmpNotMergeable = _tmp_1 != 0;
            final List<String> _tmpParentIdentifiers;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfParentIdentifiersData)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfParentIdentifiersData);
            }
            // A SQL NULL reaches the converter as a null string, so the converter decides what a
            // missing list becomes.
            _tmpParentIdentifiers = CSPreservableRequest.StringListConverters.stringToList(_tmp_2);
            final long _tmpPendingDate;
            _tmpPendingDate = _cursor.getLong(_cursorIndexOfPendingDate);
            final int _tmpPendingTimes;
            _tmpPendingTimes = _cursor.getInt(_cursorIndexOfPendingTimes);
            final long _tmpPriority;
            // Priority is read as a 64-bit long, while index, status, retry and pending counts are
            // read as 32-bit ints.
            _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
            final boolean _tmpProgressEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfProgressEnabled);
            _tmpProgressEnabled = _tmp_3 != 0;
            final float _tmpProgress;
            _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Map<String, String> _tmpUserInfo;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUserInfo)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUserInfo);
            }
            // A SQL NULL reaches the converter as a null string, so the converter decides what a
            // missing map becomes.
            _tmpUserInfo = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_4);
            final CSCloudRequest.Method _tmpRequestMethod;
            final String _tmp_5;
            // Unlike the other text columns, the method column has no null branch. Its raw cursor
            // value goes straight to the conversion call.
            _tmp_5 = _cursor.getString(_cursorIndexOfMethod);
            _tmpRequestMethod = __Method_stringToMethod(CSPreservableRequestDao_Impl.this, _tmp_5);
            final String _tmpRequestURLString;
            if (_cursor.isNull(_cursorIndexOfURLString)) {
              _tmpRequestURLString = null;
            } else {
              _tmpRequestURLString = _cursor.getString(_cursorIndexOfURLString);
            }
            final String _tmpRequestCancelURLString;
            if (_cursor.isNull(_cursorIndexOfCancelURLString)) {
              _tmpRequestCancelURLString = null;
            } else {
              _tmpRequestCancelURLString = _cursor.getString(_cursorIndexOfCancelURLString);
            }
            final Map<String, Object> _tmpRequestParameters;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfParameters)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfParameters);
            }
            // Parameters use a different converter from the header and user info, because their
            // values are typed as Object, not String.
            _tmpRequestParameters = CSPreservableRequest.AnyMapTypeConverter.stringToMap(_tmp_6);
            final Map<String, String> _tmpRequestHeader;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfHeader)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfHeader);
            }
            _tmpRequestHeader = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_7);
            final String _tmpRequestLocalFileURL;
            if (_cursor.isNull(_cursorIndexOfLocalFileURL)) {
              _tmpRequestLocalFileURL = null;
            } else {
              _tmpRequestLocalFileURL = _cursor.getString(_cursorIndexOfLocalFileURL);
            }
            final String _tmpRequestUserToken;
            if (_cursor.isNull(_cursorIndexOfUserToken)) {
              _tmpRequestUserToken = null;
            } else {
              _tmpRequestUserToken = _cursor.getString(_cursorIndexOfUserToken);
            }
            final String _tmpRequestRequestName;
            if (_cursor.isNull(_cursorIndexOfRequestName)) {
              _tmpRequestRequestName = null;
            } else {
              _tmpRequestRequestName = _cursor.getString(_cursorIndexOfRequestName);
            }
            final String _tmpRequestRequestFileName;
            if (_cursor.isNull(_cursorIndexOfRequestFileName)) {
              _tmpRequestRequestFileName = null;
            } else {
              _tmpRequestRequestFileName = _cursor.getString(_cursorIndexOfRequestFileName);
            }
            final String _tmpRequestMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpRequestMimeType = null;
            } else {
              _tmpRequestMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final String _tmpRequestFileURL;
            if (_cursor.isNull(_cursorIndexOfFileURL)) {
              _tmpRequestFileURL = null;
            } else {
              _tmpRequestFileURL = _cursor.getString(_cursorIndexOfFileURL);
            }
            final String _tmpRequestDownloadURL;
            if (_cursor.isNull(_cursorIndexOfDownloadURL)) {
              _tmpRequestDownloadURL = null;
            } else {
              _tmpRequestDownloadURL = _cursor.getString(_cursorIndexOfDownloadURL);
            }
            final String _tmpRequestDownloadCacheURL;
            if (_cursor.isNull(_cursorIndexOfDownloadCacheURL)) {
              _tmpRequestDownloadCacheURL = null;
            } else {
              _tmpRequestDownloadCacheURL = _cursor.getString(_cursorIndexOfDownloadCacheURL);
            }
            final String _tmpRequestDownloadDestinationURL;
            if (_cursor.isNull(_cursorIndexOfDownloadDestinationURL)) {
              _tmpRequestDownloadDestinationURL = null;
            } else {
              _tmpRequestDownloadDestinationURL = _cursor.getString(_cursorIndexOfDownloadDestinationURL);
            }
            // The arguments are positional and must stay in the order of CSCloudRequest's
            // constructor. Swapping two String arguments would still compile but would put the
            // data in the wrong fields. The request's columns are read from the same row as the
            // outer entity.
            final CSCloudRequest _tmpRequest = new CSCloudRequest(_tmpRequestMethod,_tmpRequestURLString,_tmpRequestCancelURLString,_tmpRequestParameters,_tmpRequestHeader,_tmpRequestLocalFileURL,_tmpRequestUserToken,_tmpRequestRequestName,_tmpRequestRequestFileName,_tmpRequestMimeType,_tmpRequestFileURL,_tmpRequestDownloadURL,_tmpRequestDownloadCacheURL,_tmpRequestDownloadDestinationURL);
            // The arguments must follow the order of CSPreservableRequest's constructor. Several
            // neighbours share a type (String, int, long, boolean), so a misordered pair would not
            // be caught at compile time.
            _result = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpRequest,_tmpGroupIdentifier,_tmpIconData,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
          } else {
            // When no row matches, the result is null. For the flow, that null is emitted as a
            // value and does not end the flow.
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a converter throws.
          // The statement is not released here, because the flow still needs it.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is finalized, not after each
      // call. The flow runs call() again every time the table changes, and each run needs the
      // bound statement to still be held.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * This is a Kotlin suspend function seen from Java. It returns either the result or the
   * coroutine suspension marker, and the real value is delivered through the continuation. It
   * returns null when no row matches.
   */
  @Override
  public Object findByMergeId(final String mergeIdentifier,
      final Continuation<? super CSPreservableRequest> continuation) {
    final String _sql = "SELECT * FROM CSPreservableRequest WHERE mergeIdentifier = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL. Because "mergeIdentifier = NULL" never matches, the lookup
    // then always yields null.
    if (mergeIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mergeIdentifier);
    }
    // The signal lets a cancelled caller coroutine abort the query while it is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CSPreservableRequest>() {
      @Override
      public CSPreservableRequest call() throws Exception {
        final Cursor _cursor = DBUtil.query(getDatabase(CSPreservableRequestDao_Impl.this), _statement, false, null);
        try {
          // As in the flow query, every mapped column must exist in the result, or this throws
          // before any row is read.
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfNeedHaze = CursorUtil.getColumnIndexOrThrow(_cursor, "needHaze");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfGroupIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdentifier");
          final int _cursorIndexOfIconData = CursorUtil.getColumnIndexOrThrow(_cursor, "iconData");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfLeftRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "leftRetryCount");
          final int _cursorIndexOfMergeIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "mergeIdentifier");
          final int _cursorIndexOfNotMergeable = CursorUtil.getColumnIndexOrThrow(_cursor, "notMergeable");
          final int _cursorIndexOfParentIdentifiersData = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIdentifiersData");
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
          // Several rows can share a mergeIdentifier as far as this query is concerned. Only the
          // first one SQLite returns is mapped, and the query has no ORDER BY to fix which one
          // that is.
          if (_cursor.moveToFirst()) {
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final boolean _tmpNeedHaze;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNeedHaze);
            _tmpNeedHaze = _tmp != 0;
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
            final Byte _tmpIconData;
            if (_cursor.isNull(_cursorIndexOfIconData)) {
              _tmpIconData = null;
            } else {
              // As in the flow query, the value is narrowed to a byte, so a stored 300 comes back
              // as 44.
              _tmpIconData = (byte) _cursor.getShort(_cursorIndexOfIconData);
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
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNotMergeable);
            _tmpNotMergeable = _tmp_1 != 0;
            final List<String> _tmpParentIdentifiers;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfParentIdentifiersData)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfParentIdentifiersData);
            }
            _tmpParentIdentifiers = CSPreservableRequest.StringListConverters.stringToList(_tmp_2);
            final long _tmpPendingDate;
            _tmpPendingDate = _cursor.getLong(_cursorIndexOfPendingDate);
            final int _tmpPendingTimes;
            _tmpPendingTimes = _cursor.getInt(_cursorIndexOfPendingTimes);
            final long _tmpPriority;
            _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
            final boolean _tmpProgressEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfProgressEnabled);
            _tmpProgressEnabled = _tmp_3 != 0;
            final float _tmpProgress;
            _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Map<String, String> _tmpUserInfo;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUserInfo)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUserInfo);
            }
            _tmpUserInfo = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_4);
            final CSCloudRequest.Method _tmpRequestMethod;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfMethod);
            _tmpRequestMethod = __Method_stringToMethod(CSPreservableRequestDao_Impl.this, _tmp_5);
            final String _tmpRequestURLString;
            if (_cursor.isNull(_cursorIndexOfURLString)) {
              _tmpRequestURLString = null;
            } else {
              _tmpRequestURLString = _cursor.getString(_cursorIndexOfURLString);
            }
            final String _tmpRequestCancelURLString;
            if (_cursor.isNull(_cursorIndexOfCancelURLString)) {
              _tmpRequestCancelURLString = null;
            } else {
              _tmpRequestCancelURLString = _cursor.getString(_cursorIndexOfCancelURLString);
            }
            final Map<String, Object> _tmpRequestParameters;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfParameters)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfParameters);
            }
            _tmpRequestParameters = CSPreservableRequest.AnyMapTypeConverter.stringToMap(_tmp_6);
            final Map<String, String> _tmpRequestHeader;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfHeader)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfHeader);
            }
            _tmpRequestHeader = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_7);
            final String _tmpRequestLocalFileURL;
            if (_cursor.isNull(_cursorIndexOfLocalFileURL)) {
              _tmpRequestLocalFileURL = null;
            } else {
              _tmpRequestLocalFileURL = _cursor.getString(_cursorIndexOfLocalFileURL);
            }
            final String _tmpRequestUserToken;
            if (_cursor.isNull(_cursorIndexOfUserToken)) {
              _tmpRequestUserToken = null;
            } else {
              _tmpRequestUserToken = _cursor.getString(_cursorIndexOfUserToken);
            }
            final String _tmpRequestRequestName;
            if (_cursor.isNull(_cursorIndexOfRequestName)) {
              _tmpRequestRequestName = null;
            } else {
              _tmpRequestRequestName = _cursor.getString(_cursorIndexOfRequestName);
            }
            final String _tmpRequestRequestFileName;
            if (_cursor.isNull(_cursorIndexOfRequestFileName)) {
              _tmpRequestRequestFileName = null;
            } else {
              _tmpRequestRequestFileName = _cursor.getString(_cursorIndexOfRequestFileName);
            }
            final String _tmpRequestMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpRequestMimeType = null;
            } else {
              _tmpRequestMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final String _tmpRequestFileURL;
            if (_cursor.isNull(_cursorIndexOfFileURL)) {
              _tmpRequestFileURL = null;
            } else {
              _tmpRequestFileURL = _cursor.getString(_cursorIndexOfFileURL);
            }
            final String _tmpRequestDownloadURL;
            if (_cursor.isNull(_cursorIndexOfDownloadURL)) {
              _tmpRequestDownloadURL = null;
            } else {
              _tmpRequestDownloadURL = _cursor.getString(_cursorIndexOfDownloadURL);
            }
            final String _tmpRequestDownloadCacheURL;
            if (_cursor.isNull(_cursorIndexOfDownloadCacheURL)) {
              _tmpRequestDownloadCacheURL = null;
            } else {
              _tmpRequestDownloadCacheURL = _cursor.getString(_cursorIndexOfDownloadCacheURL);
            }
            final String _tmpRequestDownloadDestinationURL;
            if (_cursor.isNull(_cursorIndexOfDownloadDestinationURL)) {
              _tmpRequestDownloadDestinationURL = null;
            } else {
              _tmpRequestDownloadDestinationURL = _cursor.getString(_cursorIndexOfDownloadDestinationURL);
            }
            // Same positional rule as the flow query: the argument order must match
            // CSCloudRequest's constructor.
            final CSCloudRequest _tmpRequest = new CSCloudRequest(_tmpRequestMethod,_tmpRequestURLString,_tmpRequestCancelURLString,_tmpRequestParameters,_tmpRequestHeader,_tmpRequestLocalFileURL,_tmpRequestUserToken,_tmpRequestRequestName,_tmpRequestRequestFileName,_tmpRequestMimeType,_tmpRequestFileURL,_tmpRequestDownloadURL,_tmpRequestDownloadCacheURL,_tmpRequestDownloadDestinationURL);
            // The argument order must match CSPreservableRequest's constructor, as in the flow
            // query.
            _result = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpRequest,_tmpGroupIdentifier,_tmpIconData,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
          } else {
            // When no row matches, the suspend call resumes with null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, and both happen even when
          // mapping throws.
          _cursor.close();
          // This query runs only once, so the pooled statement is released right after that run.
          // The statement must not be used after this point.
          _statement.release();
        }
      }
    }, continuation);
  }
}
