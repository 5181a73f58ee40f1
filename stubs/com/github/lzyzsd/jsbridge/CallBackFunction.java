// A small replacement of JsBridge's CallBackFunction (github.com/lzyzsd/JsBridge): carries one
// answer between the native side and the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
