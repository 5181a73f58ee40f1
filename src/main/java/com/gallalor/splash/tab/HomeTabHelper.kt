/*
 * Turns the TabBean list into the TabData entries of the home navigation bar, each with a new
 * content fragment, a nav id and an icon. createTabDataList walks the input in order and keeps
 * only the ids that createTabData knows. mapToTabData fills in the title, content and icon.
 */
package com.gallalor.splash.tab

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

import com.gallalor.nav.ui.fragment.FeedDhFragment
import com.gallalor.splash.R
import com.gallalor.splash.fragment.WebHomeFragment
import com.garrilix.common.bean.TabBean
import com.garrilix.common.bean.TabData

object HomeTabHelper {

    /**
     * 创建首页的导航栏数据
     */
    fun createTabDataList(tabList: List<TabBean>): MutableList<TabData> {
        // Items whose id is not 50, 51 or 52 are dropped, so the result can be shorter than the
        // input, and it is empty for an empty list.
        val tabDataList = arrayListOf<TabData>()
        tabList.forEach { item ->
            createTabData(item)?.let {
                tabDataList.add(it)
            }
        }
        return tabDataList
    }

    /**
     * 根据tab数据创建对应的实体数据
     */
    private fun createTabData(tabBean: TabBean): TabData? {
        return when (tabBean.id) {
            50 -> {
                mapToTabData(
                    tabBean,
                    R.id.navigation_dh,
                    FeedDhFragment(),
                    R.drawable.bottom_navigation_dh
                )
            }
            // Ids 51 and 52 both load tabBean.path in a WebHomeFragment and differ only in nav id
            // and icon.
            51 -> {
                mapToTabData(
                    tabBean,
                    R.id.navigation_dq,
                    WebHomeFragment(tabBean.path, false),
                    R.drawable.bottom_navigation_dq
                )
            }
            52 -> {
                mapToTabData(
                    tabBean,
                    R.id.navigation_wd,
                    WebHomeFragment(tabBean.path, false),
                    R.drawable.bottom_navigation_wd
                )
            }
            else -> {
                null
            }
        }
    }

    private fun mapToTabData(
        tabBean: TabBean,
        navId: Int,
        contentFragment: Fragment,
        @DrawableRes iconRes: Int
    ): TabData =
        TabData(
            navId, tabBean.id
        ).apply {
            title = tabBean.name
            content = contentFragment
            icon = iconRes
        }

}
