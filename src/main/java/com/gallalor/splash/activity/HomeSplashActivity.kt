/*
 * Runs the app's launch screen. On first run, when the guide flag is still set, it goes straight
 * to the agreement screen. Otherwise it shows a splash fragment with a timed progress bar, waits
 * for the app config from AppInitModel.appConfigLiveData, and dispatches the result to onSuccess
 * or onFail. Both of those call loadSplashAd only while isLoadSplash is false; the ad then either
 * shows now or waits for the ad SDK and WaitAdHandler. The progress over callback and onAdDismiss
 * both end in startHomeActivity, which checks the finishing and account-cancel state again before
 * routing on.
 */
package com.gallalor.splash.activity

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import com.gallalor.pluginhost.impl.PluginManager
import com.gallalor.splash.R
import com.gallalor.splash.fragment.NewFeedSplashFragment
import com.gallalor.splash.fragment.ToolErrorFragment
import com.gallalor.splash.utils.ProgressHandler
import com.gallalor.splash.utils.WaitAdHandler
import com.gallalor.splash.viewmodel.HomeSplashViewModel
import com.gallalor.splash.web.ExbWebViewPreloadHolder
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.ad.AdSceneConst
import com.garrilix.ad.ExbAdControl
import com.garrilix.ad.msdk.MSdkModule
import com.garrilix.ad.msdk.presenter.SplashAdPresenter
import com.garrilix.ad.msdk.presenter.mix.ExbMixAdPresenter
import com.garrilix.common.app.ActivityUtils
import com.garrilix.common.app.AppInitModel
import com.garrilix.common.app.AppKT
import com.garrilix.common.app.JlApp
import com.garrilix.common.listener.HomeSplashListener
import com.garrilix.common.model.AndroidAppViewModel
import com.garrilix.common.model.AppConfigModel
import com.garrilix.common.thread.NExecutor
import com.garrilix.common.thread.NTask
import com.garrilix.common.tool.base.ISplashFragment
import com.garrilix.common.uid.UidUtil
import com.garrilix.common.umeng.UmengUtil
import com.garrilix.common.utils.ApkUtils
import com.garrilix.common.utils.AppConfigCacheManager
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseNoDbActivity
import com.garrilix.mvvm.utils.data.MMKVUtils
import com.garrilix.mvvm.utils.router.RouterUtils
import com.fenmevan.httplibrary.utils.LogUtil
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class HomeSplashActivity : BaseNoDbActivity<HomeSplashViewModel>(), HomeSplashListener {
    /**
     * Read once in initView from KEY_SHOW_GUIDE, which defaults to true. When it is true, none of
     * the splash setup runs.
     */
    private var showGuide = false
    /**
     * Makes sure the config observer is registered at most once, because onFail calls
     * requestAppConfig again on retries.
     */
    private var initObserve = false
    /**
     * Incremented on every failure, including the special error codes. From the third failure on,
     * the generic branch stops retrying and falls back to the cached config.
     */
    private var mCount = 0 //重试次数
    private var mSplashContainer: FrameLayout? = null
    private var mSplashMask: Group? = null
    private var mSkipTv: TextView? = null
    private val TAG = "JLHomeSplashPresenter"
    /**
     * Stays null when the created fragment does not implement ISplashFragment, which turns every
     * progress and text update below into a no-op.
     */
    internal var splashFragment: ISplashFragment? = null

    private val progressHandler by lazy { ProgressHandler(this) }
    /**
     * Set to true only once loadSplashAd gets past its disable check. onSuccess and onFail read it
     * to avoid a second load, and the progress over callback navigates only while it is true.
     */
    private var isLoadSplash = false

    /**
     * The theme and window flags are applied before super.onCreate, so they take effect before the
     * content view exists. Any wait still held by WaitAdHandler is cancelled first, and any error
     * from that is ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_StartApp)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        try {
            WaitAdHandler.cancel()
        } catch (e: Throwable) {
        }
    }

    override fun layoutId(): Int {
        return R.layout.home_splash_activity
    }

    /**
     * When showGuide is true, startHomeActivity re-reads the same flag and opens the agreement
     * screen. In that case no fragment, progress bar, config request or SDK init happens.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initImmersionBar()
        mSplashContainer = findViewById<FrameLayout>(R.id.ad_splash_content)
        mSplashMask = findViewById(R.id.group_splash_mask)
        mSkipTv = findViewById<TextView>(R.id.skip_tv)
        showGuide = MMKVUtils.getBool("KEY_SHOW_GUIDE", true)
        mCount = 0
        if (showGuide) {
            startHomeActivity()
        } else {
            try {
                val fragment = NewFeedSplashFragment()
                // 需要实现 ISplashFragment 接口
                if (fragment is ISplashFragment) {
                    splashFragment = fragment
                }
                replaceFragment(fragment, R.id.splash_content)
                splashFragment?.appName = ApkUtils.obtainAppName(JlApp.mApp)
                val icon = ApkUtils.obtainAppIcon(JlApp.mApp)
                if (icon != null) {
                    splashFragment?.appIcon = icon
                }
            } catch (e: Throwable) {

            }
            UmengUtil.getInstance()
                .reportToUmengByType(JlApp.mApp.applicationContext, "count_splash")
            // The progress bar starts before the config request, so it moves while the app waits.
            // It leaves the screen on its own only after loadSplashAd has set isLoadSplash.
            initProgressHandler()
            requestAppConfig()
            //  初始化巨量转化追踪sdk
            if (!AndroidAppViewModel.initBDConvertSDK) {
                val config = BDConvertConfig()
                //  关闭调试日志
                config.setEnableLog(false)
                BDConvert.init(applicationContext, config, this)
                AndroidAppViewModel.initBDConvertSDK = true
            }
        }
    }

    private fun requestAppConfig() {
        // If the config already holds a fresh result (isNewConfig), the ad flow starts at once.
        // Otherwise a single observer reads each triple: a non-null first goes to onSuccess with
        // second and third; a null first goes to onFail with second as the error code. An
        // exception, including a null event hitting !!, becomes onFail(-1).
        val pair = AppInitModel.appConfigLiveData.value
        if (pair?.first != null && pair.first!!.isNewConfig) {
            loadSplashAd()
        } else {
            if (!initObserve) {
                initObserve = true
                AppInitModel.appConfigLiveData.observe(this, Observer { event ->
                    if (isDestroy) {
                        return@Observer
                    }
                    try {
                        if (event?.first != null) {
                            onSuccess(event.second, event.third)
                        } else {
                            onFail(event!!.second, event.third)
                        }
                    } catch (e: Throwable) {
                        onFail(-1, "appConfigBean is null")
                        AppInitModel.reportInfo("return", "appConfig 处理异常: " + e.message)
                    }
                })
            }
            // This runs on every call, including each retry from onFail, and its results come back
            // through the single observer above.
            JlApp.mApp.afterAgreePolicyInit()
        }
    }

    private fun initProgressHandler() {
        // The automatic range stops at 99; 100 is only ever set explicitly by hideProgressView and
        // toNextActivity.
        progressHandler.range = IntRange(0, 99)
        // This starting delay is replaced by resetProgressHandlerTime once a config succeeds.
        progressHandler.delayTime = 5000L
        progressHandler.intervalTime = 100L
        progressHandler.updateCallback = { progress ->
            LogUtil.e(TAG, "progress update $progress%")
            splashFragment?.descText = "正在加载精彩内容…$progress%"
            splashFragment?.progress = progress
        }
        progressHandler.overCallback = {
            LogUtil.e(TAG, "progress over $isLoadSplash")
            if (isLoadSplash) {
                hideProgressView()
                startHomeActivity()
            }
        }
        progressHandler.start()
    }

    private fun resetProgressHandlerTime() {
        val system_conf = AppConfigModel.mAppConfigBean.system_conf
        // kp_wait_time is read as seconds. Missing or non-numeric values give 3 and negatives
        // clamp to 0, so "5" gives 5000 ms, "abc" gives 3000 ms and "-2" gives 0.
        val delay = Math.max(system_conf?.kp_wait_time?.toIntOrNull() ?: 3, 0) * 1000L
        LogUtil.e(
            TAG,
            "progress reset ${system_conf?.kp_wait_time?.toIntOrNull()} ${progressHandler.delayTime}|${progressHandler.intervalTime}"
        )
        progressHandler.resetDelayTime(delay)
    }

    private fun loadSplashAd() {
        // When both KEY_TO_MAIN_ACTIVITY is 0 and isDisableSplash is set, no ad is shown. As task
        // root the screen continues to home; otherwise it just finishes and returns to the task
        // beneath. isLoadSplash stays false on this path.
        if (MMKVUtils.getInt("KEY_TO_MAIN_ACTIVITY", 1) == 0 && JlApp.mApp.isDisableSplash
        ) {
            if (isTaskRoot) {
                startHomeActivity()
            } else {
                finish()
            }
            return
        }
        isLoadSplash = true

        // isDisableSplash is set as soon as the ad flow starts, so a later loadSplashAd in the
        // same process can take the skip path above. Ad caching is requested first. A cached
        // splash is shown in mSplashContainer; otherwise WaitAdHandler waits and reports through
        // the same listener.
        val splashAdAction = {
            JlApp.mApp.isDisableSplash = true
            val adListener = loadSplashListener(this@HomeSplashActivity)
            ExbMixAdPresenter.cacheAllAd(this@HomeSplashActivity)
            if (SplashAdPresenter.hasCache(this@HomeSplashActivity)) {
                ExbAdControl.showAd(
                    AdSceneConst.is_kp_2_ad, this@HomeSplashActivity,
                    adListener, mSplashContainer
                )
            } else {
                WaitAdHandler.watchAd(this@HomeSplashActivity, adListener)
            }
        }

        if (MSdkModule.isInitMSdkResult.value == true) {
            splashAdAction.invoke()
        } else {
            // 等待广告SDK初始化完成后再加载开屏广告
            // Bound to this activity's lifecycle, so a splash already gone never runs the ad flow.
            MSdkModule.isInitMSdkResult.observe(this, object : Observer<Boolean?> {
                override fun onChanged(value: Boolean?) {
                    // The observer removes itself on the first value it gets. If that first value
                    // is not true, splashAdAction never runs from here.
                    MSdkModule.isInitMSdkResult.removeObserver(this)
                    if (value == true) {
                        splashAdAction.invoke()
                    }
                }
            })
        }
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar() //透明状态栏，不写默认透明色
            .fitsSystemWindows(false)
            .navigationBarDarkIcon(true) //底部导航栏图标深色
            .navigationBarColor("#ffffff") //底部导航栏颜色
            .navigationBarColorTransform("#ffffff") //导航栏颜色转换
            .init()
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
        showUid()
    }

    override fun onDestroy() {
        super.onDestroy()
        WaitAdHandler.removeListener()
    }

    /**
     * Back and Home key events are consumed, so the splash cannot be left with the back key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Set by error 11005 and cleared by onSuccess. While it is true, startHomeActivity does
     * nothing.
     */
    internal var isCancelAccount = false //是否是注销账户

    private fun startHomeActivity(splashAdDismiss: Boolean = false) {
        // Only callers other than onAdDismiss report this early return.
        if (isFinishing || isDestroyed || isCancelAccount) {
            if (!splashAdDismiss) {
                AppInitModel.reportInfo(
                    "return",
                    "页面结束或用户被注销, $isCancelAccount"
                )
            }
            return
        }
        // The flag is read again here instead of using showGuide, so a value changed since
        // initView is honoured.
        if (MMKVUtils.getBool("KEY_SHOW_GUIDE", true)) {
            val intent = Intent(this, AgreementActivity::class.java)
            intent.putExtras(Bundle())
            startActivity(intent)
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
            finish()
        } else {
            //崩溃开关
            if (AppConfigModel.mAppConfigBean != null && AppConfigModel.mAppConfigBean.user_data != null && AppConfigModel.mAppConfigBean.user_data!!.collapse_switch == 1) {
                progressHandler.stop()
                mSplashContainer?.visibility = View.INVISIBLE
                AppInitModel.reportInfo("return", "开启崩溃开关")
                return
            }
            val toMainActivity = MMKVUtils.getInt("KEY_TO_MAIN_ACTIVITY", 1)
            AppInitModel.reportInfo("enter_main", "进入首页")
            if (toMainActivity == 1) {
                toNextActivity()
            } else {
                toNextActivity()
            }
        }
    }

    private fun toNextActivity() {
        // While plugins are still loading, navigation is left to awaitLoadingPlugins, which runs
        // in lifecycleScope and is cancelled if the activity is destroyed. This path does not
        // finish the activity itself.
        if (PluginManager.loadingPlugins.isNotEmpty()) {
            lifecycleScope.launch {
                this@HomeSplashActivity.awaitLoadingPlugins()
            }
        } else {
            splashFragment?.progress = 100
            splashFragment?.descText = "正在加载精彩内容…100%"
            RouterUtils.intent("/library_mvvm/MainActivity")
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
            finish()
        }
    }

    /**
     * Resets the progress timing to the config's wait time, clears the cancel flag, and starts the
     * ad flow if it has not started yet. If the config lists a tab whose id is 51, its path is
     * preloaded into a web view with an empty callback.
     */
    private fun onSuccess(type: Int, msg: String?) {
        if (isDestroy) {
            AppInitModel.reportInfo("return", "appConfig请求成功但页面已销毁")
            return
        }
        resetProgressHandlerTime()
        isCancelAccount = false
        if (!isLoadSplash) {
            loadSplashAd()
        }
        //展示uid
        showUid()

        val tab = AppConfigModel.mAppConfigBean.tab_list?.find { it.id == 51 }
        if (tab != null) {
            ExbWebViewPreloadHolder.preloadWebView(
                tab.path,
                JlApp.mApp
            ) { }
        }
    }

    /**
     * Handles each error code. 11003 clears the uid and requests again. 11005 marks the account as
     * cancelled, shows a toast and closes every activity after 1 s. 11006 and 11007 close every
     * activity at once. 11060 opens the error screen. Any other code retries, so three generic
     * failures give mCount 1 (retry), 2 (retry) and 3 (cache fallback).
     */
    private fun onFail(errCode: Int, errMsg: String?) {
        if (isDestroy) {
            return
        }
        mCount++
        when (errCode) {
            11003 -> {
                UidUtil.getInstance().cleanUid()
                requestAppConfig()
            }
            11005 -> {
                isCancelAccount = true
                if (TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showLongSafe("您已成功注销账号，感谢您的使用！")
                } else {
                    ToastUtils.showLongSafe(errMsg)
                }
                NExecutor.postUIDelay(object : NTask() {
                    override fun run() {
                        if (isDestroy) {
                            return
                        }
                        ActivityUtils.getInstance().finishAllActivity()
                    }
                }, 1000L)
                return
            }
            11006 -> {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showLongSafe(errMsg)
                }
                ActivityUtils.getInstance().finishAllActivity()
                return
            }
            11007 -> {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showLongSafe(errMsg)
                }
                ActivityUtils.getInstance().finishAllActivity()
                return
            }
            11060 -> {
                ToolErrorFragment.setErrorMag(errMsg)
                val intent = Intent(this, ToolErrorActivity::class.java)
                startActivity(intent)
                finish()
                return
            }
            else -> {
                if (mCount < 3) {
                    requestAppConfig()
                } else {
                    //取缓存保底
                    if (!AppConfigModel.mAppConfigBean.isNewConfig) {
                        // The cache is used only when the current config is not fresh, and it is
                        // marked fresh once copied in.
                        val cacheBean = AppConfigCacheManager.obtainAppConfigCache()
                        if (cacheBean != null) {
                            AppConfigModel.mAppConfigBean = cacheBean
                            AppConfigModel.mAppConfigBean.isNewConfig = true
                        }
                    }
                }
            }
        }
        // Branches that do not return, including 11003 and pending retries, still reach this
        // point. That means the ad flow can start before any config arrives.
        if (!isLoadSplash) {
            loadSplashAd()
        }
    }

    /**
     * The idle handler runs once, the next time the main queue goes idle, because it returns
     * false. It skips caching when all ads are closed or the app is in tool mode.
     */
    private fun cacheAd() {
        Looper.myQueue().addIdleHandler {
            if (!JlApp.mApp.isCloseAllAd && !AppKT.isTool()) {
                ExbMixAdPresenter.cacheAllAd(this)
            }
            false
        }
    }

    /**
     * Shows the bar as complete and stops the timer, so the over callback cannot navigate
     * afterwards.
     */
    private fun hideProgressView() {
        if (isDestroy) return
        splashFragment?.descText = "正在加载精彩内容…100%"
        splashFragment?.progress = 100
        progressHandler.stop()
    }

    /**
     * The mask group is shown while the splash ad is visible, and the next ads are cached once the
     * queue is idle.
     */
    override fun onSplashSuccess() {
        mSplashMask?.visible()
        progressHandler.stop()
        hideProgressView()
        //  预加载下屏广告
        cacheAd()
    }

    /**
     * Passes true so a finishing or cancelled page returns without a report.
     */
    override fun onAdDismiss() {
        mSplashMask?.gone()
        progressHandler.stop()
        cacheAd()
        startHomeActivity(true)
    }

    internal var mUidTv: TextView? = null

    /**
     * After 1 s the uid is shown, and 450 ms later ShowUidRetryTask is posted. This is called from
     * both onResume and onSuccess, and each call queues its own pair of tasks.
     */
    private fun showUid() {
        val task = ShowUidRetryTask(this)
        NExecutor.postUIDelay(object : NTask() {
            override fun run() {
                mUidTv?.visibility = View.VISIBLE
                mUidTv?.text = UidUtil.getInstance().readUid()
                NExecutor.postUIDelay(task, 450)
            }
        }, 1000)

    }

}
