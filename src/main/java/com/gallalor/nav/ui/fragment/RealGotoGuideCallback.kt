/*
 * Runs the guide action only after the permission request is granted, and does nothing on denial.
 */
package com.gallalor.nav.ui.fragment

/**
 * 权限授予后执行导航动作
 */
internal class RealGotoGuideCallback(private val action:()->Any) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            action()
        }
    }
}
