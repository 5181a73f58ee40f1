/*
 * Maps each feed ad id to its container view so the container can be looked up, replaced or taken
 * off the page later.
 */
package com.gallalor.splash.utils

import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The feed ad containers placed over a web page, one per feed ad id.
 */
object FeedAdPoolUtil {
    private val containers = HashMap<String, FrameLayout>()

    fun getAdContainer(feedAdId: String): FrameLayout? = containers[feedAdId]

    fun pushAdContainer(feedAdId: String, container: FrameLayout) {
        containers[feedAdId] = container
    }

    /** Forgets the container and takes it off the page. */
    fun removeAdContainer(feedAdId: String) {
        // An unknown id does nothing, and a container with no parent is only dropped from the map.
        containers.remove(feedAdId)?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }
}
