/*
 * Forwards map and POI taps to suspending handlers on the fragment's lifecycle scope, but only
 * while the view model's distance mode is on; null taps are dropped.
 */
package com.gallalor.nav.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.model.LatLng
import kotlinx.coroutines.launch

internal class FeedDhMapClickListener(private val fragment: FeedDhFragment) : BaiduMap.OnMapClickListener {
    override fun onMapClick(point: LatLng?) {
        point ?: return
        // A null or false mode value counts as off.
        if (fragment.mViewModel.showDistanceMode.value != true) return
        fragment.lifecycleScope.launch { handleMapClick(fragment, point) }
    }

    override fun onMapPoiClick(poi: MapPoi?) {
        poi ?: return
        if (fragment.mViewModel.showDistanceMode.value != true) return
        fragment.lifecycleScope.launch { handleMapPoiClick(fragment, poi) }
    }
}
