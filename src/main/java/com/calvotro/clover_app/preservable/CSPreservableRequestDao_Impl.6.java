package com.calvotro.clover_app.preservable;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO that reads CSPreservableRequest rows and rebuilds each one, along with the
 * CSCloudRequest nested inside it. Both queries map columns the same way, so a column added to or
 * renamed in the entity must be changed in both mapping blocks.
 */
public final class CSPreservableRequestDao_Impl implements CSPreservableRequestDao {
  private final RoomDatabase __db;

  /**
   * Returns a Flow that queries the rows for one group and emits the whole list again after every
   * change to the CSPreservableRequest table. Each emission is a fresh list; the query is never
   * narrowed to the rows that changed.
   */
  @Override
  public Flow<List<CSPreservableRequest>> getAllByGroupFlow(String groupIdentifier) {
    final String _sql = "SELECT * FROM CSPreservableRequest WHERE groupIdentifier = ?";
    // The statement comes from Room's shared pool with one argument slot. It must be released
    // exactly once, or it is never returned to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupIdentifier is bound as SQL NULL. In SQL, "groupIdentifier = NULL" is never true,
    // so a null argument matches no rows and the flow emits empty lists, even for rows whose
    // groupIdentifier is NULL.
    if (groupIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupIdentifier);
    }
    // The table-name array decides which writes make the flow query again. A write to any other
    // table triggers no new emission, even if it affects what a caller sees.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"CSPreservableRequest"}, new Callable<List<CSPreservableRequest>>() {
      @Override
      public List<CSPreservableRequest> call() throws Exception {
        // The cursor is not copied into memory (false) and takes no cancellation signal, so a Flow
        // re-query cannot be aborted part way through.
        final Cursor _cursor = DBUtil.query(CSPreservableRequestDao_Impl.getDatabase(CSPreservableRequestDao_Impl.this), _statement, false, null);
        try {
          // Column positions are looked up once per query, not once per row. If a name is missing
          // from the result, for example after a schema change without a migration, this throws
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
          // The list is sized from the row count up front. With no matching rows the caller gets
          // an empty list, never null.
          final List<CSPreservableRequest> _result = new ArrayList<CSPreservableRequest>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CSPreservableRequest _item;
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final boolean _tmpNeedHaze;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNeedHaze);
            // Booleans are stored as integers, and any non-zero value reads as true. The same rule
            // applies to notMergeable and progressEnabled below.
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
              // The column is read as a short and narrowed to a byte, which keeps only the low 8
              // bits. A stored 5 comes back as 5, but a stored 200 comes back as -56 and a stored
              // 256 as 0.
              _tmpIconData = Byte.valueOf((byte) _cursor.getShort(_cursorIndexOfIconData));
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
            // When the column is NULL, the converter receives null, so how a missing list comes
            // back depends entirely on stringToList.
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
            // userInfo and header share MapTypeConverter, so both go through the same string
            // encoding. The parameters column uses AnyMapTypeConverter instead, because its values
            // are not limited to strings.
            _tmpUserInfo = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_4);
            final CSCloudRequest.Method _tmpMethod;
            final String _tmp_5;
            // Unlike the text columns around it, method has no isNull check here. Whatever
            // getString returns for this column goes straight to stringToMethod.
            _tmp_5 = _cursor.getString(_cursorIndexOfMethod);
            _tmpMethod = CSPreservableRequestDao_Impl.stringToMethod(CSPreservableRequestDao_Impl.this, _tmp_5);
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
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfParameters)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfParameters);
            }
            _tmpParameters = CSPreservableRequest.AnyMapTypeConverter.stringToMap(_tmp_6);
            final Map<String, String> _tmpHeader;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfHeader)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfHeader);
            }
            _tmpHeader = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_7);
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
            final CSCloudRequest _tmpRequest;
            // The nested request is rebuilt from its own columns. The constructor arguments are
            // positional, so their order must match the CSCloudRequest constructor exactly,
            // including the adjacent URL fields of the same type.
            _tmpRequest = new CSCloudRequest(_tmpMethod,_tmpURLString,_tmpCancelURLString,_tmpParameters,_tmpHeader,_tmpLocalFileURL,_tmpUserToken,_tmpRequestName,_tmpRequestFileName,_tmpMimeType,_tmpFileURL,_tmpDownloadURL,_tmpDownloadCacheURL,_tmpDownloadDestinationURL);
            // The entity constructor is also positional. The request object sits fifth, between
            // category and groupIdentifier, and not in column order, so reordering the constructor
            // parameters silently mixes up same-typed fields.
            _item = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpRequest,_tmpGroupIdentifier,_tmpIconData,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed whether mapping succeeds or throws, for example when a converter
          // fails on a malformed stored string.
          _cursor.close();
        }
      }

      // The statement is released here rather than in the finally block because the Flow runs this
      // callable again each time the table changes. Releasing it after the first run would hand
      // the pooled statement back while later runs still bind and query through it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspend form of a one-shot query by status. The Object result is either the finished list or
   * the coroutine suspension marker, and the list is delivered through $completion.
   */
  @Override
  public Object getAllByStatus(final int status,
      final Continuation<? super List<CSPreservableRequest>> $completion) {
    final String _sql = "SELECT * FROM CSPreservableRequest WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int status is widened to a long for binding. SQLite compares it as an integer, so the
    // value is matched exactly with no range change.
    _statement.bindLong(_argIndex, status);
    // The signal ties the query to the coroutine. Cancelling the caller can abort a running SQLite
    // query instead of letting it finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CSPreservableRequest>>() {
      @Override
      public List<CSPreservableRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(CSPreservableRequestDao_Impl.getDatabase(CSPreservableRequestDao_Impl.this), _statement, false, null);
        try {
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
          // Sized from the row count as in the flow query. No matching status yields an empty
          // list.
          final List<CSPreservableRequest> _result = new ArrayList<CSPreservableRequest>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CSPreservableRequest _item;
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
              // The same narrowing as in the flow query: only the low 8 bits of the stored value
              // survive, so 200 becomes -56.
              _tmpIconData = Byte.valueOf((byte) _cursor.getShort(_cursorIndexOfIconData));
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
            final CSCloudRequest.Method _tmpMethod;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfMethod);
            // Method is read without a null check here too, so both queries hand stringToMethod
            // the same input for the same row.
            _tmpMethod = CSPreservableRequestDao_Impl.stringToMethod(CSPreservableRequestDao_Impl.this, _tmp_5);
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
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfParameters)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfParameters);
            }
            _tmpParameters = CSPreservableRequest.AnyMapTypeConverter.stringToMap(_tmp_6);
            final Map<String, String> _tmpHeader;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfHeader)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfHeader);
            }
            _tmpHeader = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_7);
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
            final CSCloudRequest _tmpRequest;
            // The argument order must stay identical to the flow query's construction above, or
            // the two queries return differently shaped requests for the same row.
            _tmpRequest = new CSCloudRequest(_tmpMethod,_tmpURLString,_tmpCancelURLString,_tmpParameters,_tmpHeader,_tmpLocalFileURL,_tmpUserToken,_tmpRequestName,_tmpRequestFileName,_tmpMimeType,_tmpFileURL,_tmpDownloadURL,_tmpDownloadCacheURL,_tmpDownloadDestinationURL);
            // This must match the flow query's entity construction. The request object is again
            // passed fifth, after category.
            _item = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpRequest,_tmpGroupIdentifier,_tmpIconData,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so the pooled statement can be returned as soon as the
          // cursor is closed. Any use of _statement after this point would touch a statement the
          // pool may already have handed to another query.
          _statement.release();
        }
      }
    }, $completion);
  }
}
