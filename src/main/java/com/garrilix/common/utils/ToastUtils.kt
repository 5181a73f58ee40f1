/*
 * Uses the application context from JlApp.mApp and runs the toast at once on the main thread; from
 * any other thread it posts it to the main looper.
 */
package com.garrilix.common.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.garrilix.common.app.JlApp

object ToastUtils {
    /** Shows a long toast from any thread; an empty message shows nothing. */
    fun showLongSafe(msg: String?) {
        if (msg.isNullOrEmpty()) return
        val show = Runnable { Toast.makeText(JlApp.mApp, msg, Toast.LENGTH_LONG).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run()
        else Handler(Looper.getMainLooper()).post(show)
    }
}
