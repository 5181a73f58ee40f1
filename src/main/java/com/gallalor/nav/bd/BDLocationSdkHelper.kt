/*
 * Wraps a location SDK client as a single-shot position lookup that all callers share, and adds
 * helpers for the GPS switch and the two location permissions. init builds the client once and
 * registers one listener. obtainPermissionAndLocationOnce queues the caller's callback and starts
 * a run only when none is running, so overlapping requests share one fix. When the listener
 * receives a location, it stops the run, empties the callback set and posts each callback to the
 * main thread.
 */
package com.gallalor.nav.bd

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.gallalor.nav.permission.LauncherActivityForResult
import com.garrilix.common.model.AppConfigModel
import com.garrilix.common.permission.ViewRequestPermissionFragment
import com.garrilix.mvvm.utils.data.MMKVUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object BDLocationSdkHelper {
    /**
     * Read and written only inside the synchronized init, and set to true only after the client
     * and listener exist.
     */
    private var isInit = false

    private val mainScope = MainScope()

    fun interface LocationCallback {
        fun onLocationResult(result: BDLocation?)
    }

    /**
     * Volatile, so a start on one thread and the stop from the listener's thread see each other's
     * writes.
     */
    @Volatile
    private var running = false

    fun isRunning(): Boolean = running

    private var mLocationClient: LocationClient? = null
    @Synchronized
    fun init(context: Context) {
        if (isInit) {
            return
        }
        runCatching {
            val ak = AppConfigModel.mAppConfigBean.bd_ak
            // An empty configured key falls back to the literal. runCatching means that if reading
            // the config throws, the key stays unset but init still goes on.
            LocationClient.setKey(if (!TextUtils.isEmpty(ak)) ak else "YOUR_BAIDU_AK")
        }
        LocationClient.setAgreePrivacy(true)
        // 注册 SDK 工具类
        val locationClient = LocationClient(context.applicationContext)
        locationClient.registerLocationListener(bdLocationListener)
        this.mLocationClient = locationClient
        // Set last, so a setup that throws is tried again by the next call.
        isInit = true
    }

    /**
     * Being a set, the same callback added twice during one run is called once.
     */
    private val callbackList: MutableSet<LocationCallback> = mutableSetOf()

    fun obtainPermissionAndLocationOnce(context: Context, callback: LocationCallback) {
        // The callback is added before the running check, so a caller who arrives during a run
        // gets that run's result.
        callbackList.add(callback)
        if (running) {
            return
        }
        running = true
        runCatching {
            init(context)
            internalStart()
        }.onFailure {
            // A failed start ends the run, so the next request starts anew.
            running = false
            callbackList.remove(callback)
            // On a failed start, this caller gets null straight away on its own thread.
            callback.onLocationResult(null)
        }
    }

    fun stop() {
        running = false
        runCatching {
            mLocationClient?.stop()
        }
    }

    /**
     * Runs only after init, so mLocationClient is set here. start followed by requestLocation asks
     * for a fix at once.
     */
    private fun internalStart() {
        val locClientOption = LocationClientOption()
        locClientOption.locationMode = LocationClientOption.LocationMode.Hight_Accuracy

        //设置定位模式
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        //设置返回经纬度坐标类型
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        locClientOption.coorType = "bd09ll"
        //单次定位
        locClientOption.isOnceLocation = true
        locClientOption.setFirstLocType(LocationClientOption.FirstLocType.ACCURACY_IN_FIRST_LOC)
        locClientOption.setScanSpan(1000) // 间隔1秒
        locClientOption.isOpenGps = true // 使用 Gps
        locClientOption.isLocationNotify = true
        locClientOption.isIgnoreKillProcess = false
        locClientOption.SetIgnoreCacheException(false)
        // 5 * 60 * 1000 is 300000 ms, which is five minutes.
        locClientOption.setWifiCacheTimeOut(5 * 60 * 1000)
        locClientOption.isEnableSimulateGps = false
        locClientOption.setIsNeedAddress(true)
        locClientOption.setNeedNewVersionRgc(true)
        mLocationClient?.setLocOption(locClientOption)
        mLocationClient?.start()
        mLocationClient?.requestLocation()
    }

    fun checkGPSIsOpen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 判断GPS模块是否开启
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun requestGpsService(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        val application = activity.application
        // Both checks use the application context, so the check inside the result lambda does not
        // depend on the activity.
        if (checkGPSIsOpen(application)) {
            callback(true)
        } else {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // The callback gets true only if GPS is on when the user comes back from the settings
            // screen. Backing out with GPS still off gives false.
            LauncherActivityForResult.launch(activity, intent) {
                if (checkGPSIsOpen(application)) {
                    callback(true)
                } else {
                    callback(false)
                }
            }
        }
    }

    private val bdLocationListener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(bdLocation: BDLocation) {
            // The run is stopped first, so running is already false when the callbacks fire. A
            // callback that asks again then starts a new run instead of joining this emptied set.
            this@BDLocationSdkHelper.stop()

            // The predicate posts the callback and returns true, so every entry is removed in one
            // pass. Each delivery happens later on the main thread, and any exception it throws is
            // swallowed.
            callbackList.removeAll {
                mainScope.launch(Dispatchers.Main) {
                    runCatching {
                        it.onLocationResult(bdLocation)
                    }
                }
                true
            }

        }

        override fun onLocDiagnosticMessage(
            locType: Int,
            diagnosticType: Int,
            diagnosticMessage: String?
        ) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage)
        }
    }

    val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    fun checkLocationPermissions(context: Context): Boolean {
        // granted[i] matches permissions[i]. The result is true only when both fine and coarse
        // location are granted.
        val granted = arrayOf(false, false)
        for (i in permissions.indices) {
            val hasLocationPermissions = ContextCompat.checkSelfPermission(
                context, permissions[i]
            ) == PackageManager.PERMISSION_GRANTED
            granted[i] = hasLocationPermissions
        }
        if (!granted.contains(false)) {
            return true
        }
        return false
    }

    fun requestPermissions(
        activity: AppCompatActivity,
        isShowHint: Boolean = true,
        callback: (Boolean) -> Unit
    ) {
        if (checkLocationPermissions(activity)) {
            callback(true)
            return
        }
        ViewRequestPermissionFragment.Builder(permissions)
            .isShowHint(isShowHint)
            .setHintTitle("跳转系统设置中打开权限")
            .setHintContent("导航功能需要申请定位权限，用于获取您当前位置")
            .setTipTitle("权限使用说明")
            .setTipContent("导航功能需要申请定位权限，用于获取您当前位置")
            .requestPermission(activity) { isGranted ->
                callback.invoke(isGranted)
            }
        // This flag is written as soon as the request starts, not when it ends, so
        // canRequestPermission treats every later call as a repeat request.
        MMKVUtils.put("第一次获取定位权限", false)
    }

    fun canRequestPermission(activity: Activity): Boolean {
        // Before the first request the flag reads as its default, true, so asking is allowed.
        if (MMKVUtils.getBool("第一次获取定位权限", true)) {
            return true
        }
        for (permission in permissions) {
            // After the first request, a false rationale for any one permission makes the whole
            // check false, even if the other permission would still give true.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false
            }
        }
        return true

    }
}
