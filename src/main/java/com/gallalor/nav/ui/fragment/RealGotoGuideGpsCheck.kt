/*
 * Permission callback for entering the guide. On a grant, it runs the guide action at once if GPS
 * is on. Otherwise it requests the GPS service through BdMapSdkHelper and defers the action to a
 * RealGotoGuideGpsOpenedCallback. A denial does nothing.
 */
package com.gallalor.nav.ui.fragment

import com.gallalor.nav.bd.BdMapSdkHelper

/**
 * 权限授予后检查 GPS：已开启则直接导航，否则先请求开启 GPS
 */
internal class RealGotoGuideGpsCheck(private val fragment:FeedDhFragment, private val action:()->Any) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            if (BdMapSdkHelper.checkGPSIsOpen(fragment.mActivity)) {
                action()
            } else {
                BdMapSdkHelper.requestGpsService(fragment.mActivity, RealGotoGuideGpsOpenedCallback(
                    action))
            }
        }
    }
}
