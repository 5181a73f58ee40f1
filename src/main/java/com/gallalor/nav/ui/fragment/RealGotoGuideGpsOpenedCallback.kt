/*
 * Runs the guide action only when the GPS request reports success, and otherwise does nothing.
 */
package com.gallalor.nav.ui.fragment

/**
 * GPS 开启后执行导航动作
 */
internal class RealGotoGuideGpsOpenedCallback(private val action:()->Any) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            action()
        }
    }
}
