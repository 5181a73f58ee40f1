/*
 * Holds constant scene names, plus the feed scene whose mix type "1" routes it to the feed loader
 * and shower in ExbMixAdPresenter.
 */
package com.garrilix.ad.msdk.presenter

import com.garrilix.ad.bean.AdScene

/**
 * 广告场景: the ad type names the web page asks about (hasAdCached), and the feed scene.
 */
object AdScenePool {
    const val FEED_SCENE_NAME = "feed"
    const val SPLASH_SCENE_NAME = "splash"
    const val REWARD_SCENE_NAME = "reward"
    const val INTER_SCENE_NAME = "inter"

    val FEED_SCENE = AdScene(FEED_SCENE_NAME, "1")
}
