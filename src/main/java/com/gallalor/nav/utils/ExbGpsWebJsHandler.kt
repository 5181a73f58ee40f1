/*
 * Registers five JsBridge handlers on the given BridgeWebView so a web page can check and request
 * location permission and the GPS service, and fetch one location fix. Each handler builds a
 * fastjson object, asks BDLocationSdkHelper or BdMapSdkHelper, and replies through the bridge
 * callback with a JSON string whose "result" is a boolean; obtainLocation also adds "lon" and
 * "lat". The payload s from the page is only logged. A Throwable thrown while a handler runs is
 * caught and answered with result false, and with zero coordinates for obtainLocation.
 */
package com.gallalor.nav.utils

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.baidu.location.BDLocation
import com.gallalor.nav.bd.BDLocationSdkHelper
import com.gallalor.nav.bd.BdMapSdkHelper
import com.github.lzyzsd.jsbridge.BridgeWebView

class ExbGpsWebJsHandler {

    /**
     * H5请求定位服务
     */
    fun registerGpsHandler(
        webview: BridgeWebView,
        mActivity: AppCompatActivity
    ) = webview.run {
        //检查是否有定位权限
        registerHandler("hasLocationPermission") { s, callBack ->
            Log.d("ExbWebJsHandler", "hasLocationPermission: $s")
            val json = com.alibaba.fastjson.JSONObject()
            try {
                json.put("result", BDLocationSdkHelper.checkLocationPermissions(mActivity))
                callBack.onCallBack(json.toString())
            } catch (e: Throwable) {
                e.printStackTrace()
                json.put("result", false)
                callBack.onCallBack(json.toString())
            }
        }
        //请求定位权限
        registerHandler("requestLocationPermission") { s, callBack ->
            Log.d("ExbWebJsHandler", "requestLocationPermission: $s")
            val json = com.alibaba.fastjson.JSONObject()
            try {
                // The answer is sent from the helper's lambda rather than here, so the reply goes
                // out whenever the helper calls back; the catch below only covers exceptions
                // thrown while starting the request, not ones thrown later inside the lambda.
                BdMapSdkHelper.requestPermissions(mActivity) {
                    json.put("result", it)
                    callBack.onCallBack(json.toString())
                }
            } catch (e: Throwable) {
                json.put("result", false)
                callBack.onCallBack(json.toString())
            }
        }
        //检查是否有定位服务
        registerHandler("hasGpsService") { s, callBack ->
            Log.d("ExbWebJsHandler", "hasGpsService: $s")
            val json = com.alibaba.fastjson.JSONObject()
            try {
                json.put("result", BDLocationSdkHelper.checkGPSIsOpen(mActivity))
                callBack.onCallBack(json.toString())
            } catch (e: Throwable) {
                e.printStackTrace()
                json.put("result", false)
                callBack.onCallBack(json.toString())
            }
        }
        //请求定位服务
        registerHandler("requestGpsService") { s, callBack ->
            Log.d("ExbWebJsHandler", "requestGpsService: $s")
            val json = com.alibaba.fastjson.JSONObject()
            try {
                // Same asynchronous pattern as the permission request: the JSON is filled and sent
                // only when the helper invokes the lambda with its boolean.
                BDLocationSdkHelper.requestGpsService(mActivity) {
                    json.put("result", it)
                    callBack.onCallBack(json.toString())
                }
            } catch (e: Throwable) {
                json.put("result", false)
                callBack.onCallBack(json.toString())
            }
        }
        //重新获取定位
        registerHandler("obtainLocation") { s, callBack ->
            Log.d("ExbWebJsHandler", "obtainLocation: $s")
            val json = com.alibaba.fastjson.JSONObject()
            try {
                // Runs on every obtainLocation call, before the location request.
                BDLocationSdkHelper.init(mActivity)
                BDLocationSdkHelper.obtainPermissionAndLocationOnce(mActivity,
                        object : BDLocationSdkHelper.LocationCallback{
                            override fun onLocationResult(location: BDLocation?) {
                                // A null location is reported as result false with lon and lat set
                                // to 0.0, the same shape as the error branch below, so the page
                                // reads one format in both cases.
                                json.put("result", location != null)
                                json.put("lon", location?.longitude ?: 0.0)
                                json.put("lat", location?.latitude ?: 0.0)
                                callBack.onCallBack(json.toString())
                            }
                        })
            } catch (e: Throwable) {
                json.put("result", false)
                json.put("lon", 0.0)
                json.put("lat", 0.0)
                callBack.onCallBack(json.toString())
            }
        }
    }
}
