/*
 * Wraps CLHaze encoding and decoding for request and response bodies, and turns every exception
 * into a null result after printing its stack trace. Outgoing text is UTF-8 encoded and optionally
 * deflated. It is then encoded with the key and the timestamp as a decimal string. Incoming bytes
 * are decoded with a salt CLHaze derives from an integer timestamp, then inflated.
 * decodeDataToBytesWithHeaders uses the response headers to decide whether any decoding is needed
 * at all.
 */
package com.calvotro.clover_app.helpers

import com.calvotro.clhaze.CLHaze
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.Headers

private const val TAG = "haze"

fun encodeData(
    data: String,
    key: String?,
    timestamp: Long,
    compress: Boolean
): ByteArray? {
    return try {
        val finalData = if (compress) {
            // The !! turns a null deflate result into an exception, which the catch below turns
            // into a null return.
            CLHaze.Deflate(data.toByteArray(Charset.forName("UTF-8")))!!
        } else {
            data.toByteArray(Charset.forName("UTF-8"))
        }
        encodeData(finalData, key, timestamp)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun encodeData(
    byteArray: ByteArray,
    key: String?,
    timestamp: Long
): ByteArray? {
    return try {
        CLHaze.encode(key, byteArray, timestamp.toString())
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}


fun decodeData(
    data: ByteArray,
    decodeKey: String,
    timestamp: Int
): String? {
    // Decoding and inflating share one try, so a failure in either yields null before any text
    // conversion is attempted.
    val result = try {
        val deflate = CLHaze.decode(
            decodeKey,
            data,
            CLHaze.getApiSalt(timestamp)
        )
        CLHaze.Inflate(deflate)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    return try {
        if (result == null) {
            null
        } else {
            String(result, StandardCharsets.UTF_8)
        }
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        null
    }
}

fun decodeDataToBytes(
    data: ByteArray,
    decodeKey: String,
    timestamp: Int
): ByteArray? {
    return try {
        val deflate = CLHaze.decode(
            decodeKey,
            data,
            CLHaze.getApiSalt(timestamp)
        )
        CLHaze.Inflate(deflate)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun decodeDataToBytesWithHeaders(
    data: ByteArray,
    decodeKey: String,
    headers: Headers,
    headerField: String
): ByteArray? {
    val contentType = headers["Content-Type"]
    CSLogHelper.debugLog(TAG) {
        "decodeDataToBytesWithHeaders: contentType:$contentType"
    }
    // Only bodies whose Content-Type contains "clhaze" are decoded. Any other type, or a missing
    // header, returns the input bytes unchanged, as a plain JSON response would be.
    if (contentType?.contains("clhaze") == true) {
        val stamp = headers[headerField]
        // Fall back to the current time in seconds when the header carries no seed
        val timeSeed = if (stamp != null) stamp.toInt() else (System.currentTimeMillis() / 1000).toInt()
        return decodeDataToBytes(data, decodeKey, timeSeed)
    }
    return data
}
