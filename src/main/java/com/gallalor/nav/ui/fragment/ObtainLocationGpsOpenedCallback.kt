/*
 * Runs the location action only when the GPS request reports success, and otherwise does nothing.
 */
package com.gallalor.nav.ui.fragment

/**
 * GPS 开启后执行定位动作
 */
internal class ObtainLocationGpsOpenedCallback(private val action:()->Result<Unit?>) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            action()
        }
    }
}
