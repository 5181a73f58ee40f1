/*
 * Each launch registers a fresh launcher under a new key, starts the intent, and unregisters the
 * launcher from inside its own result callback before calling back.
 */
package com.gallalor.nav.permission

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * 打开一个页面（如系统设置），返回后回调
 */
object LauncherActivityForResult {
    /**
     * Keys run launcher_for_result_0, then _1 and so on, so overlapping launches never share a
     * registry entry.
     */
    private val nextKey = AtomicInteger()

    /**
     * Starts [intent] for a result and calls [callback] once when that page returns, whatever its
     * result; the caller checks the state again itself.
     */
    fun launch(activity: AppCompatActivity, intent: Intent, callback: () -> Unit) {
        // It is declared first as a nullable var so the result lambda can refer to the launcher
        // that register is about to return.
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            "launcher_for_result_${nextKey.getAndIncrement()}",
            ActivityResultContracts.StartActivityForResult()
        ) {
            launcher?.unregister()
            callback()
        }
        launcher.launch(intent)
    }
}
