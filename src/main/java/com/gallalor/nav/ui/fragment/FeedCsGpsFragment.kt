/*
 * Shows a live speedometer fed by Baidu location fixes, with a stopwatch that runs while
 * measuring. Tapping the button goes through permission and GPS checks, starts the LocationClient
 * and sets the view model's isObtainSpeed flag to true. An observer on that flag swaps the button
 * text, resets the needle, distance and start time, and runs or cancels a once-a-second timer
 * coroutine. Each fix updates the speed text and needle on the main thread. The client is built
 * once and reused, then stopped and cleared in onDestroy.
 */
package com.gallalor.nav.ui.fragment

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.gallalor.bd.nav.databinding.FragmentFeedCsLayoutBinding
import com.gallalor.nav.bd.BdMapSdkHelper
import com.gallalor.nav.viewmodel.CsViewModel
import com.garrilix.ad.ExbAdControl
import com.garrilix.ad.msdk.presenter.IBestAdCallback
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

class FeedCsGpsFragment : BaseDbFragment<CsViewModel, FragmentFeedCsLayoutBinding>() {
    /**
     * Stays null until initLocationClient runs, and is set back to null in onDestroy.
     */
    var mLocationClient: LocationClient? = null
    private val proxyClick by lazy {
        ProxyClick()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initLocationClient()
        initStatusBar()
        mDatabind.backIv.setOnClickListener {
            proxyClick.onBack()
        }
        mDatabind.btn.setOnClickListener {
            proxyClick.startOrStopCs()
        }
    }

    private fun initStatusBar() {
        //透明状态栏
        QMUIStatusBarHelper.translucent(mActivity)
        //设置状态栏高度
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(mActivity)
        ViewLayoutUtils.setHeight(mDatabind.flTranslucent, statusBarHeight)
    }

    /**
     * Holds the running timer coroutine so that a restart or a stop can cancel it.
     */
    private var job: Job? = null

    override fun createObserver() {
        super.createObserver()
        // The flag is the single switch for measuring: true starts a session, false ends it,
        // whichever path set it.
        mViewModel.isObtainSpeed().observe(viewLifecycleOwner) {
            if (isFragmentDestroy()) return@observe
            if (it) {
                mDatabind.btn.setText("停止")
                //开始
                mDatabind.zzLayout.rotation = -120f
                mViewModel.csDistance = 0.0
                mViewModel.csStartTime = System.currentTimeMillis()
                // Cancelling any earlier timer first keeps only one loop updating the time text.
                job?.cancel()
                job = lifecycleScope.launch(Dispatchers.IO) {
                    if (!isActive) return@launch
                    // The first tick comes one second after the start, so the time text is not
                    // redrawn at zero.
                    delay(1000)
                    while (true) {
                        //销毁
                        if (isFragmentDestroy()) return@launch
                        // 切换到主线程更新计时
                        withContext(Dispatchers.Main) {
                            updateTimeUI()
                        }
                        if (!isActive) return@launch
                        delay(1000)
                    }
                }

            } else {
                //停止
                mDatabind.btn.setText("开始")
                job?.cancel()
            }
        }
    }

    fun updateTimeUI() {
        // Elapsed milliseconds are cut to whole seconds, e.g. 125400 ms becomes 125.
        val csTime = System.currentTimeMillis() - mViewModel.csStartTime
        val timeStr = TimeUtils.getMMSSFromSec(csTime / 1000)
        mDatabind.timeTv.text = timeStr
    }

    /**
     * Each handler debounces with its own key for 200 ms. Because startOrStopCs passes the call to
     * a method with a different key, the inner check does not block it.
     */
    inner class ProxyClick {
        fun onBack() {
            if (!ClickUtil.enableClick("onBack", 200))
                return
            mActivity.finish()
        }

        fun startOrStopCs() {
            if (!ClickUtil.enableClick("startOrStopCs", 200))
                return
            // A null flag value counts as stopped, so the first tap starts measuring.
            if (mViewModel.isObtainSpeed().value == true) {
                //需要停止
                stopObtainSpeed()
            } else {
                //需要开始
                startObtainSpeed()
            }
        }

        fun stopObtainSpeed() {
            if (!ClickUtil.enableClick("stopObtainSpeed", 200))
                return
            mLocationClient?.stop()
            // Setting false lets the observer cancel the timer and reset the button text.
            mViewModel.isObtainSpeed().value = false
        }

        fun startObtainSpeed() {
            if (!ClickUtil.enableClick("startObtainSpeed", 200))
                return
            //开始获取
            initLocationClient()
            // Stopping before starting restarts a client that is already running, and setting the
            // flag starts a new session in the observer.
            val start = {
                mLocationClient?.stop()
                mLocationClient?.start()
                mViewModel.isObtainSpeed().value = true
            }
            if (BdMapSdkHelper.checkLocationPermissions(mActivity)) {
                //有权限
                //开启了GPS
                if (BdMapSdkHelper.checkGPSIsOpen(mActivity)) {
                    start()
                } else {
                    //跳转打开
                    BdMapSdkHelper.requestGpsService(mActivity) {
                        if (it) {
                            start()
                        }
                    }
                }
            } else {
                // If permission is refused or GPS stays off, nothing starts and the flag is left
                // unchanged.
                BdMapSdkHelper.requestPermissions(mActivity) {
                    if (it) {
                        if (BdMapSdkHelper.checkGPSIsOpen(mActivity)) {
                            start()
                        } else {
                            //跳转打开
                            BdMapSdkHelper.requestGpsService(mActivity) {
                                if (it) {
                                    start()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //初始化定位bd
    private fun initLocationClient() {
        // The early return keeps one client and one registered listener. After onDestroy clears
        // the field, a new client is built.
        if (mLocationClient != null) {
            return
        }
        val myLocationListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                if (isFragmentDestroy()) return
                // 在主线程刷新速度与指针
                lifecycleScope.launch(Dispatchers.Main) {
                    // The raw speed is multiplied by 3.6 and shown to one decimal with a km/h
                    // label.
                    val speed = location.speed * 3.6f
                    mDatabind.speedTv.text = "${String.format("%.1f", speed)}km/h"
                    // The needle sweeps 240 degrees over 0 to 160 km/h and is clamped at both
                    // ends. For example, 40 gives (40/160)*240-120 = -60, and 80 gives 0.
                    when {
                        speed <= 0f -> {
                            mDatabind.zzLayout.rotation = -120f
                        }

                        speed >= 160f -> {
                            mDatabind.zzLayout.rotation = 120f
                        }

                        else -> {
                            mDatabind.zzLayout.rotation = ((speed / 160f) * 240f) - 120f
                        }
                    }
                }
            }
        }
        //声明LocationClient类
        mLocationClient = LocationClient(mActivity)
        val option = LocationClientOption()
        option.locationMode =
            LocationClientOption.LocationMode.Hight_Accuracy //可选，设置定位模式，默认高精度 LocationMode.Hight_Accuracy：高精度； LocationMode. Battery_Saving：低功耗； LocationMode. Device_Sensors：仅使用设备；
        option.setIsNeedAddress(false) //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAltitude(true) //可选，设置是否需要高度信息。默认为不需要，即参数为false 如果开发者需要获得当前点的高度信息，此处必须为true
        option.isOpenGps = true //可选，设置是否使用gps，默认false 使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGnss(true) //可选，设置是否使用卫星定位
        option.setOnceLocation(false) //可选，设置是否只定位一次
        // Asks for a fix every 1000 ms, the same pace as the on-screen timer.
        option.scanSpan = 1000
        //可选，设置发起定位请求的间隔。int类型，单位ms 如果设置为0，则代表单次定位，即仅定位一次，默认为0 如果设置非0，需设置1000ms以上才有效
        option.coorType = "bd09ll" //可选，设置返回经纬度坐标类型，默认gcj02 gcj02：国测局坐标； bd09ll：百度经纬度坐标； bd09：百度墨卡托坐标； 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.enableSimulateGps = true //可选，设置是否允许模拟gps定位结果，默认为false
        mLocationClient!!.locOption = option
        //注册监听函数
        mLocationClient!!.registerLocationListener(myLocationListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping before dropping the reference ends location updates for this screen.
        if (mLocationClient != null) {
            mLocationClient!!.stop()
        }
        mLocationClient = null
    }

    private fun playInterAd(identification: String) {
        // A blank identification skips showing the ad.
        if (identification.isNotBlank()) {
            ExbAdControl.showAd(identification, mActivity, object : IBestAdCallback {})
        }
    }
}
