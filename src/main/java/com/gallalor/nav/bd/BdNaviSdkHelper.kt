/*
 * Sets up the map and navigation SDK with a cloud speech engine as its voice, and wraps the GPS
 * and location-permission checks a navigation screen needs before it starts. init runs once per
 * process: it sets the key, privacy flag and coordinate type, starts the navigation manager, then
 * runs initDyTts in the background. initDyTts builds the speech engine from app config and
 * registers a callback so the navigation SDK hands its prompts to that engine. The shared state
 * field links the two: the engine's listener writes it and the callback reads it. Each GPS and
 * permission helper passes its final outcome to a callback.
 */
package com.gallalor.nav.bd

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.IBNTTSManager
import com.baidu.navisdk.adapter.IBaiduNaviManager
import com.baidu.navisdk.adapter.struct.BNaviInitConfig
import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.gallalor.nav.constants.Constants
import com.garrilix.common.model.AppConfigModel
import com.garrilix.common.permission.ViewLaunchPermissionFragment
import com.garrilix.common.permission.ViewRequestPermissionFragment
import com.garrilix.common.uid.UidUtil
import com.garrilix.mvvm.utils.data.MMKVUtils
import com.fenmevan.httplibrary.utils.LogUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

object BdNaviSdkHelper {
    /**
     * Set before any SDK work, so later calls to init return at once.
     */
    private var isInit = false

    private var ttsSpeechEngine: SpeechEngine? = null

    /**
     * Playback status reported to the navigation SDK through getTTSState. Only the speech engine
     * listener writes it, and playTTSText reads it to decide whether to send the play directive.
     */
    private var state = STATE_NONE

    /**
     * NONE holds until the engine reports that it started, and again after it reports shutdown.
     * PROCESSED follows start, PROCESSING covers playback, and STOP follows the end of playback.
     */
    private const val STATE_NONE = 0
    private const val STATE_PROCESSED = 1
    private const val STATE_PROCESSING = 2
    private const val STATE_STOP = 3

    /**
     * Both permissions must be granted for checkLocationPermissions to return true; the same array
     * is requested and checked for rationale.
     */
    val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    // 语音模式 2 为静音
    val isMute: Boolean
        get() = BNCommSettingManager.getInstance().voiceMode == 2

    /**
     * Writes only when the mode differs, so repeated calls with the same value leave the setting
     * untouched; mode 2 makes isMute true and silences playTTSText.
     */
    fun setVoiceMode(mode: Int) {
        if (BNCommSettingManager.getInstance().voiceMode != mode) {
            BNCommSettingManager.getInstance().voiceMode = mode
        }
    }

    fun init(application: Application) {
        if (isInit) return
        isInit = true
        // Any exception while reading or setting the key is swallowed and setup continues; an
        // empty bd_ak falls back to the fixed literal key.
        runCatching {
            SDKInitializer.setApiKey(
                if (!TextUtils.isEmpty(AppConfigModel.mAppConfigBean.bd_ak)) {
                    AppConfigModel.mAppConfigBean.bd_ak
                } else {
                    "YOUR_BAIDU_API_KEY"
                }
            )
        }
        // Privacy consent comes before initialize, and the coordinate type is set afterwards, so
        // coordinates passed to the SDK are read as BD09LL.
        SDKInitializer.setAgreePrivacy(application, true)
        SDKInitializer.initialize(application)
        SDKInitializer.setCoordType(CoordType.BD09LL)

        // Navigation data lives in a dbnvi folder under the app's private data directory; the
        // listener only logs, except that success is announced by broadcast.
        val config = BNaviInitConfig.Builder()
            .sdcardRootPath(File(application.dataDir, "dbnvi").absolutePath)
            .naviInitListener(object : IBaiduNaviManager.INaviInitListener {
                override fun onAuthResult(status: Int, msg: String?) {
                    Log.e("Test", "onAuthResult: $status $msg")
                }

                override fun initStart() {
                    Log.e("Test", "initStart: ")
                }

                // setPackage below limits the broadcast to receivers in this app's own package.
                override fun initSuccess() {
                    Log.e("Test", "initSuccess: ")
                    // A route page opened before the SDK was ready plans on this broadcast.
                    application.sendBroadcast(
                        Intent(Constants.sNaviInitSuccessAction).setPackage(application.packageName)
                    )
                }

                // Only logged; no broadcast is sent on failure.
                override fun initFailed(errCode: Int) {
                    Log.e("Test", "initFailed: $errCode")
                }
            })
            .build()
        BaiduNaviManagerFactory
            .getBaiduNaviManager()
            .init(application, config)
        // Speech setup runs in a coroutine off the caller's thread, so init returns before the TTS
        // callback is registered with the navigation SDK.
        GlobalScope.launch {
            //接入TTS 语音能力
            initDyTts(application)
        }
    }

    /**
     * Builds one speech engine, configures it from app config, starts it and registers it as the
     * navigation SDK's outer TTS player; the listener and the player callback share this instance.
     */
    fun initDyTts(application: Application) {
        SpeechEngineGenerator.PrepareEnvironment(application.applicationContext, application)
        val instance = SpeechEngineGenerator.getInstance()
        instance.createEngine()
        instance.setContext(application)
        instance.setOptionString("engine_name", "tts")
        // A missing uid falls back to a fixed literal id.
        val uid = UidUtil.getInstance().readUid()
        instance.setOptionString("uid", uid ?: "12345678")
        // When system_conf or a field is null, the option is set to an empty string rather than
        // skipped.
        val dyTtsAppid =
            AppConfigModel.mAppConfigBean.system_conf?.dy_tts_appid ?: ""
        val dyTtsApptoken =
            AppConfigModel.mAppConfigBean.system_conf?.dy_tts_apptoken ?: ""
        val dyTtsAddress =
            AppConfigModel.mAppConfigBean.system_conf?.dy_tts_address ?: ""
        val dyTtsUri =
            AppConfigModel.mAppConfigBean.system_conf?.dy_tts_uri ?: ""
        val dyTtsCluster =
            AppConfigModel.mAppConfigBean.system_conf?.dy_tts_cluster ?: ""
        val dyTtsVoice =
            AppConfigModel.mAppConfigBean.system_conf?.dy_tts_voice ?: ""
        val dyTtsVoicetype =
            AppConfigModel.mAppConfigBean.system_conf?.dy_tts_voicetype ?: ""

        instance.setOptionString("appid", dyTtsAppid)
        // The token gets a Bearer prefix joined by a semicolon, e.g. abc becomes Bearer;abc.
        instance.setOptionString("token", "Bearer;$dyTtsApptoken")
        instance.setOptionString(
            "tts_scenario",
            "novel"
        ) // TTS scenario
        instance.setOptionInt(
            "tts_work_mode",
            1024
        ) // Work mode
        instance.setOptionInt("tts_conn_timeout", 12000) // Connecting timeout
        instance.setOptionInt("tts_recv_timeout", 8000) // Receiving timeout
        instance.setOptionString(
            "tts_address",
            dyTtsAddress
        ) // Online address
        instance.setOptionString(
            "tts_uri",
            dyTtsUri
        ) // Online uri
        instance.setOptionString(
            "tts_cluster",
            dyTtsCluster
        ) // Cluster
        instance.setOptionString(
            "tts_voice_online",
            dyTtsVoice
        ) // Speaker
        instance.setOptionString(
            "tts_voice_type_online",
            dyTtsVoicetype
        ) // Speaker

        // A ratio of 1.0 leaves pitch, volume and speed unscaled.
        instance.setOptionDouble("tts_pitch_ratio", 1.0)
        instance.setOptionDouble("tts_volume_ratio", 1.0)
        instance.setOptionDouble("tts_speed_ratio", 1.0)
        instance.setOptionInt("tts_with_frontend", 1)
        instance.setOptionInt("audio_fadeout_duration", 40)
        // A nonzero result is only logged; the listener and directives below are still set up.
        val initEngine = instance.initEngine()

        if (initEngine != 0) {
            Log.e("TtsTest", "Init Engine Faile: $initEngine")
        }
        // Only the branches that log engine start, playback start, playback end and engine close
        // change state; the others just log.
        instance.setListener { type, data, len ->
            when (type) {
                1001 -> {
                    LogUtil.e("TtsTest", "引擎启动成功")
                    state = STATE_PROCESSED
                }

                1403 -> {
                    LogUtil.e("TtsTest", "合成开始")
                }

                1404 -> {
                    LogUtil.e("TtsTest", "合成结束")
                }

                1401 -> {
                    LogUtil.e("TtsTest", "播放开始")
                    state = STATE_PROCESSING
                    instance.sendDirective(1501, "")
                }

                1402 -> {
                    LogUtil.e("TtsTest", "播放结束")
                    state = STATE_STOP
                }

                1407 -> {
                    LogUtil.e("TtsTest", "播放进度")
                }

                1002 -> {
                    LogUtil.e("TTsTest", "引擎关闭")
                    state = STATE_NONE
                }

                1003 -> {
                    LogUtil.e("TtsTest", "错误信息")
                }

            }
            // Logs every event with its payload decoded from the first len bytes; runCatching
            // drops any exception from decoding, such as when len exceeds the array.
            runCatching {
                Log.e("TtsTest", "type=$type data=${data?.let { String(it, 0, len) } ?: ""}")
            }
        }
        // These directives are sent after the listener is registered, so the events they cause
        // reach it; the start event is what moves state off NONE.
        instance.sendDirective(1700, "")
        instance.sendDirective(2001, "")
        instance.sendDirective(1000, "")
        // The navigation SDK reads getTTSState and passes each prompt to playTTSText.
        BaiduNaviManagerFactory.getTTSManager()
            .initTTS(object : IBNTTSManager.IBNOuterTTSPlayerCallback() {

                override fun getTTSState(): Int {
                    return state;
                }

                override fun playTTSText(
                    text: String?,
                    speechId: String?,
                    type: Int,
                    extra: String?
                ): Int {
                    Log.e("TtsTest", "${text} ${speechId} ${type} ${extra}")
                    // Empty text or mute returns 0 without touching the engine or curSpeech, so
                    // getCurTTSSpeech still reports the previous prompt.
                    if (TextUtils.isEmpty(text) || isMute) {
                        return 0
                    }
                    // The text is stored even while state is NONE, but then nothing plays; a
                    // prompt arriving before the start event is recorded as curSpeech yet stays
                    // silent.
                    instance.setOptionString("tts_text", text ?: "")
                    // 引擎已启动时发送合成播放指令
                    if (state != STATE_NONE) {
                        instance.sendDirective(1400, "")
                    }
                    curSpeech = text ?: ""
                    return 0;
                }


                // Last prompt accepted by playTTSText; empty until the first one.
                private var curSpeech = ""

                override fun getCurTTSSpeech(): String? {
                    return curSpeech
                }

            })
        // Assigned only after the callback is registered, so the field stays null until initDyTts
        // completes.
        this@BdNaviSdkHelper.ttsSpeechEngine = instance
    }


    /**
     * Checks only the GPS provider; with GPS off and network location on, the result is still
     * false.
     */
    fun checkGPSIsOpen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 判断GPS模块是否开启
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * If GPS is already on, the callback gets true at once. Otherwise the system location settings
     * open behind a hint, and GPS is checked again on return, so true means the user switched it
     * on.
     */
    fun requestGpsService(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        val applicationContext = activity.application
        if (checkGPSIsOpen(applicationContext)) {
            callback.invoke(true)
        } else {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            ViewLaunchPermissionFragment.Builder(intent)
                .isShowHint(true)
                .setHintTitle("跳转系统设置中打开权限")
                .setHintContent("导航功能需要申请定位权限，用于获取您当前位置")
                .launchPermission(activity) {
                    if (checkGPSIsOpen(applicationContext)) {
                        callback.invoke(true)
                    } else {
                        callback.invoke(false)
                    }
                }
        }
    }


    fun checkLocationPermissions(context: Context): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(
                context,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }


    // 申请定位权限
    fun requestPermissions(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        // Already-granted permissions return true at once and leave the first-request flag
        // unchanged.
        if (checkLocationPermissions(activity)) {
            callback.invoke(true)
        } else {
            ViewRequestPermissionFragment.Builder(permissions)
                .isShowHint(false).setHintTitle("")
                .setHintContent("").setTipTitle("权限使用说明")
                .setTipContent("导航功能需要申请定位权限，用于获取您当前位置").requestPermission(activity) { allGranted ->
                    callback.invoke(allGranted)
                }
            // The flag is cleared as soon as the request is launched, before the user answers, so
            // canRequestPermission uses rationale checks from then on.
            MMKVUtils.put("第一次获取定位权限", false);
        }

    }

    /**
     * Returns true until the first request clears the default-true flag. After that, it returns
     * true only if a rationale applies to both permissions, as after a plain denial. A permanent
     * denial of either makes it false, and so do two granted permissions.
     */
    fun canRequestPermission(activity: Activity): Boolean {
        if (MMKVUtils.getBool("第一次获取定位权限", true)) {
            return true
        }
        return permissions.all {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
    }
}
