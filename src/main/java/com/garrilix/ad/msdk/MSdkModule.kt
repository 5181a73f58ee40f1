/*
 * Calls TTAdSdk.init with the app id and publishes success or failure as LiveData, which observers
 * can watch to wait for the SDK. postValue is used because the callbacks may not arrive on the
 * main thread.
 */
package com.garrilix.ad.msdk

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.fenmevan.httplibrary.utils.LogUtil

/**
 * 广告sdk初始化: starts the ad SDK once and posts the result to [isInitMSdkResult].
 */
object MSdkModule {
    private const val APP_ID = "APP_ID_PLACEHOLDER"

    val isInitMSdkResult = MutableLiveData<Boolean?>()

    fun init(context: Context) {
        // Only a recorded success skips init; after a failure, or before any result, init runs
        // again.
        if (isInitMSdkResult.value == true) return
        TTAdSdk.init(context, TTAdConfig.Builder().appId(APP_ID).build(), object : TTAdSdk.InitCallback {
            override fun success() {
                isInitMSdkResult.postValue(true)
            }

            override fun fail(code: Int, msg: String?) {
                LogUtil.e("MSdkModule", "init fail $code $msg")
                isInitMSdkResult.postValue(false)
            }
        })
    }
}
