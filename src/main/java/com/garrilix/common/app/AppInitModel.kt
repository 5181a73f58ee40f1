/*
 * Loads the remote app configuration at startup, once the device OAID is known. initAppConfig
 * first awaits the OAID from the Umeng SDK. initOAID then waits for the app certificate held in
 * AndroidAppViewModel before OaidHelper fetches the ids, and its callback starts
 * AppConfigModel.loadData. AppConfigModel reports back through onSuccess or onFail, which clear
 * isLoading and post a Triple to appConfigLiveData. All of this state lives in this singleton and
 * is shared across callers.
 */
package com.garrilix.common.app

import android.content.Context
import android.os.Build
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.listener.NetworkRequestListener
import com.garrilix.common.model.AndroidAppViewModel
import com.garrilix.common.model.AppConfigModel
import com.garrilix.common.network.BBZRequest
import com.garrilix.common.oaid.CertUtil
import com.garrilix.common.oaid.OaidHelper
import com.garrilix.mvvm.utils.data.MMKVUtils
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener
import com.fenmevan.httplibrary.utils.LogUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object AppInitModel : NetworkRequestListener {

    /**
     * Lazily created request client, used only by reportInfo.
     */
    private val request: BBZRequest by lazy { BBZRequest() }

    /**
     * AppConfigModel calls this on success; it posts the bean kept in
     * AppConfigModel.mAppConfigBean, the type code and the message, with an empty string when msg
     * is null.
     */
    override fun onSuccess(type: Int, msg: String?) {
        LogUtil.e(TAG, "init appConfig over true ${System.currentTimeMillis() - lastLoadTime}ms")
        // Clearing the flag lets a later initAppConfig call start a new load.
        isLoading = false
        loge("appConfig onSuccess $type $msg")
        appConfigLiveData.postValue(
            Triple(
                AppConfigModel.mAppConfigBean,
                type,
                msg ?: ""
            )
        )
    }

    /**
     * The failure path posts a null bean, so observers can tell failure from success by the first
     * element.
     */
    override fun onFail(code: Int, errMsg: String?) {
        LogUtil.e(TAG, "init appConfig over false ${System.currentTimeMillis() - lastLoadTime}ms")
        isLoading = false
        loge("appConfig onFail $code $errMsg")
        appConfigLiveData.postValue(
            Triple(
                null,
                code,
                errMsg ?: ""
            )
        )
    }

    /**
     * Sends an event type and message to the server's error-record API, separately from config
     * loading.
     */
    fun reportInfo(eventType: String, msg: String) {
        request.apiErrRecord(eventType, msg)
    }

    private var TAG = "AppInitModel"
    /**
     * Set right before each loadData call; the success and failure logs print the elapsed
     * milliseconds since then.
     */
    private var lastLoadTime = 0L
    /**
     * MainScope uses the main dispatcher, so the coroutines started here resume on the main
     * thread.
     */
    private val mainScope: CoroutineScope by lazy { MainScope() }
    /**
     * This object is passed in as the listener, so results from loadData arrive in onSuccess or
     * onFail.
     */
    private val appConfigModel by lazy { AppConfigModel(this) }

    /**
     * Set only by the OaidHelper callback; while it is null, initAppConfig runs the full OAID
     * lookup before loading the config.
     */
    var oaid: String? = null
        private set
    var uMengOaid: String? = null
        private set

    /**
     * Holds (config bean or null on failure, type or error code, message).
     */
    val appConfigLiveData = MutableLiveData<Triple<AppConfigBean?, Int, String>>()
    val oaidLiveData = MutableLiveData<String>()

    /**
     * Volatile, so a write made on one thread is seen by initAppConfig on another.
     */
    @Volatile
    private var isLoading = false

    fun initAppConfig(context: Context, isDebug: Boolean) {
        // Calls made while a load is in flight return without doing anything.
        if (isLoading) return
        isLoading = true
        // Once oaid is known from an earlier run, the config load starts directly.
        if (oaid == null) {
            // async starts the Umeng lookup, and launch awaits it so uMengOaid is set before
            // initOAID runs.
            val oaidDeferred = mainScope.async {
                getUmengOaid(context)
            }
            mainScope.launch {
                uMengOaid = oaidDeferred.await()
                // Load the app config once the device OAID is known
                initOAID(context, isDebug) {
                    lastLoadTime = System.currentTimeMillis()
                    LogUtil.e(TAG, "init appConfig start")
                    appConfigModel.loadData()
                }
            }
        } else {
            lastLoadTime = System.currentTimeMillis()
            LogUtil.e(TAG, "init appConfig start")
            appConfigModel.loadData()
        }
    }

    /**
     * On API 28 and above, the OAID fetch needs the app certificate; below that, an empty OAID is
     * posted and overCallback runs at once with "".
     */
    fun initOAID(context: Context, isDebug: Boolean, overCallback: (String) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val appCert = AndroidAppViewModel.appCertificate.value
            if (appCert == null) {
                // With no certificate yet, it observes without a lifecycle, so every certificate
                // posted afterwards repeats the OAID lookup.
                AndroidAppViewModel.appCertificate.observeForever(
                    Observer<String> { cert -> initOAID(context, isDebug, cert, overCallback) }
                )
            } else {
                initOAID(context, isDebug, appCert, overCallback)
            }
        } else {
            oaidLiveData.postValue("")
            overCallback("")
        }
    }

    private fun initOAID(context: Context, isDebug: Boolean, appCert: String, overCallback: (String) -> Unit) {
        // Certificate details are logged only in debug builds.
        if (isDebug) {
            Log.d(TAG, "oaid appCert = ${CertUtil.getCertInfo(appCert)}")
        }
        // The callback stores the ids, publishes them, then continues through overCallback, which
        // starts the config load when called from initAppConfig.
        val oaidHelper = OaidHelper(appCert, OaidHelper.AppIdsUpdater { ids ->
            oaid = ids
            oaidLiveData.postValue(ids)
            overCallback(ids)
        })
        // The trial-pass flag read from MMKV defaults to false when it was never stored.
        val isPassTrial = MMKVUtils.getBool(AndroidAppViewModel.KEY_IS_PASS_TRIAL, false)
        oaidHelper.getDeviceIds(context.applicationContext, isPassTrial)
    }

    /**
     * Wraps Umeng's callback-based getOaid as a suspend function that resumes with the string the
     * listener delivers.
     */
    private suspend fun getUmengOaid(context: Context): String = suspendCoroutine { continuation ->
        UMConfigure.getOaid(context, OnGetOaidListener { continuation.resume(it) })
    }

    private fun loge(msg: String?) {
        Log.e(TAG, msg.toString())
    }

}
