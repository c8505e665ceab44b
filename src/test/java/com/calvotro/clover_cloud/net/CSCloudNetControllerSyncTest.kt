/*
 * Checks the sync push path end to end, with a local com.sun HttpServer answering on the sync URL.
 * The handler decodes the request body with CLHaze, using the "cloud_sync" key and the client's
 * CL-SYNC-Time header, and inflates it. It replies with a deflated, encoded JSON body and its own
 * CL-SYNC-Time header. SyncController reuses the account test's Controller, points only the sync
 * URL at this server and replaces the sync callback with one that stores the parsed body and
 * releases a latch. The test thread can then wait on the latch instead of idling the looper.
 */
package com.calvotro.clover_cloud.net

import android.content.Context
import com.calvotro.clhaze.CLHaze
import com.calvotro.clover_cloud.models.CSSyncCommitModel
import com.calvotro.clover_cloud.models.CSSyncResponseModel
import com.calvotro.clover_cloud.presenter.CSCloudPresenter
import com.calvotro.standin.AndroidKeyStoreProvider
import com.calvotro.standin.StandInServer
import com.sun.net.httpserver.HttpServer
import io.realm.Realm
import io.realm.RealmObject
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A sync push: the body goes out CLHaze-encoded, the server decodes it and its encoded answer is read back. */
@RunWith(RobolectricTestRunner::class)
class CSCloudNetControllerSyncTest {

    /**
     * A presenter that allows sync and otherwise does nothing. SyncController returns it from
     * getPresenter instead of the base Controller's null.
     */
    private val cloudPresenter = object : CSCloudPresenter() {
        override fun getSerializableClasses(): List<Class<*>> = emptyList()
        override fun generateCommitModel(c: Context?, r: Realm?, o: RealmObject?): CSSyncCommitModel? = null
        override fun isSyncAllowed(c: Context?) = true
        override fun onHasCommitsChanged(c: Context?, has: Boolean) {}
        override fun restoreFromLocal(c: Context?, r: Realm?) {}
        override fun applyCommits(c: Context?, r: Realm?, m: List<CSSyncCommitModel>?) {}
        override fun onSyncResponseHandled(c: Context?, m: CSSyncResponseModel?) {}
        override fun getNetController(c: Context?): CSCloudNetController? = null
        override fun resizeAndUploadAvatar(w: Int, h: Int, uri: String?, l: CSImageLoadListener?) {}
    }

    /**
     * Declared inner so that getSyncBaseUrl can read syncBase, which is only set once the server
     * has picked its port.
     */
    private inner class SyncController : CSCloudNetControllerAccountTest.Controller() {
        var answer: CSSyncResponseModel? = null
        /**
         * Counted down on both success and failure, so await returns true even when the call
         * fails. A failed call leaves answer null, and the test then fails at the !! checks.
         */
        val done = CountDownLatch(1)
        override fun getSyncBaseUrl(): String? = syncBase
        override fun getPresenter(): CSCloudPresenter = cloudPresenter
        /**
         * The commit ids are ignored. The callback only keeps the parsed body.
         */
        override fun getSyncCallback(commitUUIDS: List<String>?): Callback<CSSyncResponseModel> = object : Callback<CSSyncResponseModel> {
            override fun onResponse(call: Call<CSSyncResponseModel>, response: Response<CSSyncResponseModel>) {
                answer = response.body(); done.countDown()
            }
            override fun onFailure(call: Call<CSSyncResponseModel>, t: Throwable) { done.countDown() }
        }
    }

    private var syncBase: String? = null

    @Test
    fun pushSendsAnEncodedBodyAndReadsTheEncodedAnswer() {
        var received: String? = null
        // Port 0 lets the system pick a free port, which is read back from server.address.port to
        // build syncBase.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/sync/commits") { ex ->
            val ts = ex.requestHeaders.getFirst("CL-SYNC-Time")
            val body = ex.requestBody.readBytes()
            // Decode followed by Inflate reverses the Deflate followed by encode that the reply
            // uses below. Both steps depend on the same key and the time string sent with the
            // body.
            received = String(CLHaze.Inflate(CLHaze.decode("cloud_sync", body, ts)), Charsets.UTF_8)
            val salt = 1700000000
            // The same salt string is passed to encode and sent as the CL-SYNC-Time header,
            // mirroring how the handler decoded the request with the header value.
            val reply = CLHaze.encode("cloud_sync",
                CLHaze.Deflate("{\"next_page\":2,\"total_pages\":3}".toByteArray()), salt.toString())
            ex.responseHeaders.add("CL-SYNC-Time", salt.toString())
            // The content length is the size of the encoded reply, so the client reads exactly
            // those bytes.
            ex.sendResponseHeaders(200, reply.size.toLong())
            ex.responseBody.use { it.write(reply) }
        }
        server.start()
        try {
            AndroidKeyStoreProvider.install()
            // base still has to point at a live server, because the Controller's other URLs are
            // built from it.
            CSCloudNetControllerAccountTest.base = StandInServer.shared().baseUrl()
            // Ends with "/" because Retrofit rejects base URLs that do not end with a slash.
            syncBase = "http://127.0.0.1:${server.address.port}/"
            val controller = SyncController()
            controller.pushSyncData("{\"commits\":[]}", listOf("c1"))
            assertTrue(controller.done.await(10, TimeUnit.SECONDS))
            // received holds the text after decoding and inflating, so equality with the pushed
            // string shows the body survived both transforms unchanged.
            assertEquals("{\"commits\":[]}", received)
            assertEquals(2, controller.answer!!.next_page)
            assertEquals(3, controller.answer!!.total_pages)
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }
}
