/*
 * Preloads a URL at most once, into a WebView whose context is a MutableContextWrapper around the
 * application context, so no activity is held while the view waits in the map. acquireWebView
 * removes that view and points the wrapper at the requesting activity. A URL that was never
 * preloaded, or was already taken, gets a fresh view built on the activity.
 */
package com.gallalor.splash.web

import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.webkit.WebView

/**
 * Loads a tab's page ahead of time in an application-context WebView and hands it to the first
 * screen that asks for that URL, moved onto that screen's activity.
 */
object ExbWebViewPreloadHolder {
    private val preloaded = HashMap<String, ExbWebView>()

    /** Starts loading [url] once; [callback] runs when the page reports 100%. */
    fun preloadWebView(url: String?, context: Context, callback: () -> Unit) {
        if (url.isNullOrBlank() || preloaded.containsKey(url)) return
        val webView = ExbWebView(MutableContextWrapper(context.applicationContext))
        webView.setWebLoadingListener(object : ExbWebLoadingListener {
            override fun onProgressChanged(webView: WebView?, progress: Int) {
                // Runs on every report of 100, so a later reload of the same view calls it again.
                if (progress == 100) callback()
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {}
        })
        webView.loadUrl(url)
        preloaded[url] = webView
    }

    /** The preloaded view for [url] (taken out of the holder), else a new one. */
    fun acquireWebView(url: String, activity: Activity): ExbWebView {
        val webView = preloaded.remove(url) ?: return ExbWebView(activity)
        (webView.context as? MutableContextWrapper)?.baseContext = activity
        return webView
    }
}
