/*
 * Turns a ScriptResult? into tagged bytes and back, and the tag decides whether
 * FfiConverterTypeScriptResult is called at all.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * One tag byte (0 absent, 1 present), then the value when present.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeScriptResult: FfiConverterRustBuffer<ScriptResult?> {
    override fun read(buf: ByteBuffer): ScriptResult? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeScriptResult.read(buf)
    }

    override fun allocationSize(value: ScriptResult?): Int {
        if (value == null) {
            return 1
        } else {
            // If the inner converter sizes a result at 12 bytes, this returns 13; for null it
            // returns 1 without calling the inner converter.
            return 1 + FfiConverterTypeScriptResult.allocationSize(value)
        }
    }

    override fun write(value: ScriptResult?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeScriptResult.write(value, buf)
        }
    }
}
