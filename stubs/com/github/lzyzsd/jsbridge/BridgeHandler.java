// A small replacement of JsBridge's BridgeHandler (github.com/lzyzsd/JsBridge): a native handler
// that a page calls by name through BridgeWebView.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /** Handles the page's data and answers through the function. */
    void handler(String data, CallBackFunction function);
}
