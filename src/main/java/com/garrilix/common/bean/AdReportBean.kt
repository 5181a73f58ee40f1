/*
 * Mutable holder for the report reply. The captcha fields start null and isKpRepeatSwitch starts
 * false until the reply sets them.
 */
package com.garrilix.common.bean

/**
 * Reply to an ad report: captcha settings the server may hand out.
 */
class AdReportBean {
    var captcha_id: String? = null
    var captcha_num: String? = null
    var captcha_type: String? = null
    var verify_mode: String? = null
    var isKpRepeatSwitch: Boolean = false
}
