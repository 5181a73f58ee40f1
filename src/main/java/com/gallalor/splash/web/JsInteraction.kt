/*
 * Receives page calls through @JavascriptInterface methods and passes them on to listeners set by
 * the host; calls that arrive before a listener is set are dropped.
 */
package com.gallalor.splash.web

import android.webkit.JavascriptInterface

/**
 * The page's calls on `window.android`: `goto(data)` asks to open something (a shortcut code, a
 * JSON page spec or a URL) and `close()` asks to close the page. Both arrive off the main thread.
 */
open class JsInteraction {
    private var closeListener: (() -> Unit)? = null
    private var jsGotoListener: ((String) -> Unit)? = null

    fun setCloseListener(listener: () -> Unit) {
        closeListener = listener
    }

    fun setJsGotoListener(listener: (String) -> Unit) {
        jsGotoListener = listener
    }

    @JavascriptInterface
    fun close() {
        closeListener?.invoke()
    }

    @JavascriptInterface
    fun goto(data: String?) {
        // A null argument from the page is ignored rather than passed on.
        data?.let { jsGotoListener?.invoke(it) }
    }
}
