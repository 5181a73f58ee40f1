package com.garrilix.ad.msdk.presenter

/**
 * 激励视频广告
 */
object RewardAdPresenter : MixTypeAdPresenter("5")
