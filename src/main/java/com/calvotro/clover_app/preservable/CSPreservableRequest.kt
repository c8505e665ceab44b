/*
 * A Room entity for a queued cloud request, embedding its CSCloudRequest and storing status,
 * priority, retry, merge and progress bookkeeping beside it. Gson-based converters turn the list
 * and map properties into JSON text columns. Requests sort by status and then by pendingDate.
 * merge folds another request into this one, and createCancelRequest derives a DELETE request
 * aimed at the cancel URL.
 */
package com.calvotro.clover_app.preservable

import androidx.annotation.IntDef
import androidx.annotation.LongDef
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID
import kotlin.math.max

/**
 * Each instance built without an identifier gets a fresh random UUID, so two requests for the same
 * call are still separate rows.
 */
@Entity
data class CSPreservableRequest (
    @PrimaryKey
    val identifier: String = UUID.randomUUID().toString(),
    var needHaze: Boolean = false,
    @Status
    var status: Int = STATUS_WAITING,
    val category: String? = null,
    @Embedded var cloudRequest: CSCloudRequest,
    val groupIdentifier: String,
    val iconData: Byte? = null,
    val index: Int = 0,
    var leftRetryCount: Int = 0,
    var mergeIdentifier: String? = null,
    var notMergeable: Boolean = true,
    var parentIdentifiersData: List<String>? = null,
    var pendingDate: Long = 0L,
    var pendingTimes: Int = 0,
    @Priority
    var priority: Long = 0,
    val progressEnabled: Boolean = false,
    var progress: Float = 0f,
    val title: String? = null,
    var userInfo: Map<String, String>
): Comparable<CSPreservableRequest> {
    /**
     * Priorities run from -8 to 8 in steps of 4. getPriorityName only recognises these five
     * values.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.VALUE_PARAMETER)
    @LongDef(PRIORITY_LOW, PRIORITY_NORMAL, PRIORITY_HIGH, PRIORITY_VERY_LOW, PRIORITY_VERY_HIGH)
    annotation class Priority

    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.VALUE_PARAMETER)
    @IntDef(STATUS_FAILED, STATUS_PENDING, STATUS_SUCCESS, STATUS_WAITING)
    annotation class Status

    companion object{
        const val PRIORITY_LOW = -4L
        const val PRIORITY_NORMAL = 0L
        const val PRIORITY_HIGH = 4L
        const val PRIORITY_VERY_LOW = -8L
        const val PRIORITY_VERY_HIGH = 8L
        const val STATUS_FAILED = -1
        const val STATUS_PENDING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_WAITING = 0
    }

    /**
     * A null value is written as an empty string. Gson reads an empty string back as null, so null
     * survives the round trip.
     */
    @ProvidedTypeConverter
    object AnyMapTypeConverter {
        val gson = Gson()

        @TypeConverter
        @JvmStatic
        fun mapToString(map: Map<String, Any>?): String {
            return if (map == null) "" else gson.toJson(map)
        }

        @TypeConverter
        @JvmStatic
        fun stringToMap(value: String?): Map<String, Any>? {
            return gson.fromJson(value, object : TypeToken<Map<String, Any>>() {}.type)
        }
    }

    @ProvidedTypeConverter
    object MapTypeConverter {
        val gson = Gson()

        @TypeConverter
        @JvmStatic
        fun mapToString(map: Map<String, String>?): String {
            return if (map == null) "" else gson.toJson(map)
        }

        @TypeConverter
        @JvmStatic
        fun stringToMap(value: String?): Map<String, String>? {
            return gson.fromJson(value, object : TypeToken<Map<String, String>>() {}.type)
        }
    }

    @ProvidedTypeConverter
    object StringListConverters {
        val gson = Gson()

        @TypeConverter
        @JvmStatic
        fun listToString(list: List<String>?): String {
            return if (list == null) "" else gson.toJson(list)
        }

        @TypeConverter
        @JvmStatic
        fun stringToList(value: String?): List<String>? {
            return gson.fromJson(value, object : TypeToken<List<String>>() {}.type)
        }
    }

    /**
     * The data-class copy is shallow, so it shares this cloudRequest until the reassignment below.
     * The copy gets a new identifier and WAITING status and keeps every other field. The copy is
     * built before the null check, and when there is no cancel URL it is simply discarded.
     */
    fun createCancelRequest(): CSPreservableRequest? {
        val request = this.copy(identifier=UUID.randomUUID().toString(), status= STATUS_WAITING)
        if(this.cloudRequest.cancelURLString==null){
            return null
        }

        request.cloudRequest = cloudRequest.copy(CSCloudRequest.Method.DELETE, request.cloudRequest.cancelURLString!!)
        return request
    }

    // The response of the running request, kept in memory only so cancel can close it.
    @Ignore
    var cloudResponse: CSCloudResponse? = null

    /**
     * The first eight characters of the UUID, used as a short tag in toString.
     */
    val debugId: String
        get() = identifier.take(8)

    fun isDownloadRequest(): Boolean = cloudRequest.isDownload()

    fun isFailed(): Boolean = status == STATUS_FAILED

    fun isFinished(): Boolean = isSuccess() || isFailed()

    /**
     * This is true only while the request is mergeable and has a merge identifier. merge sets
     * notMergeable, so a merged request no longer reports true.
     */
    fun isNeedsToBeMerged(): Boolean = !notMergeable && mergeIdentifier != null

    fun isPending(): Boolean = status == STATUS_PENDING

    fun isSuccess(): Boolean = status == STATUS_SUCCESS

    val isUploadRequest: Boolean get() = cloudRequest.isUpload()

    fun isWaiting(): Boolean = status == STATUS_WAITING

    /**
     * Priority takes the higher of the two values; for example, LOW (-4) merged with HIGH (4)
     * gives 4. Because userInfo is a read-only Map, += builds a new map, and the new request's
     * values win on duplicate keys. A fresh mergeIdentifier is drawn each time.
     */
    fun merge(new: CSPreservableRequest) {
        val mergedRequest = CSCloudRequest.mergeParameters(cloudRequest, new.cloudRequest)
        notMergeable = true
        mergeIdentifier = UUID.randomUUID().toString()
        priority = max(priority, new.priority)
        cloudRequest = mergedRequest
        userInfo += new.userInfo
    }

    /**
     * Any value outside the five constants, such as 2, yields an empty string.
     */
    fun getPriorityName(): String {
        var name = ""
        when(priority) {
            PRIORITY_VERY_LOW -> name = "VERY_LOW"
            PRIORITY_LOW -> name = "LOW"
            PRIORITY_NORMAL -> name = "NORMAL"
            PRIORITY_HIGH -> name = "HIGH"
            PRIORITY_VERY_HIGH -> name = "VERY_HIGH"
        }
        return name
    }

    /**
     * An unknown status yields an empty string.
     */
    fun getStatusName(): String {
        var name = ""
        when(status) {
            STATUS_WAITING -> name = "WAITING"
            STATUS_PENDING -> name = "PENDING"
            STATUS_SUCCESS -> name = "SUCCESS"
            STATUS_FAILED -> name = "FAILED"
        }
        return name
    }

    override fun toString(): String {
        // A null mergeIdentifier appears as the text "null" in the pipe-joined output.
        return listOf(debugId, mergeIdentifier, getPriorityName(), cloudRequest.method, getStatusName(), cloudRequest.URLString).joinToString("|")
    }

    /**
     * Higher status values sort first: SUCCESS (2), PENDING (1), WAITING (0), then FAILED (-1).
     * Requests with equal status are ordered by pendingDate, earliest first.
     */
    override fun compareTo(other: CSPreservableRequest): Int {
        // 比较状态
        val statusComparison = compareByDescending<CSPreservableRequest> { it.status }.compare(this, other)
        if (statusComparison != 0) return statusComparison

        // 状态相同时按 pendingDate 排序
        return compareValues(pendingDate, other.pendingDate)
    }
}
