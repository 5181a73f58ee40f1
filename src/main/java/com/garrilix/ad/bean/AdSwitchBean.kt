package com.garrilix.ad.bean

/**
 * 广告开关: the backend's ad config of one scene (Ad/getAdSwitch). All values arrive as strings.
 * is_continue "0" stops the scene for today, ad_type "0" is the filler (no ad), otherwise ad_type
 * is the ad type to show, ad_num how many in a row and timeout_period the load wait in seconds.
 */
class AdSwitchBean(
    var is_continue: String? = null,
    var ad_type: String? = null,
    var module_type: String? = null,
    var ad_num: String? = null,
    var timeout_period: String? = null
)
