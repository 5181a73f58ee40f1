/*
 * Holds process-wide LiveData for app entry data, the certificate, the review-pass state and other
 * flags. checkAppState builds a query URL from the host, channel and optional uid. It fetches that
 * URL on the IO dispatcher and posts whether the body contains "true".
 */
package com.garrilix.common.model

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.garrilix.common.HostConfig
import com.garrilix.common.app.JlApp
import com.garrilix.common.bean.AppEnterBean
import com.garrilix.common.uid.UidUtil
import com.lzy.okgo.utils.IOUtils

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AndroidAppViewModel {

    private val mainScope: CoroutineScope by lazy { MainScope() }

    /**
     * This MMKV key is also read by AppInitModel when it fetches device ids.
     */
    const val KEY_IS_PASS_TRIAL = "KEY_IS_PASS_TRIAL"

    val appEnterBean = MutableLiveData<AppEnterBean>()
    /**
     * AppInitModel waits on this value before the OAID lookup on API 28 and above.
     */
    val appCertificate = MutableLiveData<String>()
    val isPassTrialLiveData = MutableLiveData<Boolean>()
    val isTTLiveData = MutableLiveData<Boolean>()
    var initBDConvertSDK = false

    fun checkAppState() {
        // The request runs only while no result has been posted yet; once isPassTrialLiveData
        // holds a value, later calls return at once.
        if (isPassTrialLiveData.value != null) return
        val bbzHost = HostConfig.getBbzHost()
        val channel = JlApp.mApp.getChannel()
        val uid = UidUtil.getInstance().readUid()
        val getAppIsOverReviewUrl = StringBuilder().apply {
            append("${bbzHost}Index/appIsOverReview?app_id=YOUR_APP_ID")
            append("&channel=$channel")
            // The uid parameter is appended only when a uid is stored.
            append(if (TextUtils.isEmpty(uid)) "" else "&uid=$uid")
        }.toString()
        mainScope.launch {
            val response = withContext(Dispatchers.IO) { obtainStringData(getAppIsOverReviewUrl) }
            // Any body containing "true" counts as passed; a failed request returns "" and so
            // posts false.
            isPassTrialLiveData.postValue(response.contains("true"))
        }
    }

    /**
     * Returns the response body, or "" on any exception such as a bad URL, timeout or I/O error.
     * Only the connect timeout is set, 3000 ms by default. The read blocks the thread, so
     * checkAppState calls it on Dispatchers.IO.
     */
    private suspend fun obtainStringData(url: String, connectTimeOut: Int = 3000): String {
        var con: HttpURLConnection?// 表示抽象类
        var result = ""
        try {
            val uri = URL(url)
            //获得连接
            con = uri.openConnection() as HttpURLConnection
            con.connectTimeout = connectTimeOut //设置连接超时时间
            // A null result from IOUtils becomes "".
            result = IOUtils.toString(con.inputStream) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

}
