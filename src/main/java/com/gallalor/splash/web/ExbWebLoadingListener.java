/*
 * Defines the events an ExbWebView forwards from its WebViewClient and WebChromeClient. Only
 * progress and page start must be implemented; the two error hooks do nothing by default.
 */
package com.gallalor.splash.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Page loading events of an {@link ExbWebView}. The error events are optional.
 */
public interface ExbWebLoadingListener {
    /**
     * progress is WebChromeClient's load percentage, 0 to 100.
     */
    void onProgressChanged(WebView webView, int progress);

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    default void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    default void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }
}
