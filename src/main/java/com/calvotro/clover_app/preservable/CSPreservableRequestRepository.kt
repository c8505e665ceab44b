/*
 * Keeps CSPreservableRequest records in two places: an in-memory PriorityBlockingQueue that
 * callers query for the next waiting or pending item, and a Room database that persists them.
 * Mutating methods change the queue first, then write or delete rows on ioDispatcher, and call
 * updateFlow so the shared flow replays a copy of the whole queue. Lookups named InDb go to the
 * DAO, and the rest read memory only. The restore methods first reset rows in the database, then
 * reload matching rows into the queue, replacing any in-memory entry with the same identifier.
 */
package com.calvotro.clover_app.preservable

import android.app.Application
import androidx.room.Room
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.preservable.CSPreservableRequestGroupConfig.MergeMethod.DEEP_MERGE
import com.calvotro.clover_app.preservable.CSPreservableRequestGroupConfig.MergeMethod.NO_MERGE
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.PriorityBlockingQueue
import java.util.function.Predicate
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class CSPreservableRequestRepository(
	private val application: Application,
	private val ioDispatcher: CoroutineDispatcher
) {

	/**
	 * Replays the latest queue snapshot to each new collector. With one replay slot and
	 * DROP_OLDEST, tryEmit in updateFlow always succeeds, and a burst of updates drops older
	 * snapshots instead of suspending.
	 */
	private val sharedFlow = MutableSharedFlow<List<CSPreservableRequest>>(
		replay = 1,
		onBufferOverflow = BufferOverflow.DROP_OLDEST
	)

	companion object {
		private const val TAG = "CSPR_Repo"
	}

	/**内存中的完整队列*/
	internal var fullQueue = PriorityBlockingQueue<CSPreservableRequest>()

	fun getAllPendingRequests(): List<CSPreservableRequest> = fullQueue.filter { it.isPending() }

	/**
	 * Built on first access under a lock, so concurrent first callers share one instance; clearDB
	 * uses it directly and other queries go through dao.
	 */
	private val db by lazy(SYNCHRONIZED) { buildDb() }
	private fun buildDb() = Room.databaseBuilder(
		application, CSPreservableRequestDatabase::class.java, "CSPreservableRequestDB"
	).build()

	val testDao get() = dao
	internal val dao by lazy(SYNCHRONIZED) { buildDao() }
	private fun buildDao() = db.dao()

	/**
	 * Comes from the DAO, so it reflects persisted rows, unlike getFlow, which mirrors the
	 * in-memory queue.
	 */
	fun getAllOrderedFlow(): Flow<List<CSPreservableRequest>> = dao.getAllOrderedFlow()
	suspend fun getAllInDb(): List<CSPreservableRequest> = withContext(ioDispatcher) { dao.getAll() }
	fun getAllRequestCount() = fullQueue.size
	fun getFlow(): SharedFlow<List<CSPreservableRequest>> = sharedFlow

	/**
	 * The InDb lookups query Room, while findById and findByGroup read only the queue, so a row
	 * that is stored but not loaded is found only here.
	 */
	suspend fun findByIdInDb(identifier: String): CSPreservableRequest? = dao.findById(identifier)
	suspend fun findByGroupInDb(groupIdentifier: String): List<CSPreservableRequest> = dao.getAllByGroup(groupIdentifier)

	suspend fun findById(identifier: String): CSPreservableRequest? = fullQueue.find { it.identifier == identifier }
	suspend fun findByGroup(groupIdentifier: String): List<CSPreservableRequest> = fullQueue.filter { it.groupIdentifier == groupIdentifier }

	/**
	 * Removing by identifier before offer keeps one entry per identifier and lets the queue place
	 * the request under its current ordering, since a PriorityBlockingQueue does not reorder an
	 * element mutated in place. The flow emits before the upsert, so collectors can see the change
	 * before it is on disk.
	 */
	suspend fun updateRequest(request: CSPreservableRequest) = withContext(ioDispatcher) {
		fullQueue.removeIf { it.identifier == request.identifier }
		fullQueue.offer(request)
		updateFlow()
		dao.upsert(request)
		CSLogHelper.debugLog(TAG) { "|REPO|updated ${request.debugId} to ${request.getStatusName()} ${request.getPriorityName()} " }
	}
	private suspend fun isWaitingRequestMergeIdExistsInDB(
		request: CSPreservableRequest
	): Boolean {
		val mergeId = request.mergeIdentifier ?: return false
		return dao.findWaitingByMergeId(mergeId) != null
	}

	/**
	 * False when the request has no mergeIdentifier; otherwise true if any queued request in any
	 * status shares it.
	 */
	fun isMergeIdExist(request: CSPreservableRequest) =
		request.mergeIdentifier != null && fullQueue.any { it.mergeIdentifier == request.mergeIdentifier }

	/**
	 * The only merge target is a queued request that needs merging, is waiting, and has the same
	 * mergeIdentifier. With DEEP_MERGE the new data goes into that target and the target is
	 * returned; with NO_MERGE or no target, newRequest comes back unchanged. Nothing is written to
	 * the queue, flow or database here.
	 */
	suspend fun mergeRequest(
		newRequest: CSPreservableRequest,
		mergeMethod: CSPreservableRequestGroupConfig.MergeMethod
	): CSPreservableRequest {
		val waitingRequest = fullQueue.find { it.isNeedsToBeMerged() && it.isWaiting() && it.mergeIdentifier == newRequest.mergeIdentifier }
		if (waitingRequest != null) {
			return when (mergeMethod) {
				NO_MERGE -> newRequest
				DEEP_MERGE -> {
					waitingRequest.merge(newRequest)
					CSLogHelper.debugLog(TAG) { "|REPO|DEEP_MERGE merged ${waitingRequest.debugId} @${Thread.currentThread().name}" }
					waitingRequest
				}
			}
		}
		return newRequest
	}

	fun getPendingRequestCount(): Int = fullQueue.count { it.isPending() }
	fun getPendingRequestCountByGroup(groupId: String): Int = fullQueue.count { it.groupIdentifier == groupId && it.isPending() }
	fun getWaitingRequestCount(): Int = fullQueue.count { it.isWaiting() }
	fun getUnFinishedRequestCount(): Int = fullQueue.count { !it.isFinished() }

	/**
	 * minOrNull picks the smallest request by its compareTo, so CSPreservableRequest's ordering
	 * decides which runs first; null when none is waiting.
	 */
	fun getNextWaitingRequest(): CSPreservableRequest? {
		return fullQueue.filter { it.isWaiting() }.minOrNull()
	}
	/**
	 * Skips identifiers in existRunningIds, so a request already running is not handed out again.
	 */
	fun getNextPendingRequest(existRunningIds: Set<String>): CSPreservableRequest? {
		return fullQueue.filter { it.isPending() && existRunningIds.contains(it.identifier).not() }.minOrNull()
	}

	/**
	 * Gives at most amount requests in ascending order; amount 0 yields an empty list, and a
	 * negative amount makes take throw IllegalArgumentException.
	 */
	fun getNextPendingRequestsByGroup(groupId: String, amount: Int): List<CSPreservableRequest> {
		return fullQueue.filter { it.isPending() && it.groupIdentifier == groupId }.sorted().take(amount)
	}

	fun getNextPendingRequestByGroup(groupId: String): CSPreservableRequest? {
		return fullQueue.filter { it.isPending() && it.groupIdentifier == groupId }.minOrNull()
	}

	fun getNextWaitingRequestByGroup(groupId: String): CSPreservableRequest? {
		return fullQueue.filter { it.isWaiting() && it.groupIdentifier == groupId }.minOrNull()
	}

	/**
	 * Lists every group with any queued request, whatever its status, once each.
	 */
	fun getPendingRequestGroups(): List<String> {
		return fullQueue.distinctBy { it.groupIdentifier }.map { it.groupIdentifier }
	}

	/**
	 * removeFromQueue emits the flow itself, and updateFlow emits again after the database delete.
	 */
	suspend fun deleteRequest(request: CSPreservableRequest) = withContext(ioDispatcher) {
		removeFromQueue(request)
		dao.delete(request)
		updateFlow()
		CSLogHelper.debugLog(TAG) { "|REPO|deleted ${request.debugId} @${Thread.currentThread().name}" }
	}

	/**
	 * removeFromQueueById does not emit, so this updateFlow is what collectors see.
	 */
	suspend fun deleteRequestById(identifier: String) = withContext(ioDispatcher) {
		removeFromQueueById(identifier)
		dao.deleteById(identifier)
		updateFlow()
		CSLogHelper.debugLog(TAG) { "|REPO|deleted $identifier @${Thread.currentThread().name}" }
	}

	suspend fun deleteByGroup(groupIdentifier: String) = withContext(ioDispatcher) {
		fullQueue.removeIf { it.groupIdentifier == groupIdentifier }
		dao.deleteByGroup(groupIdentifier)
		updateFlow()
		CSLogHelper.debugLog(TAG) { "|REPO|group $groupIdentifier deleted @${Thread.currentThread().name}" }
	}

	/**
	 * Only the queue is cleared; rows stay in the database, and clearDB handles that side.
	 */
	fun clearMemory() {
		fullQueue.clear()
		updateFlow()
	}

	/**
	 * Empties every table but leaves fullQueue and the flow unchanged.
	 */
	suspend fun clearDB() = withContext(ioDispatcher) {
		db.clearAllTables()
		CSLogHelper.debugLog(TAG) { "|REPO|All rows deleted in DB @${Thread.currentThread().name}" }
	}

	/**
	 * Returns whether anything was removed, and emits the flow either way.
	 */
	fun removeFromQueue(request: CSPreservableRequest) =
		fullQueue.removeIf { it.identifier == request.identifier }
			.also { updateFlow() }
	fun removeFromQueueById(identifier: String) {
		fullQueue.removeIf { it.identifier == identifier }
	}
	fun isRequestExist(request: CSPreservableRequest) = fullQueue.firstOrNull { it.identifier == request.identifier } != null
	fun isRequestIdExist(request: CSPreservableRequest) = fullQueue.any { it.identifier == request.identifier }
	fun isExistPending(request: CSPreservableRequest): Boolean = fullQueue.any { it.identifier == request.identifier && it.isPending() }
	fun isExistWaiting(request: CSPreservableRequest): Boolean = fullQueue.any { it.identifier == request.identifier && it.isWaiting() }

	/**
	 * filter copies the matches first, so updateRequest can remove and re-offer each one without
	 * disturbing this loop; each gets status -1 and is persisted, with one flow emission per
	 * request.
	 */
	suspend fun failWaitingRequest(groupIdentifier: String) {
		fullQueue.filter { it.groupIdentifier == groupIdentifier && it.isWaiting() }.forEach {
			it.status = -1
			updateRequest(it)
		}
	}

	suspend fun failPendingRequest(groupIdentifier: String) {
		fullQueue.filter { it.isPending() && it.groupIdentifier == groupIdentifier }.forEach {
			it.status = -1
			updateRequest(it)
		}
	}

	/**
	 * Prunes memory only; the succeeded rows remain in the database.
	 */
	suspend fun deleteSucceedByGroupInQueue(groupIdentifier: String) {
		fullQueue.removeIf { it.groupIdentifier == groupIdentifier && it.isSuccess() }
		updateFlow()
		CSLogHelper.debugLog(TAG) { "|REPO|group $groupIdentifier deleted all succeed @${Thread.currentThread().name}" }
	}

	/**
	 * Hands the DAO 5 and the identifiers of every non-failed request now in memory; the query
	 * decides how they are used.
	 */
	private suspend fun resetAllFailedInDb() = withContext(ioDispatcher) {
		val inQueueIds =
			fullQueue.filterNot { it.isFailed() }.map { it.identifier }
		dao.resetAllFailed(5, inQueueIds)
	}

	private suspend fun resetAllPendingInDb() = withContext(ioDispatcher) {
		val inQueueIds = fullQueue.filterNot { it.isFailed() }.map { it.identifier }
		dao.resetAllPending(5, inQueueIds)
	}

	/**
	 * The reset runs before the reload, so the reload sees rows as the reset left them.
	 */
	suspend fun restoreFailedFromDb() {
		CSLogHelper.debugLog(TAG) { "|REPO|restoreFailedFromDb @${Thread.currentThread().name}" }
		resetAllFailedInDb()
		restoreAllWaitingInDb()
	}

	suspend fun restoreQueueFromDb() {
		CSLogHelper.debugLog(TAG) { "|REPO|restore waiting and pending From Db @${Thread.currentThread().name}" }
		resetAllPendingInDb()
		restoreAllWaitingInDb()
	}

	/**
	 * Any queued request whose identifier comes back is removed before addAll, so the database
	 * copy replaces it: with A and B in memory and B' and C returned, the queue ends as A, B' and
	 * C.
	 */
	private suspend fun restoreAllWaitingInDb() = withContext(ioDispatcher) {
		val inQueueIds = fullQueue.filterNot { it.isFailed() }.map { it.identifier }
		val waitingList = dao.getAllByStatusWithFilter(0, inQueueIds)
		fullQueue.removeIf { old -> waitingList.any { it.identifier == old.identifier } }
		fullQueue.addAll(waitingList)
		CSLogHelper.debugLog(TAG) { "|REPO|restoreAllWaitingInDb: ${waitingList.size} @${Thread.currentThread().name}" }
		updateFlow()
	}

	/**
	 * Emits a copy, so collectors never iterate the live queue; code that mutates fullQueue
	 * directly must call this for the change to be seen.
	 */
	internal fun updateFlow() {
		CSLogHelper.debugLog(TAG) { "updateFlow fullQueue:  size:${fullQueue.size}" }
		sharedFlow.tryEmit(fullQueue.toList()) }

	/**
	 * Returns early on a null mergeIdentifier or no matching row. The row comes from the database,
	 * and deleteRequest removes by identifier, so the queued entry with that identifier goes too.
	 */
	suspend fun deleteRequestByMergeId(mergeIdentifier: String?) = withContext(ioDispatcher) {
		if (mergeIdentifier == null) return@withContext
		val requestData = dao.findByMergeId(mergeIdentifier) ?: return@withContext
		deleteRequest(requestData)
		CSLogHelper.debugLog(TAG) { "|REPO|${requestData.debugId} deleted mergeId: $mergeIdentifier @${Thread.currentThread().name}" }
	}

	/**
	 * Tests each element of the list's snapshot once, then removes matches one at a time; each
	 * remove copies the backing array, and duplicates are removed once per matching occurrence.
	 */
	class CopyOnWriteArrayListCompat<E> : CopyOnWriteArrayList<E>() {
		// 先收集匹配项，再逐个删除
		override fun removeIf(filter: Predicate<in E>): Boolean {
			Objects.requireNonNull(filter)
			val toRemove = ArrayList<E>()
			var removed = false
			for (element in this) {
				if (filter.test(element)) {
					toRemove.add(element)
					removed = true
				}
			}
			for (element in toRemove) {
				remove(element)
			}
			return removed
		}
	}
}
