/*
 * Shared helpers for the splash and web bridge tests: waiting on the main looper with real time,
 * preparing BackendServer's config answer and stored flags, loading the config, and playing the
 * page's side of the JS bridge. pageCalls sends a call through the native entry, lastPageMessage
 * reads what native code sent back as a javascript: URL, and answerTo waits until that reply
 * carries the call's id. readySplash and splashDone are used as a pair around a splash test.
 */
package com.gallalor.splash

import android.os.Looper
import android.webkit.WebView
import backend.BackendServer
import com.gallalor.splash.utils.WaitAdHandler
import com.garrilix.common.app.AppInitModel
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.listener.NetworkRequestListener
import com.garrilix.common.model.AppConfigModel
import com.garrilix.mvvm.utils.data.MMKVUtils
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.google.gson.JsonParser
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, with real time passing, until [done] holds. */
fun waitUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Both clocks advance together: 20 ms of looper time runs scheduled work, and the real
        // sleep lets other threads and wall-clock timers move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}

/**
 * The splash's set-up: the agreement is given, no config is loaded yet, and the backend answers
 * the config of its data file with a progress wait of [kpWaitTime] s, giving the install uid 7.
 */
fun readySplash(kpWaitTime: Int) {
    BackendServer.start()
    // The regex matches the string value of kp_wait_time with any spacing, so "kp_wait_time":"3"
    // becomes "kp_wait_time": followed by the given number in quotes. The uid replace needs the
    // exact text "uid": "".
    val config = BackendServer::class.java.getResource("/backend/Index/appConfig.json")!!.readText()
        .replace(Regex("\"kp_wait_time\"\\s*:\\s*\"\\d+\""), "\"kp_wait_time\": \"$kpWaitTime\"")
        .replace("\"uid\": \"\"", "\"uid\": \"7\"")
    BackendServer.answer("Index/appConfig", config)
    AppInitModel.appConfigLiveData.value = null
    // False is the value agreeing leaves behind, so the splash goes on without the agreement
    // screen.
    MMKVUtils.put("KEY_SHOW_GUIDE", false)
}

/** Undoes [readySplash] and stops the splash's wait for an ad. */
fun splashDone() {
    WaitAdHandler.cancel()
    BackendServer.reset()
    // An empty AppConfigBean puts the static config back to its default.
    AppConfigModel.mAppConfigBean = AppConfigBean()
}

/** Loads the app config from the stand-in backend the way the splash does. */
fun loadAppConfig(): AppConfigBean {
    var done = false
    AppConfigModel(object : NetworkRequestListener {
        // onSuccess only flags completion. The loaded bean is read afterwards from the static
        // AppConfigModel.mAppConfigBean.
        override fun onSuccess(type: Int, msg: String?) { done = true }
        // A failed load fails the test at once rather than waiting for the timeout.
        override fun onFail(code: Int, errMsg: String?) = error("config failed: $code $errMsg")
    }).loadData()
    waitUntil { done }
    return AppConfigModel.mAppConfigBean
}

/** The page's side of the bridge: calls native [handler] with [data] (callback id "cb_<handler>"). */
fun pageCalls(webView: WebView, handler: String, data: String) {
    val entry = shadowOf(webView).getJavascriptInterface("JsBridgeNative") as BridgeWebView.NativeEntry
    // The message carries the handler name, the data string and the callback id, as JSON.
    entry.send(JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_$handler").toString())
}

/** The message native code last sent to the page, or null when the last load was no message. */
fun lastPageMessage(webView: WebView): JSONObject? {
    val url = shadowOf(webView).lastLoadedUrl ?: return null
    if (!url.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative(")) return null
    // The argument between ( and ); is a quoted JS string. JSONTokener unquotes it to the message
    // text, which is then parsed as JSON.
    val quoted = url.substringAfter("(").substringBeforeLast(");")
    return JSONObject(JSONTokener(quoted).nextValue() as String)
}

/** Waits for the page's answer to its call of [handler] and returns the answered data. */
fun answerTo(webView: WebView, handler: String): String {
    // Waiting on responseId skips earlier messages and replies to other handlers.
    waitUntil { lastPageMessage(webView)?.optString("responseId") == "cb_$handler" }
    return lastPageMessage(webView)!!.getString("responseData")
}

/** Asserts two JSON texts hold the same values, in any key order. */
fun assertSameJson(expected: String, actual: String) =
    assertEquals(JsonParser.parseString(expected), JsonParser.parseString(actual))
