/*
 * Assigns each distinct object a Long handle and keeps lookups in both directions, doing every
 * operation under one lock so the two maps stay in step.
 */
package com.prilelin.cldp

import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Map some 'T' to a densely packed set of `Long`s counting up from 0
 */
internal class ConcurrentHandleMap<T>(
    private val leftMap: MutableMap<Long, T> = mutableMapOf(),
    private val rightMap: MutableMap<T, Long> = mutableMapOf()
) {
    private val lock = ReentrantLock()
    private val currentHandle = AtomicLong(0L)
    private val stride = 1L

    fun insert(obj: T): Long =
        lock.withLock {
            // An object already present keeps its handle; otherwise it takes the next counter
            // value, so inserting A, B, then A again gives 0, 1, 0.
            rightMap[obj] ?:
                currentHandle.getAndAdd(stride)
                    .also { handle ->
                        leftMap[handle] = obj
                        rightMap[obj] = handle
                    }
            }

    fun get(handle: Long) = lock.withLock {
        leftMap[handle]
    }

    fun delete(handle: Long) {
        this.remove(handle)
    }

    /**
     * Removes the entry from both maps and returns the object, or null for an unknown handle; the
     * counter never moves back, so removed handles are not issued again.
     */
    fun remove(handle: Long): T? =
        lock.withLock {
            leftMap.remove(handle)?.let { obj ->
                rightMap.remove(obj)
                obj
            }
        }
}
