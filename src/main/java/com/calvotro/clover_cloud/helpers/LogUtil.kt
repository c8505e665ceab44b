/*
 * Debug logging helpers. d splits long messages into pieces, and printThreads lists every thread
 * reachable from the root thread group. stackTrace builds a short caller chain as a string.
 */
package com.calvotro.clover_cloud.helpers

import android.util.Log
import com.calvotro.clover_app.helpers.CSLogHelper

/**
 * 长字符串的log，按段打印
 * @param TAG 标签
 * @param msg 内容
 */
fun d(TAG: String, msg: String) {

    // Chunks are 3000 characters long. Each full chunk is tagged TAG plus its index, and the final
    // piece uses plain TAG. For example, 7000 characters log as TAG0 0–3000, TAG1 3000–6000 and
    // TAG 6000–7000. At most 100 chunks are logged.
    val max_log_size = 3000
    var start = 0
    var end = max_log_size
    for (i in 0 until 100) {
        if (msg.length <= end) {
            Log.d(TAG, msg.substring(start, msg.length))
            break
        }
        Log.d(TAG + i, msg.substring(start, end))
        start = end
        end += max_log_size
    }
}

fun printThreads() {

    var rootGroup= Thread.currentThread().threadGroup

    CSLogHelper.debugLog("Thread") {
        "printThreads start current:" + Thread.currentThread() + " id:" + Thread.currentThread().id
    }

    // Climbs to the topmost group so that enumerate sees the threads of all groups.
    while (rootGroup.parent != null) {
        rootGroup = rootGroup.parent
    }

    CSLogHelper.debugLog("Thread") {
        "printThreads num:" + Thread.activeCount() + " rootGroup:" + rootGroup
    }

    val num = Thread.activeCount()
    // activeCount is only an estimate, so the array is doubled to leave room. Unused slots stay
    // null and are skipped below.
    val threads = arrayOfNulls<Thread>(num * 2)
    rootGroup.enumerate(threads, true)

    for (i in 0 until num * 2) {
        val t = threads[i] ?: continue
        CSLogHelper.debugLog("Thread") {
            "thread: " + t.name + " id:" + t.id + " state:" + t.state
        }
    }

    CSLogHelper.debugLog("Thread") {
        "printThreads end rootGroup:" + rootGroup
    }
}

/**
 * 使用 StackTraceElement 的特点，来获取当前堆栈的一些信息
 */
fun stackTrace(`object`: Any) : String {
    val callsList = StringBuilder()
    var running = 0
    // The first four frames are skipped. At most four frames are joined with " <- ", most recent
    // first, and the class name is left out when it equals the object's class.
    for (i in 0 until Thread.currentThread().stackTrace.size) {
        val element = Thread.currentThread().stackTrace[i]
        if (i >= 4 && !element.methodName.contains("\\\$default")) {
            if (running > 0) {
                callsList.append(" <- ")
            }

            if (`object`.javaClass.name != element.className) {
                callsList.append(element.className).append(".")
            }

            callsList.append(element.methodName.replace("\\\$app_debug", ""))
            running += 1
            if (running >= 4) {
                break
            }
        }
    }
    return callsList.toString()
}
