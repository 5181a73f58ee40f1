package com.garrilix.ad.msdk.presenter

/**
 * 信息流广告
 */
object FeedAdPresenter : MixTypeAdPresenter("1")
