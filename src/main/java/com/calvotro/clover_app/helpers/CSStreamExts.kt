package com.calvotro.clover_app.helpers

import java.io.InputStream

/**
 * Reads the stream to its end; the caller closes it.
 */
fun readBytes(inputStream: InputStream): ByteArray = inputStream.readBytes()
