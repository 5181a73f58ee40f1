/*
 * Pairs the two ids fixed at construction with a title, fragment and icon set later. icon starts
 * at -1 until a resource id is assigned.
 */
package com.garrilix.common.bean

import androidx.fragment.app.Fragment

/**
 * A tab as the main screen shows it: id is the bottom navigation menu id, tabId the config's tab id.
 */
class TabData(val id: Int, val tabId: Int) {
    var title: String? = null
    var content: Fragment? = null
    var icon: Int = -1
}
