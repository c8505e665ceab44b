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

/*
 * Room data access object for preservable requests. The query methods below read every
 * stored request, or only the requests in a given group, and map each database row back
 * into a CSPreservableRequest.
 */
public final class CSPreservableRequestDao_Impl implements CSPreservableRequestDao {
  private final RoomDatabase __db;

  /**
   * Reads every stored request, in whatever order SQLite yields them, since the query has no ORDER
   * BY. As a suspend function it returns Object: either the finished list or the coroutine
   * suspension marker, with the list then delivered through continuation. An empty table gives an
   * empty list, never null.
   */
  @Override
  public Object getAll(final Continuation<? super List<CSPreservableRequest>> continuation) {
    final String _sql = "SELECT * FROM CSPreservableRequest";
    // The statement comes from a shared pool and takes zero bind arguments. It is released exactly
    // once, in the finally block inside call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to CoroutinesRoom.execute, tying this read to the calling coroutine's
    // cancellation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read without a transaction. The callable runs when execute schedules it, not
    // at this line.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CSPreservableRequest>>() {
      @Override
      public List<CSPreservableRequest> call() throws Exception {
        // The cursor is not copied into memory first (false), and no cancellation signal is passed
        // to the query itself (null).
        final Cursor _cursor = DBUtil.query(CSPreservableRequestDao_Impl.getDatabase(CSPreservableRequestDao_Impl.this),
            _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop, so each row read is a
          // plain index access. Each lookup throws if its column is absent, so a schema without
          // any of these columns fails before a single object is built.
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
          // Capacity is the row count, so the list never grows while it fills.
          final List<CSPreservableRequest> _result = new ArrayList<CSPreservableRequest>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CSPreservableRequest _item;
            final String _tmpIdentifier;
            // Text columns are checked with isNull first, so a stored NULL becomes a Java null
            // instead of being read through getString.
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final boolean _tmpNeedHaze;
            final int _tmp;
            // Booleans are stored as integers, and any non-zero value reads as true: 1 and -1 both
            // give true, only 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfNeedHaze);
            _tmpNeedHaze = _tmp != 0;
            final int _tmpStatus;
            // status is kept as the raw stored integer, with no mapping.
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
              // iconData is read as a short and narrowed to a byte, keeping only the low 8 bits. A
              // stored 200 comes back as -56 and a stored 300 as 44, so only values in -128..127
              // round-trip unchanged.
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
            // The list is stored as one text column. The converter also receives null when the
            // column is NULL, and whatever it returns for that case is what the request gets.
            _tmpParentIdentifiers = CSPreservableRequest.StringListConverters.stringToList(_tmp_2);
            final long _tmpPendingDate;
            // pendingDate and priority are read as 64-bit values. Reading them as int would
            // truncate large stored values.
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
            // userInfo and header use the String-to-String map converter, while parameters uses
            // the converter whose values are Object.
            _tmpUserInfo = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_4);
            final CSCloudRequest.Method _tmpMethod;
            final String _tmp_5;
            // method has no isNull branch, so the column text goes to stringToMethod exactly as
            // getString returns it.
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
            // The request fields are stored as flat columns on the same row and rebuilt here into
            // one CSCloudRequest. The arguments are positional, so their order must match the
            // CSCloudRequest constructor exactly, and each new column needs a matching read above.
            final CSCloudRequest _tmpOriginalRequest = new CSCloudRequest(_tmpMethod,_tmpURLString,_tmpCancelURLString,_tmpParameters,_tmpHeader,_tmpLocalFileURL,_tmpUserToken,_tmpRequestName,_tmpRequestFileName,_tmpMimeType,_tmpFileURL,_tmpDownloadURL,_tmpDownloadCacheURL,_tmpDownloadDestinationURL);
            // Also positional: the rebuilt request goes in fifth place as the original request.
            // Swapping two same-typed arguments, such as the two ints or the two longs, still
            // compiles but silently mixes fields.
            _item = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpOriginalRequest,_tmpGroupIdentifier,_tmpIconData,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // These run on success and on any exception from the lookups, converters or
          // constructors, so neither the cursor nor the pooled statement is left open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Same mapping as getAll, limited to rows whose groupIdentifier equals the argument. An unknown
   * group gives an empty list.
   */
  @Override
  public Object getAllByGroup(final String groupIdentifier,
      final Continuation<? super List<CSPreservableRequest>> continuation) {
    final String _sql = "SELECT * FROM CSPreservableRequest WHERE groupIdentifier = ?";
    // One bind argument: the group identifier.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions start at 1, not 0.
    int _argIndex = 1;
    // A null group binds SQL NULL, but "groupIdentifier = NULL" is never true in SQL. Passing null
    // therefore returns an empty list, not the requests whose group is NULL.
    if (groupIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupIdentifier);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // As in getAll, this runs without a transaction and is tied to the coroutine's cancellation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CSPreservableRequest>>() {
      @Override
      public List<CSPreservableRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(CSPreservableRequestDao_Impl.getDatabase(CSPreservableRequestDao_Impl.this),
            _statement, false, null);
        try {
          // These lookups and the row mapping below mirror getAll step for step. A column added to
          // the entity has to be read in both methods.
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
              // Same narrowing as in getAll: only the low 8 bits of the stored value survive.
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
            // Argument order must stay in step with the matching constructor call in getAll.
            final CSCloudRequest _tmpOriginalRequest = new CSCloudRequest(_tmpMethod,_tmpURLString,_tmpCancelURLString,_tmpParameters,_tmpHeader,_tmpLocalFileURL,_tmpUserToken,_tmpRequestName,_tmpRequestFileName,_tmpMimeType,_tmpFileURL,_tmpDownloadURL,_tmpDownloadCacheURL,_tmpDownloadDestinationURL);
            _item = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpOriginalRequest,_tmpGroupIdentifier,_tmpIconData,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Close and release on every exit path, as in getAll.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

}
