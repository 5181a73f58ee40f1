// Stand-in for the ByteDance (CSJ) ad SDK entry point. No ad network is reachable here: after
// init the SDK is ready, and its TTAdNative serves plain placeholder ads (see StandInAd).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static boolean ready;
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Marks the SDK ready and reports success. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        // The context and the config are never read, and fail is never called; the SDK initialises
        // from the config and reports fail when that goes wrong.
        ready = true;
        if (callback != null) {
            callback.success();
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
