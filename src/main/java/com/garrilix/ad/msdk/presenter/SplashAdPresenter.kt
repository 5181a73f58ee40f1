package com.garrilix.ad.msdk.presenter

/**
 * 开屏广告, shown in MSdkSplashActivity.
 */
object SplashAdPresenter : MixTypeAdPresenter("3")
