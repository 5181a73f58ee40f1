/*
 * Shows a splash ad full-screen in its own activity. startActivity parks the shower and module
 * type in static maps under a random integer key carried in the intent, and onCreate removes them
 * by that key, so each entry is taken at most once. onCreate then wraps the shower's listener so
 * that any show, close or failure event also ends the activity, and a coroutine closes it if the
 * ad has not appeared in time. closeAd is the one exit path, and it ignores repeat calls.
 */
package com.garrilix.ad.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope

import com.gyf.immersionbar.ImmersionBar
import com.garrilix.ad.msdk.R
import com.garrilix.ad.msdk.presenter.shower.BaseAdShower
import com.garrilix.ad.msdk.presenter.shower.SplashAdShower
import com.garrilix.common.app.JlApp
import com.garrilix.common.base.BaseFragmentActivity

import java.lang.ref.WeakReference

import kotlin.random.Random

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class MSdkSplashActivity : BaseFragmentActivity() {

    /**
     * Handed to the shower through a WeakReference as the view the ad is drawn into.
     */
    private var mSplashContainer: FrameLayout? = null
    private var mSkipTv: TextView? = null
    private var mSplashMask: Group? = null

    companion object {

        private const val CALLBACK_CODE = "CALLBACK_CODE"
        /**
         * Seeded from the clock; supplies the keys that link an intent to its parked shower and
         * module type.
         */
        private val random = Random(System.currentTimeMillis())

        /**
         * Showers waiting for their activity, keyed by callback code; onCreate removes the entry
         * it reads.
         */
        private val splashAdPresenterMap = HashMap<Int, SplashAdShower>()
        private val adModuleTypeMap = HashMap<Int, String>()

        fun startActivity(
            context: Context,
            shower: SplashAdShower,
            moduleType: String
        ) {
            val intent = Intent(context, MSdkSplashActivity::class.java)
            val callbackCode = random.nextInt()
            intent.putExtra(CALLBACK_CODE, callbackCode)
            splashAdPresenterMap[callbackCode] = shower
            adModuleTypeMap[callbackCode] = moduleType
            // A non-Activity context has no task to join, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start the activity.
            if (context is Activity) {
                context.startActivity(intent)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        var splashAdPresenter: SplashAdShower? = null
        var moduleType: String? = null
        try {
            // A missing extra yields -1; if nothing is stored under that key, both lookups return
            // null and the failure branch below runs.
            val callbackCode = intent.getIntExtra(CALLBACK_CODE, -1)
            splashAdPresenter = splashAdPresenterMap.remove(callbackCode)
            moduleType = adModuleTypeMap.remove(callbackCode)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        // The maps are read before super.onCreate and before the layout is set.
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.msdk_splash_activity)

        mSplashContainer = findViewById(R.id.ad_splash_content)
        mSplashMask = findViewById(R.id.group_splash_mask)
        mSkipTv = findViewById(R.id.skip_tv)

        // When all ads are off, the activity finishes without telling any listener.
        if (JlApp.mApp.isCloseAllAd()) {
            closeAd()
            return
        }
        // A missing or unready shower finishes the activity and reports failure to the caller's
        // listener, if there is one.
        if (splashAdPresenter == null || !splashAdPresenter.isReady()) {
            closeAd()
            splashAdPresenter?.showerListener?.onAdShowFail(-4, "广告展示失败")
            return
        }
        // Close the splash and report a timeout if the ad has not shown within one second
        val adTimeOut = lifecycleScope.launch {
            delay(1000L)
            try {
                closeAd()
                splashAdPresenter?.showerListener?.onAdShowFail(-3, "广告超时")
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
        // Held weakly, so the shower does not keep this activity's view alive after it finishes.
        splashAdPresenter.splashContainer = WeakReference(mSplashContainer)

        // The caller's listener is saved before it is replaced, so the wrapper below can forward
        // every event to it.
        val proxyListener = splashAdPresenter.showerListener
        splashAdPresenter.showerListener = object : BaseAdShower.AdShowListener {
            override fun onAdShow() {
                // Once the ad shows, a tap anywhere on the content root closes the splash.
                findViewById<View>(android.R.id.content)?.setOnClickListener {
                    closeAd()
                }
                proxyListener?.onAdShow()
                // Without this, the timeout would still close a splash that is already showing.
                adTimeOut.cancel()
                mSplashMask?.visible()
            }

            override fun onAdClose(isClickSkip: Boolean) {
                proxyListener?.onAdClose(isClickSkip)
                closeAd()
                mSplashMask?.gone()
            }

            override fun onAdShowFail(code: Int, msg: String) {
                adTimeOut.cancel()
                proxyListener?.onAdShowFail(code, msg)
                closeAd()
            }
        }
        // A null module type is passed as an empty string.
        splashAdPresenter.showAd(this, moduleType ?: "")
    }

    private fun closeAd() {
        // The timeout, the listener and the click handler can all call this, so the check stops a
        // second finish and a second exit animation.
        if (!isFinishing && !isDestroyed) {
            finish()
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
        }
    }

    override fun initImmersionBar() {
        // Makes the status and navigation bars transparent, with dark navigation icons.
        ImmersionBar.with(this).transparentStatusBar()
            .navigationBarDarkIcon(true).navigationBarColor("#00ffffff")
            .navigationBarColorTransform("#00ffffff").init()
    }
}
