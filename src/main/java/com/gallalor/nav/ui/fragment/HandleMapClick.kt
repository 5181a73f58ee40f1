package com.gallalor.nav.ui.fragment

import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.model.LatLng

/**
 * 测距模式下点击地图：在点击位置添加测距点
 */
internal suspend fun handleMapClick(fragment: FeedDhFragment, point: LatLng) =
    fragment.addClickPointSafely(point)

/**
 * 测距模式下点击 POI：在 POI 位置添加测距点
 */
internal suspend fun handleMapPoiClick(fragment: FeedDhFragment, poi: MapPoi) =
    fragment.addPoiClickPointSafely(poi)
