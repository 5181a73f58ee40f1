// Stand-in for the ByteDance (CSJ) ad SDK manager. Its TTAdNative answers every load on the main
// thread: a non-empty code id gets a placeholder ad (StandInAd), an empty or "null" id fails.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative(context);
    }

    private static class StandInAdNative implements TTAdNative {
        private static final int ERROR_CODE_ID = 40006;
        private static final String ERROR_MSG = "code id is empty";
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());

        StandInAdNative(Context context) {
            this.context = context;
        }

        private static boolean invalid(AdSlot slot) {
            return TextUtils.isEmpty(slot.getCodeId()) || "null".equals(slot.getCodeId());
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            // The timeout argument is never read and the answer is posted at once, so a load here
            // never fails by timing out; in the SDK, a splash load fails when the timeout passes
            // before an ad arrives.
            handler.post(() -> {
                if (invalid(adSlot)) {
                    listener.onSplashLoadFail(new CSJAdError(ERROR_CODE_ID, ERROR_MSG));
                    return;
                }
                StandInAd ad = new StandInAd(context, StandInAd.SPLASH);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            });
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            handler.post(() -> {
                if (invalid(adSlot)) {
                    listener.onError(ERROR_CODE_ID, ERROR_MSG);
                } else {
                    listener.onNativeExpressAdLoad(Collections.singletonList(
                            new StandInAd(context, StandInAd.FEED)));
                }
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            handler.post(() -> {
                if (invalid(adSlot)) {
                    listener.onError(ERROR_CODE_ID, ERROR_MSG);
                } else {
                    listener.onRewardVideoAdLoad(new StandInAd(context, StandInAd.VIDEO));
                }
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            handler.post(() -> {
                if (invalid(adSlot)) {
                    listener.onError(ERROR_CODE_ID, ERROR_MSG);
                } else {
                    listener.onFullScreenVideoAdLoad(new StandInAd(context, StandInAd.VIDEO));
                }
            });
        }
    }
}
