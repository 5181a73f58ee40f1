/*
 * Checks how MixProxyCallBack hands an ad's end to the caller when nothing is cached to follow it.
 * Before any success, a skip or failure passes through unchanged. After a success on the same
 * proxy, later skips and failures arrive as success, whatever the times count.
 */
package com.garrilix.ad.msdk.presenter.mix

import android.app.Activity
import android.widget.FrameLayout
import com.garrilix.ad.AdEvents
import com.garrilix.ad.resetAds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MixProxyCallBackTest {

    @Test
    fun skipOrFailEndTheChainAsSuccessOnceAnAdSucceeded() {
        resetAds()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = AdEvents()
        // Nothing of this type is ever cached, so each end of an ad ends the chain.
        fun proxy(times: Int) = MixProxyCallBack(events, times, "99", activity, "cqp", 3, FrameLayout(activity))

        proxy(3).skip(2)
        proxy(3).failed(2)
        assertEquals(listOf("skip", "failed2"), events.list)

        events.list.clear()
        proxy(3).apply { success(2, "1.5"); skip(2); failed(2) }
        proxy(1).apply { success(2, "1.5"); skip(2) }
        // Three of these come from the first proxy and two from the second.
        assertEquals(listOf("success", "success", "success", "success", "success"), events.list)
    }
}
