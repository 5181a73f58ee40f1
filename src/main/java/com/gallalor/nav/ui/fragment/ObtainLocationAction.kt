/*
 * Re-requests a location by stopping and then starting the fragment's location client, with any
 * thrown exception captured in the returned Result.
 */
package com.gallalor.nav.ui.fragment

/**
 * 重启定位客户端以重新获取位置
 */
internal class ObtainLocationAction(private val fragment:FeedDhFragment) : () -> Result<Unit?> {
    override fun invoke() : Result<Unit?> {
        return runCatching {
            fragment.mLocationClient?.stop()
            fragment.mLocationClient?.start()
        }
    }
}
