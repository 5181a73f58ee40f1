/*
 * Runs the location action once the permission is granted, and ignores a denial.
 */
package com.gallalor.nav.ui.fragment

/**
 * 权限授予后执行定位动作
 */
internal class ObtainLocationPermissionCallback(private val action:()->Result<Unit?>) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            action()
        }
    }
}
