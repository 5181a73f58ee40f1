/*
 * Adds a click point at a tapped POI's position and discards any exception thrown while adding it.
 */
package com.gallalor.nav.ui.fragment

import com.baidu.mapapi.map.MapPoi

/**
 * 以 POI 位置添加地图点击点，忽略其中抛出的异常
 */
internal suspend fun FeedDhFragment.addPoiClickPointSafely(poi : MapPoi) {
    kotlin.runCatching { addClickPoint(poi.position) }
}
