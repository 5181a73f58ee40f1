package com.garrilix.common

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (replies arrive from OkHttp's threads); fails after 5 s. */
fun awaitMain(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(10)
    }
}

/**
 * Puts an app-wide LiveData back to "never set" (setting null would still be delivered), so a
 * value left by an earlier test reaches no new observer.
 */
fun LiveData<*>.clear() {
    val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
    LiveData::class.java.getDeclaredField("mData").apply { isAccessible = true }.set(this, notSet)
    LiveData::class.java.getDeclaredField("mVersion").apply { isAccessible = true }.setInt(this, -1)
}
