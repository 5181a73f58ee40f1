package com.garrilix.ad.bean

/**
 * 广告场景: a named place where ads of one mix type are shown and cached.
 */
class AdScene(val name: String, val mixType: String)
