/*
 * Drives a speed-measuring screen: the button toggles the view model's isObtainSpeed flag and
 * starts or stops the AccelerationCalculator, and the observer on that flag starts or cancels a
 * once-a-second UI loop. Each tick reads velocity and distance from the current calculator and
 * shows elapsed time, speed, a gauge needle angle, distance and average speed. The start time kept
 * in the view model is shared between the observer, which sets it, and updateTimeUI, which
 * measures from it.
 */
package com.gallalor.nav.ui.fragment

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.gallalor.bd.nav.databinding.FragmentFeedCsLayoutBinding
import com.gallalor.nav.utils.AccelerationCalculator
import com.gallalor.nav.viewmodel.CsViewModel
import com.garrilix.ad.ExbAdControl
import com.garrilix.ad.msdk.presenter.IBestAdCallback
import com.garrilix.common.app.JlApp
import com.garrilix.common.utils.ClickUtil
import com.garrilix.common.utils.TimeUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.utils.qmui.QMUIStatusBarHelper
import com.garrilix.mvvm.utils.ui.ViewLayoutUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedCsAccelerationFragment : BaseDbFragment<CsViewModel, FragmentFeedCsLayoutBinding>() {
    private var job: Job? = null
    /**
     * Replaced with a new instance on every stop, so each session reads from a fresh calculator.
     */
    private var accelerationCalculator: AccelerationCalculator= AccelerationCalculator(JlApp.mApp)
    private val proxyClick by lazy { ProxyClick() }

    override fun initView(savedInstanceState: Bundle?) {
        initStatusBar()
        mDatabind.backIv.setOnClickListener {
            proxyClick.onBack()
        }
        mDatabind.btn.setOnClickListener {
            proxyClick.startOrStopCs()
        }
    }

    private fun initStatusBar() {
        QMUIStatusBarHelper.translucent(mActivity)
        // 将占位视图高度设为状态栏高度
        ViewLayoutUtils.setHeight(mDatabind.flTranslucent, QMUIStatusBarHelper.getStatusbarHeight(mActivity))
    }
    override fun createObserver() {
        super.createObserver()
        mViewModel.isObtainSpeed().observe(viewLifecycleOwner) {
            if(isFragmentDestroy()){
                return@observe
            }
            if(it){
                mDatabind.btn.text="停止"
                // -120 degrees is the needle position that updateTimeUI uses for zero speed.
                mDatabind.zzLayout.rotation=-120f
                mViewModel.csDistance=0.0
                mViewModel.csStartTime = System.currentTimeMillis()
                job?.cancel()
                // Runs on IO but hops to Main for each UI update; the first delay means the first
                // refresh comes one second after start, so elapsed time is never zero there.
                job = lifecycleScope.launch(Dispatchers.IO) {
                    if (isActive) {
                        delay(1000)
                    } else {
                        return@launch
                    }
                    while (true) {
                        // Ends the loop once the fragment is gone, even if the job was not
                        // cancelled.
                        if (isFragmentDestroy()) {
                            break
                        }
                        withContext(Dispatchers.Main) {
                            updateTimeUI()
                        }
                        if (isActive) {
                            delay(1000)
                        } else {
                            break
                        }
                    }
                }
            }else{
                mDatabind.btn.text="开始"
                job?.cancel()
            }
        }
    }
    internal fun updateTimeUI() {
        // 更新显示的时间
        // 计算从开始到现在的时间差
        val timeDiff = System.currentTimeMillis() - mViewModel.csStartTime
        // Integer division drops milliseconds: 65,400 ms becomes 65 seconds.
        val timeText = TimeUtils.getMMSSFromSec(timeDiff / 1000)
        mDatabind.timeTv.text=timeText
        // The 3.6 factor converts metres per second into the km/h shown.
        val speed = accelerationCalculator.getVelocity()*3.6f
        val distance =accelerationCalculator.getDistance()
        mDatabind.speedTv.text=String.format("%.1f",speed)+"km/h"
        if(speed<=0){
            mDatabind.zzLayout.rotation=-120f
        }else if(speed>=160){
            mDatabind.zzLayout.rotation=120f
        }else{
            // Maps 0 to 160 km/h linearly onto -120 to 120 degrees: 40 km/h gives 240*0.25-120 =
            // -60.
            mDatabind.zzLayout.rotation=(240*(speed/160f)-120).toFloat()
        }
        mDatabind.distanceTv.text=String.format("%.1f",distance)+"m"

        // Distance over whole elapsed seconds, scaled to km/h: 50 m after 10 s gives 5 * 3.6 = 18
        // km/h.
        val aveSpeed = distance / ((System.currentTimeMillis() - mViewModel.csStartTime)/ 1000f)*3.6f
        mDatabind.aveSpeedTv.text=String.format("%.1f",aveSpeed)+"km/h"
    }
    override fun onDestroy() {
        super.onDestroy()
        // Any failure while stopping is swallowed so teardown still completes.
        try{
            accelerationCalculator.stop()
        }catch (e:Throwable){

        }

    }
    private fun playInterAd(identification: String){
        // A blank identification returns before any ad is requested.
        if (identification.isBlank()) {
            return
        }
        ExbAdControl.showAd(identification,mActivity,object : IBestAdCallback {

        })
    }
    /**
     * Inner class so the handlers can reach the fragment's calculator, view model and activity.
     */
    inner class ProxyClick{
        fun onBack(){
            if(!ClickUtil.enableClick("onBack", 200)){
                return
            }
            mActivity.finish()
        }
        fun startOrStopCs(){
            if(!ClickUtil.enableClick("startOrStopCs", 200)){
                return
            }
            // A null value counts as stopped, so the first press starts measuring.
            if(mViewModel.isObtainSpeed().value==true){
                stopObtainSpeed()
            }else{
                startObtainSpeed()
            }
        }
        fun stopObtainSpeed() {
            // Throttled under its own key, separate from the startOrStopCs key that guards the
            // call leading here.
            if(!ClickUtil.enableClick("stopObtainSpeed", 200)){
                return
            }
            accelerationCalculator.stop()
            mViewModel.isObtainSpeed().value=false
            // Built with the activity rather than the application context used at construction.
            accelerationCalculator= AccelerationCalculator(mActivity)
        }
        fun startObtainSpeed() {
            if(!ClickUtil.enableClick("startObtainSpeed", 200)){
                return
            }
            accelerationCalculator.start()
            mViewModel.isObtainSpeed().value=true
        }
    }
}
