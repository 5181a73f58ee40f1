// Stand-in for the ads the ByteDance (CSJ) ad SDK serves: a plain placeholder, a solid view
// labelled 广告 (amber splash, green feed, indigo video). It reports its show once attached to a
// window; a splash closes itself after a 5 s countdown (close type 2) or on a tap (type 1, skip);
// a video completes after the countdown and closes on a tap; a feed ad is closed by a tap (its
// dislike choice). It carries no bidding price.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;

final class StandInAd implements CSJSplashAd, TTNativeExpressAd, TTRewardVideoAd, TTFullScreenVideoAd {
    static final int SPLASH = 0;
    static final int FEED = 1;
    static final int VIDEO = 2;
    private static final long COUNTDOWN_MS = 5000L;
    private static final int[] COLOURS = {0xFFFFB300, 0xFF43A047, 0xFF3949AB};

    private final Context context;
    private final int kind;
    private TextView view;
    private boolean shown;
    private boolean closed;
    private final Runnable countdown = this::onCountdownOver;

    private SplashAdListener splashListener;
    private ExpressAdInteractionListener expressListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private RewardAdInteractionListener rewardListener;
    private FullScreenVideoAdInteractionListener fullListener;

    StandInAd(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    private TextView view() {
        if (view == null) {
            view = new TextView(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    onShown();
                }

                @Override
                protected void onDetachedFromWindow() {
                    removeCallbacks(countdown);
                    super.onDetachedFromWindow();
                }
            };
            view.setText("广告");
            view.setTextSize(24);
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(COLOURS[kind]);
            view.setOnClickListener(v -> onTap());
        }
        return view;
    }

    private void addTo(ViewGroup container) {
        View v = view();
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        container.addView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void onShown() {
        if (shown) {
            return;
        }
        shown = true;
        if (kind == FEED) {
            if (expressListener != null) expressListener.onAdShow(view, 1);
            return;
        }
        if (kind == SPLASH) {
            if (splashListener != null) splashListener.onSplashAdShow(this);
        } else {
            if (rewardListener != null) rewardListener.onAdShow();
            if (fullListener != null) fullListener.onAdShow();
        }
        view.postDelayed(countdown, COUNTDOWN_MS);
    }

    private void onCountdownOver() {
        if (kind == SPLASH) {
            closeSplash(2);
        } else {
            if (rewardListener != null) rewardListener.onVideoComplete();
            if (fullListener != null) fullListener.onVideoComplete();
        }
    }

    private void onTap() {
        if (closed) {
            return;
        }
        if (kind == SPLASH) {
            closeSplash(1);
            return;
        }
        closed = true;
        if (kind == FEED) {
            if (dislikeCallback != null) dislikeCallback.onSelected(0, "不感兴趣", false);
            return;
        }
        view.removeCallbacks(countdown);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (rewardListener != null) rewardListener.onAdClose();
        if (fullListener != null) fullListener.onAdClose();
    }

    private void closeSplash(int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        view.removeCallbacks(countdown);
        if (splashListener != null) splashListener.onSplashAdClose(this, closeType);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        splashListener = listener;
    }

    @Override
    public void showSplashView(ViewGroup container) {
        addTo(container);
    }

    @Override
    public void render() {
        // Render success is reported at once with a size of 0 by 0, and onRenderFail is never
        // called; the SDK reports the rendered view's real width and height.
        if (expressListener != null) expressListener.onRenderSuccess(view(), 0f, 0f);
    }

    @Override
    public View getExpressAdView() {
        return view();
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressListener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        addTo(activity.findViewById(android.R.id.content));
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullListener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        addTo(activity.findViewById(android.R.id.content));
    }
}
