/*
 * Posts NTask work to the main looper, either at once or after a delay in milliseconds, and can be
 * called from any thread.
 */
package com.garrilix.common.thread

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread.
 */
object NExecutor {
    fun postUI(task: NTask) {
        Handler(Looper.getMainLooper()).post(task)
    }

    fun postUIDelay(task: NTask, delay: Long) {
        Handler(Looper.getMainLooper()).postDelayed(task, delay)
    }
}
