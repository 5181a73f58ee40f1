/*
 * Turns compass direction readings into a rotated my-location marker on the map. Readings are
 * throttled through a shared LongRef timestamp, so there is roughly one update per 100 ms. Each
 * accepted reading rebuilds MyLocationData from the current position, replacing only the
 * direction. If the location layer is not already in NORMAL mode with the arrow enabled, it is
 * switched to that first. The map work is posted to the map view's queue.
 */
package com.gallalor.nav.ui.fragment

import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode
import com.baidu.mapapi.map.MyLocationData
import kotlin.jvm.internal.Ref

/**
 * 定位监听
 */
internal class LocationDirectionListener(
    private val lastTime: Ref.LongRef,
    private val fragment: FeedDhFragment
) : (Double) -> Unit {
    override fun invoke(direction: Double) {
        // The timestamp only advances once a post is queued, so readings dropped by the checks
        // below do not restart the 100 ms window.
        if (System.currentTimeMillis() - lastTime.element > 100) {
            val map = fragment.mMapView?.map
            if (map?.isMyLocationEnabled != true) return
            // An unchanged heading is skipped so it queues no redraw.
            if (map.locationData?.direction == direction.toFloat()) return
            fragment.mMapView?.post {
                fragment.mMapView?.map?.locationConfiguration?.setMarkerRotation(true)
                val myLocation = fragment.mMapView?.map?.locationData ?: return@post
                val data = MyLocationData.Builder()
                    .accuracy(myLocation.accuracy)
                    .latitude(myLocation.latitude)
                    .longitude(myLocation.longitude)
                    .satellitesNum(myLocation.satellitesNum)
                    .speed(myLocation.speed)
                    .direction(direction.toFloat())
                    .build()
                val locationMode = fragment.mMapView?.map?.locationConfiguration?.locationMode
                val enableArrow =
                    fragment.mMapView?.map?.locationConfiguration?.enableArrow
                if (locationMode != LocationMode.NORMAL || enableArrow != true) {
                    val configuration = MyLocationConfiguration.Builder(
                        LocationMode.NORMAL,
                        true
                    ).build()
                    fragment.mMapView?.map?.setMyLocationConfiguration(configuration)
                }
                fragment.mMapView?.map?.setMyLocationData(data)
            }
            lastTime.element = System.currentTimeMillis()
        }
    }
}
