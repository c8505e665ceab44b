/*
 * Keeps a queue of HTTP requests (plain, upload and download) that outlive the caller, and runs
 * them in groups with retries, spacing, fail limits, de-duplication and merging. An add method
 * builds a CSCloudRequest and a CSPreservableRequest, then addRequest de-duplicates, merges and
 * stores it and calls start. start first moves waiting requests to pending (checkAndPendQueue),
 * then launches pending ones as coroutine jobs (checkAndStartQueue, startRequest). Each job runs
 * doRequest and then a success or failure handler, and its completion handler calls checkOnFinish.
 * init must run before anything else, because the lateinit fields and the lazily built repository
 * and client depend on it.
 */
package com.calvotro.clover_app.preservable

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.coroutineScope
import com.calvotro.clover_app.R
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.CSNetworkStateManager
import com.calvotro.clover_app.helpers.CSNetworkStateManagerInterface
import com.calvotro.clover_app.helpers.decodeData
import com.google.gson.JsonParser
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

/**
 * the core preservable request manager, which is responsible for managing all requests and controlling their execution.
 * It also handles merging and distinct requests based on group configurations.
 *
 * It maintains a queue of requests, and ensures that they are executed according to their priority and group configurations.
 * It also reacts to network state changes and application lifecycle events.
 */
class CSPreservableRequestManager(
    private val ioDispatcher: CoroutineDispatcher =
        Executors.newFixedThreadPool(1) { runnable ->
            Thread(runnable, "CSPR_Thread")
        }.asCoroutineDispatcher(),
) : CSPreservableRequestInterface {
    companion object {
        private const val TAG = "CSPR_Manager"
    }

    // Set in init and read for the availability check before pending or starting a request, and
    // for the Wi-Fi check of the WIFI_ONLY policy.
    internal lateinit var networkStateManager: CSNetworkStateManagerInterface

    // Passed to the repository and used to bind and unbind the notification service.
    private lateinit var application: Application
    private lateinit var lifecycleObserver: LifecycleObserver
    private lateinit var lifecycleScope: CoroutineScope

    // Read by buildClient the first time the client is used, so later timeout or needLog changes
    // do not reach an already built client.
    private lateinit var globalConfig: CSPreservableRequestGlobalConfig
    // Keyed by group identifier; the "DEFAULT" entry put in by init is the fallback for every
    // group that has no entry of its own.
    private var groupConfigs = mutableMapOf<String, CSPreservableRequestGroupConfig>()
    // Added to the OkHttp client ahead of the logging interceptor when it is not null.
    private var interceptor: Interceptor? = null
    private lateinit var listener: CSPreservableRequestListener

    // Built on first access from the application field, so touching it before init fails on the
    // uninitialized lateinit property.
    internal val repository: CSPreservableRequestRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        buildRepository()
    }
    // Holds the running/paused state that start, checkAndPendQueue, checkAndStartQueue and
    // startRequest check before doing work.
    private val controller: CSPreservableRequestController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CSPreservableRequestController()
    }
    private val client: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        buildClient()
    }

    // The SupervisorJob keeps one failed request coroutine from cancelling the scope or the other
    // request jobs.
    private val ioScope: CoroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    // Any network change clears every group's fail count, so groups stopped by their fail limit
    // get a new chance, and then re-runs the queue.
    private val networkListener =
        object : CSNetworkStateManager.NetworkChangeListener {
            override fun onNetworkStateChanged(state: CSNetworkStateManager.NetworkState) {
                CSLogHelper.debugLog(TAG) { "|MANAGER|network state changed: $state" }
                resetAllFailCount()
                ioScope.launch {
                    start()
                }
            }
        }

    // Becomes true only in setNotificationStyle; both service binding and notification updates
    // check it.
    private var enableNotification = false

    // Set when the binder connects and cleared only in onAppDestroy; onServiceDisconnected leaves
    // it as it is.
    private var service: CSPreservableRequestService? = null
    private val serviceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(
                name: ComponentName?,
                binder: IBinder?,
            ) {
                CSLogHelper.debugLog(TAG) { "|MANAGER|service connected" }
                // The cast requires the binder to come from CSPreservableRequestService, the only
                // service this class binds.
                service = (binder as CSPreservableRequestService.CSPreservableRequestServiceBinder).service
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                CSLogHelper.debugLog(TAG) { "|MANAGER|service disconnected" }
            }
        }
    // Per group, the number of requests that failed with no retries left; isReachedMaxFailCount
    // compares it with the priority's maxFailCount.
    private var globalFailCounts = ConcurrentHashMap<String, Int>()


    // Request identifier to launched job. Its keys are passed to getNextPendingRequest so requests
    // already started are skipped, and entries are removed in the job's completion handler.
    private val requestJobs: ConcurrentHashMap<String, Job> = ConcurrentHashMap()
    // Per group, the ids currently sleeping in delayGroupInterval. Their count adds extra interval
    // to later arrivals, and checkAndStartQueue stops when the next pending request is in this
    // list.
    private val delayedIdsInGroup = ConcurrentHashMap<String, MutableList<String>>()

    // Per group, the wall-clock millis at which the latest request started. Both isNeedDelay and
    // delayGroupInterval measure the group interval from it.
    private val requestTimestamps = ConcurrentHashMap<String, Long>()

    // Ids passed to cancel, so doRequest skips them. Entries are removed only by clearRequests and
    // clearMemory.
    private val manualCanceledIds: MutableList<String> = mutableListOf()

    // Notification defaults that setNotificationStyle overwrites.
    private var notifyTitle: String = "Preservable Requests"
    private var notifySubtitle: String = "Preservable Requests"
    private var notifyProgress: Boolean = true
    private var notifyColor: Int = Color.BLACK


    private var notifyIcon: Int = R.drawable.cs_ic_play

    private fun addGroupFailCount(groupIdentifier: String) {
        globalFailCounts[groupIdentifier] = (globalFailCounts[groupIdentifier] ?: 0) + 1
    }

    // Connection retries are off because failures are retried through leftRetryCount and the
    // waiting queue. Both timeouts are taken in seconds. The custom interceptor is added first, so
    // the logging interceptor sees requests after the custom one has changed them.
    private fun buildClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BASIC

        val clientBuilder =
            OkHttpClient.Builder()
                .followSslRedirects(true)
                .retryOnConnectionFailure(false) // CSPR handles retries
                .connectTimeout(globalConfig.connectTimeout, TimeUnit.SECONDS) // Configurable timeouts
                .readTimeout(globalConfig.readTimeout, TimeUnit.SECONDS)

        // Add interceptors
        interceptor?.let {
            clientBuilder.addInterceptor(interceptor!!)
        }

        if (globalConfig.needLog) {
            clientBuilder.addInterceptor(logging)
        }

        return clientBuilder.build()
    }

    private fun buildRepository(): CSPreservableRequestRepository =
        CSPreservableRequestRepository(application, ioDispatcher)

    // For each group that has work, takes its next waiting request and checks the parent, network,
    // controller, policy and group capacity before marking it pending. After a request is pended,
    // if the group still has waiting requests, the whole check runs again. It ends once the group
    // is at capacity or has none left. For example, with maxRequestCount 3 and five waiting
    // requests, three are pended and the fourth stops at isReachedMaxRequest.
    private suspend fun checkAndPendQueue() {
        CSLogHelper.debugLog(TAG) { "|MANAGER|checkAndPendQueue" }

        val groupIds = repository.getPendingRequestGroups()

        for (groupId in groupIds) {
            CSLogHelper.debugLog(TAG) { "|MANAGER|checkAndPendQueue group: $groupId" }

            // A group listed as having pending work may have no waiting request; it is then
            // skipped.
            val nextRequest = repository.getNextWaitingRequestByGroup(groupId) ?: continue

            val parentRequestIds = nextRequest.parentIdentifiersData
            val isParentSuccess = isParentRequestFinished(parentRequestIds)

            // A request whose parent is missing or failed goes through the normal failure path. It
            // returns to waiting while retries remain, and is marked failed once they run out.
            if (!isParentSuccess) {
                onRequestResponseFail(nextRequest, null)
                continue
            }

            if (!networkStateManager.isAvailable() || !controller.isRunning()) {
                continue
            }

            if (!isPolicyAllowed(nextRequest) || isReachedMaxRequest(nextRequest)) {
                continue
            }

            pendRequest(nextRequest)

            // more waiting requests in this group: check the queue again
            if (repository.getNextWaitingRequestByGroup(groupId) != null) {
                checkAndPendQueue()
            }
        }
    }

    // Starts the next pending request that has no job yet, then repeats while the last one
    // actually got a job. Returns at once when the controller is not running or nothing is
    // pending.
    private suspend fun checkAndStartQueue() {
        if (!controller.isRunning()) {
            return
        }

        val nextRequest =
            repository.getNextPendingRequest(requestJobs.keys)
                ?: return

        CSLogHelper.debugLog(TAG) { "|MANAGER|checkAndStartQueue" }

        // When the next pending request is still sleeping in its group interval, the whole pass
        // stops rather than skipping to another request.
        val delayRequests = delayedIdsInGroup[nextRequest.groupIdentifier]
        if (delayRequests?.contains(nextRequest.identifier) == true) {
            CSLogHelper.debugLog(TAG) { "|MANAGER|checkAndStartQueue ${nextRequest.debugId} is delayed" }
            return
        }

        startRequest(nextRequest)

        // try to start another one
        if (requestJobs.containsKey(nextRequest.identifier) && repository.getNextPendingRequest(requestJobs.keys) != null) {
            checkAndStartQueue()
        }
    }

    // Runs after every job ends. It fires onFinishedAll and schedules notification removal once
    // nothing is pending anywhere, and it tries to close the request's group once that group has
    // nothing pending.
    suspend internal fun checkOnFinish(request: CSPreservableRequest) {
        if (repository.getPendingRequestCount() == 0) {
            listener.onFinishedAll()
            removeNotification()
        }

        val pendingCount = repository.getPendingRequestCountByGroup(request.groupIdentifier)
        if (pendingCount != 0) {
            return
        }

        clearFinishedGroup(request.groupIdentifier)
    }

    // peekBody copies the whole body without consuming it, so the string or byte stream can still
    // be read afterwards. The result is true only for a JSON object whose "unprocessable_entity"
    // member is boolean true. A missing body gives false, and non-JSON text, a JSON array or a
    // missing member all end in the catch, which also gives false.
    private fun checkUnProcessableEntity(response: Response): Boolean {
        val httpResponse = response
        val rawBody = httpResponse.body ?: return false

        return try {
            val responseString = httpResponse.peekBody(Long.MAX_VALUE).string()

            val root = JsonParser.parseString(responseString).asJsonObject
            root.get("unprocessable_entity").asBoolean
        } catch (_: Exception) {
            false
        }
    }

    // Acts only when the group has requests and every one of them is finished. It then deletes the
    // succeeded ones and fires onRemoved. It fires onGroupSuccess when all succeeded, or
    // onGroupFailed when all failed. A mix of results only gets onRemoved.
    private suspend fun clearFinishedGroup(groupId: String) {
        withContext(ioDispatcher) {
            val finishedRequests = repository.findByGroup(groupId)

            if (finishedRequests.isEmpty()) {
                return@withContext
            }

            if (!finishedRequests.all {
                    it.isFinished()
                }
            ) {
                return@withContext
            }

            // delete the succeeded requests of the group from the queue
            repository.deleteSucceedByGroupInQueue(groupId)
            listener.onRemoved(groupId)

            CSLogHelper.debugLog(TAG) { "|MANAGER|clearFinishedGroup: $groupId" }

            // These checks use the list read before the deletion, so removing the succeeded rows
            // does not change the outcome.
            if (finishedRequests.all {
                    it.isSuccess()
                }
            ) {
                listener.onGroupSuccess(
                    finishedRequests.first().groupIdentifier,
                    null,
                    finishedRequests.first().userInfo,
                )
                // The whole group is deleted only when its config asks for it, and only in the
                // all-succeeded case.
                if (getGroupConfig(finishedRequests.first().groupIdentifier).deleteAfterGroupFinish) {
                    repository.deleteByGroup(finishedRequests.first().groupIdentifier)
                }
            }

            if (finishedRequests.all {
                    it.isFailed()
                }
            ) {
                listener.onGroupFailed(
                    finishedRequests.first().groupIdentifier,
                    finishedRequests.first().userInfo,
                )
            }
        }
    }

    // Clears only in-memory job, cancel and delay state plus the repository's memory;
    // clearRequestsAndDB clears the database separately.
    private suspend fun clearRequests() {
        requestJobs.clear()
        manualCanceledIds.clear()
        delayedIdsInGroup.clear()

        repository.clearMemory()
    }

    // Sleeps until the group interval since the last start has passed, plus one full interval for
    // each id already waiting in the group. Example: interval 5 s, last start 2 s ago, one id
    // already delayed gives remaining 3000 ms, then 3000 + 5000 × 1 = 8000 ms.
    private suspend fun delayGroupInterval(request: CSPreservableRequest) {
        val groupConfig = getGroupConfig(request.groupIdentifier)
        val timestamp = requestTimestamps[request.groupIdentifier] ?: 0L
        val currentTime = System.currentTimeMillis()
        val passed = currentTime - timestamp
        val required = groupConfig.minIntervalInGroup * 1000L
        val remaining = (required - passed).coerceAtLeast(0)
        // If the clock moved backwards, passed is negative and remaining exceeds required; min
        // caps the wait at one interval.
        val delayInMillis = min(required, remaining)

        val queuedDelays = delayedIdsInGroup[request.groupIdentifier]?.size ?: 0
        val totalDelay = delayInMillis + groupConfig.minIntervalInGroup * 1000 * queuedDelays

        // The id is registered before sleeping, so requests arriving meanwhile count it and queue
        // behind it.
        delayedIdsInGroup.getOrPut(request.groupIdentifier) { mutableListOf() }.add(request.identifier)

        kotlinx.coroutines.delay(totalDelay)

        CSLogHelper.debugLog(TAG) { "|MANAGER|delayGroupInterval ${request.debugId} delayed: $totalDelay" }
        // Removed only after a full sleep; a job cancelled during the delay is removed by the
        // completion handler in startRequest.
        delayedIdsInGroup[request.groupIdentifier]?.remove(request.identifier)
    }

    // Decides whether a new request may go on to merging; false means it is dropped. A matching
    // merge id counts as a duplicate only when the group's merge method is NO_MERGE; for other
    // merge methods the repository's mergeRequest combines it. Example: under KEEP_NEWEST and
    // NO_MERGE, a stored request with merge id "x" is deleted and the new one with "x" continues.
    private suspend fun distinctRequest(request: CSPreservableRequest): Boolean {
        var isIdExisted = false
        var isMergeIdExisted = false

        isIdExisted = repository.isRequestIdExist(request)

        isMergeIdExisted =
            if (repository.isMergeIdExist(
                    request,
                ) && getGroupConfig(request.groupIdentifier).mergeMethod == CSPreservableRequestGroupConfig.MergeMethod.NO_MERGE
            ) {
                true
            } else {
                false
            }

        if (!isIdExisted && !isMergeIdExisted) {
            return true
        }

        CSLogHelper.debugLog(TAG) {
            "|MANAGER|distinctRequest ${request.debugId} idExisted:$isIdExisted mergeIdExisted:$isMergeIdExisted"
        }

        // KEEP_NEWEST removes an old copy with the same id and goes on; KEEP_OLDEST drops the new
        // request whichever kind of match was found.
        when (getGroupConfig(request.groupIdentifier).distinctMethod) {
            CSPreservableRequestGroupConfig.DistinctMethod.KEEP_NEWEST -> {
                if (isIdExisted) {
                    repository.deleteRequestById(request.identifier)
                }
            }

            CSPreservableRequestGroupConfig.DistinctMethod.KEEP_OLDEST -> {
                // do nothing, keep the old one and discard the new one
                CSLogHelper.debugLog(TAG) { "|MANAGER|distinctRequest ${request.debugId} discarded, keep oldest" }
                return false
            }
        }

        if (isMergeIdExisted) {
            repository.deleteRequestByMergeId(request.mergeIdentifier)
        }
        CSLogHelper.debugLog(TAG) { "|MANAGER|distinctRequest ${request.debugId} done" }
        return true
    }

    // Calls cancel on the response when doRequest already stored one, otherwise on the cloud
    // request itself.
    private suspend fun doCancel(request: CSPreservableRequest) =
        withContext(ioDispatcher) {
            CSLogHelper.debugLog(TAG) { "|MANAGER|doCancel: ${request.debugId}" }

            val caller = request.cloudResponse

            if (caller != null) {
                caller.cancel()
            } else {
                request.cloudRequest.cancel()
            }
        }

    // Runs one request and sends the result to the success or failure handler. Requests cancelled
    // through cancel before they got here do nothing.
    private suspend fun doRequest(request: CSPreservableRequest) =
        withContext(ioDispatcher) {
            if (manualCanceledIds.contains(request.identifier)) {
                return@withContext
            }

            updateNotification()

            var caughtException: Exception? = null

            try {
                CSLogHelper.debugLog(TAG) { "|MANAGER|doRequest: ${request.debugId}" }

                val cloudRequest = request.cloudRequest

                // A decode key is looked up only for requests created with needHaze set, which
                // only addRequestWithParams allows.
                val decodeKey =
                    if (request.needHaze) {
                        getGroupConfig(request.groupIdentifier).decodeKey
                    } else {
                        null
                    }
                val cloudResponse = cloudRequest.getResponse(client, decodeKey)
                request.cloudResponse = cloudResponse
                if (cloudResponse.isSuccessful()) {
                    var httpResponse = cloudResponse.httpResponse!!
                    var rawBody = cloudResponse.httpResponse!!.body

                    // Decoding needs both the key and a CL-SYNC-Time header. The whole body is
                    // read into memory, passed to decodeData with the header as an Int, and the
                    // response is rebuilt around the decoded bytes. A header that is not an
                    // integer throws here and ends in the failure path.
                    if (request.needHaze) {
                        val syncTime = httpResponse.header("CL-SYNC-Time")
                        if (syncTime != null && decodeKey != null) {
                            val bytes: ByteArray = rawBody!!.source().readByteArray()
                            CSLogHelper.debugLog(TAG) { "|MANAGER|decoding ${bytes.size} bytes, sync time: $syncTime" }
                            val decoded = decodeData(bytes, decodeKey, syncTime.toInt())
                            CSLogHelper.debugLog(TAG) { "|MANAGER|decoded: $decoded" }
                            rawBody = ResponseBody.create(rawBody.contentType(), decoded!!)
                            httpResponse = httpResponse.newBuilder().body(rawBody).build()
                        }
                    }

                    if (checkUnProcessableEntity(response = httpResponse)) {
                        CSLogHelper.debugLog(TAG) { "|MANAGER|doRequest ${request.debugId} unprocessable entity" }
                        // Setting the retries to zero makes onRequestResponseFail mark the request
                        // failed at once instead of queueing a retry.
                        request.leftRetryCount = 0
                        onRequestResponseFail(request, httpResponse)
                    } else if (request.isDownloadRequest()) {
                        onRequestResponseSuccessFile(request, httpResponse)
                    } else {
                        val bodyString = rawBody?.string()
                        onRequestResponseSuccessString(request, bodyString)
                    }
                } else {
                    onRequestResponseFail(request, cloudResponse.httpResponse)
                }
            } catch (e: Exception) {
                caughtException = e
            }

            if (caughtException != null) {
                // Cancellation is rethrown so the job ends as cancelled and the completion handler
                // in startRequest does the cleanup. Any other exception counts as a request
                // failure and may be retried.
                if (caughtException is CancellationException) { // handled by invokeOnCompletion
                    throw caughtException
                } else {
                    caughtException.printStackTrace()
                    onRequestResponseFail(request, null, caughtException)
                }
            }
        }

    // Called from startRequest once the group hits its fail limit; hands the group's waiting and
    // pending requests to the repository's fail methods.
    private suspend fun failGroup(groupIdentifier: String) {
        repository.failWaitingRequest(groupIdentifier)
        repository.failPendingRequest(groupIdentifier)
    }

    // Unknown groups fall back to the "DEFAULT" config put in by init; before init the !! throws.
    private fun getGroupConfig(identifier: String): CSPreservableRequestGroupConfig =
        if (groupConfigs.contains(identifier) == true) {
            groupConfigs[identifier]!!
        } else {
            groupConfigs["DEFAULT"]!!
        }

    private fun getGroupFailCount(groupIdentifier: String) = globalFailCounts[groupIdentifier] ?: 0

    // A group-level entry for the request's priority wins; otherwise the global config for that
    // priority is used.
    private fun getPriorityConfig(request: CSPreservableRequest): CSPreservableRequestPriorityConfig {
        var config = groupConfigs[request.groupIdentifier]?.getPriorityConfig(request.priority)
        if (config == null) {
            config = globalConfig.getPriorityConfig(request.priority)
        }
        return config
    }

    // Binds only when notifications are enabled and no service is held yet; BIND_AUTO_CREATE
    // creates the service if it is not running.
    private fun initService() {
        if (!enableNotification) {
            return
        }

        if (service == null) {
            application.bindService(
                Intent(application, CSPreservableRequestService::class.java),
                serviceConnection,
                Context.BIND_AUTO_CREATE,
            )
        }
    }

    // A job that already completed or was cancelled counts as absent, so the request can be
    // started again.
    private fun isJobExist(request: CSPreservableRequest): Boolean {
        val oldJob = requestJobs[request.identifier]

        return if (oldJob != null) {
            oldJob.isActive
        } else {
            false
        }
    }

    // An interval of 0 turns spacing off. Otherwise the answer is true while less than the
    // interval has passed since the group's last start, or whenever retries is non-zero. Example:
    // interval 3 s and last start 1 s ago gives 1000 < 3000, so true. startRequest always passes
    // 0.
    private fun isNeedDelay(
        request: CSPreservableRequest,
        retries: Int,
    ): Boolean {
        val minIntervalInGroup = getGroupConfig(request.groupIdentifier).minIntervalInGroup
        val lastRequestTime = requestTimestamps[request.groupIdentifier] ?: 0L

        return if (minIntervalInGroup == 0) {
            false
        } else {
            CSLogHelper.debugLog(TAG) { "|MANAGER|isNeedDelay: ${request.debugId}" }
            val currentTime = System.currentTimeMillis()
            val elapsedTime = currentTime - lastRequestTime

            elapsedTime < minIntervalInGroup * 1000L || retries != 0
        }
    }

    // Only the first parent id is checked. It passes when that request exists and is not failed,
    // so a parent that is still waiting or running does not block the child.
    private suspend fun isParentRequestFinished(ids: List<String>?): Boolean {
        if (ids == null || ids.isEmpty()) {
            return true
        }

        val firstId = ids.first()

        val first = repository.findById(firstId)
        val success = first != null && !first.isFailed()
        if (!success) {
            CSLogHelper.debugLog(TAG) { "|MANAGER|parent request not finished: $firstId" }
        }

        return success
    }

    // NONE blocks the request in every case, and WIFI_ONLY follows the network manager's Wi-Fi
    // check.
    private fun isPolicyAllowed(request: CSPreservableRequest): Boolean =
        when (getPriorityConfig(request).policy) {
            CSPreservableRequestPriorityConfig.Policy.NO_LIMIT -> true
            CSPreservableRequestPriorityConfig.Policy.WIFI_ONLY -> networkStateManager.isWifi()
            CSPreservableRequestPriorityConfig.Policy.NONE -> false
        }

    // A maxFailCount of 0 turns the limit off. Priority 8 is never blocked, though the over-limit
    // case is still logged. Example: maxFailCount 3 with three failures in the group returns true
    // and calls onMaxFailCountReached(3) for priority 2, but returns false for priority 8. The
    // listener is called on every check while the group stays over the limit.
    private fun isReachedMaxFailCount(request: CSPreservableRequest): Boolean {
        // 8 is the maximum priority, as used by maximizePriority
        val maxPriority = request.priority == 8L
        val globalFailCount = getGroupFailCount(request.groupIdentifier)
        val maxFailCount = getPriorityConfig(request).maxFailCount

        if (maxFailCount == 0) {
            return false
        }

        return if (globalFailCount >= maxFailCount) {
            if (maxPriority) {
                CSLogHelper.debugLog(TAG) {
                    "|MANAGER|${request.debugId} max priority ignores fail count: $globalFailCount"
                }
            } else {
                CSLogHelper.debugLog(TAG) {
                    "|MANAGER|${request.debugId} reached max fail count: $globalFailCount/$maxFailCount"
                }
                listener.onMaxFailCountReached(globalFailCount)
            }
            true
        } else {
            false
        } && !maxPriority
    }

    /// true = reached max request
    /// false = not reached max request
    private fun isReachedMaxRequest(request: CSPreservableRequest): Boolean {
        // The count the repository reports for the request's group is compared with the global
        // maxRequestCount, so every group gets the same capacity.
        val count = repository.getPendingRequestCountByGroup(request.groupIdentifier)
        val isReached = globalConfig.maxRequestCount <= count

        CSLogHelper.debugLog(TAG) {
            val waitingCount = repository.getWaitingRequestCount()
            val allCount = repository.getAllRequestCount()
            "|MANAGER|isReachedMaxRequest:$isReached in ${request.groupIdentifier} running/max: $count/" +
                "${globalConfig.maxRequestCount} waitingCount:$waitingCount allCount:$allCount"
        }

        return isReached
    }

    // While retries remain, the request goes back to waiting. Otherwise it is marked failed,
    // counted against its group and reported. maxRetryCount is reported as configured minus left,
    // so with 5 configured and 0 left it reports 5. Reading the body string here consumes the
    // response body.
    private suspend fun onRequestResponseFail(
        request: CSPreservableRequest,
        response: Response?,
        e: Exception? = null,
    ) {
        if (request.leftRetryCount > 0) {
            retryRequest(request)
        } else {
            CSLogHelper.debugLog(TAG) { "|MANAGER|${request.debugId} failed, response: $response, error: $e" }

            request.status = -1 // failed
            addGroupFailCount(request.groupIdentifier)
            listener.onFailed(
                requestID = request.identifier,
                errorCode = response?.code ?: 0,
                maxRetryCount = getPriorityConfig(request).maxRetryCount - request.leftRetryCount,
                response = response?.body?.string(),
                request.userInfo,
            )

            repository.updateRequest(request)
        }

        updateNotification()
    }

    // The success status is saved before the file is written. onSuccess fires even when saving
    // fails, with a null path when the body, the destination or the write is missing.
    private suspend fun onRequestResponseSuccessFile(
        request: CSPreservableRequest,
        response: Response,
    ) {
        CSLogHelper.debugLog(TAG) { "|MANAGER|${request.debugId} file succeeded: $response" }

        request.status = 2 // succeeded
        repository.updateRequest(request)
        val destinationFile: File? = saveToFile(request, response)
        listener.onSuccess(
            requestID = request.identifier,
            path = destinationFile?.path,
            userInfo = request.userInfo,
        )

        updateNotification()
    }

    // The body text is passed to the path parameter of onSuccess.
    private suspend fun onRequestResponseSuccessString(
        request: CSPreservableRequest,
        bodyString: String?,
    ) {
        CSLogHelper.debugLog(TAG) { "|MANAGER|${request.debugId} succeeded: $bodyString" }

        request.status = 2 // succeeded
        repository.updateRequest(request)

        try {
            listener.onSuccess(
                requestID = request.identifier,
                path = bodyString,
                userInfo = request.userInfo,
            )
        } catch (e: IllegalStateException) {
            // a failing listener turns the request into a failed one
            CSLogHelper.debugLog(TAG, "|MANAGER|${request.debugId} catched", e)
            onRequestResponseFail(request, null, e)
        }

        updateNotification()
    }

    // The controller is paused first so start and startRequest stop handing out work. Each active
    // job is then cancelled, and its completion handler removes it and runs checkOnFinish.
    suspend fun pauseRequests() {
        CSLogHelper.debugLog(TAG) { "|MANAGER|pauseRequests: ${requestJobs.size}" }
        controller.pause()
        listener.onPause()

        requestJobs.values.forEach {
            if (it.isActive) {
                it.cancel()
            }
        }
    }

    // pendingTimes counts how often the request was moved to pending, including after retries.
    private suspend fun pendRequest(request: CSPreservableRequest) {
        CSLogHelper.debugLog(TAG) { "|MANAGER|pendRequest: ${request.debugId}" }

        request.status = 1 // pending
        request.pendingTimes += 1
        request.pendingDate = System.currentTimeMillis()
        repository.updateRequest(request)
    }

    // Waits 3 s and checks again, so a request added in that window keeps the notification. The
    // launched coroutine is not awaited.
    private suspend fun removeNotification() {
        ioScope.launch {
            kotlinx.coroutines.delay(3000)
            if (repository.getPendingRequestCount() == 0) {
                service?.removeStatusNotification()
            }
        }
    }

    // Also called by the network listener and clearMemory; it lifts the fail-count block for every
    // group.
    fun resetAllFailCount() {
        CSLogHelper.debugLog(TAG) { "|MANAGER|resetAllFailCount" }

        globalFailCounts.clear()
    }

    // Used by changePriority so the request's group can pass the fail-count check again.
    private fun resetGroupFailCount(groupIdentifier: String) {
        CSLogHelper.debugLog(TAG) { "|MANAGER|resetGroupFailCount: $groupIdentifier" }

        globalFailCounts[groupIdentifier] = 0
    }

    fun getGlobalFailCount(groupId: String) = globalFailCounts[groupId] ?: 0

    // The controller must be started before start, which returns at once while it is not running.
    // Failed requests are restored from the database first so the same pass can pick them up.
    suspend fun resumeRequests() =
        withContext(ioDispatcher) {
            controller.start()
            CSLogHelper.debugLog(TAG) { "|MANAGER|resumeRequests" }
            listener.onResume()
            repository.restoreFailedFromDb()
            start()
        }

    // Uses up one retry and returns the request to waiting, so a later checkAndPendQueue pends it
    // again. It also sets notMergeable, the flag the add methods clear when a merge id is given.
    private suspend fun retryRequest(request: CSPreservableRequest) {
        CSLogHelper.debugLog(TAG) { "|MANAGER|retryRequest: ${request.debugId}" }

        request.leftRetryCount -= 1
        request.status = 0 // waiting
        request.notMergeable = true
        repository.updateRequest(request)
    }

    // Streams the body straight into the destination file. Returns null when there is no body, no
    // destination path or the copy throws an IOException.
    private suspend fun saveToFile(
        request: CSPreservableRequest,
        response: Response,
    ): File? {
        var destinationFile: File? = null
        withContext(ioDispatcher) {
            val body = response.body ?: return@withContext
            val destinationPath = request.cloudRequest.downloadDestinationURL ?: return@withContext
            val file = File(destinationPath)

            try {
                body.byteStream().use { inputStream ->
                    file.outputStream().use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                destinationFile = file
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return destinationFile
    }
    // Pending comes first, so requests pended in this call are already candidates when
    // checkAndStartQueue runs after the 100 ms pause.
    suspend fun start() {
        CSLogHelper.debugLog(TAG) { "|MANAGER|start checking @${Thread.currentThread().name} isRunning:${controller.isRunning()}"}
        if (!controller.isRunning()) {
            return
        }

        checkAndPendQueue()

        delay(100)

        checkAndStartQueue()
    }

    // start the request job if the network, policy and fail-count checks allow it
    private suspend fun startRequest(request: CSPreservableRequest) {
        // The checks run in order: network, pause, policy, an existing live job, then the group
        // fail limit. Each failed check just returns, except the fail limit, which also pauses the
        // controller and fails the rest of the group.
        CSLogHelper.debugLog(TAG) { "|MANAGER|startRequest: ${request.debugId}" }

        if (!networkStateManager.isAvailable()) {
            CSLogHelper.debugLog(TAG) { "|MANAGER|startRequest ${request.debugId}: network not available" }
            return
        }

        if (controller.isPause()) {
            CSLogHelper.debugLog(TAG) { "|MANAGER|startRequest ${request.debugId}: paused" }
            return
        }

        if (!isPolicyAllowed(request)) {
            CSLogHelper.debugLog(TAG) { "|MANAGER|startRequest ${request.debugId}: policy not allowed" }
            return
        }

        if (isJobExist(request)) {
            CSLogHelper.debugLog(TAG) { "|MANAGER|startRequest ${request.debugId}: job exists" }
            return
        }

        if (isReachedMaxFailCount(request)) {
            CSLogHelper.debugLog(TAG) { "|MANAGER|startRequest ${request.debugId}: reached max fail count" }
            controller.pause()
            failGroup(request.groupIdentifier)
            return
        }

        // The group delay runs inside the job, so the caller is not blocked. The timestamp is
        // taken after the delay, so the next request's interval is measured from this actual
        // start.
        ioScope
            .launch {
                if (isNeedDelay(request, 0)) {
                    delayGroupInterval(request)
                }
                requestTimestamps[request.groupIdentifier] = System.currentTimeMillis() // set the timestamp before the request started
                doRequest(request)
            }.apply {
                // Runs however the job ends. It drops the job and any delay entry, then launches
                // checkOnFinish, because a completion handler cannot suspend.
                this.invokeOnCompletion {
                    if (it is CancellationException) {
                        CSLogHelper.debugLog(TAG) { "|MANAGER|${request.debugId} cancelled: $it" }
                    } else {
                        CSLogHelper.debugLog(TAG) { "|MANAGER|${request.debugId} completed" }
                    }
                    requestJobs.remove(request.identifier)
                    delayedIdsInGroup[request.groupIdentifier]?.remove(request.identifier)
                    ioScope.launch {
                        checkOnFinish(request)
                    }
                }
            }.let {
                requestJobs[request.identifier] = it
            }
    }

    private
    // With progress on, the text is the subtitle followed by running jobs over the pending count,
    // for example "Uploading 2/5". Nothing is shown until notifications are enabled and the
    // service is bound.
    fun updateNotification() {
        val updateMessage =
            if (notifyProgress) {
                notifySubtitle + " " + "${requestJobs.size}/${repository.getPendingRequestCount()}"
            } else {
                notifySubtitle
            }

        if (enableNotification) {
            service?.updateStatusNotification(
                application,
                CSPreservableRequestService.NotificationData(
                    notifyTitle,
                    updateMessage,
                    notifyIcon,
                    notifyColor,
                ),
            )
        }
    }

    // Always a GET; the destination serves as both the cache path and the final path. The id is
    // returned right away, while de-duplication and storing happen later in addRequest's
    // coroutine.
    override fun addDownloadRequest(
        url: String,
        downloadDestinationURL: String,
        parameters: Map<String, Any?>,
        groupId: String,
        userInfo: Map<String, String>,
        @CSPreservableRequest.Priority priority: Long,
        mergeId: String?
    ): String {
        var cloudRequest = CSCloudRequest(CSCloudRequest.Method.GET, URLString = url)
        cloudRequest.downloadURL = url
        cloudRequest.downloadCacheURL = downloadDestinationURL
        cloudRequest.downloadDestinationURL = downloadDestinationURL
        // The unchecked cast passes the map through as it is, including any null values.
        @Suppress("UNCHECKED_CAST")
        cloudRequest.parameters = parameters as Map<String, Any>

        var request =
            CSPreservableRequest(
                cloudRequest = cloudRequest,
                groupIdentifier = groupId,
                userInfo = userInfo,
                priority = priority,
            )

        // Giving a merge id makes the request mergeable.
        if (mergeId != null) {
            request.mergeIdentifier = mergeId
            request.notMergeable = false
        }

        // Retries come from the priority config lookup: the group's entry first, then the global
        // one.
        request.leftRetryCount = getPriorityConfig(request).maxRetryCount

        addRequest(request)

        return request.identifier
    }
    // Replaces any earlier config for the group; only lookups made afterwards see it.
    override fun addGroupConfig(
        groupId: String,
        config: CSPreservableRequestGroupConfig,
    ) {
        groupConfigs[groupId] = config
    }
    override
    // Returns the id before de-duplication runs, so the id is returned even when KEEP_OLDEST later
    // drops the request. The stored record is what mergeRequest returns, which may not be the
    // request passed in.
    fun addRequest(request: CSPreservableRequest): String {
        CSLogHelper.debugLog(TAG) { "|MANAGER|addRequest: ${request.debugId}" }
        ioScope.launch {
            if (!distinctRequest(request)) {
                return@launch
            }

            CSLogHelper.debugLog(TAG) { "|MANAGER|addRequest merging: ${request.debugId}" }
            val groupConfig = getGroupConfig(request.groupIdentifier)
            val merged = repository.mergeRequest(request, groupConfig.mergeMethod)

            CSLogHelper.debugLog(TAG) { "|MANAGER|addRequest ${request.debugId} merged into ${merged.debugId}" }
            repository.updateRequest(merged)

            start()
            initService()
        }

        return request.identifier
    }

    override
    // The only add method that passes needHaze, which turns on response decoding in doRequest.
    fun addRequestWithParams(
        method: CSCloudRequest.Method,
        url: String,
        parameters: Map<String, Any?>,
        groupId: String,
        userInfo: Map<String, String>,
        needHaze: Boolean,
        @CSPreservableRequest.Priority priority: Long,
        mergeId: String?
    ): String {
        var cloudRequest = CSCloudRequest(method = method, URLString = url)
        @Suppress("UNCHECKED_CAST")
        cloudRequest.parameters = parameters as Map<String, Any>

        var request =
            CSPreservableRequest(
                cloudRequest = cloudRequest,
                groupIdentifier = groupId,
                userInfo = userInfo,
                priority = priority,
                needHaze = needHaze,
            )

        if (mergeId != null) {
            request.mergeIdentifier = mergeId
            request.notMergeable = false
        }

        request.leftRetryCount = getPriorityConfig(request).maxRetryCount

        addRequest(request)

        return request.identifier
    }

    override
    // The upload URL is also stored as cancelURLString.
    fun addUploadRequest(
        method: CSCloudRequest.Method,
        url: String,
        parameters: Map<String, Any?>,
        requestName: String,
        requestFileName: String,
        localFileURL: String,
        mimeType: String,
        groupId: String,
        userInfo: Map<String, String>,
        @CSPreservableRequest.Priority priority: Long,
        mergeId: String?
    ): String {
        var cloudRequest = CSCloudRequest(method = method, URLString = url)

        cloudRequest.localFileURL = localFileURL
        cloudRequest.mimeType = mimeType
        cloudRequest.requestName = requestName
        cloudRequest.requestFileName = requestFileName
        cloudRequest.cancelURLString = url
        @Suppress("UNCHECKED_CAST")
        cloudRequest.parameters = parameters as Map<String, Any>

        var request =
            CSPreservableRequest(
                cloudRequest = cloudRequest,
                groupIdentifier = groupId,
                userInfo = userInfo,
                priority = priority,
            )

        if (mergeId != null) {
            request.mergeIdentifier = mergeId
            request.notMergeable = false
        }

        request.leftRetryCount = getPriorityConfig(request).maxRetryCount

        addRequest(request)

        return request.identifier
    }
    override
    // Does nothing when no stored request has this id.
    suspend fun cancel(requestId: String): Unit =
        withContext(ioDispatcher) {
            repository.findById(requestId)?.let { cancel(it) }
        }

    suspend fun cancelAll() {

    }

    override
    // Cancels each request of the group in turn, through the same path as a single cancel.
    suspend fun cancelGroup(groupIdentifier: String) =
        repository.findByGroup(groupIdentifier).let {
            it.forEach {
                cancel(it)
            }
        }
    override
    // Retries are reset from the global config for the new priority, and the group's fail count is
    // cleared. The queue is not re-run here.
    suspend fun changePriority(
        requestId: String,
        @CSPreservableRequest.Priority priority: Long,
    ): Unit = withContext(ioDispatcher) {
        repository.findById(requestId)?.let {
            it.priority = priority
            it.leftRetryCount = globalConfig.getPriorityConfig(priority).maxRetryCount
            repository.updateRequest(it)

            resetGroupFailCount(it.groupIdentifier)
        }
    }

    // Applies to the global config; maxFailCount and maxRetryCount default to 5.
    fun changePriorityConfig(
        @CSPreservableRequest.Priority priority: Long,
        policy: CSPreservableRequestPriorityConfig.Policy,
        maxFailCount: Int = 5,
        maxRetryCount: Int = 5,
    ) {
        changePriorityConfig(null, priority, policy, maxFailCount, maxRetryCount)
    }

    override
    // A group with no entry first gets a fresh CSPreservableRequestGroupConfig. From then on its
    // other settings come from that new config instead of the "DEFAULT" entry.
    fun changePriorityConfig(groupId: String?, @CSPreservableRequest.Priority priority: Long, policy: CSPreservableRequestPriorityConfig.Policy, maxFailCount: Int, maxRetryCount: Int) {
        if (groupId == null) {
            globalConfig.changePriorityConfig(priority, CSPreservableRequestPriorityConfig(policy, maxFailCount, maxRetryCount))
        } else {
            if (groupConfigs[groupId] == null) {
                addGroupConfig(groupId, CSPreservableRequestGroupConfig())
                groupConfigs[groupId]?.changePriorityConfig(priority, CSPreservableRequestPriorityConfig(policy, maxFailCount, maxRetryCount))
            } else {
                groupConfigs[groupId]?.changePriorityConfig(priority, CSPreservableRequestPriorityConfig(policy, maxFailCount, maxRetryCount))
            }
        }
    }

    fun checkUnProcessableEntity_test(response: Response): Boolean = checkUnProcessableEntity(response)

    suspend fun clearFinishedGroupTest(groupId: String) =
        withContext(ioDispatcher) {
            clearFinishedGroup(groupId)
        }

    // Resets in-memory bookkeeping and fail counts; jobs in requestJobs and the database are left
    // as they are.
    fun clearMemory() {
        repository.clearMemory()
        resetAllFailCount()
        manualCanceledIds.clear()
        requestTimestamps.clear()
        delayedIdsInGroup.clear()
    }

    override
    // Cancels running jobs and clears memory and database. The controller is started again only if
    // it was running before, and no new pass is started.
    suspend fun clearRequestsAndDB() {
        val wasRunning = controller.isRunning()
        pauseRequests()
        clearRequests()
        repository.clearDB()
        removeNotification()
        if (wasRunning) {
            controller.start()
        }
    }

    // The id is marked as cancelled first so a job that has not reached doRequest yet does
    // nothing. Three cases follow. With no job, the request is removed from the queue and onCancel
    // fires only if the repository reports a removal. With a finished job, the record is deleted
    // without onCancel. With an active job, the job and the network call are cancelled, then the
    // record is deleted and onCancel fires.
    suspend fun cancel(request: CSPreservableRequest) =
        withContext(ioDispatcher) {
            CSLogHelper.debugLog(TAG) { "|MANAGER|cancel: ${request.debugId}" }
            manualCanceledIds.add(request.identifier)

            val requestJob = requestJobs[request.identifier]

            if (requestJob == null) {
                if (repository.removeFromQueue(request)) {
                    listener.onCancel(request.identifier)
                }
                return@withContext
            }

            if (!requestJob.isActive) {
                when {
                    requestJob.isCompleted -> {
                        repository.deleteRequest(request)
                        CSLogHelper.debugLog(TAG) { "|MANAGER|cancel ${request.debugId}: job already completed" }
                    }

                    requestJob.isCancelled -> {
                        repository.deleteRequest(request)
                        CSLogHelper.debugLog(TAG) { "|MANAGER|cancel ${request.debugId}: job already cancelled" }
                    }
                }
                return@withContext
            }

            CSLogHelper.debugLog(TAG) { "|MANAGER|cancel ${request.debugId}: cancelling active job" }
            requestJob.cancel()
            repository.deleteRequest(request)

            if (!request.isSuccess()) {
                doCancel(request)
            }

            listener.onCancel(request.identifier)
        }

    override fun getGlobalConfig() = globalConfig
    fun getLifecycleObserver() = lifecycleObserver

    fun getPriorityConfig_test(request: CSPreservableRequest): CSPreservableRequestPriorityConfig = this.getPriorityConfig(request)

    override
    fun getRequestsFlow() = repository.getFlow()

    fun getTestRepo() = repository

    override
    // Must be called before any other method. It registers the default group config as "DEFAULT",
    // attaches the lifecycle observer and installs the network listener.
    fun init(
        application: Application, lifecycleOwner: LifecycleOwner, networkStateManager: CSNetworkStateManagerInterface, globalConfig: CSPreservableRequestGlobalConfig,
        defaultGroupConfig: CSPreservableRequestGroupConfig,
        interceptor: Interceptor?,
        listener: CSPreservableRequestListener,
    ) {
        this.application = application
        this.globalConfig = globalConfig
        groupConfigs["DEFAULT"] =
            defaultGroupConfig
        this.interceptor = interceptor
        this.listener = listener

        this.networkStateManager = networkStateManager
        this.lifecycleScope = lifecycleOwner.lifecycle.coroutineScope
        this.lifecycleObserver = ApplicationLifecycle()

        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        networkStateManager.setNetworkChangeListener(networkListener)
    }

    override
    fun isRunning() = controller.isRunning()

    override
    // 8 is the priority that isReachedMaxFailCount exempts from the group fail limit.
    suspend fun maximizePriority(requestId: String) =
        withContext(ioDispatcher) {
            // 8 is the maximum priority
            changePriority(requestId, 8L)
        }

    override
    // A client that is already built keeps its old timeouts and logging.
    fun setGlobalConfig(config: CSPreservableRequestGlobalConfig) {
        this.globalConfig = config
    }

    override
    // Turns notifications on; the service is bound at the next addRequest.
    fun setNotificationStyle(title: String, subtitle: String, notifyIcon: Int, notifyColor: Int, notifyProgress: Boolean) {
        enableNotification = true

        this.notifyTitle = title
        this.notifySubtitle = subtitle
        this.notifyColor = notifyColor
        this.notifyIcon = notifyIcon
        this.notifyProgress = notifyProgress
    }

    // Unbinds the service when the app is destroyed and re-runs the queue whenever the app starts.
    inner class ApplicationLifecycle : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private fun onAppDestroy() {
            CSLogHelper.debugLog(TAG) { "|MANAGER|onAppDestroy" }
            if (service != null) {
                application.unbindService(serviceConnection)
                service = null
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private fun onAppStart() {
            ioScope.launch {
                start()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private fun onAppStop() {
            CSLogHelper.debugLog(TAG) { "|MANAGER|onAppStop" }
        }
    }
}
