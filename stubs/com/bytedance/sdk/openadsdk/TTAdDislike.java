// Stand-in for the ByteDance (CSJ) ad SDK dislike (close) callback of express ads.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
    }
}
