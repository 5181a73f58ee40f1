/*
 * Permission callback for location retrieval. On a grant, it runs the location action at once if
 * GPS is on. Otherwise it asks BdMapSdkHelper to enable GPS and passes the action on in an
 * ObtainLocationGpsOpenedCallback. A denial does nothing.
 */
package com.gallalor.nav.ui.fragment

import com.gallalor.nav.bd.BdMapSdkHelper

/**
 * 权限授予后检查 GPS：已开启则直接定位，否则先请求开启 GPS
 */
internal class ObtainLocationGpsCheck(private val fragment:FeedDhFragment, private val action:()->Result<Unit?>) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            if (BdMapSdkHelper.checkGPSIsOpen(fragment.mActivity)) {
                action()
            } else {
                BdMapSdkHelper.requestGpsService(fragment.mActivity, ObtainLocationGpsOpenedCallback(
                    action))
            }
        }
    }
}
