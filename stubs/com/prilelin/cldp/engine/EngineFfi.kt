// Stand-in for the memory and callback plumbing of the native cloud page engine (libcldp, the
// Rust side of the uniffi "CLDP_3ec0" bindings in com.prilelin.cldp). No registry serves that
// library; this JVM code hands out buffers, object pointers and callback calls the way the
// bindings expect them from it.
package com.prilelin.cldp.engine

import com.prilelin.cldp.FfiConverter
import com.prilelin.cldp.FfiConverterString
import com.prilelin.cldp.ForeignCallback
import com.prilelin.cldp.RustBuffer
import com.prilelin.cldp.RustBufferByReference
import com.prilelin.cldp.RustCallStatus
import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Buffers, object pointers and the status of a call.
 */
internal object EngineFfi {
    // Native memory of every live buffer, by address, so it stays allocated until freed.
    private val buffers = ConcurrentHashMap<Long, Memory>()

    fun alloc(size: Int): RustBuffer.ByValue {
        val memory = Memory(maxOf(size, 1).toLong())
        buffers[Pointer.nativeValue(memory)] = memory
        val buffer = RustBuffer.ByValue()
        buffer.capacity = size
        buffer.len = size
        buffer.data = memory
        return buffer
    }

    fun free(buffer: RustBuffer.ByValue) {
        // In this stub, freeing only drops the map's reference, so JNA releases the native memory
        // later, when the Memory object is garbage collected. The native library's buffer free
        // releases it at once.
        buffer.data?.let { buffers.remove(Pointer.nativeValue(it)) }
    }

    private class Handed(val target: Any, var count: Int)

    // Engine objects handed out as pointers; each hand-out takes a reference that object_free
    // gives back.
    private val handed = HashMap<Long, Handed>()
    private val addresses = IdentityHashMap<Any, Long>()
    private var nextAddress = 0x10000L

    fun handOut(target: Any): Pointer = synchronized(handed) {
        val address = addresses.getOrPut(target) {
            // These addresses are only a counter stepped by 16 and point at no allocated memory,
            // so they can be resolved only through target and never read directly. The native
            // library's object pointers address real objects.
            nextAddress += 16
            handed[nextAddress] = Handed(target, 0)
            nextAddress
        }
        handed.getValue(address).count++
        Pointer(address)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> target(pointer: Pointer): T = synchronized(handed) {
        handed[Pointer.nativeValue(pointer)]?.target as T?
            ?: throw IllegalStateException("no engine object at $pointer")
    }

    fun release(pointer: Pointer) = synchronized(handed) {
        val address = Pointer.nativeValue(pointer)
        val entry = handed[address] ?: return@synchronized
        if (--entry.count <= 0) {
            handed.remove(address)
            addresses.remove(entry.target)
        }
    }

    /**
     * Runs [block] for a library call; a throw becomes a panic status carrying its message.
     */
    inline fun <T> call(status: RustCallStatus, fallback: () -> T, block: () -> T): T =
        try {
            block()
        } catch (e: Throwable) {
            status.code = 2
            status.error_buf = FfiConverterString.lower(e.toString())
            fallback()
        }

    fun bool(value: Boolean): Byte = if (value) 1 else 0
}

/**
 * One serialized callback argument.
 */
internal class Arg<T>(private val converter: FfiConverter<T, *>, private val value: T) {
    fun size() = converter.allocationSize(value)
    fun write(buf: ByteBuffer) = converter.write(value, buf)
}

/**
 * A failure the app's callback reported back.
 */
internal class CallbackException(message: String) : RuntimeException(message)

/**
 * A callback object of the app: its registered [ForeignCallback] and its handle.
 */
internal open class CallbackLink(private val callback: () -> ForeignCallback?, val handle: Long) {
    /**
     * Calls [method] with [args]; returns the result buffer (empty for methods without one).
     */
    fun invoke(method: Int, vararg args: Arg<*>): RustBuffer.ByValue {
        val foreign = callback() ?: throw IllegalStateException("callback interface not registered")
        val size = args.sumOf { it.size() }
        val argBuffer = EngineFfi.alloc(size)
        val buf = argBuffer.data!!.getByteBuffer(0, maxOf(size, 1).toLong()).order(ByteOrder.BIG_ENDIAN)
        args.forEach { it.write(buf) }
        argBuffer.writeField("len", buf.position())
        val out = RustBufferByReference()
        out.pointer.clear(16)
        val code = foreign.invoke(handle, method, argBuffer, out)
        val result = out.getValue()
        if (code == 1) {
            return result
        }
        val message = if (result.data != null) FfiConverterString.lift(result) else "callback $method failed"
        throw CallbackException(message)
    }

    /**
     * Gives the handle back (method 0) when [next] replaces this link with another object.
     */
    fun releaseFor(next: CallbackLink?) {
        if (next?.handle == handle) return
        val foreign = callback() ?: return
        val args = EngineFfi.alloc(0)
        foreign.invoke(handle, 0, args, RustBufferByReference())
        EngineFfi.free(args)
    }

    fun invokeUnit(method: Int, vararg args: Arg<*>) {
        val result = invoke(method, *args)
        if (result.data != null) {
            EngineFfi.free(result)
        }
    }

    fun <T> invokeFor(converter: FfiConverter<T, *>, method: Int, vararg args: Arg<*>): T =
        converter.liftFromRustBuffer(invoke(method, *args))
}
