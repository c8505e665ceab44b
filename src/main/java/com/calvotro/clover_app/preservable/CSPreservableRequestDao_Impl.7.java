package com.calvotro.clover_app.preservable;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

// Query methods that read preservable requests from the database and map each row
// to a CSPreservableRequest.
public final class CSPreservableRequestDao_Impl implements CSPreservableRequestDao {
  /**
   * Every query and observation in this class runs against this database; the statements below are
   * bound to it when they run.
   */
  private final RoomDatabase __db;

  /**
   * Returns a Flow that runs the query once when collected and again each time the
   * CSPreservableRequest table is invalidated, so collectors always get the full current list for
   * the status, never a diff.
   */
  @Override
  public Flow<List<CSPreservableRequest>> getAllByStatusFlow(int status) {
    final String _sql = "SELECT * FROM CSPreservableRequest WHERE status = ?";
    // The statement comes from RoomSQLiteQuery's shared pool and holds one argument slot. It must
    // be released to go back to the pool, and it cannot be released after the first run because
    // the callable below may run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    // Only the CSPreservableRequest table is observed. A change made only to another table does
    // not re-emit, even if this query were later widened to join it. The false flag means the
    // query does not run inside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"CSPreservableRequest"}, new Callable<List<CSPreservableRequest>>() {
      @Override
      public List<CSPreservableRequest> call() throws Exception {
        // The false argument asks for the cursor as returned, without copying it into memory
        // first. The null argument gives this read no cancellation signal.
        final Cursor _cursor = DBUtil.query(CSPreservableRequestDao_Impl.getDatabase(CSPreservableRequestDao_Impl.this), _statement, false, null);
        try {
          // Column positions are looked up by name once per run, not per row.
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so
          // renaming a column without updating these names fails the whole query rather than
          // returning partial rows.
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
          // The column name is parentIdentifiersData, not parentIdentifiers. It must match the
          // stored column name, not the field name.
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
          // The list is presized to the row count, so appending never resizes it; a query with no
          // matching rows yields an empty list, not null.
          final List<CSPreservableRequest> _result = new ArrayList<CSPreservableRequest>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CSPreservableRequest _item;
            final String _tmpIdentifier;
            // Nullable text columns are checked with isNull first so SQL NULL comes through as a
            // Java null rather than whatever getString would give.
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final boolean _tmpNeedHaze;
            final int _tmp;
            // Booleans are stored as integers and any non-zero value reads as true, so 1 and 2
            // both give true and only 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfNeedHaze);
            _tmpNeedHaze = _tmp != 0;
            final int _tmpStatus;
            // status, index, leftRetryCount, pendingDate, pendingTimes, priority and progress are
            // read without a null check, unlike the text columns.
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
              // The stored integer is narrowed to its low 8 bits, so a stored 300 comes back as 44
              // and 200 comes back as -56. Only values from -128 to 127 round-trip unchanged.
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
            if (_cursor.isNull(_cursorIndexOfParentIdentifiers)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfParentIdentifiers);
            }
            // The converter receives null when the column is NULL. Its return value is passed on
            // unchanged, so how an absent list is represented is decided by StringListConverters.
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
            // method is read with getString and no isNull check; the text goes straight to
            // stringToMethod.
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
            // The nested request is rebuilt from its own columns before the outer object. The
            // arguments are positional, so their order must follow the CSCloudRequest
            // constructor's parameter order exactly; swapping two String columns here would
            // compile and silently mix up fields.
            _tmpRequest = new CSCloudRequest(_tmpMethod,_tmpURLString,_tmpCancelURLString,_tmpParameters,_tmpHeader,_tmpLocalFileURL,_tmpUserToken,_tmpRequestName,_tmpRequestFileName,_tmpMimeType,_tmpFileURL,_tmpDownloadURL,_tmpDownloadCacheURL,_tmpDownloadDestinationURL);
            // Also positional: the rebuilt request goes in fifth, between category and
            // groupIdentifier, matching the CSPreservableRequest constructor rather than the
            // column order above.
            _item = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpRequest,_tmpGroupIdentifier,_tmpIconData,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, including when a converter or constructor
          // throws. The statement is kept open because later runs of the same Flow reuse it.
          _cursor.close();
        }
      }

      // The pooled statement is only returned once this callable is garbage collected, since no
      // single run can know it is the last.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * This is the Java form of a suspending query. It returns either the result list or a suspension
   * marker, and the list reaches the caller through $completion.
   */
  @Override
  public Object getAllByStatusWithFilter(int status, List<String> filterIdentifiers,
      Continuation<? super List<CSPreservableRequest>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built per call because the number of placeholders depends on the size of
    // filterIdentifiers.
    _stringBuilder.append("SELECT * FROM CSPreservableRequest WHERE status = ");
    _stringBuilder.append("?");
    // With three identifiers the text becomes "... WHERE status = ? AND identifier NOT IN (?,?,?)"
    // and _argCount is 4. An empty list gives "NOT IN ()", which SQLite accepts and treats as true
    // for every row, so only the status filter applies.
    _stringBuilder.append(" AND identifier NOT IN (");
    final int _inputSize = filterIdentifiers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for status plus one per identifier. This total must stay within SQLite's limit on
    // bound parameters, so a very large filter list makes the statement fail to prepare.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    // Identifiers are bound from index 2 onward because index 1 already holds status. The loop
    // order follows the placeholder order built above.
    _argIndex = 2;
    for (String _item : filterIdentifiers) {
      // A null entry binds SQL NULL. Under SQL's NOT IN rules, a NULL in the list makes the test
      // NULL for any identifier not equal to another entry, so the query then returns no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The signal lets cancelling the calling coroutine abort the read while it is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Unlike the Flow above, this runs the query once and resumes the caller with the list. The
    // false flag keeps it outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CSPreservableRequest>>() {
      @Override
      public List<CSPreservableRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(CSPreservableRequestDao_Impl.getDatabase(CSPreservableRequestDao_Impl.this), _statement, false, null);
        try {
          // The column lookups and per-row mapping below follow the same rules as in
          // getAllByStatusFlow, including the parentIdentifiersData name and the 8-bit narrowing
          // of iconData. A change to one copy needs the same change in the other.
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
            if (_cursor.isNull(_cursorIndexOfParentIdentifiers)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfParentIdentifiers);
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
            final CSCloudRequest _tmpRequest;
            _tmpRequest = new CSCloudRequest(_tmpMethod,_tmpURLString,_tmpCancelURLString,_tmpParameters,_tmpHeader,_tmpLocalFileURL,_tmpUserToken,_tmpRequestName,_tmpRequestFileName,_tmpMimeType,_tmpFileURL,_tmpDownloadURL,_tmpDownloadCacheURL,_tmpDownloadDestinationURL);
            _item = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpRequest,_tmpGroupIdentifier,_tmpIconData,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This callable runs only once, so the statement can go back to the pool as soon as the
          // cursor is closed, whether the mapping succeeded or threw.
          _statement.release();
        }
      }
    }, $completion);
  }
}
