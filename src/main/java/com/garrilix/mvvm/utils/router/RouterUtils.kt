/*
 * Looks up the activity class name for a route path and starts it from the top activity, or from
 * the application when no activity is on top; starting from a non-activity context needs
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.garrilix.mvvm.utils.router

import android.app.Activity
import android.content.Intent
import com.garrilix.common.app.ActivityUtils
import com.garrilix.common.app.JlApp

/**
 * Starts pages by route path.
 */
object RouterUtils {
    private val routes = mapOf("/library_mvvm/MainActivity" to "com.gallalor.splash.activity.MainActivity")

    /** Starts the activity registered for [path]; unknown paths start nothing. */
    fun intent(path: String) {
        val className = routes[path] ?: return
        val from = ActivityUtils.getInstance().topActivity ?: JlApp.mApp
        val intent = Intent().setClassName(from, className)
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
    }
}
