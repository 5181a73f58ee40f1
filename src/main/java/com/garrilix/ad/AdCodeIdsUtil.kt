/*
 * Caches the ad-unit id set fetched from the server and turns an ad type code into an id, falling
 * back field by field to local defaults in AdCodeIdUtils while nothing is cached or a field is
 * null.
 */
package com.garrilix.ad

import com.garrilix.ad.bean.AdIdsBean
import com.garrilix.ad.net.AdRequest
import com.garrilix.common.ad.AdCodeIdUtils
import com.garrilix.common.network.mvvm.RequestManagerFailNewKT

object AdCodeIdsUtil {
    var adIdsBean:AdIdsBean?=null
    //初始化adIds数据
    val adRequest : AdRequest by lazy { AdRequest() }

    var canCacheAd = false

    /**
     * 刷新广告id
     */
    fun refreshAids(callback: (AdIdsBean) -> Unit = {}) {
        adRequest.requestAdIds(RequestManagerFailNewKT<AdIdsBean>({ bean ->
            bean?.let {
                adIdsBean = it
                callback(it)
            }
        }, {
            // On failure the callback gets the previously cached ids; with none cached it is never
            // called.
            adIdsBean?.let { callback(it) }
        }))
    }

    fun getIdForType(type: String): String {
        // Any other code, such as "2", gives an empty string.
        return when (type) {
            // 广告类型 1->信息流 3->开屏 5->激励视频 10->超强插|全屏，未下发时使用本地默认id
            "1" -> {
                adIdsBean?.code?.feed_id ?: AdCodeIdUtils.getMSDKFeedAdId()
            }
            "3" -> {
                adIdsBean?.code?.splash_id ?: AdCodeIdUtils.getMSDKSplashId()
            }
            "5" -> {
                adIdsBean?.code?.reward_id ?: AdCodeIdUtils.getMSDKRewardVideoId()
            }
            "10" -> {
                adIdsBean?.code?.cqp_id ?: AdCodeIdUtils.getMSDKInterstitialFullAdId()
            }
            else -> ""
        }
    }

}
