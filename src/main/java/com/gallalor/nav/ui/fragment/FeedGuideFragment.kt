/*
 * initView sets flTranslucent's height to the status bar height and attaches the map manager's
 * view to dhLayout, and onDestroyView detaches it again.
 */
package com.gallalor.nav.ui.fragment

import android.os.Bundle
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.gallalor.bd.nav.databinding.FragmentFeedGuideLayoutBinding
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.utils.qmui.QMUIStatusBarHelper
import com.garrilix.mvvm.utils.ui.ViewLayoutUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 导航页：算路成功后由 MultiRouteActivity 显示，展示导航 SDK 的导航视图
 */
class FeedGuideFragment : BaseDbFragment<BaseViewModel, FragmentFeedGuideLayoutBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        ViewLayoutUtils.setHeight(
            mDatabind.flTranslucent,
            QMUIStatusBarHelper.getStatusbarHeight(mActivity)
        )
        // The navigation view moves from the route page into this page.
        BaiduNaviManagerFactory.getMapManager().attach(mDatabind.dhLayout)
    }

    override fun onDestroyView() {
        // Detaching before super.onDestroyView pairs this with the attach in initView, once for
        // each view created.
        BaiduNaviManagerFactory.getMapManager().detach(mDatabind.dhLayout)
        super.onDestroyView()
    }
}
