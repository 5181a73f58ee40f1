/*
 * Gathers ad scene keys as plain string constants with no behaviour; each value is spelled exactly
 * like its property name.
 */
package com.garrilix.ad

object AdSceneConst {
    /**
     * 第二次开屏广告
     */
    val is_kp_2_ad = "is_kp_2_ad"

    val dh_page_cqp_ad="dh_page_cqp_ad"

    val dh_page_nl_cqp_ad="dh_page_nl_cqp_ad"
    /**
     * 搜索  超强插
     */
    val dh_page_search_cqp_ad="dh_page_search_cqp_ad"

    /**
     * 我的页面
     */
    val my_page_open_cqp_ad_sd="my_page_open_cqp_ad_sd"

    val wdym_xxl_ad="wdym_xxl_ad"

    /**
     * 超强插
     */

    val  cljl_page_open_cqp_ad="cljl_page_open_cqp_ad"


    val  universe_click_ad="universe_click_ad"
}
