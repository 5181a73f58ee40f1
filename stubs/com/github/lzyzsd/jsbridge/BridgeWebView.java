// A small replacement of JsBridge's BridgeWebView (github.com/lzyzsd/JsBridge). It really passes
// messages between native handlers and the page, but over a plain @JavascriptInterface instead of
// the original's URL-scheme queue:
// - the page calls in with window.JsBridgeNative.send(json), json being
//   {"handlerName", "data", "callbackId"} to call a registered handler;
// - native messages reach the page through loadUrl("javascript:WebViewJavascriptBridge
//   ._handleMessageFromNative('json')"), json being {"responseId", "responseData"} for an answer
//   or {"handlerName", "data"} for a call (the app wants no answer to its calls).
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This is the only constructor, so unlike the library's view this one can't be declared in a
     * layout file; layout inflation needs a constructor that also takes an AttributeSet.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this.new NativeEntry(), "JsBridgeNative");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls a handler the page registered; the app passes no responseCallback, so none is kept. */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
        } catch (JSONException ignored) {
        }
        dispatch(message);
    }

    private void dispatch(JSONObject message) {
        String js = "javascript:WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(js);
        } else {
            mainHandler.post(() -> loadUrl(js));
        }
    }

    /** Handles one message from the page on the main thread. */
    void receive(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        BridgeHandler handler = handlers.get(message.optString("handlerName"));
        if (handler == null) {
            return;
        }
        String callbackId = message.optString("callbackId", null);
        handler.handler(message.optString("data", null), data -> {
            if (callbackId == null) {
                return;
            }
            JSONObject answer = new JSONObject();
            try {
                answer.put("responseId", callbackId);
                answer.put("responseData", data);
            } catch (JSONException ignored) {
            }
            dispatch(answer);
        });
    }

    /** The page's single entry (window.JsBridgeNative); page calls arrive on a background thread. */
    public class NativeEntry {
        @JavascriptInterface
        public void send(String json) {
            mainHandler.post(() -> receive(json));
        }
    }
}
