/*
 * Runs the preservable request manager against a loopback HttpServer and a network interface whose
 * Wi-Fi answer the test controls. Requests are added through the manager, sent on other threads,
 * and observed through blocking queues filled by the server handler and the success listener, then
 * read back from the manager's test repository. The third test instead checks that a pended
 * request stays pending when start finds Wi-Fi gone.
 */
package com.calvotro.clover_app.preservable

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.calvotro.clover_app.helpers.CSNetworkStateManager
import com.calvotro.clover_app.helpers.CSNetworkStateManagerInterface
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CSPreservableRequestManagerTest {

    @Test
    fun requestAddedThroughTheManagerIsStoredAndSent() {
        val received = LinkedBlockingQueue<String>()
        // Port 0 lets the system choose a free port, which the request urls read back from
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/queue") { exchange ->
            received.add(exchange.requestBody.readBytes().decodeToString())
            val answer = "{\"ok\":1}".toByteArray()
            // The declared length matches the answer's bytes, so the client reads the whole body.
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        val succeeded = LinkedBlockingQueue<String>()
        // Each success is flattened into one string: the id, then the response body passed as
        // path, then the museum entry of userInfo.
        val manager = manager(network(wifi = { true })) { requestID, path, userInfo ->
            succeeded.add("$requestID $path ${userInfo["museum"]}")
        }

        val id = manager.addRequestWithParams(CSCloudRequest.Method.POST, "http://127.0.0.1:${server.address.port}/queue",
            mapOf("title" to "Mona Lisa"), "DEFAULT", mapOf("museum" to "louvre"), false, 0L, null)

        // poll waits up to 20 seconds for the send on another thread; a timeout returns null and
        // fails the comparison.
        assertEquals("$id {\"ok\":1} louvre", succeeded.poll(20, TimeUnit.SECONDS))
        assertEquals("{\"title\":\"Mona Lisa\"}", received.poll(1, TimeUnit.SECONDS))
        // The repository calls are suspending, so they run under runBlocking.
        val stored = runBlocking { manager.getTestRepo().findByIdInDb(id) }!!
        assertEquals(CSPreservableRequest.STATUS_SUCCESS, stored.status)
        assertEquals("louvre", stored.userInfo["museum"])
        server.stop(0)
    }

    @Test
    fun anUploadWithoutParametersSendsTheFile() {
        val received = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/upload") { exchange ->
            received.add(exchange.requestBody.readBytes().decodeToString())
            // The length 2 is the byte count of the two-character answer.
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        server.start()
        val file = File.createTempFile("note", ".txt").apply { writeText("Mona Lisa notes") }
        val manager = manager(network(wifi = { true }))
        // The params map is empty; the body must carry the file under the given file name, read
        // from the temp file's URI.
        manager.addUploadRequest(CSCloudRequest.Method.POST, "http://127.0.0.1:${server.address.port}/upload", emptyMap(),
            "file", "note.txt", file.toURI().toString(), "text/plain", "DEFAULT", emptyMap(), 0L, null)

        val body = received.poll(20, TimeUnit.SECONDS)!!
        assertTrue(body, body.contains("filename=\"note.txt\"") && body.contains("Mona Lisa notes"))
        server.stop(0)
    }

    @Test
    fun aPendingRequestThatMayNotStartLeavesStartAlone() {
        // Wi-Fi is there when the request is pended and gone when it would start.
        var wifiChecks = 0
        // wifiChecks++ == 0 is true only for the first isWifi call and false for every later one.
        val manager = manager(network(wifi = { wifiChecks++ == 0 }))
        val id = manager.addRequestWithParams(CSCloudRequest.Method.POST, "http://127.0.0.1:9/queue", mapOf("title" to "Mona Lisa"),
            "DEFAULT", emptyMap(), false, -4L, null)
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 20 ms, for at most 20 seconds, until the stored request exists and reports
        // isPending.
        while (runBlocking { manager.getTestRepo().findById(id) }?.isPending() != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }

        runBlocking { manager.start() }

        // Start leaves the request in the pending status rather than sending it.
        assertEquals(CSPreservableRequest.STATUS_PENDING, runBlocking { manager.getTestRepo().findById(id) }!!.status)
    }

    /**
     * The network is always available and never cellular; isWifi asks the lambda on every call.
     */
    private fun network(wifi: () -> Boolean) = object : CSNetworkStateManagerInterface {
        override fun isAvailable() = true
        override fun isWifi() = wifi()
        override fun isCellular() = false
        override fun notifyNetworkStateChanged(networkState: CSNetworkStateManager.NetworkState) {}
        override fun setNetworkChangeListener(listener: CSNetworkStateManager.NetworkChangeListener) {}
    }

    private fun manager(
        network: CSNetworkStateManagerInterface,
        whenSucceeded: (requestID: String, path: String?, userInfo: Map<String, String>) -> Unit = { _, _, _ -> },
    ): CSPreservableRequestManager {
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        val listener = object : CSPreservableRequestListener {
            override fun onSuccess(requestID: String, path: String?, userInfo: Map<String, String>) = whenSucceeded(requestID, path, userInfo)
            override fun onFailed(requestID: String, errorCode: Int, maxRetryCount: Int, response: String?, userInfo: Map<String, String>) {}
            override fun onCancel(requestID: String) {}
            override fun onGroupSuccess(groupId: String, response: String?, userInfo: Map<String, String>) {}
            override fun onGroupFailed(groupId: String, userInfo: Map<String, String>) {}
            override fun onRemoved(groupId: String) {}
            override fun onMaxFailCountReached(count: Int) {}
            override fun onFinishedAll() {}
            override fun onPause() {}
            override fun onResume() {}
        }
        return CSPreservableRequestManager().apply {
            // Logging is off and deleteAfterGroupFinish is false; the first test reads the stored
            // row back after its success.
            init(RuntimeEnvironment.getApplication(), owner, network, CSPreservableRequestGlobalConfig(needLog = false),
                CSPreservableRequestGroupConfig(deleteAfterGroupFinish = false), null, listener)
        }
    }
}
