/*
 * Polls until a first splash ad can be shown, then shows it and forwards the ad events to one
 * replaceable listener. watchAd cancels any earlier wait, stores the listener and checks on the
 * main thread every 1500 ms. showAd gets this object as its callback, so every ad event passes
 * through the overrides below to whatever mListener holds at that moment.
 */
package com.gallalor.splash.utils

import androidx.appcompat.app.AppCompatActivity

import com.garrilix.ad.AdSceneConst
import com.garrilix.ad.ExbAdControl
import com.garrilix.ad.msdk.presenter.IBestAdCallback
import com.garrilix.ad.msdk.presenter.SplashAdPresenter
import com.garrilix.common.app.ActivityUtils
import com.fenmevan.httplibrary.utils.LogUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object WaitAdHandler : IBestAdCallback {
    private val TAG = this.javaClass.simpleName

    private var isShowedFirstAd = false
    fun isShowedFirstAd(): Boolean {
        return isShowedFirstAd
    }

    /**
     * The default listener is an empty IBestAdCallback, so callers that only want the ad shown can
     * leave it out.
     */
    fun watchAd(activity: AppCompatActivity, mListener: IBestAdCallback = object : IBestAdCallback{}) {
        cancel()
        this.mListener = mListener
        waitSplashAdJob = GlobalScope.launch {
            withContext(Dispatchers.IO) {
                var isOver = false
                // isOver is set inside the main-thread block but is read only at the top of the
                // next pass. After a show, the job therefore waits one more 1500 ms and then
                // clears waitSplashAdJob itself.
                while (true) {
                    if (!isActive || isOver) {
                        waitSplashAdJob = null
                        break
                    }
                    withContext(Dispatchers.Main) {
                        isShowedFirstAd = true
                        if (ActivityUtils.isFrontApp && SplashAdPresenter.hasCache(activity)) {
                            ExbAdControl.showAd(AdSceneConst.is_kp_2_ad,activity,this@WaitAdHandler,)
                            LogUtil.e(TAG,"show first splash ad")
                            isOver = true
                        }
                        if (!isOver) {
                            LogUtil.e(TAG,"wait show first splash")
                        }
                    }
                    delay(1500)
                }
            }
        }
    }
    //取消任务
    fun cancel() {
        waitSplashAdJob?.cancel()
        waitSplashAdJob = null
    }

    fun removeListener(){
        // Ad events that arrive after this are dropped by the null-safe calls below.
        mListener = null
    }

    private var waitSplashAdJob: Job? = null

    private var mListener: IBestAdCallback? = null

    override fun show(type: Int, ecpm: String) {
        mListener?.show(type, ecpm)
    }

    override fun success(type: Int, ecpm: String) {
        mListener?.success(type, ecpm)
    }

    override fun skip(type: Int) {
        mListener?.skip(type)
    }

    override fun failed(type: Int) {
        mListener?.failed(type)
    }

    override fun timeout(type: Int) {
        mListener?.timeout(type)
    }
}
