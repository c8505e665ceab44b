/*
 * Stores and loads CSPreservableRequest records in the CSPreservableRequest SQLite table through
 * Room. Each record's nested CSCloudRequest is flattened into fourteen trailing columns, so one
 * row carries 32 columns. Writes use adapters and shared statements built once in the constructor,
 * and each write is wrapped in an explicit transaction on the dispatcher that CoroutinesRoom
 * picks. One-shot reads acquire a pooled query, bind arguments, rebuild objects from the cursor
 * and release the query in a finally block. Flow reads keep their query bound and re-run it
 * whenever Room reports the table changed. Writers and readers must agree on column names, boolean
 * encoding and converters.
 */
package com.calvotro.clover_app.preservable;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Silences unchecked and deprecation warnings for the whole class. Annotations of this kind affect
 * only what the compiler reports, not how the adapters or queries behave when they run.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CSPreservableRequestDao_Impl implements CSPreservableRequestDao {
  // The one database that every adapter, shared statement and query in this class is bound to. The
  // explicit beginTransaction and endTransaction calls below only group statements issued through
  // this same instance, so writes made through any other path fall outside those transactions.
  private final RoomDatabase __db;

  // Writes one full row with INSERT OR REPLACE, and only insert uses it, returning SQLite's row id
  // to the caller. REPLACE removes a conflicting row before inserting, so a record written twice
  // keeps only the values of the second write and nothing from the first.
  private final EntityInsertionAdapter<CSPreservableRequest> __insertionAdapterOfCSPreservableRequest;

  // Runs the same 32-column insert as the field above, but with INSERT OR IGNORE. Only insertAll
  // uses it, so a batch never overwrites a row whose key already exists, while a single insert
  // does.
  private final EntityInsertionAdapter<CSPreservableRequest> __insertionAdapterOfCSPreservableRequest_1;

  // Deletes by the identifier column alone. delete feeds whole records through it, yet every field
  // other than the identifier is ignored when choosing the row to remove.
  private final EntityDeletionOrUpdateAdapter<CSPreservableRequest> __deletionAdapterOfCSPreservableRequest;

  // Rewrites all 32 columns of the row whose identifier equals the object's identifier. update
  // passes each array element through it inside one transaction.
  private final EntityDeletionOrUpdateAdapter<CSPreservableRequest> __updateAdapterOfCSPreservableRequest;

  // Reusable DELETE keyed on groupIdentifier, backing deleteByGroup. It is acquired for each call
  // and released afterwards, so the compiled form can be reused instead of being rebuilt every
  // time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByGroup;

  // Reusable DELETE keyed on identifier, backing deleteById. It runs the same SQL as the deletion
  // adapter but takes a bare string instead of a whole record.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable DELETE keyed on mergeIdentifier, backing deleteByMergeId. One call can remove several
  // rows, since nothing shown here limits how many records share a merge identifier.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMergeId;

  // Builds every write adapter and shared statement up front against the given database. At this
  // point each one only returns its SQL from createQuery. The statement is compiled from that text
  // when it is first acquired, so constructing the DAO runs no SQL.
  public CSPreservableRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous subclass that supplies the SQL text and a bind routine. EntityInsertionAdapter
    // takes care of acquiring the statement, calling bind with each entity, executing it and
    // releasing the statement again.
    this.__insertionAdapterOfCSPreservableRequest = new EntityInsertionAdapter<CSPreservableRequest>(__db) {
      @Override
      protected String createQuery() {
        // With INSERT OR REPLACE, when the new row would break a UNIQUE or PRIMARY KEY constraint,
        // SQLite deletes the clashing row and then inserts, so nothing of the old row survives.
        // The index column is backquoted because INDEX is an SQL keyword. The 32 placeholders are
        // filled by position in bind below. The column list and the bind indices must therefore
        // change together; moving title, for instance, would shift which value lands at position
        // 17.
        return "INSERT OR REPLACE INTO `CSPreservableRequest` (`identifier`,`needHaze`,`status`,`category`,`groupIdentifier`,`iconData`,`index`,`leftRetryCount`,`mergeIdentifier`,`notMergeable`,`parentIdentifiersData`,`pendingDate`,`pendingTimes`,`priority`,`progressEnabled`,`progress`,`title`,`userInfo`,`method`,`URLString`,`cancelURLString`,`parameters`,`header`,`localFileURL`,`userToken`,`requestName`,`requestFileName`,`mimeType`,`fileURL`,`downloadURL`,`downloadCacheURL`,`downloadDestinationURL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CSPreservableRequest value) {
        // Position 1 is the identifier. A null identifier is bound as SQL NULL rather than
        // rejected here, so whether such a row is accepted depends on the table's constraints, not
        // on this adapter.
        if (value.getIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdentifier());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. The readers turn any non-zero
        // value back into true, so a row holding 2 in needHaze would also read as true.
        _tmp = value.getNeedHaze() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // status is a primitive int bound as is. Several queries below compare this column against
        // the literal values 0, 1 and -1. The number stored here therefore decides which of
        // findWaitingByMergeId, resetAllFailed and resetAllPending will see or change the row.
        stmt.bindLong(3, value.getStatus());
        // category is nullable. Null is stored as NULL, and the readers restore null through an
        // isNull check rather than turning it into some other string.
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        // groupIdentifier is the value that deleteByGroup, getAllByGroup and getAllByGroupFlow
        // filter on. A null here stores NULL, which none of those three can ever match, because an
        // equality test against NULL is never true in SQL.
        if (value.getGroupIdentifier() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroupIdentifier());
        }
        // iconData is a nullable Byte. Null becomes SQL NULL; otherwise the byte widens to a long,
        // so (byte) -5 is stored as -5. Readers load it with getShort and cast back to byte, which
        // returns the same value for anything this adapter wrote.
        if (value.getIconData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getIconData());
        }
        // index and leftRetryCount are primitives, so rows written here never hold NULL in these
        // columns. The readers fetch them with getInt without an isNull check.
        stmt.bindLong(7, value.getIndex());
        stmt.bindLong(8, value.getLeftRetryCount());
        // mergeIdentifier is the key for deleteByMergeId, findByMergeId, findByMergeIdFlow and
        // findWaitingByMergeId. A record stored with a null here cannot be reached through any of
        // them, since equality with NULL never holds.
        if (value.getMergeIdentifier() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMergeIdentifier());
        }
        final int _tmp_1;
        // notMergeable uses the same 1/0 encoding as needHaze. findWaitingByMergeId only returns
        // rows where it is 0, and both reset methods set it to 1, so this flag decides whether a
        // row can be found by that query.
        _tmp_1 = value.getNotMergeable() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // The parent identifier list is turned into one string through the converter object's
        // INSTANCE. If the converter answers null, NULL is stored, and the readers hand that null
        // straight back to stringToList. The converter pair alone defines how an empty or absent
        // list round-trips.
        final String _tmp_2 = CSPreservableRequest.StringListConverters.INSTANCE.listToString(value.getParentIdentifiersData());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        // pendingDate is a long written unchanged. getAllOrdered and getAllOrderedFlow use it as
        // the second sort key after priority, largest value first.
        stmt.bindLong(12, value.getPendingDate());
        // pendingTimes is a primitive int and is stored the same way as leftRetryCount, with no
        // null case.
        stmt.bindLong(13, value.getPendingTimes());
        // priority is bound as a long and read back with getLong. It is the first sort key of both
        // ordered queries, in descending order.
        stmt.bindLong(14, value.getPriority());
        final int _tmp_3;
        _tmp_3 = value.getProgressEnabled() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        // The float progress widens to a double when bound, so 0.1f is stored as
        // 0.10000000149011612. Readers call getFloat, which narrows it back to exactly 0.1f, so
        // values written here survive the round trip unchanged.
        stmt.bindDouble(16, value.getProgress());
        if (value.getTitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTitle());
        }
        // userInfo and header are both Map<String, String> and share MapTypeConverter. parameters,
        // whose values are Object, go through AnyMapTypeConverter instead. Whatever text these
        // produce is what the readers later feed to stringToMap, so each write direction must stay
        // matched to its read direction.
        final String _tmp_4 = CSPreservableRequest.MapTypeConverter.INSTANCE.mapToString(value.getUserInfo());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        // The nested request supplies columns 19 to 32. It is dereferenced without a null check,
        // so a record must carry a CSCloudRequest before it is written. If getCloudRequest
        // returned null, the next line would throw a NullPointerException and no row would be
        // written.
        final CSCloudRequest _tmp_5 = value.getCloudRequest();
        // method is the only cloud-request column bound without a null branch. The private switch
        // turns GET into the text GET, and likewise for POST, PUT and DELETE. A null method makes
        // the switch throw NullPointerException, and an enum constant without a case throws
        // IllegalArgumentException; either aborts the insert.
        stmt.bindString(19, __Method_enumToString(_tmp_5.getMethod()));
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
        // Parameters use AnyMapTypeConverter because their values are untyped Objects. Which text
        // a given value type produces is up to that converter, and a null result is stored as
        // NULL.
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
        // The remaining cloud-request strings, from localFileURL to downloadDestinationURL, follow
        // one pattern. Null becomes SQL NULL, and anything else is stored verbatim at the next
        // position, ending at position 32.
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
    // Second insertion adapter with the identical column list and bind routine, differing only in
    // its conflict clause. insertAll relies on that difference so that rows already stored are
    // left as they are.
    this.__insertionAdapterOfCSPreservableRequest_1 = new EntityInsertionAdapter<CSPreservableRequest>(__db) {
      @Override
      protected String createQuery() {
        // With INSERT OR IGNORE, a row that would break a UNIQUE or PRIMARY KEY constraint is
        // silently skipped, and the stored row keeps all its old values. In a batch, the other
        // elements are still written even when one of them is skipped.
        return "INSERT OR IGNORE INTO `CSPreservableRequest` (`identifier`,`needHaze`,`status`,`category`,`groupIdentifier`,`iconData`,`index`,`leftRetryCount`,`mergeIdentifier`,`notMergeable`,`parentIdentifiersData`,`pendingDate`,`pendingTimes`,`priority`,`progressEnabled`,`progress`,`title`,`userInfo`,`method`,`URLString`,`cancelURLString`,`parameters`,`header`,`localFileURL`,`userToken`,`requestName`,`requestFileName`,`mimeType`,`fileURL`,`downloadURL`,`downloadCacheURL`,`downloadDestinationURL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CSPreservableRequest value) {
        // This bind body mirrors the REPLACE adapter position for position. Any new column has to
        // be added here, in the REPLACE adapter, in the update adapter and in every reader.
        // Otherwise rows written by one path will not match what the other paths expect.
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
        // The same list converter as in the REPLACE adapter, so a record gets identical
        // parentIdentifiersData text whether it was written by insert or by insertAll.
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
        // Same enum-to-text conversion as in the REPLACE adapter, so rows from insert and from
        // insertAll are read back alike by __Method_stringToEnum.
        stmt.bindString(19, __Method_enumToString(_tmp_5.getMethod()));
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
    // Deletion adapter used by delete. EntityDeletionOrUpdateAdapter binds the entity, runs the
    // statement and reports how many rows changed.
    this.__deletionAdapterOfCSPreservableRequest = new EntityDeletionOrUpdateAdapter<CSPreservableRequest>(__db) {
      @Override
      protected String createQuery() {
        // Only the identifier decides which row goes. Deleting a record whose other fields differ
        // from the stored row still removes that row, and a record whose identifier is not stored
        // removes nothing.
        return "DELETE FROM `CSPreservableRequest` WHERE `identifier` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CSPreservableRequest value) {
        // A null identifier binds NULL. In SQL, identifier = NULL is never true, so such a delete
        // matches no row rather than failing.
        if (value.getIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdentifier());
        }
      }
    };
    // Update adapter used by update. It rewrites every column, not only the changed ones, so the
    // passed object must hold the complete intended state of the row.
    this.__updateAdapterOfCSPreservableRequest = new EntityDeletionOrUpdateAdapter<CSPreservableRequest>(__db) {
      @Override
      protected String createQuery() {
        // With UPDATE OR ABORT, a constraint violation undoes this statement's changes and raises
        // an exception. update() then never reaches setTransactionSuccessful, so the whole batch
        // rolls back. The placeholder in the WHERE clause selects the row, while the 32 before it
        // set the new values.
        return "UPDATE OR ABORT `CSPreservableRequest` SET `identifier` = ?,`needHaze` = ?,`status` = ?,`category` = ?,`groupIdentifier` = ?,`iconData` = ?,`index` = ?,`leftRetryCount` = ?,`mergeIdentifier` = ?,`notMergeable` = ?,`parentIdentifiersData` = ?,`pendingDate` = ?,`pendingTimes` = ?,`priority` = ?,`progressEnabled` = ?,`progress` = ?,`title` = ?,`userInfo` = ?,`method` = ?,`URLString` = ?,`cancelURLString` = ?,`parameters` = ?,`header` = ?,`localFileURL` = ?,`userToken` = ?,`requestName` = ?,`requestFileName` = ?,`mimeType` = ?,`fileURL` = ?,`downloadURL` = ?,`downloadCacheURL` = ?,`downloadDestinationURL` = ? WHERE `identifier` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CSPreservableRequest value) {
        // Positions 1 to 32 repeat the insert bindings exactly. The SET list above must therefore
        // keep the same column order as the insert column list, or values would land in the wrong
        // columns.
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
        stmt.bindString(19, __Method_enumToString(_tmp_5.getMethod()));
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
        // Position 33 fills the WHERE clause with the same identifier bound at position 1, so the
        // key column is rewritten to its own value. A record whose identifier is not in the table
        // matches nothing and is not inserted. A null identifier also matches nothing.
        if (value.getIdentifier() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getIdentifier());
        }
      }
    };
    // Shared statement backing deleteByGroup. SharedSQLiteStatement keeps one compiled copy and
    // hands it out through acquire and release.
    this.__preparedStmtOfDeleteByGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row in the group in one statement. Binding a null group matches no row, so
        // rows whose groupIdentifier is NULL cannot be removed through this statement.
        final String _query = "DELETE FROM CSPreservableRequest WHERE groupIdentifier = ?";
        return _query;
      }
    };
    // Same SQL as the deletion adapter, but reachable with a bare identifier string, so callers do
    // not need to load the record first.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CSPreservableRequest WHERE identifier = ?";
        return _query;
      }
    };
    // Statement behind deleteByMergeId. Like the other two shared deletes, its only parameter is
    // the value compared in the WHERE clause.
    this.__preparedStmtOfDeleteByMergeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CSPreservableRequest WHERE mergeIdentifier = ?";
        return _query;
      }
    };
  }

  // Deletes the stored row matching value's identifier. Passing true to CoroutinesRoom.execute
  // makes it run on the database's transaction dispatcher. When called inside withTransaction,
  // such as from upsert, it runs on that transaction's dispatcher instead. The explicit begin and
  // end calls make the single delete atomic.
  @Override
  public Object delete(final CSPreservableRequest value, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows were deleted, but the count is dropped and Unit is
          // returned. Callers therefore cannot tell from the result whether the identifier
          // existed.
          __deletionAdapterOfCSPreservableRequest.handle(value);
          // Success is marked only after handle returns. An exception skips this line, and
          // endTransaction in the finally block then rolls the delete back instead of committing
          // it.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs whether handle succeeded or threw. This one call either commits, when success was
          // marked, or rolls back. When nested inside an outer transaction, a rollback here also
          // makes the outer one fail.
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Removes every row whose groupIdentifier equals groupId, inside its own transaction on the
  // transaction dispatcher. The count of removed rows is not reported.
  @Override
  public Object deleteByGroup(final String groupId, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire returns the cached compiled statement, or a fresh one when another call is
        // holding it. It is obtained before the try blocks, so the release in the outer finally
        // always has a statement to return.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGroup.acquire();
        int _argIndex = 1;
        // The argument is bound before the transaction opens. Null binds NULL, which compares
        // false against every row, so deleteByGroup(null) deletes nothing.
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, groupId);
        }
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete reports the number of rows removed, but the value is not
            // returned. A group with no rows and a group with many end the same way for the
            // caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release sits in the outer finally, so the shared statement goes back even when
          // beginTransaction or the delete throws. If it stayed held, later calls would each have
          // to compile their own statement.
          __preparedStmtOfDeleteByGroup.release(_stmt);
        }
      }
    }, p1);
  }

  // Deletes the row with this identifier. Unlike delete(value), it needs only the key and uses a
  // shared statement rather than the deletion adapter, with the same SQL and the same null
  // handling.
  @Override
  public Object deleteById(final String identifier, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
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
            // Executes under the transaction opened just above. An identifier that is not stored
            // simply removes zero rows, and the transaction still commits.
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

  // Deletes every row carrying this mergeIdentifier, which can be several records at once. The SQL
  // looks at no other column, so rows of any status or notMergeable value go together.
  @Override
  public Object deleteByMergeId(final String mergeIdentifier, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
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
            // All matching rows are removed by one statement inside the transaction. Either every
            // row with the merge identifier is removed or, on failure, none is.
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

  // Loads the record with this identifier, or null when none matches. The query is built and bound
  // on the calling thread. It is then executed on the query dispatcher, which CoroutinesRoom uses
  // when its second argument is false.
  @Override
  public Object findById(final String identifier, Continuation<? super CSPreservableRequest> p1) {
    // SELECT * tolerates reordered table columns, because every column is located by name below
    // rather than by position.
    final String _sql = "SELECT * FROM CSPreservableRequest WHERE identifier = ?";
    // acquire takes a pooled query object sized for one argument. It must be released exactly
    // once, which the finally block does after mapping.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    // Created before execution and passed to CoroutinesRoom.execute together with the callable, as
    // every one-shot read in this class does.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CSPreservableRequest>() {
      @Override
      public CSPreservableRequest call() throws Exception {
        // Passing false for maybeCopy means the cursor is used as returned rather than copied into
        // memory first. It is closed in the finally block once the single row has been mapped.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name once, before any row is read. If the table has
          // no column with one of these 32 names, getColumnIndexOrThrow throws
          // IllegalArgumentException and the call fails instead of reading the wrong data.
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
          // moveToFirst is false when no row matches, which gives the null result. When it is
          // true, only this first row is mapped.
          if (_cursor.moveToFirst()) {
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final boolean _tmpNeedHaze;
            // Any non-zero integer reads as true, matching the 1 or 0 that the adapters write.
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
              // The value is read with getShort and then cast to byte. A value written by the
              // adapters (a Byte widened to long) comes back unchanged, while a stored value
              // outside -128..127 would wrap; for example, 200 reads as -56.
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
            // The stored text, or null for a NULL column, goes to the static stringToList. Which
            // list comes back for null is decided by the converter, not here.
            _tmpParentIdentifiers = CSPreservableRequest.StringListConverters.stringToList(_tmp);
            final long _tmpPendingDate;
            _tmpPendingDate = _cursor.getLong(_cursorIndexOfPendingDate);
            final int _tmpPendingTimes;
            _tmpPendingTimes = _cursor.getInt(_cursorIndexOfPendingTimes);
            final long _tmpPriority;
            // priority and pendingDate both come back as longs, matching the bindLong calls in the
            // adapters.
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
            _tmpUserInfo = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_2);
            final CSCloudRequest.Method _tmpMethod;
            final String _tmp_3;
            // method is read with no isNull check. getString returns null for a NULL column, and
            // the switch in __Method_stringToEnum then throws NullPointerException. Every row is
            // therefore expected to hold one of GET, POST, PUT or DELETE.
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
            // The fourteen trailing columns are assembled into the nested CSCloudRequest first. It
            // then goes in as the fifth constructor argument, between category and
            // groupIdentifier, even though its columns come last in the row, so argument order
            // here does not follow column order.
            final CSCloudRequest _tmpRequest = new CSCloudRequest(_tmpMethod,_tmpURLString,_tmpCancelURLString,_tmpParameters,_tmpHeader,_tmpLocalFileURL,_tmpUserToken,_tmpRequestName,_tmpRequestFileName,_tmpMimeType,_tmpFileURL,_tmpDownloadURL,_tmpDownloadCacheURL,_tmpDownloadDestinationURL);
            _result = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpRequest,_tmpGroupIdentifier,_tmpIcon,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, because the cursor was produced
          // from that query. Both steps run even if mapping threw, for example from
          // getColumnIndexOrThrow.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Maps each Method constant to the fixed text stored in the method column. The texts are spelled
  // out per case, so a new constant needs a new case here, or every write of it throws
  // IllegalArgumentException. A null value makes the switch throw NullPointerException.
  private String __Method_enumToString(CSCloudRequest.Method _value) {
    switch (_value) {
      case GET: return "GET";
      case POST: return "POST";
      case PUT: return "PUT";
      case DELETE: return "DELETE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of the switch above, used by every reader. Matching is exact and case-sensitive: GET
  // maps to Method.GET, but get or an empty string falls to the default and throws
  // IllegalArgumentException. That fails the whole read rather than skipping the row.
  private CSCloudRequest.Method __Method_stringToEnum(String _value) {
    switch (_value) {
      case "GET": return CSCloudRequest.Method.GET;
      case "POST": return CSCloudRequest.Method.POST;
      case "PUT": return CSCloudRequest.Method.PUT;
      case "DELETE": return CSCloudRequest.Method.DELETE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reports no extra converter classes. The converters this DAO needs are called directly, through
  // their INSTANCE or their static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Flow version of findById. It emits the matching record, or null when none exists, and emits
  // again after each change Room observes on the CSPreservableRequest table. Changes to other rows
  // count too, since change tracking works per table.
  @Override
  public Flow<CSPreservableRequest> findByIdFlow(final String identifier) {
    final String _sql = "SELECT * FROM CSPreservableRequest WHERE identifier = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    // The table-name array is what Room watches for changes, and false keeps each re-run outside a
    // transaction. The statement bound above is the one used for every emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"CSPreservableRequest"}, new Callable<CSPreservableRequest>() {
      @Override
      public CSPreservableRequest call() throws Exception {
        // Only the cursor is closed after each run. The statement stays bound to the identifier,
        // so the next re-run after a table change can use it again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          final CSPreservableRequest _result;
          // No row yields null here, and the Flow emits that null just as it would a found record,
          // so collectors see absence as a null value.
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
            // Same exact-text enum lookup as in findById. An unexpected method text in the row
            // ends this emission with an IllegalArgumentException rather than a record.
            _tmpRequestMethod = __Method_stringToEnum(_tmp_5);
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
            // A NULL parameters column is passed as null to AnyMapTypeConverter.stringToMap. The
            // read side uses the static method, while the write side calls INSTANCE.mapToString on
            // the same converter.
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
            // These variables carry a Request prefix, but they fill the same constructor slots, in
            // the same order, as in findById.
            final CSCloudRequest _tmpRequest = new CSCloudRequest(_tmpRequestMethod,_tmpRequestURLString,_tmpRequestCancelURLString,_tmpRequestParameters,_tmpRequestHeader,_tmpRequestLocalFileURL,_tmpRequestUserToken,_tmpRequestRequestName,_tmpRequestRequestFileName,_tmpRequestMimeType,_tmpRequestFileURL,_tmpRequestDownloadURL,_tmpRequestDownloadCacheURL,_tmpRequestDownloadDestinationURL);
            _result = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpRequest,_tmpGroupIdentifier,_tmpIconData,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when this callable is finalized by the garbage collector,
      // because call may run many times. Releasing it inside call would leave later re-runs
      // working on a query already returned to the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads one record sharing this mergeIdentifier, or null. The SQL has no ORDER BY, so when
  // several rows share the value, the one returned is whichever row SQLite yields first, not a
  // defined choice.
  @Override
  public Object findByMergeId(final String mergeIdentifier,
      final Continuation<? super CSPreservableRequest> continuation) {
    final String _sql = "SELECT * FROM CSPreservableRequest WHERE mergeIdentifier = ?";
    // Pooled query for one argument, released together with the cursor at the end of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mergeIdentifier binds NULL. Since equality with NULL is never true, the result is
    // null even when rows with a NULL merge identifier exist.
    if (mergeIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mergeIdentifier);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CSPreservableRequest>() {
      @Override
      public CSPreservableRequest call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          final CSPreservableRequest _result;
          // Only the first cursor row is mapped. Any other rows sharing the merge identifier are
          // ignored and never read.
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
            // A method text other than the four known ones makes __Method_stringToEnum throw. One
            // such row fails this lookup even though its earlier fields were already read.
            _tmpRequestMethod = __Method_stringToEnum(_tmp_5);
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
            final CSCloudRequest _tmpRequest = new CSCloudRequest(_tmpRequestMethod,_tmpRequestURLString,_tmpRequestCancelURLString,_tmpRequestParameters,_tmpRequestHeader,_tmpRequestLocalFileURL,_tmpRequestUserToken,_tmpRequestRequestName,_tmpRequestRequestFileName,_tmpRequestMimeType,_tmpRequestFileURL,_tmpRequestDownloadURL,_tmpRequestDownloadCacheURL,_tmpRequestDownloadDestinationURL);
            _result = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpRequest,_tmpGroupIdentifier,_tmpIconData,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Both resources are handed back in the finally block, so a thrown mapping error still
          // returns the query to the pool.
          _statement.release();
        }
      }
    }, continuation);
  }

    // Flow counterpart of findByMergeId. It emits the first matching row or null, and queries
    // again after any write to the table. Like the one-shot version it has no ORDER BY, so with
    // several matches each emission carries whichever row SQLite yields first on that run.
    @Override
    public Flow<CSPreservableRequest> findByMergeIdFlow(String mergeIdentifier) {
        // Acquired and bound once, when the Flow is created. This single bound query is shared by
        // every run of the callable below.
        final RoomSQLiteQuery _statement =
                RoomSQLiteQuery.acquire("SELECT * FROM CSPreservableRequest WHERE mergeIdentifier = ?", 1);
        int _argIndex = 1;
        if (mergeIdentifier == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mergeIdentifier);
        }
        return CoroutinesRoom.createFlow(__db, false, new String[]{"CSPreservableRequest"},
                new Callable<CSPreservableRequest>() {
            // Placed before call only in source order. It still runs only when the callable object
            // is garbage-collected, and then returns the query to the pool.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public CSPreservableRequest call() throws Exception {
                // Each table change triggers a fresh query with the binding set when the Flow was
                // created, so the merge identifier cannot change for the life of this Flow.
                final Cursor _cursor = DBUtil.query(__db,
                        _statement, false, null);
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
                    final CSPreservableRequest _result;
                    // Zero rows give a null emission. Otherwise only the first row is turned into
                    // a record.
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
                            // Byte.valueOf boxes explicitly, where other readers rely on
                            // autoboxing; both produce the same Byte value.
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
                        _tmpMethod = __Method_stringToEnum(_tmp_2);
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
                    // Only the cursor is closed here. The query stays bound for later emissions
                    // and is released in finalize.
                    _cursor.close();
                }
            }
        });
    }

    // Returns one record with this merge identifier whose status and notMergeable flag are both 0,
    // or null. Rows that resetAllFailed or resetAllPending touched have notMergeable set to 1.
    // They therefore never match here, even though their status becomes 0.
    @Override
    public Object findWaitingByMergeId(String mergeIdentifier,
            Continuation<? super CSPreservableRequest> continuation) {
        // Only mergeIdentifier is a bound argument. The status and notMergeable conditions are
        // literal in the SQL text, so changing them means editing this string. As in
        // findByMergeId, there is no ORDER BY.
        final RoomSQLiteQuery _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM CSPreservableRequest WHERE mergeIdentifier = ? AND status = 0 AND notMergeable = 0",
            1);
        int _argIndex = 1;
        // A null argument binds NULL and matches no row, as in the other merge identifier lookups.
        if (mergeIdentifier == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mergeIdentifier);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CSPreservableRequest>() {
            @Override
            public CSPreservableRequest call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db,
                        _statement, false, null);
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
                    final CSPreservableRequest _result;
                    // Maps the first qualifying row only. When several rows at status 0 share the
                    // merge identifier, the rest are not read.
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
                        // The query only passes rows whose status is 0, so the status read here
                        // and carried in the returned record is always 0.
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
                        // Likewise, notMergeable is always 0 in rows this query returns, so the
                        // mapped flag is false.
                        _tmpNotMergeable = _cursor.getInt(_cursorIndexOfNotMergeable) != 0;
                        final List<String> _tmpParentIdentifiers;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfParentIdentifiersData)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfParentIdentifiersData);
                        }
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
                        _tmpMethod = __Method_stringToEnum(_tmp_2);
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
                    _cursor.close();
                    // Statement release follows cursor close, as in the other one-shot reads.
                    _statement.release();
                }
            }
        }, continuation);
    }

  /*
   * Room data access object for preservable requests. The query methods below read every
   * stored request, or only the requests in a given group, and map each database row back
   * into a CSPreservableRequest.
   */
  @Override
  public Object getAll(final Continuation<? super List<CSPreservableRequest>> continuation) {
    // There are no arguments, so the pooled query is acquired with a count of 0 and nothing is
    // bound before execution.
    final String _sql = "SELECT * FROM CSPreservableRequest";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal and the false flag follow the same pattern as findById, so the read
    // runs on the query dispatcher rather than the transaction one.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CSPreservableRequest>>() {
      @Override
      public List<CSPreservableRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db,
            _statement, false, null);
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
          // getCount sizes the list up front. With an empty table the loop below never runs, and
          // an empty list, not null, is returned.
          final List<CSPreservableRequest> _result = new ArrayList<CSPreservableRequest>(_cursor.getCount());
          // moveToNext starts before the first row, so each iteration maps exactly one row and the
          // loop ends after the last. Rows come in whatever order SQLite returns, because the SQL
          // has no ORDER BY; getAllOrdered is the sorted variant.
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
            // Each row's parent identifier text is converted separately, so a malformed value in
            // one row affects only the call that reads it, through whatever the converter does
            // with it.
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
            // A single row with an unknown method text ends the whole call with an exception. No
            // partial list is returned.
            _tmpMethod = __Method_stringToEnum(_tmp_5);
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
            // Each row yields its own request pair, built with the same argument order as in
            // findById.
            final CSCloudRequest _tmpOriginalRequest = new CSCloudRequest(_tmpMethod,_tmpURLString,_tmpCancelURLString,_tmpParameters,_tmpHeader,_tmpLocalFileURL,_tmpUserToken,_tmpRequestName,_tmpRequestFileName,_tmpMimeType,_tmpFileURL,_tmpDownloadURL,_tmpDownloadCacheURL,_tmpDownloadDestinationURL);
            _item = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpOriginalRequest,_tmpGroupIdentifier,_tmpIconData,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and then the query are given back on both the normal and the exception
          // path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Lists every record in one group, in no defined order. A null group binds NULL and yields an
  // empty list.
  @Override
  public Object getAllByGroup(final String groupIdentifier,
      final Continuation<? super List<CSPreservableRequest>> continuation) {
    // Same filter as the deleteByGroup statement, so the rows returned here are exactly those that
    // deleteByGroup would remove at that moment.
    final String _sql = "SELECT * FROM CSPreservableRequest WHERE groupIdentifier = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupIdentifier);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CSPreservableRequest>>() {
      @Override
      public List<CSPreservableRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db,
            _statement, false, null);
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
          // An empty group gives an empty list rather than null.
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
            _tmpMethod = __Method_stringToEnum(_tmp_5);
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
            // The parameters map is rebuilt for each row from that row's own stored text.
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
            final CSCloudRequest _tmpOriginalRequest = new CSCloudRequest(_tmpMethod,_tmpURLString,_tmpCancelURLString,_tmpParameters,_tmpHeader,_tmpLocalFileURL,_tmpUserToken,_tmpRequestName,_tmpRequestFileName,_tmpMimeType,_tmpFileURL,_tmpDownloadURL,_tmpDownloadCacheURL,_tmpDownloadDestinationURL);
            _item = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpOriginalRequest,_tmpGroupIdentifier,_tmpIconData,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Flow of the group's records, built as a whole new list on each run. Any change to the table
  // triggers a new query, including an update to a record in another group.
  @Override
  public Flow<List<CSPreservableRequest>> getAllByGroupFlow(String groupIdentifier) {
    final String _sql = "SELECT * FROM CSPreservableRequest WHERE groupIdentifier = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupIdentifier);
    }
    // The group string bound above is fixed for the life of this Flow. Each table change re-runs
    // the same bound query.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"CSPreservableRequest"}, new Callable<List<CSPreservableRequest>>() {
      @Override
      public List<CSPreservableRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          // A fresh list is built on every run, so each emission is a separate list object.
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
            _tmpMethod = __Method_stringToEnum(_tmp_5);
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
          // The query is not released here, because the next table change will run it again.
          _cursor.close();
        }
      }

      // Returns the shared query to the pool once the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists records with exactly this status value, unordered. status is a primitive int, so there
  // is no null case to bind.
  @Override
  public Object getAllByStatus(final int status,
      final Continuation<? super List<CSPreservableRequest>> $completion) {
    final String _sql = "SELECT * FROM CSPreservableRequest WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindLong widens the int; for example, -1 is bound as -1L, matching how the adapters store
    // status.
    _statement.bindLong(_argIndex, status);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CSPreservableRequest>>() {
      @Override
      public List<CSPreservableRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          // Pre-sized from the cursor's row count. A status that no row holds gives an empty list.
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
            // Method text is decoded per row with the same exact-match switch, so rows in this
            // status must hold one of the four known values.
            _tmpMethod = __Method_stringToEnum(_tmp_5);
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
          // Releasing here is possible because this callable runs once. The Flow readers, whose
          // callables run repeatedly, release in finalize instead.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Query methods that read preservable requests from the database and map each row
  // to a CSPreservableRequest.
  @Override
  public Flow<List<CSPreservableRequest>> getAllByStatusFlow(int status) {
    // Flow version of getAllByStatus. The status filter is bound once, and every write to the
    // table re-runs the query.
    final String _sql = "SELECT * FROM CSPreservableRequest WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    // The whole table is watched, so a row moving into or out of this status produces a new list,
    // because that write also touches the watched table.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"CSPreservableRequest"}, new Callable<List<CSPreservableRequest>>() {
      @Override
      public List<CSPreservableRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
            // Same list conversion as in the one-shot reads, so a given row maps identically
            // whether it arrives through this Flow or through getAllByStatus.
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
            _tmpMethod = __Method_stringToEnum(_tmp_5);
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
        }
      }

      // Returns the query to the pool only after the Flow's callable is garbage-collected. Until
      // then it stays reserved for re-runs.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists rows with the given status whose identifier is not in filterIdentifiers. The SQL is
  // assembled at call time, because the number of placeholders depends on the list size.
  @Override
  public Object getAllByStatusWithFilter(int status, List<String> filterIdentifiers,
      Continuation<? super List<CSPreservableRequest>> $completion) {
    // The builder comes from Room's StringUtil helper. The status placeholder and the NOT IN list
    // are appended to it piece by piece.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM CSPreservableRequest WHERE status = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND identifier NOT IN (");
    // size() is read once and used both to count placeholders and to size the argument count, so
    // the list must not change before the binding loop runs. A null list throws
    // NullPointerException here.
    final int _inputSize = filterIdentifiers.size();
    // Appends one question mark per element, comma-separated. For ["a", "b"] the finished SQL
    // reads WHERE status = ? AND identifier NOT IN (?,?). With an empty list nothing is appended,
    // giving NOT IN (), which SQLite accepts as an empty set, so every row with the status is
    // returned.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for status plus one per identifier, so two identifiers make 3 arguments. SQLite
    // limits how many parameters one statement may have, so a very long list can make the query
    // fail to prepare.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    // Identifiers start at argument 2 because argument 1 is status.
    _argIndex = 2;
    for (String _item : filterIdentifiers) {
      // A null element binds NULL inside the NOT IN list. In SQL, x NOT IN (..., NULL) is never
      // true for an x not otherwise listed, so one null element makes the query return no rows at
      // all.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // From here on the read matches the other one-shot list reads: query dispatcher, cursor
    // mapping, release in finally.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CSPreservableRequest>>() {
      @Override
      public List<CSPreservableRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
            // Every row that passes the WHERE clause has the bound status, so the status read here
            // always equals the status argument.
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
            _tmpMethod = __Method_stringToEnum(_tmp_5);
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
          // The cursor is closed first, then the query with its 1 + n bindings is released.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Flow of every record, unordered, re-run after each change to the table. Each emission is a
  // newly built list.
  @Override
  public Flow<List<CSPreservableRequest>> getAllFlow() {
    final String _sql = "SELECT * FROM CSPreservableRequest";
    // With no arguments to bind, the query can be acquired and handed to createFlow straight away.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"CSPreservableRequest"}, new Callable<List<CSPreservableRequest>>() {
      // @NonNull documents that call never returns null; with no rows it returns an empty list.
      @Override
      @NonNull
      public List<CSPreservableRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
              // The short is held in an int before the cast to byte. The result equals the direct
              // cast used in other readers; for example, 17 stays 17.
              final int _tmp_1;
              _tmp_1 = _cursor.getShort(_cursorIndexOfIconData);
              _tmpIconData = ((byte) (_tmp_1));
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNotMergeable);
            _tmpNotMergeable = _tmp_2 != 0;
            final List<String> _tmpParentIdentifiers;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfParentIdentifiersData)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfParentIdentifiersData);
            }
            // Same static converter call as in every other reader, so the text stored by the
            // adapters comes back as the same list here.
            _tmpParentIdentifiers = CSPreservableRequest.StringListConverters.stringToList(_tmp_3);
            final long _tmpPendingDate;
            _tmpPendingDate = _cursor.getLong(_cursorIndexOfPendingDate);
            final int _tmpPendingTimes;
            _tmpPendingTimes = _cursor.getInt(_cursorIndexOfPendingTimes);
            final long _tmpPriority;
            _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
            final boolean _tmpProgressEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProgressEnabled);
            _tmpProgressEnabled = _tmp_4 != 0;
            final float _tmpProgress;
            _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Map<String, String> _tmpUserInfo;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUserInfo)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfUserInfo);
            }
            _tmpUserInfo = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_5);
            final CSCloudRequest.Method _tmpMethod;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfMethod);
            _tmpMethod = __Method_stringToEnum(_tmp_6);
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
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfParameters)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfParameters);
            }
            _tmpParameters = CSPreservableRequest.AnyMapTypeConverter.stringToMap(_tmp_7);
            final Map<String, String> _tmpHeader;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfHeader)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfHeader);
            }
            _tmpHeader = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_8);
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
        }
      }

      // The one bound query is released here rather than after each run, since the Flow may call
      // call again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads all records sorted by priority, highest first, and within equal priority by pendingDate,
  // largest first.
  @Override
  public Object getAllOrdered(final Continuation<? super List<CSPreservableRequest>> $completion) {
    // Example: rows (priority 5, pendingDate 100), (5, 200) and (1, 300) come back as (5, 200),
    // (5, 100), (1, 300). Rows tied on both keys have no defined order between them.
    final String _sql = "SELECT * FROM CSPreservableRequest ORDER BY priority DESC, pendingDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on the query dispatcher like the unsorted reads; the sort is done by SQLite, not in
    // Java.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CSPreservableRequest>>() {
      @Override
      @NonNull
      public List<CSPreservableRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          // The list is filled in cursor order, so the SQL sort carries over into the result.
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
              final int _tmp_1;
              _tmp_1 = _cursor.getShort(_cursorIndexOfIconData);
              _tmpIconData = ((byte) (_tmp_1));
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNotMergeable);
            _tmpNotMergeable = _tmp_2 != 0;
            final List<String> _tmpParentIdentifiers;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfParentIdentifiersData)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfParentIdentifiersData);
            }
            _tmpParentIdentifiers = CSPreservableRequest.StringListConverters.stringToList(_tmp_3);
            final long _tmpPendingDate;
            _tmpPendingDate = _cursor.getLong(_cursorIndexOfPendingDate);
            final int _tmpPendingTimes;
            _tmpPendingTimes = _cursor.getInt(_cursorIndexOfPendingTimes);
            final long _tmpPriority;
            // priority is read as a long, the same width the ORDER BY compared, so the list order
            // and the returned values agree.
            _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
            final boolean _tmpProgressEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProgressEnabled);
            _tmpProgressEnabled = _tmp_4 != 0;
            final float _tmpProgress;
            _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Map<String, String> _tmpUserInfo;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUserInfo)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfUserInfo);
            }
            _tmpUserInfo = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_5);
            final CSCloudRequest.Method _tmpMethod;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfMethod);
            _tmpMethod = __Method_stringToEnum(_tmp_6);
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
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfParameters)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfParameters);
            }
            _tmpParameters = CSPreservableRequest.AnyMapTypeConverter.stringToMap(_tmp_7);
            final Map<String, String> _tmpHeader;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfHeader)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfHeader);
            }
            _tmpHeader = CSPreservableRequest.MapTypeConverter.stringToMap(_tmp_8);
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
          // Both resources are released in finally, as in the other one-shot reads.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Flow form of getAllOrdered with the same two-key sort, emitted again after any write to the
  // table.
  @Override
  public Flow<List<CSPreservableRequest>> getAllOrderedFlow() {
    final String _sql = "SELECT * FROM CSPreservableRequest ORDER BY priority DESC, pendingDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The whole table is watched, so changing one record's priority re-runs the sorted query, and
    // the next emission shows the new order.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"CSPreservableRequest"}, new Callable<List<CSPreservableRequest>>() {
      // Same release-on-finalize arrangement as the other Flow readers, so the query stays bound
      // for as long as the callable can still run.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CSPreservableRequest> call() throws Exception {
        // Each run opens its own cursor. The local is named cursor here instead of _cursor, but
        // its role is the same.
        final Cursor cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
            // Unknown method text ends this emission with an exception, as in every reader, since
            // the lookup allows no default.
            _tmpMethod = __Method_stringToEnum(_tmp_5);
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
            final CSCloudRequest _tmpRequest = new CSCloudRequest(_tmpMethod,_tmpURLString,_tmpCancelURLString,_tmpParameters,_tmpHeader,_tmpLocalFileURL,_tmpUserToken,_tmpRequestName,_tmpRequestFileName,_tmpMimeType,_tmpFileURL,_tmpDownloadURL,_tmpDownloadCacheURL,_tmpDownloadDestinationURL);
            _item = new CSPreservableRequest(_tmpIdentifier,_tmpNeedHaze,_tmpStatus,_tmpCategory,_tmpRequest,_tmpGroupIdentifier,_tmpIconData,_tmpIndex,_tmpLeftRetryCount,_tmpMergeIdentifier,_tmpNotMergeable,_tmpParentIdentifiers,_tmpPendingDate,_tmpPendingTimes,_tmpPriority,_tmpProgressEnabled,_tmpProgress,_tmpTitle,_tmpUserInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing only the cursor keeps the query usable for the next emission.
          cursor.close();
        }
      }
    });
  }

  // Writes one record with INSERT OR REPLACE and returns SQLite's row id for the written row. That
  // id is the internal rowid, not the text identifier the other methods use to look records up.
  @Override
  public Object insert(final CSPreservableRequest request,
      Continuation<? super Long> $completion) {
    // true selects the transaction dispatcher, as for every write in this class.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId binds the record through the REPLACE adapter. If a row with the same
          // key existed, it is deleted first, so fields not set on the new object are lost from
          // storage rather than merged.
          final Long _result = __insertionAdapterOfCSPreservableRequest.insertAndReturnId(request);
          // Success is marked only after the insert returns, so a failed bind, for example from a
          // null method, leaves no partial row behind.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes a batch with INSERT OR IGNORE in one transaction. Records whose key already exists are
  // skipped while the rest are inserted, so this can add new records but never changes stored
  // ones.
  @Override
  public Object insertAll(final CSPreservableRequest[] requests,
      Continuation<? super Unit> $completion) {
    // Runs on the transaction dispatcher, and the whole array is written under the single
    // transaction opened inside.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Calling insert on the adapter runs the statement once per element. When two elements
          // share an identifier, the first is kept, since the second conflicts with the row just
          // inserted. An empty array runs nothing and commits an empty transaction.
          __insertionAdapterOfCSPreservableRequest_1.insert(requests);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Answers whether a row with this identifier exists. A null id binds NULL and therefore answers
  // false.
  @Override
  public Object isIdExist(final String id, Continuation<? super Boolean> $completion) {
    // EXISTS turns the inner query into a single row holding 0 or 1, so the cursor has exactly one
    // row and column 0 is never NULL.
    final String _sql = "SELECT EXISTS(SELECT * FROM CSPreservableRequest WHERE identifier = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: the existence check is a read, so it runs on the query dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // moveToFirst succeeds for the single EXISTS row. The null branches below would only
          // apply if the query yielded no row or a NULL.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // Column 0 is read by position, because the EXISTS expression is not looked up by
              // any column name here.
              _tmp = _cursor.getInt(0);
            }
            // Non-zero becomes true, so 1 maps to true and 0 to false; a NULL would map to a null
            // Boolean.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Sets every row with status -1 whose identifier is not in existIds to status 0, notMergeable 1
  // and the given leftRetryCount. Rows it changes then stop matching findWaitingByMergeId because
  // of the notMergeable flag.
  @Override
  public Object resetAllFailed(final int leftRetryCount, final List<String> existIds,
      Continuation<? super Unit> $completion) {
    // Runs on the transaction dispatcher, and the SQL text is assembled there too, inside the
    // callable.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is built inside the callable, on each call, because the number of NOT IN
        // placeholders depends on existIds.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE CSPreservableRequest SET");
        _stringBuilder.append("\n");
        // The newlines and spaces appended around these pieces only lay out the text, and SQLite
        // ignores them. The three assignments are applied together to each matching row.
        _stringBuilder.append("            status = 0  ,");
        _stringBuilder.append("\n");
        _stringBuilder.append("            notMergeable = 1 ,");
        _stringBuilder.append("\n");
        _stringBuilder.append("            leftRetryCount =  ");
        // The single placeholder in the SET list becomes argument 1, leftRetryCount; the
        // identifiers follow from argument 2.
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        // status = -1 is written literally into the SQL, so only rows holding exactly that value
        // are reset.
        _stringBuilder.append("            WHERE status = -1 AND identifier NOT IN (");
        final int _inputSize = existIds.size();
        // One placeholder per excluded identifier. Example: existIds ["x"] with leftRetryCount 3
        // gives arguments 3 and "x". A row at status -1 with identifier "y" becomes status 0,
        // notMergeable 1, leftRetryCount 3, while "x" is left alone. An empty existIds gives NOT
        // IN (), which excludes nothing, so every row at -1 is reset.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // A new statement is compiled on every call instead of a shared one, because its text
        // changes with the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, leftRetryCount);
        _argIndex = 2;
        // A null element binds NULL; NOT IN is then never true, so no row is reset at all.
        for (String _item : existIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // The transaction covers only the update itself. Compiling and binding happen before it
        // opens, so a failure there leaves no transaction to roll back.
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

  // Same reset as resetAllFailed, applied to rows whose status is 1 instead of -1. Both set
  // notMergeable to 1 and leftRetryCount to the passed value.
  @Override
  public Object resetAllPending(final int leftRetryCount, final List<String> existIds,
      Continuation<? super Unit> $completion) {
    // Write path, so CoroutinesRoom runs it on the transaction dispatcher, or inside the caller's
    // transaction when there is one.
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
        // Only the literal status differs from resetAllFailed. A row at status 1 whose identifier
        // is in existIds keeps its status, flag and retry count.
        _stringBuilder.append("            WHERE status = 1 AND identifier NOT IN (");
        final int _inputSize = existIds.size();
        // Placeholders and binding follow resetAllFailed exactly: argument 1 is leftRetryCount,
        // then one argument per identifier, and an empty list excludes nothing.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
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
          // Runs once and updates every matching row. The affected-row count is not returned.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites every passed record's full row in one transaction. Records whose identifier is not
  // stored change nothing and are not inserted.
  @Override
  public Object update(final CSPreservableRequest[] requests,
      Continuation<? super Unit> $completion) {
    // Runs on the transaction dispatcher, so the batch update does not interleave with other
    // writes issued through CoroutinesRoom on the same database.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the UPDATE for each element in turn. If any element
          // fails, for example through the ABORT conflict clause or a null method, success is
          // never marked. Updates already made for earlier elements are then rolled back.
          __updateAdapterOfCSPreservableRequest.handleMultiple(requests);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Unlike the other writes, this override uses no adapter. The steps belong to the interface's
  // default upsert, and this method only supplies the surrounding transaction and passes the
  // request through unchanged.
  @Override
  public Object upsert(final CSPreservableRequest request, Continuation<? super Unit> $completion) {
    // The interface's upsert body runs inside withTransaction, so all of its steps commit or roll
    // back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CSPreservableRequestDao.super.upsert(request, __cont), $completion);
  }
}
