/*
 * Installs its own WebViewClient and WebChromeClient once in init. Each of them forwards to
 * whatever listener or chooser is set when the event happens, so the setters may be called after
 * construction and called again to replace them. The finished flag is cleared by every page start
 * and set by every page finish. Through isFinish, this lets a caller tell whether a preloaded page
 * still needs loading.
 */
package com.gallalor.splash.web

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.github.lzyzsd.jsbridge.BridgeWebView

/**
 * The app's WebView: a JsBridge view that reports loading to an [ExbWebLoadingListener], hands file
 * inputs to a [DefaultWebFileChooser].
 */
class ExbWebView(context: Context) : BridgeWebView(context) {
    /**
     * Null until set; events that arrive before then are dropped.
     */
    private var loadingListener: ExbWebLoadingListener? = null
    private var fileChooser: DefaultWebFileChooser? = null
    private var finished = false

    init {
        // DOM storage is switched on so pages can use localStorage and sessionStorage.
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                finished = false
                loadingListener?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                finished = true
            }

            // This overload fires for any failed resource request, not only the main page; the
            // listener's default ignores it.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                loadingListener?.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                loadingListener?.onReceivedHttpError(view, request, errorResponse)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                loadingListener?.onProgressChanged(view, newProgress)
            }

            // Without a chooser, or when the chooser declines, false hands the request back to the
            // WebView's default handling.
            override fun onShowFileChooser(
                view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams
            ): Boolean = fileChooser?.onShowFileChooser(callback, params) ?: false
        }
    }

    fun setWebLoadingListener(listener: ExbWebLoadingListener) {
        loadingListener = listener
    }

    fun setWebFileChooser(chooser: DefaultWebFileChooser) {
        fileChooser = chooser
    }

    /** True once the last page load has finished (a preloaded page needs no second load). */
    fun isFinish(): Boolean = finished

    /** Every caller passes false: the view does not follow its host's lifecycle, so nothing is done. */
    fun isAttachHostLifecycle(attach: Boolean) {}
}
