/*
 * Declares every query the queue runs on its single table: lookups by identifier, merge
 * identifier, group and status, two ordered reads, deletes, and two bulk resets. The status values
 * used in the SQL are 0, 1 and -1. Both resets move rows back to status 0, set notMergeable to 1
 * and give them a new leftRetryCount. upsert is the only method with a body; its exists-then-write
 * runs as one transaction.
 */
package com.calvotro.clover_app.preservable

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the preservable request table; CSPreservableRequestDao_Impl is its generated body.
 */
@Dao
interface CSPreservableRequestDao {
    @Delete
    suspend fun delete(value: CSPreservableRequest)

    /**
     * Removes every row of the group at once. A group with no rows is a no-op.
     */
    @Query("DELETE FROM CSPreservableRequest WHERE groupIdentifier = :groupId")
    suspend fun deleteByGroup(groupId: String)

    /**
     * identifier is the primary key, so this removes at most one row.
     */
    @Query("DELETE FROM CSPreservableRequest WHERE identifier = :identifier")
    suspend fun deleteById(identifier: String)

    /**
     * Removes every row sharing the merge identifier, not just the first.
     */
    @Query("DELETE FROM CSPreservableRequest WHERE mergeIdentifier = :mergeIdentifier")
    suspend fun deleteByMergeId(mergeIdentifier: String)

    /**
     * Returns null when no row has this identifier.
     */
    @Query("SELECT * FROM CSPreservableRequest WHERE identifier = :identifier")
    suspend fun findById(identifier: String): CSPreservableRequest?

    @Query("SELECT * FROM CSPreservableRequest WHERE identifier = :identifier")
    fun findByIdFlow(identifier: String): Flow<CSPreservableRequest?>

    /**
     * If several rows share the merge identifier, only the first row the query yields is returned.
     */
    @Query("SELECT * FROM CSPreservableRequest WHERE mergeIdentifier = :mergeIdentifier")
    suspend fun findByMergeId(mergeIdentifier: String): CSPreservableRequest?

    @Query("SELECT * FROM CSPreservableRequest WHERE mergeIdentifier = :mergeIdentifier")
    fun findByMergeIdFlow(mergeIdentifier: String): Flow<CSPreservableRequest?>

    /**
     * Only rows with status 0 and notMergeable 0 match. Rows passed through resetAllFailed or
     * resetAllPending have notMergeable 1, so they are never found here.
     */
    @Query("SELECT * FROM CSPreservableRequest WHERE mergeIdentifier = :mergeIdentifier AND status = 0 AND notMergeable = 0")
    suspend fun findWaitingByMergeId(mergeIdentifier: String): CSPreservableRequest?

    @Query("SELECT * FROM CSPreservableRequest")
    suspend fun getAll(): List<CSPreservableRequest>

    /**
     * The Flow version below emits again after every write to the table, not only after writes to
     * this group.
     */
    @Query("SELECT * FROM CSPreservableRequest WHERE groupIdentifier = :groupIdentifier")
    suspend fun getAllByGroup(groupIdentifier: String): List<CSPreservableRequest>

    @Query("SELECT * FROM CSPreservableRequest WHERE groupIdentifier = :groupIdentifier")
    fun getAllByGroupFlow(groupIdentifier: String): Flow<List<CSPreservableRequest>>

    @Query("SELECT * FROM CSPreservableRequest WHERE status = :status")
    suspend fun getAllByStatus(status: Int): List<CSPreservableRequest>

    @Query("SELECT * FROM CSPreservableRequest WHERE status = :status")
    fun getAllByStatusFlow(status: Int): Flow<List<CSPreservableRequest>>

    /**
     * identifier NOT IN an empty list holds for every row, so an empty filter returns all rows
     * with the status.
     */
    @Query("SELECT * FROM CSPreservableRequest WHERE status = :status AND identifier NOT IN (:filterIdentifiers)")
    suspend fun getAllByStatusWithFilter(status: Int, filterIdentifiers: List<String>): List<CSPreservableRequest>

    @Query("SELECT * FROM CSPreservableRequest")
    fun getAllFlow(): Flow<List<CSPreservableRequest>>

    /**
     * Highest priority comes first, and the newest pendingDate within equal priority. For example,
     * priority 2 comes before priority 1, and at equal priority pendingDate 200 comes before 100.
     */
    @Query("SELECT * FROM CSPreservableRequest ORDER BY priority DESC, pendingDate DESC")
    suspend fun getAllOrdered(): List<CSPreservableRequest>

    @Query("SELECT * FROM CSPreservableRequest ORDER BY priority DESC, pendingDate DESC")
    fun getAllOrderedFlow(): Flow<List<CSPreservableRequest>>

    /**
     * REPLACE means an existing row with the same identifier is deleted and this one written in
     * its place. The Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(request: CSPreservableRequest): Long

    /**
     * IGNORE skips any request whose identifier is already stored and keeps the stored row. The
     * others are still inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(vararg requests: CSPreservableRequest)

    /**
     * SQLite gives 1 or 0 here, and Room reads it as true or false.
     */
    @Query("SELECT EXISTS(SELECT * FROM CSPreservableRequest WHERE identifier = :id)")
    suspend fun isIdExist(id: String): Boolean

    /**
     * Only rows with status -1 change. Identifiers listed in existIds are left as they are.
     */
    @Query(
        """UPDATE CSPreservableRequest SET
            status = 0  ,
            notMergeable = 1 ,
            leftRetryCount =  :leftRetryCount
            WHERE status = -1 AND identifier NOT IN (:existIds)"""
    )
    suspend fun resetAllFailed(leftRetryCount: Int, existIds: List<String>)

    /**
     * Same reset as above, but for rows with status 1.
     */
    @Query(
        """UPDATE CSPreservableRequest SET
            status = 0  ,
            notMergeable = 1 ,
            leftRetryCount =  :leftRetryCount
            WHERE status = 1 AND identifier NOT IN (:existIds)"""
    )
    suspend fun resetAllPending(leftRetryCount: Int, existIds: List<String>)

    /**
     * Matches rows by identifier. A request with no stored row changes nothing.
     */
    @Update
    suspend fun update(vararg requests: CSPreservableRequest)

    /**
     * The annotation wraps the check and the write in one transaction, so no other write can slip
     * in between isIdExist and update or insert.
     */
    @Transaction
    suspend fun upsert(request: CSPreservableRequest) {
        upsertInTransaction(request)
    }

    // The body of upsert, run by the Impl inside one transaction: update the stored row, or insert
    // the request when its identifier is new.
    suspend fun upsertInTransaction(request: CSPreservableRequest) {
        // Update is chosen for a known identifier, so the row is changed in place rather than
        // replaced through insert.
        if (isIdExist(request.identifier)) {
            update(request)
        } else {
            insert(request)
        }
    }
}
