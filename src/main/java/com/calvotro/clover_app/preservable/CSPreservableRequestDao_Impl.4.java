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
 * Reads CSPreservableRequest rows by merge identifier, either as an observable stream or as a
 * one-shot suspending lookup. Both readers map the same columns in the same way, so a column added
 * to or renamed in the entity has to be changed in both.
 */
public final class CSPreservableRequestDao_Impl implements CSPreservableRequestDao {
    private final RoomDatabase __db;

    /**
     * Emits the matching request, or null when no row matches, and emits again each time the
     * CSPreservableRequest table changes. A null argument never matches, because in SQL
     * "mergeIdentifier = NULL" is not true for any row, so the flow then only ever emits null.
     */
    @Override
    public Flow<CSPreservableRequest> findByMergeIdFlow(String mergeIdentifier) {
        // The statement comes from a shared pool and must be handed back with release(). Once
        // released it may be reused for another query, so it must not be touched afterwards.
        final RoomSQLiteQuery _statement =
                RoomSQLiteQuery.acquire("SELECT * FROM CSPreservableRequest WHERE mergeIdentifier = ?", 1);
        int _argIndex = 1;
        if (mergeIdentifier == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mergeIdentifier);
        }
        // The table name array tells Room which writes invalidate the query. The callable runs
        // again on every change to CSPreservableRequest, not only on changes to the matched row.
        // The false flag means the query is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"CSPreservableRequest"},
                new Callable<CSPreservableRequest>() {
            // The statement is released only when this callable is garbage-collected, because the
            // flow calls call() again on each invalidation and every run reuses the same bound
            // statement. Releasing it inside call() would return it to the pool after the first
            // emission.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public CSPreservableRequest call() throws Exception {
                final Cursor _cursor = DBUtil.query(getDatabase(CSPreservableRequestDao_Impl.this),
                        _statement, false, null);
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter. A missing or renamed column fails here with an
                    // IllegalArgumentException at run time, not at compile time.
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
                    // Only the first row is read. The query has no ORDER BY, so if several rows
                    // share a merge identifier, which one comes back is not defined.
                    if (_cursor.moveToFirst()) {
                        final String _tmpIdentifier;
                        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
                            _tmpIdentifier = null;
                        } else {
                            _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
                        }
                        final boolean _tmpNeedHaze;
                        // Booleans are stored as integers, and any non-zero value reads as true.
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
                        final Byte _tmpIconData;
                        if (_cursor.isNull(_cursorIndexOfIconData)) {
                            _tmpIconData = null;
                        } else {
                            // The column is read as a short and narrowed to a byte, so only values
                            // from -128 to 127 come back unchanged. A stored 300, for example,
                            // comes back as 44.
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
                        _tmpNotMergeable = _cursor.getInt(_cursorIndexOfNotMergeable) != 0;
                        final List<String> _tmpParentIdentifiers;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfParentIdentifiersData)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfParentIdentifiersData);
                        }
                        // parentIdentifiersData holds the whole list as one text value, and
                        // StringListConverters parses it. A SQL NULL is passed to the converter as
                        // null instead of being skipped.
                        _tmpParentIdentifiers = CSPreservableRequest.StringListConverters.stringToList(_tmp);
                        final long _tmpPendingDate;
                        _tmpPendingDate = _cursor.getLong(_cursorIndexOfPendingDate);
                        final int _tmpPendingTimes;
                        _tmpPendingTimes = _cursor.getInt(_cursorIndexOfPendingTimes);
                        final long _tmpPriority;
                        _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                        final boolean _tmpProgressEnabled;
                        _tmpProgressEnabled = _cursor.getInt(_cursorIndexOfProgressEnabled) != 0;
                        final float _tmpProgress;
                        _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final Map<String, String> _tmpUserInfo;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfUserInfo)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfUserInfo);
                        }
                        _tmpUserInfo = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_1);
                        final CSCloudRequest.Method _tmpMethod;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfMethod);
                        _tmpMethod = stringToMethod(CSPreservableRequestDao_Impl.this, _tmp_2);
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
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfParameters)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfParameters);
                        }
                        // parameters goes through AnyMapTypeConverter, so its values come back as
                        // Object. header and userInfo go through MapTypeConverter and come back as
                        // strings.
                        _tmpParameters = CSPreservableRequest.AnyMapTypeConverter.stringToMap(_tmp_3);
                        final Map<String, String> _tmpHeader;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfHeader)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfHeader);
                        }
                        _tmpHeader = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_4);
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
                        // The request columns from method to downloadDestinationURL live in the
                        // same row and are gathered into one CSCloudRequest. It has to be built
                        // before the outer object because it is one of its constructor arguments.
                        // The argument order follows the constructor, not the column order.
                        final CSCloudRequest _tmpCloudRequest = new CSCloudRequest(_tmpMethod, _tmpURLString,
                            _tmpCancelURLString, _tmpParameters, _tmpHeader, _tmpLocalFileURL,
                            _tmpUserToken, _tmpRequestName, _tmpRequestFileName, _tmpMimeType,
                            _tmpFileURL, _tmpDownloadURL, _tmpDownloadCacheURL,
                            _tmpDownloadDestinationURL);
                        // Many neighbouring arguments share a type (several Strings, ints and
                        // booleans), so swapping two would still compile. Keep this order in step
                        // with the CSPreservableRequest constructor.
                        _result = new CSPreservableRequest(_tmpIdentifier, _tmpNeedHaze, _tmpStatus,
                            _tmpCategory, _tmpCloudRequest, _tmpGroupIdentifier, _tmpIconData,
                            _tmpIndex, _tmpLeftRetryCount, _tmpMergeIdentifier, _tmpNotMergeable,
                            _tmpParentIdentifiers, _tmpPendingDate, _tmpPendingTimes, _tmpPriority,
                            _tmpProgressEnabled, _tmpProgress, _tmpTitle, _tmpUserInfo);
                    } else {
                        // No matching row yields null rather than an exception, and callers of
                        // both methods have to handle it.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed after every run, whether the mapping succeeded or
                    // threw. The statement stays bound for the next invalidation.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * A suspending lookup seen from Java. The Continuation parameter carries the caller's
     * coroutine, and the returned Object is either the request (or null) or the
     * coroutine-suspended marker while the query is pending. Unlike the flow, this runs the query
     * only once.
     */
    @Override
    public Object findWaitingByMergeId(String mergeIdentifier,
            Continuation<? super CSPreservableRequest> continuation) {
        // Besides the merge identifier, only rows with status 0 and notMergeable 0 are returned. A
        // row that matches the identifier but fails either test gives null here, while
        // findByMergeIdFlow would still return it.
        final RoomSQLiteQuery _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM CSPreservableRequest WHERE mergeIdentifier = ? AND status = 0 AND notMergeable = 0",
            1);
        int _argIndex = 1;
        // As in the flow query, a null identifier matches no row, so the result is then always
        // null.
        if (mergeIdentifier == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mergeIdentifier);
        }
        // The signal ties the query to the calling coroutine, so cancelling the coroutine also
        // cancels the running SQLite query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CSPreservableRequest>() {
            @Override
            public CSPreservableRequest call() throws Exception {
                final Cursor _cursor = DBUtil.query(getDatabase(CSPreservableRequestDao_Impl.this),
                        _statement, false, null);
                try {
                    // These are the same name-based lookups as in findByMergeIdFlow, and any
                    // change to the column list must be made in both places.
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
                    // The same single-row rule applies here. With no ORDER BY, which row is picked
                    // among several that pass the filter is not defined.
                    if (_cursor.moveToFirst()) {
                        final String _tmpIdentifier;
                        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
                            _tmpIdentifier = null;
                        } else {
                            _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
                        }
                        final boolean _tmpNeedHaze;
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
                        final Byte _tmpIconData;
                        if (_cursor.isNull(_cursorIndexOfIconData)) {
                            _tmpIconData = null;
                        } else {
                            // This uses the same byte narrowing as the flow reader, so values
                            // outside -128 to 127 wrap.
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
                        _tmpNotMergeable = _cursor.getInt(_cursorIndexOfNotMergeable) != 0;
                        final List<String> _tmpParentIdentifiers;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfParentIdentifiersData)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfParentIdentifiersData);
                        }
                        // This is the same converter as the flow reader, so the stored list format
                        // must be one StringListConverters can parse.
                        _tmpParentIdentifiers = CSPreservableRequest.StringListConverters.stringToList(_tmp);
                        final long _tmpPendingDate;
                        _tmpPendingDate = _cursor.getLong(_cursorIndexOfPendingDate);
                        final int _tmpPendingTimes;
                        _tmpPendingTimes = _cursor.getInt(_cursorIndexOfPendingTimes);
                        final long _tmpPriority;
                        _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                        final boolean _tmpProgressEnabled;
                        _tmpProgressEnabled = _cursor.getInt(_cursorIndexOfProgressEnabled) != 0;
                        final float _tmpProgress;
                        _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final Map<String, String> _tmpUserInfo;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfUserInfo)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfUserInfo);
                        }
                        _tmpUserInfo = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_1);
                        final CSCloudRequest.Method _tmpMethod;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfMethod);
                        _tmpMethod = stringToMethod(CSPreservableRequestDao_Impl.this, _tmp_2);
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
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfParameters)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfParameters);
                        }
                        _tmpParameters = CSPreservableRequest.AnyMapTypeConverter.stringToMap(_tmp_3);
                        final Map<String, String> _tmpHeader;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfHeader)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfHeader);
                        }
                        _tmpHeader = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_4);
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
                        // This is built from the same row before the outer request, with the
                        // argument order tied to the CSCloudRequest constructor.
                        final CSCloudRequest _tmpCloudRequest = new CSCloudRequest(_tmpMethod, _tmpURLString,
                            _tmpCancelURLString, _tmpParameters, _tmpHeader, _tmpLocalFileURL,
                            _tmpUserToken, _tmpRequestName, _tmpRequestFileName, _tmpMimeType,
                            _tmpFileURL, _tmpDownloadURL, _tmpDownloadCacheURL,
                            _tmpDownloadDestinationURL);
                        _result = new CSPreservableRequest(_tmpIdentifier, _tmpNeedHaze, _tmpStatus,
                            _tmpCategory, _tmpCloudRequest, _tmpGroupIdentifier, _tmpIconData,
                            _tmpIndex, _tmpLeftRetryCount, _tmpMergeIdentifier, _tmpNotMergeable,
                            _tmpParentIdentifiers, _tmpPendingDate, _tmpPendingTimes, _tmpPriority,
                            _tmpProgressEnabled, _tmpProgress, _tmpTitle, _tmpUserInfo);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the statement is released. Because this query
                    // runs only once, the statement goes back to the pool as soon as the result is
                    // built or the mapping throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
