package com.calvotro.clover_app.preservable

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.calvotro.clover_app.helpers.CSNetworkStateManager
import com.calvotro.clover_app.helpers.CSNetworkStateManagerInterface
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CSPreservableRequestManagerTest {

    @Test
    fun requestAddedThroughTheManagerIsStoredAndSent() {
        val received = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/queue") { exchange ->
            received.add(exchange.requestBody.readBytes().decodeToString())
            val answer = "{\"ok\":1}".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        val succeeded = LinkedBlockingQueue<String>()
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        val network = object : CSNetworkStateManagerInterface {
            override fun isAvailable() = true
            override fun isWifi() = true
            override fun isCellular() = false
            override fun notifyNetworkStateChanged(networkState: CSNetworkStateManager.NetworkState) {}
            override fun setNetworkChangeListener(listener: CSNetworkStateManager.NetworkChangeListener) {}
        }
        val listener = object : CSPreservableRequestListener {
            override fun onSuccess(requestID: String, path: String?, userInfo: Map<String, String>) {
                succeeded.add("$requestID $path ${userInfo["museum"]}")
            }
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
        val manager = CSPreservableRequestManager()
        manager.init(RuntimeEnvironment.getApplication(), owner, network, CSPreservableRequestGlobalConfig(needLog = false),
            CSPreservableRequestGroupConfig(deleteAfterGroupFinish = false), null, listener)

        val id = manager.addRequestWithParams(CSCloudRequest.Method.POST, "http://127.0.0.1:${server.address.port}/queue",
            mapOf("title" to "Mona Lisa"), "DEFAULT", mapOf("museum" to "louvre"), false, 0L, null)

        assertEquals("$id {\"ok\":1} louvre", succeeded.poll(20, TimeUnit.SECONDS))
        assertEquals("{\"title\":\"Mona Lisa\"}", received.poll(1, TimeUnit.SECONDS))
        val stored = runBlocking { manager.getTestRepo().findByIdInDb(id) }!!
        assertEquals(CSPreservableRequest.STATUS_SUCCESS, stored.status)
        assertEquals("louvre", stored.userInfo["museum"])
        server.stop(0)
    }
}
