/*
 * Shared helpers for the ad tests: resetAds clears ExbMixAdPresenter's static maps and the fetched
 * ad ids before a test, adIn finds the ad view in a container by its text, and AdEvents records
 * each callback in arrival order so a test can compare the whole list at once.
 */
package com.garrilix.ad

import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.ad.msdk.presenter.IBestAdCallback
import com.garrilix.ad.msdk.presenter.mix.ExbMixAdPresenter

/**
 * Forgets the ads that earlier tests cached, were loading or waited for (Robolectric drops their
 * queued loads between tests), and the ad ids they fetched.
 */
fun resetAds() {
    for (name in listOf("cache", "loaders", "waiting")) {
        // get(null) only works on a static field; a renamed field throws NoSuchFieldException and
        // fails setup.
        val map = ExbMixAdPresenter::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)
        (map as MutableMap<*, *>).clear()
    }
    AdCodeIdsUtil.adIdsBean = null
}

/** The placeholder ad shown in [group], if any. */
fun adIn(group: ViewGroup): TextView? =
    (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<TextView>().firstOrNull { it.text == "广告" }

/** Notes each event a caller gets: "show", "success", "skip", "failed<type>". */
class AdEvents : IBestAdCallback {
    val list = mutableListOf<String>()

    override fun show(type: Int, ecpm: String) {
        list += "show"
    }

    override fun success(type: Int, ecpm: String) {
        list += "success"
    }

    override fun skip(type: Int) {
        list += "skip"
    }

    override fun failed(type: Int) {
        list += "failed$type"
    }
}
