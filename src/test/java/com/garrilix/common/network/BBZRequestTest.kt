/*
 * Every callback is recorded as a list of its kind and arguments, so a whole result compares in
 * one assertion. The cases cover a normal reply, server failures, a status that posts
 * UpdateSecretEvent on EventBus, a refused connection, and a request cancelled by onDestroy.
 */
package com.garrilix.common.network

import android.os.Looper
import backend.BackendServer
import com.gallalor.splash.waitUntil
import com.garrilix.common.R
import com.garrilix.common.app.JlApp
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.event.UpdateSecretEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

/** How BBZRequest maps each kind of reply onto its callback. */
@RunWith(RobolectricTestRunner::class)
class BBZRequestTest {
    /**
     * For example ["success", bean, 200, "ok"] or ["failed", false, -1, message].
     */
    private val results = mutableListOf<List<Any?>>()
    private val callback = object : BBZRequest.IRequestCallback<Any?> {
        override fun onSuccess(data: Any?, status: Int, msg: String?) {
            results += listOf("success", data, status, msg)
        }

        override fun onFailed(server: Boolean, status: Int, msg: String?) {
            results += listOf("failed", server, status, msg)
        }
    }

    @Before
    fun setUp() {
        BackendServer.start()
        BackendServer.reset()
    }

    @After
    fun tearDown() {
        BackendServer.reset()
        BackendServer.start()
    }

    @Test
    fun successHandsOnResultBeforeData() {
        BBZRequest().requestAppConfig("1", callback)
        waitUntil { results.isNotEmpty() }
        val (kind, data, status, msg) = results[0]
        assertEquals("success", kind)
        // The unscripted reply is expected to carry tab_list ids 50, 51 and 52.
        assertEquals(listOf(50, 51, 52), (data as AppConfigBean).tab_list.map { it.id })
        assertEquals(200, status)
        assertEquals("ok", msg)

        results.clear()
        // bd_ak is set in both data and result; the bean must hold "r", so result is read ahead of
        // data.
        BackendServer.answer("Index/appConfig", """{"status":200,"msg":"ok","data":{"bd_ak":"d"},"result":{"bd_ak":"r"}}""")
        BBZRequest().requestAppConfig("1", callback)
        waitUntil { results.isNotEmpty() }
        assertEquals("r", (results[0][1] as AppConfigBean).bd_ak)
    }

    @Test
    fun serverFailureReportsItsStatusAndMessage() {
        BackendServer.answer("Index/appConfig", """{"status":11006,"msg":"账号异常"}""")
        BBZRequest().requestAppConfig("1", callback)
        waitUntil { results.isNotEmpty() }
        // server is true when a reply arrived but carried an error status.
        assertEquals(listOf("failed", true, 11006, "账号异常"), results[0])

        // An empty message falls back to the text of result.
        results.clear()
        BackendServer.answer("Index/appConfig", """{"status":11007,"msg":"","result":null}""")
        BBZRequest().requestAppConfig("1", callback)
        waitUntil { results.isNotEmpty() }
        assertEquals(listOf("failed", true, 11007, "null"), results[0])

        // A reply whose status asks for a new secret key says so to the app.
        val events = mutableListOf<UpdateSecretEvent>()
        // EventBus finds this object's @Subscribe method when the object is registered.
        val listener = object {
            @Subscribe
            fun onUpdateSecret(event: UpdateSecretEvent) { events += event }
        }
        EventBus.getDefault().register(listener)
        BackendServer.answer("Index/appConfig", """{"status":80001,"msg":"key expired"}""")
        BBZRequest().requestAppConfig("1", callback)
        // The count is 2, not 1, because results still holds the 11007 failure and was not
        // cleared.
        waitUntil { results.size == 2 }
        EventBus.getDefault().unregister(listener)
        assertEquals(1, events.size)
    }

    @Test
    fun transportFailureIsStatusMinusOne() {
        // Binds a free port and closes it at once, so a connection there is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("bbz.host", "http://127.0.0.1:$closedPort/")
        BBZRequest().requestAppConfig("1", callback)
        waitUntil { results.isNotEmpty() }
        // A transport failure gives server false, status -1 and the app's network_error text.
        assertEquals(listOf("failed", false, -1, JlApp.mApp.getString(R.string.network_error)), results[0])
    }

    @Test
    fun cancelledRequestCallsNothing() {
        val request = BBZRequest()
        request.requestAppConfig("1", callback)
        request.onDestroy()
        // The sleep gives the backend time to answer, and idle then runs anything posted to the
        // main looper, so an empty list means the callback was dropped, not late.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results.isEmpty())
    }
}
