/*
 * Fixed slot ids for the feed, splash, reward video and full-screen interstitial; each call
 * returns the same string.
 */
package com.garrilix.common.ad

/**
 * 本地默认广告位id, used while the backend has sent none.
 */
object AdCodeIdUtils {
    fun getMSDKFeedAdId() = "FEED_AD_ID_PLACEHOLDER"

    fun getMSDKSplashId() = "SPLASH_AD_ID_PLACEHOLDER"

    fun getMSDKRewardVideoId() = "REWARD_AD_ID_PLACEHOLDER"

    fun getMSDKInterstitialFullAdId() = "INTER_FULL_AD_ID_PLACEHOLDER"
}
