/*
 * Polls the shared list every 100 ms, and an empty list passes at once. If the activity was
 * destroyed during the wait, nothing more happens; otherwise the progress goes to 100, the main
 * screen opens and this activity finishes.
 */
package com.gallalor.splash.activity

import com.gallalor.pluginhost.impl.PluginManager
import com.gallalor.splash.R
import com.garrilix.mvvm.utils.router.RouterUtils
import kotlinx.coroutines.delay

/**
 * Waits until no plugin is loading any more, then goes on to the main screen.
 */
suspend fun HomeSplashActivity.awaitLoadingPlugins() {
    while (PluginManager.loadingPlugins.isNotEmpty()) {
        delay(100)
    }
    if (isDestroy) return
    splashFragment?.progress = 100
    splashFragment?.descText = "正在加载精彩内容…100%"
    RouterUtils.intent("/library_mvvm/MainActivity")
    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
    finish()
}
