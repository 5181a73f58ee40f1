/*
 * Extension that adds a map click point and discards any exception thrown by addClickPoint.
 */
package com.gallalor.nav.ui.fragment

import com.baidu.mapapi.model.LatLng

/**
 * 添加地图点击点，忽略其中抛出的异常
 */
internal suspend fun FeedDhFragment.addClickPointSafely(point : LatLng) {
    kotlin.runCatching { addClickPoint(point) }
}
