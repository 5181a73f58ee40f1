/*
 * Hosts the main screen as a ViewPager2 of tab pages with a bottom navigation menu, both built
 * from one TabData list. During creation, leftover fragments are removed first. The tab list then
 * comes from remote config, saved-state JSON, or a single fallback tab, in that order. Swipes and
 * taps stay in step: the page callback reads the menu item at the same position, and a menu tap
 * uses the item's order as the pager index. Observers on appViewModel toggle the bar's visibility
 * and color and jump to a given menu id.
 */
package com.gallalor.splash.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.gallalor.splash.R
import com.gallalor.splash.databinding.ActivityMainBinding
import com.gallalor.splash.ext.initMain
import com.gallalor.splash.tab.HomeTabHelper
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.garrilix.ad.AdSceneConst
import com.garrilix.ad.ExbAdControl
import com.garrilix.ad.msdk.presenter.IBestAdCallback
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.TabBean
import com.garrilix.common.bean.TabData
import com.garrilix.common.model.AppConfigModel
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.mvvm.ext.interceptLongClick
import com.garrilix.mvvm.utils.calculate.DensityUtils
import com.garrilix.mvvm.utils.qmui.QMUIStatusBarHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import me.hgj.jetpackmvvm.ext.view.visibleOrGone

/**
 * 主界面
 */
class MainActivity : BaseDbActivity<BaseViewModel, ActivityMainBinding>() {

    /**
     * Restored from saved state in initView and overwritten with the tapped item's order on each
     * menu selection.
     */
    private var selectedPosition = 0


    /**
     * The removal runs before super.onCreate, so it happens ahead of the base class's own creation
     * steps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 刷新页面的时候清空所有之前的旧Fragment，防止出现重影
        clearAllOldFragment(supportFragmentManager)

        super.onCreate(savedInstanceState)
    }


    override fun initView(savedInstanceState: Bundle?) {
        QMUIStatusBarHelper.translucent(this)  // 沉浸式状态栏

        // 获取选中位置
        if (savedInstanceState != null) {
            // Falls back to 0 when the key was never saved.
            selectedPosition = savedInstanceState.getInt("tab_checked_position_for_flow", 0)
        }

        // 获取远程配置里面Tab数据
        var tabList = getTabList(savedInstanceState)

        // Neither remote config nor saved state gave tabs, so a single tab with id 50 is used, and
        // initTabs never gets an empty list from here.
        if (tabList.isNullOrEmpty()){
            tabList = mutableListOf(TabBean().apply {
                id = 50
                name = "导航"
            })
        }

        // 获取到需要渲染的Tab数据
        val tabDataList = initTabs(tabList)

        // 初始化主界面
        initViewPager(tabDataList)

        // 初始化底部导航
        initBottomMaxNavigation(tabDataList)
    }

    override fun createObserver() {
        super.createObserver()

        // Tab 信息改变
        appViewModel.tabCustomEvent.observeInActivity(this) { tabCustomBean ->
            if (isFinishing || isDestroy()) return@observeInActivity

            // Applies visibility first, then the color; a null color leaves the current background
            // as it is.
            tabCustomBean.let {
                showTab(it.isShow)
                changeTabColor(it.backgroundColor)
            }
        }

        // 把fragment跳转到指定页面
        appViewModel.intentToPage.observeInActivity(this) { id ->
            if (isFinishing || isDestroy()) return@observeInActivity

            // Ids with no matching menu item are ignored. Setting selectedItemId runs the listener
            // from initBottomMaxNavigation, which moves the pager.
            mDatabind.bottomNavigation.menu.findItem(id) ?: return@observeInActivity
            mDatabind.bottomNavigation.selectedItemId = id
        }

        // 是否显示Tab
        appViewModel.isShowTab.observe(this) {
            if (isDestroy()) return@observe

            // 是否需要显示Tab 如果需要则显示出来
            if (it) {
                mDatabind.bottomNavigation.visible()
            } else {
                mDatabind.bottomNavigation.gone()
            }
        }
    }


    /**
     * 清空所有旧fragment
     * @param fm
     */
    private fun clearAllOldFragment(fm: FragmentManager) {
        // Any failure during removal is printed and swallowed, so creation continues.
        try {
            val oldFragmentList = fm.fragments
            if (oldFragmentList.isNotEmpty()) {
                val transaction = fm.beginTransaction()
                for (oldFragment in oldFragmentList) {
                    transaction.remove(oldFragment)
                }
                // Commits synchronously and does not throw if state was already saved.
                transaction.commitNowAllowingStateLoss()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }


    /**
     * 改变Tab的颜色
     */
    private fun changeTabColor(color: Int?) {
        if (color == null) {
            return
        }
        try {
            mDatabind.bottomNavigation.setBackgroundColor(color)
        } catch (t: Throwable) {
        }
    }


    private fun showTab(isShow : Boolean){
        mDatabind.bottomNavigation.visibleOrGone(isShow)
        // When the bar is shown, the pager's bottom is constrained to the bar's bottom edge; when
        // hidden, to the root's bottom. Reassigning layoutParams applies the change.
        val tabParams = mDatabind.viewPager.layoutParams as ConstraintLayout.LayoutParams
        tabParams.bottomToBottom = if (isShow) mDatabind.bottomNavigation.id else mDatabind.root.id
        mDatabind.viewPager.layoutParams = tabParams
        mDatabind.viewPager.requestLayout()
    }


    /**
     * 从远程配置或者上一次记录里面获取Tab列表
     */
    private fun getTabList(savedInstanceState: Bundle?): List<TabBean>? {
        // Remote config wins; saved state is read only when the config list is null or empty.
        var tabList = AppConfigModel.mAppConfigBean.tab_list

        savedInstanceState?.let {
            // 如果初始化过了
            if (tabList.isNullOrEmpty()) {
                // 就获取上一个Page记录的Tab数据
                val remote_config_tab = it.getString("bottom_tab_list_info", "")
                // The TypeToken keeps the List<TabBean> element type, which a plain class literal
                // would lose to erasure.
                val type = object : TypeToken<List<TabBean>>() {}.type
                tabList = GsonBuilder().create().fromJson(remote_config_tab, type)
            }
        }
        return tabList
    }

    /**
     * 初始化TabData
     */
    private fun initTabs(tabList: List<TabBean>?): List<TabData> {
        // An empty result leaves the pager with no pages and the menu with no items.
        if (tabList.isNullOrEmpty()) { // 防御代码
            return emptyList()
        }
        return HomeTabHelper.createTabDataList(tabList)
    }


    /**
     * 初始化主Page
     */
    private fun initViewPager(tabDataList: List<TabData>) {
        // ViewPager2 Fragment 滑动监听
        mDatabind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Menu items were added with order equal to their index in tabDataList, so
                // position n is read as the nth menu item.
                val menuItem = mDatabind.bottomNavigation.menu.getItem(position)
                checkIntoPagePlayAd(menuItem) // 准备进入这个page

                // postValue hands the id over asynchronously to the main thread.
                appViewModel.tabSelectedEvent.postValue(menuItem.itemId) // 通知已选中这个page
            }

        })

        // Tabs whose content is null are dropped from the pager's page list.
        mDatabind.viewPager.initMain(this, tabDataList.mapNotNull {
            it.content
        })
    }


    /**
     * 初始化底部导航栏
     */
    private fun initBottomMaxNavigation(tabDataList: List<TabData>) {

        // A null tint list keeps each drawable in its own colors.
        mDatabind.bottomNavigation.itemIconTintList = null // 加上这个，图标恢复原色

        // 初始化tab
        for (index in tabDataList.indices) {
            val tabData = tabDataList[index]
            // Group 0, item id from the tab, and order set to the list index; the selection
            // listener reads that order back as the pager position.
            val tab: MenuItem =
                mDatabind.bottomNavigation.menu.add(0, tabData.id, index, tabData.title)
            // An icon of -1 means the item gets a title only.
            if (tabData.icon != -1) {
                tab.setIcon(getDrawable(tabData.icon))
            }
        }

        mDatabind.bottomNavigation.setOnItemSelectedListener { menuItem: MenuItem ->
            selectedPosition = menuItem.order
            // An order outside the list leaves the pager unchanged, and returning false leaves the
            // selection unchanged.
            if (selectedPosition >= 0 && selectedPosition < tabDataList.size) {
                mDatabind.viewPager.setCurrentItem(selectedPosition, false)
                return@setOnItemSelectedListener true
            }
            false
        }


        // 获取存储在tabDataList中的每个id
        val idList = tabDataList.map { it.id }

        // 调用interceptLongClick函数并传递底部导航项的id列表
        mDatabind.bottomNavigation.interceptLongClick(idList)

        // 改变底部导航icon大小
        mDatabind.bottomNavigation.itemIconSize =  DensityUtils.dip2px(24F)
    }


    /**
     * 检查播放进入页面的插屏广告
     */
    private fun checkIntoPagePlayAd(item: MenuItem) {
        // Without system config, no ad is shown on page change.
        if (AppConfigModel.mAppConfigBean.system_conf == null) {
            return
        }

        // Only these two ids map to an ad scene; any other tab gets "", which playInterAd treats
        // as nothing to show.
        val playAdSceneId = when (item.itemId) {
            R.id.navigation_dh -> { // 进入导航页
                AdSceneConst.dh_page_cqp_ad
            }
            R.id.navigation_wd -> {
                AdSceneConst.my_page_open_cqp_ad_sd
            }
            else -> ""
        }
        playInterAd(playAdSceneId)
    }



    private fun playInterAd(identification : String) {
        // Blank ids return early; the callback object relies on the interface's default methods.
        if (identification.isBlank()) return

        ExbAdControl.showAd(
            identification,
            this,
            object : IBestAdCallback {}
        )
    }
}
