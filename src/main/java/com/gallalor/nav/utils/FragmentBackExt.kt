/*
 * Extension functions that add a back-press callback to an activity's OnBackPressedDispatcher,
 * driven by a Boolean lambda: true consumes the event, false lets the next handler or the
 * activity's default back behaviour run. The overload with an owner ties the callback to that
 * LifecycleOwner; the other keeps it until the returned callback is removed.
 */
package com.gallalor.nav.utils

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LifecycleOwner

/**
 * 添加同生命周期的返回键(主按钮/侧滑)监听
 *
 * [onBackPressed] 返回true表示拦截当次事件
 */
fun ComponentActivity.addOnBackPressed(
        owner: LifecycleOwner,
        onBackPressed: () -> Boolean
): OnBackPressedCallback {
    val callback = backPressedCallback(this, onBackPressed)
    onBackPressedDispatcher.addCallback(owner, callback)
    return callback
}

/**
 * 添加自定义生命周期的返回键(主按钮/侧滑)监听
 *
 * [onBackPressed] 返回true表示拦截当次事件
 */
fun ComponentActivity.addOnBackPressed(
        onBackPressed: () -> Boolean
): OnBackPressedCallback {
    val callback = backPressedCallback(this, onBackPressed)
    onBackPressedDispatcher.addCallback(callback)
    return callback
}

private fun backPressedCallback(
        activity: ComponentActivity,
        onBackPressed: () -> Boolean
): OnBackPressedCallback {
    // Created enabled, so it takes part in dispatch as soon as it is added.
    return object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!onBackPressed.invoke()) {
                //默认的返回事件拦截后只想额外多做点事, 恢复设置并执行默认返回键事件
                isEnabled = false
                activity.onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }
}
