/*
 * Mutable tab entry: id starts at 0, and name and path start null, until the config fills them.
 */
package com.garrilix.common.bean

/**
 * A bottom tab from the config: id (50 导航, 51 and 52 web pages), title and page URL.
 */
class TabBean {
    var id: Int = 0
    var name: String? = null
    var path: String? = null
}
