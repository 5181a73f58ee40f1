/*
 * Opens MultiRouteActivity with route nodes built from startLatLng and endLatLng, then clears the
 * search UI after a short delay in the fragment's lifecycleScope. When there is no current
 * location and entry isn't forced, it requests a location instead and sets isNeedEnterGuide. The
 * value returned is Unit on the location path and the launched Job otherwise.
 */
package com.gallalor.nav.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.baidu.mapapi.model.LatLng
import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.gallalor.nav.ui.activity.MultiRouteActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * 没有当前位置且不强制进入时先定位，否则打开多路线页并重置搜索状态
 */
internal class RealGotoGuideAction(private val fragment:FeedDhFragment, private val isNeedForceEnter:Boolean, private val click:FeedDhFragment.ProxyClick, private val startLatLng:Ref.ObjectRef<LatLng>, private val endLatLng:LatLng) : () -> Any {
    override fun invoke() : Any {
        // With isNeedForceEnter true, navigation proceeds even when currentLocation is null, using
        // whatever startLatLng holds.
        return if (fragment.currentLocation == null && !isNeedForceEnter) {
            click.obtainLocation()
            fragment.isNeedEnterGuide = true
            Unit
        } else {
            // startLatLng is a Ref, so its element is read when invoke runs, not when this action
            // is constructed. Node names and descriptions are left empty.
            val llStart = BNRoutePlanNode.Builder().latitude(startLatLng.element.latitude)
                .longitude(startLatLng.element.longitude).name("").description("")
                .build()
            val llEnd = BNRoutePlanNode.Builder().latitude(endLatLng.latitude).longitude(
                endLatLng.longitude).name("").description("").build()
            val bundle = Bundle()
            bundle.putParcelable(MultiRouteActivity.START_NODE, llStart)
            bundle.putParcelable(MultiRouteActivity.END_NODE, llEnd)
            val intent = Intent(fragment.mActivity, MultiRouteActivity::class.java)
            intent.putExtras(bundle)
            fragment.mActivity.startActivity(intent)

            // The reset runs in lifecycleScope, so it is cancelled if the fragment's lifecycle is
            // destroyed before it finishes.
            fragment.lifecycleScope.launch {
                fragment.resetSearchAfterDelay(click)
            }
        }
    }
}
