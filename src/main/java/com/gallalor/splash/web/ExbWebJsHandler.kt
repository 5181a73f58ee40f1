/*
 * Connects the in-app H5 page in a BridgeWebView to native ad code and tab switching.
 * registerAllHandler installs named handlers that the page calls with a JSON string. Each handler
 * reads fields from that string, runs a native path, and answers through the bridge callback with
 * a JSON object holding "result" and "data". Feed ad insertion and removal are not done here; they
 * are forwarded to the insertFeedAdCallback and removeFeedAdCallback properties, which the host
 * must set before the page calls those handlers. Calls from native code to the page go the other
 * way, through selectTab and handleFeedAdClose.
 */
package com.gallalor.splash.web

import android.graphics.Rect
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.gallalor.nav.utils.ExbGpsWebJsHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.garrilix.ad.AdSceneConst
import com.garrilix.ad.ExbAdControl
import com.garrilix.ad.msdk.presenter.AdScenePool
import com.garrilix.ad.msdk.presenter.FeedAdPresenter
import com.garrilix.ad.msdk.presenter.IBestAdCallback
import com.garrilix.ad.msdk.presenter.InterFullAdPresenter
import com.garrilix.ad.msdk.presenter.RewardAdPresenter
import com.garrilix.ad.msdk.presenter.SplashAdPresenter
import com.garrilix.common.ConstantsApp
import com.garrilix.common.app.ActivityUtils

//内置H5
class ExbWebJsHandler() {
    //信息流广告回调(场景，位置，标记，回调视图状态)
    public var insertFeedAdCallback: ((String, Rect, String, (Boolean) -> Unit) -> Unit)? = null

    //移除信息流广告回调
    public var removeFeedAdCallback: ((String, (Boolean) -> Unit) -> Unit)? = null

    //切换TAB
    fun selectTab(webview: BridgeWebView, index: Int) {
        Log.d("ExbWebJsHandler", "selectTab: $index")
        val jsonObject = JSONObject()
        jsonObject.put("data", index)
        // The index is wrapped as {"data": index}, so 2 becomes {"data":2}, and sent to the page's
        // selectTab handler. The null callback means no reply from the page is read.
        webview.callHandler("selectTab", jsonObject.toString(), null)
    }

    //见信息流关闭
    fun handleFeedAdClose(webview: BridgeWebView, uuid: String) {
        Log.d("ExbWebJsHandler", "handleFeedAdClose: ")
        //转义后拼入JS字符串
        val safeUuid = uuid.replace("\\", "\\\\").replace("'", "\\'")
        // Backslashes are doubled before single quotes are escaped, so the backslash added for a
        // quote is not doubled again. For example, a'b becomes a\'b inside the single-quoted JS
        // argument.
        webview.loadUrl("javascript:handleFeedAdClose('${safeUuid}')")
    }

    //注册所有JS方法给H5调用
    fun registerAllHandler(webview: BridgeWebView, mActivity: AppCompatActivity) {
        //判断是否有缓存广告
        webview.registerHandler(
            "hasAdCached"
        ) { s, callBackFunction ->
            Log.d("ExbWebJsHandler", "hasAdCached: $s")
            // The reply has result true when the lookup ran, and data set to whether a cached ad
            // exists for the requested adType.
            val json = JSONObject()
            var data = false
            try {
                val adType = com.blankj.utilcode.util.JsonUtils.getString(s, "adType")
                // adType is matched against the four AdScenePool scene names. Each presenter is
                // asked about the current top activity from ActivityUtils, not mActivity. Any
                // other adType gives data false while result stays true.
                data = when (adType) {
                    AdScenePool.FEED_SCENE_NAME -> {
                        FeedAdPresenter.hasCache(
                            mActivity = ActivityUtils.getInstance().topActivity
                        )
                    }

                    AdScenePool.SPLASH_SCENE_NAME -> {
                        SplashAdPresenter.hasCache(
                            mActivity = ActivityUtils.getInstance().topActivity
                        )
                    }

                    AdScenePool.REWARD_SCENE_NAME -> {
                        RewardAdPresenter.hasCache(
                            mActivity = ActivityUtils.getInstance().topActivity
                        )
                    }

                    AdScenePool.INTER_SCENE_NAME -> {
                        InterFullAdPresenter.hasCache(ActivityUtils.getInstance().topActivity)
                    }

                    else -> {
                        false
                    }
                }

                json.put("result", true)
                json.put("data", data)
                callBackFunction.onCallBack(json.toString())
            } catch (e: Throwable) {
                // Any throw during parsing or lookup still answers the page, with result and data
                // both false, so the JS side gets a reply either way.
                e.printStackTrace()
                json.put("result", false)
                json.put("data", false)
                callBackFunction.onCallBack(json.toString())
            }
        }
        //展示激励广告（混）
        webview.registerHandler(
            "showRewardAd"
        ) { s, callBackFunction ->
            Log.d("ExbWebJsHandler", "showRewardAd: $s")
            // showRewardAd, showCpAd and showSplashAd share this shape. Each reads text as the ad
            // tag plus tips and showTimes, and each ends in showMixAd.
            val json = JSONObject()
            try {
                val adFlag = com.blankj.utilcode.util.JsonUtils.getString(s, "text")
                val adName = com.blankj.utilcode.util.JsonUtils.getString(s, "tips")
                val times = com.blankj.utilcode.util.JsonUtils.getString(s, "showTimes")
                // result is set to true before the ad is shown. The reply is sent later from the
                // ad callback, with data as {type, ecpm}, where showMixAd maps success to 1,
                // failure to 2 and skip to 3.
                json.put("result", true)
                // The same json object is reused by the callback, so every outcome that fires
                // overwrites "data" and sends another reply.
                showRewardBiddingAd(
                    adTag = adFlag,
                    adName = adName,
                    times = times,
                    callBack = { type, ecpm ->
                        val json1 = JSONObject()
                        json1.put("type", type)
                        json1.put("ecpm", ecpm)
                        json.put("data", json1)
                        callBackFunction.onCallBack(json.toString())
                    }
                )
            } catch (e: Throwable) {
                // Reached when reading fields or starting the ad throws synchronously. result is
                // overwritten to false and data is empty.
                json.put("result", false)
                json.put("data", "")
                callBackFunction.onCallBack(json.toString())
            }
        }
        //展示插屏广告（混）
        webview.registerHandler(
            "showCpAd"
        ) { s, callBackFunction ->
            Log.d("ExbWebJsHandler", "showCpAd: $s")
            val json = JSONObject()
            try {
                val adFlag = com.blankj.utilcode.util.JsonUtils.getString(s, "text")
                val adName = com.blankj.utilcode.util.JsonUtils.getString(s, "tips")
                val times = com.blankj.utilcode.util.JsonUtils.getString(s, "showTimes")
                // Same reply rules as showRewardAd: true now, then {type, ecpm} once the ad
                // reports.
                json.put("result", true)
                showCpAd(
                    adTag = adFlag,
                    adName = adName,
                    times = times,
                    callBack = { type, ecpm ->
                        val json1 = JSONObject()
                        json1.put("type", type)
                        json1.put("ecpm", ecpm)
                        json.put("data", json1)
                        callBackFunction.onCallBack(json.toString())
                    }
                )
            } catch (e: Throwable) {
                // Synchronous failure answers with result false and empty data.
                json.put("result", false)
                json.put("data", "")
                callBackFunction.onCallBack(json.toString())
            }
        }
        //展示开屏广告（混）
        webview.registerHandler(
            "showSplashAd"
        ) { s, callBackFunction ->
            Log.d("ExbWebJsHandler", "showSplashAd: $s")
            val json = JSONObject()
            try {
                val adFlag = com.blankj.utilcode.util.JsonUtils.getString(s, "text")
                val adName = com.blankj.utilcode.util.JsonUtils.getString(s, "tips")
                val times = com.blankj.utilcode.util.JsonUtils.getString(s, "showTimes")
                // Same reply rules as showRewardAd: true now, then {type, ecpm} once the ad
                // reports.
                json.put("result", true)
                showSplash(
                    adTag = adFlag,
                    adName = adName,
                    times = times,
                    callBack = { type, ecpm ->
                        val json1 = JSONObject()
                        json1.put("type", type)
                        json1.put("ecpm", ecpm)
                        json.put("data", json1)
                        callBackFunction.onCallBack(json.toString())
                    }
                )
            } catch (e: Throwable) {
                // Synchronous failure answers with result false and empty data.
                json.put("result", false)
                json.put("data", "")
                callBackFunction.onCallBack(json.toString())
            }
        }
        //插入信息流广告
        webview.registerHandler(
            "insertFeedAd"
        ) { s, callback ->
            Log.d("ExbWebJsHandler", "insertFeedAD: $s")
            val json = JSONObject()
            try {
                val adFlag = com.blankj.utilcode.util.JsonUtils.getString(s, "text")
                val left = com.blankj.utilcode.util.JsonUtils.getInt(s, "left")
                val top = com.blankj.utilcode.util.JsonUtils.getInt(s, "top")
                val width = com.blankj.utilcode.util.JsonUtils.getInt(s, "width")
                val height = com.blankj.utilcode.util.JsonUtils.getInt(s, "height")
                // The page sends its box as left, top, width and height, and right and bottom are
                // derived from them. For example, 10, 20, 100, 50 gives Rect(10, 20, 110, 70).
                val right = left + width
                val bottom = top + height
                val rect = Rect(left, top, right, bottom)
                // The reply is sent only when the host's insertFeedAdCallback reports back. result
                // and data both carry that Boolean, and feedAdId carries the id that insertFeedAd
                // returns, which the page later passes to removeFeedAd. If insertFeedAdCallback is
                // unset, no reply is sent.
                insertFeedAd(
                    adTag = adFlag,
                    rect = rect,
                    callBack = { type, uuid ->
                        Log.v("ExbWebJsHandler", "insertFeedAD $type")
                        json.put("result", type)
                        json.put("data", type)
                        json.put("feedAdId", uuid)
                        callback.onCallBack(json.toString())
                    }
                )
            } catch (e: Throwable) {
                // Parsing or insertion errors answer with result and data false and no feedAdId.
                json.put("result", false)
                json.put("data", false)
                callback.onCallBack(json.toString())
            }
        }
        //移除信息流广告
        webview.registerHandler("removeFeedAd") { s, callback ->
            Log.d("ExbWebJsHandler", "removeFeedAd: $s")
            val json = JSONObject()
            try {
                // feedAdId is the id handed out by insertFeedAd. If removeFeedAdCallback is not
                // set, the ?. call is skipped and the page gets no reply.
                val uuid = com.blankj.utilcode.util.JsonUtils.getString(s, "feedAdId")
                //回调 信息流关闭状态
                removeFeedAdCallback?.invoke(uuid) {
                    Log.d("ExbWebJsHandler", "removeFeedAd $it")
                    // result is always true on this path, and data carries the host's Boolean
                    // closing state.
                    json.put("result", true)
                    json.put("data", it)
                    callback.onCallBack(json.toString())
                }
            } catch (e: Throwable) {
                json.put("result", false)
                json.put("data", false)
                callback.onCallBack(json.toString())
            }
        }
        //获取版本号
        webview.registerHandler("getCodeVersion") { s, callback ->
            Log.d("ExbWebJsHandler", "getCodeVersion: $s")
            val json = JSONObject()
            try {
                // Both fields carry ConstantsApp.APP_CODE_VERSION.
                json.put("result", ConstantsApp.APP_CODE_VERSION)
                json.put("data", ConstantsApp.APP_CODE_VERSION)
                callback.onCallBack(json.toString())
            } catch (e: Throwable) {
            }
        }
        //注册GPS
        registerGps(webview, mActivity)
    }

    /**
     * Registers the GPS bridge handlers through a new ExbGpsWebJsHandler on the same webview and
     * activity. It runs last in registerAllHandler.
     */
    private fun registerGps(webview: BridgeWebView, mActivity: AppCompatActivity) {
        ExbGpsWebJsHandler().registerGpsHandler(webview, mActivity)
    }

    /**
     * 插入信息流
     * @param adTag String Tag标记JS那边回传值
     * @param rect   Rect
     * @param callBack (Boolean, String) -> Unit
     */
    private fun insertFeedAd(
        adTag: String,
        rect: Rect,
        callBack: (Boolean, String) -> Unit
    ) {
        // Only the tag 我的页面-信息流广告 maps to a scene, AdSceneConst.wdym_xxl_ad. Any other tag leaves
        // feedAdSceneName at its initial value, which is passed on unchanged.
        var feedAdSceneName = ""
        when (adTag) {
            "我的页面-信息流广告" -> {
                feedAdSceneName = AdSceneConst.wdym_xxl_ad
            }
        }
        // The scene name doubles as the id. It goes to the host as the third argument and comes
        // back to the page as feedAdId, so two inserts with the same tag get the same id.
        val uuid = feedAdSceneName
        insertFeedAdCallback?.invoke(feedAdSceneName, rect, uuid)
            { callBack.invoke(it, feedAdSceneName) }
    }

    /**
     * 展示激励广告（混）
     * @param adTag String  标记当前是哪个页面哪个位置触发的广告
     * @param adName String
     * @param times String
     * @param callBack (Int, String) -> Unit
     */
    private fun showRewardBiddingAd(
        adTag: String,
        adName: String,
        times: String,
        callBack: (Int, String) -> Unit
    ) {
        // Reward, interstitial and splash requests all reach showMixAd with only the tag and
        // callback, so the ad that appears is decided by ExbAdControl.showAd, not by the handler
        // name.
        showMixAd(adTag, callBack)
    }

    /**
     * 展示插屏广告（混）
     * @param adTag String  标记当前是哪个页面哪个位置触发的广告
     * @param adName String
     * @param times String
     * @param callBack (Int, String) -> Unit
     */
    private fun showCpAd(
        adTag: String,
        adName: String,
        times: String,
        callBack: (Int, String) -> Unit
    ) {
        // Same path as showRewardBiddingAd.
        showMixAd(adTag, callBack)
    }

    /**
     * 展示开屏广告（混）
     * @param adTag String  标记当前是哪个页面哪个位置触发的广告
     * @param adName String
     * @param times String
     * @param callBack (Int, String) -> Unit
     */
    private fun showSplash(
        adTag: String,
        adName: String,
        times: String,
        callBack: (Int, String) -> Unit
    ) {
        // Same path as showRewardBiddingAd.
        showMixAd(adTag, callBack)
    }

    private fun showMixAd(adTag: String, callBack: (Int, String) -> Unit) {
        when (adTag) {
            "进入地球页面弹出插全屏广告" -> {

            }
        }

        // The ad is shown on ActivityUtils' current top activity. The IBestAdCallback outcomes
        // below become the type codes sent to the page.
        ExbAdControl.showAd("",
            ActivityUtils.getInstance().topActivity,
            object : IBestAdCallback {
                override fun success(type: Int, ecpm: String) {
                    // Success reports code 1 with the ecpm from the ad callback.
                    callBack.invoke(1, ecpm)
                }

                override fun failed(type: Int) {
                    // Failure reports code 2 with an empty ecpm.
                    callBack.invoke(2, "")
                }

                // Display alone sends nothing, so the page hears only about success, failure or
                // skip.
                override fun show(type: Int, ecpm: String) {
                }

                override fun timeout(distance: Int) {
                    // Timeout only runs the interface default and reports no code, so it produces
                    // no reply to the page.
                    super.timeout(distance)
                }

                override fun skip(type: Int) {
                    // Skip reports code 3 with an empty ecpm.
                    callBack.invoke(3, "")
                }
            })
    }
}
