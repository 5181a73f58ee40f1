/*
 * Sets up the Baidu map SDK once and decides whether navigation can use the device location. init
 * configures the SDK behind the isInit flag. requestGpsService and requestPermissions each report
 * a Boolean to a callback. Both either answer at once, or show a hint fragment that opens a system
 * screen or permission request and rechecks the state when it returns. The permissions array is
 * shared by the check, the rationale decision and the runtime request.
 */
package com.gallalor.nav.bd

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.garrilix.common.model.AppConfigModel
import com.garrilix.common.permission.ViewLaunchPermissionFragment
import com.garrilix.common.permission.ViewRequestPermissionFragment
import com.garrilix.mvvm.utils.data.MMKVUtils

/**
 * 百度地图 SDK 相关统一管理
 */
object BdMapSdkHelper {
    /**
     * Repeat calls return at once. The flag is set before any SDK call, so if initialization
     * fails, later calls will not retry it.
     */
    fun init(application: Application){
        if (isInit){
            return
        }
        isInit=true
        // runCatching swallows any exception from reading the config key or setting it, and
        // initialization continues without an explicit key.
        runCatching{
            SDKInitializer.setApiKey( if(!TextUtils.isEmpty(AppConfigModel.mAppConfigBean.getBd_ak())) AppConfigModel.mAppConfigBean.getBd_ak() else  "YOUR_BAIDU_MAP_AK")
        }

        SDKInitializer.setAgreePrivacy(application, true)
        SDKInitializer.initialize(application)
        SDKInitializer.setCoordType(CoordType.BD09LL)
    }

    /**
     * Only the GPS provider is checked, so a device with just network location enabled yields
     * false.
     */
    fun checkGPSIsOpen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (gps) {
            return true
        }
        return false
    }

    /**
     * 请求GPS服务是否开启
     */
    fun requestGpsService(activity: AppCompatActivity,  block: (Boolean) -> Unit) {
        val app = activity.application

        // The application context is used for this check and the recheck in the callback, so the
        // recheck does not depend on the activity instance.
        if (checkGPSIsOpen(app)){
            block(true)
        }else{
            ViewLaunchPermissionFragment.Builder(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                .isShowHint(true)
                .setHintTitle("跳转系统设置中打开权限")
                .setHintContent("导航功能需要开启GPS服务，用于获取您当前位置")
                //点击设置 回调
                .launchPermission(activity) {
                    //检查GPS是否开启
                    if (checkGPSIsOpen(app)){
                        block(true)
                    }else{
                        block(false)
                    }
                }
        }
    }


    fun checkLocationPermissions(context: Context): Boolean{
        // Every entry must be granted, both fine and coarse; one denial returns false.
        permissions.forEach {
            if(ContextCompat.checkSelfPermission(context, it)  != PackageManager.PERMISSION_GRANTED){
                return false
            }
        }

        return true
    }

    /**
     * 请求定位权限（AppCompatActivity 中使用）
     */
    fun requestPermissions(activity: AppCompatActivity, block: (Boolean)->Unit){
        if (checkLocationPermissions(activity)){
            block(true)
        }else if(!canRequestPermission(activity)){
            val app = activity.application
            ViewLaunchPermissionFragment.Builder(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,Uri.fromParts("package",app.packageName,null)))
                .isShowHint(true)
                .setHintTitle("跳转系统设置中打开权限")
                .setHintContent("导航功能需要申请定位权限，用于获取您当前位置")
                //点击设置 回调
                .launchPermission(activity) {
                    //检查权限
                    if (checkLocationPermissions(app)){
                        block(true)
                    }else{
                        block(false)
                    }
                }
        }else{
            ViewRequestPermissionFragment.Builder(permissions)
                .isShowHint(true)
                .setHintTitle("位置权限申请")
                .setHintContent("为了向您提供定位导航服务，需要获取您的地理位置信息，是否同意授权开启位置权限？")
                .setTipTitle("权限使用说明")
                .setTipContent("导航功能需要申请定位权限，用于获取您当前位置")
                .requestPermission(activity) {
                    // Passes the fragment's grant result through unchanged.
                    block(it)
                }
        }
    }

    fun canRequestPermission(activity: Activity): Boolean{
        // Stored flags are keyed by permission name, with true as the default. If none of them is
        // false, a request is allowed. Otherwise the request is allowed only when the rationale
        // applies to every permission. For example, a false flag for fine location and no
        // rationale for it returns false.
        if (permissions.all { MMKVUtils.getBool(it, true) }){ return true}

        permissions.forEach { if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, it)) return false }
        return true
    }

    private var isInit:Boolean=false
    public val permissions: Array<String> = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    )
}
