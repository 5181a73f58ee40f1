/*
 * Robolectric tests of ProgressHandler, bound to a hand-made LifecycleOwner held in RESUMED. The
 * handler ticks every 10 ms over 0..99, records each value and counts overCallback calls. The
 * tests check the fast-then-slow pacing, a changed wait partway through and a stop.
 */
package com.gallalor.splash.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.gallalor.splash.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The splash progress: fast for the first 70 %, slow for the rest, then over. */
@RunWith(RobolectricTestRunner::class)
class ProgressHandlerTest {
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }.apply { registry.currentState = Lifecycle.State.RESUMED }

    private val values = mutableListOf<Int>()
    private var overs = 0
    private val handler = ProgressHandler(owner).apply {
        range = 0..99
        intervalTime = 10
        updateCallback = { values += it }
        overCallback = { overs++ }
    }

    @Test
    fun progressRunsFastThenSlowUpTo99AndThenReportsOver() {
        handler.delayTime = 1000
        handler.start()
        waitUntil { overs == 1 }

        assertEquals(99, values.last())
        assertEquals(values.sorted(), values)
        // 70 % of the way takes 30 % of the time: about 30 of the 100 ticks.
        val fastTicks = values.indexOfFirst { it >= 69 } + 1
        assertTrue("$fastTicks of ${values.size}", fastTicks in 28..32 && values.size in 97..103)
    }

    @Test
    fun aNewWaitRestartsTheRestAndAStoppedOneReportsOverAtOnce() {
        handler.delayTime = 1000
        handler.start()
        waitUntil { values.isNotEmpty() && values.last() >= 50 }
        handler.resetDelayTime(200)
        val before = values.size
        waitUntil { overs == 1 }
        assertEquals(99, values.last())
        // The rest, from half way, takes the new 200 ms: about 20 ticks of 10 ms.
        val ticks = values.size - before
        assertTrue("$ticks ticks", ticks in 14..25)

        handler.stop()
        // A 60-second wait could never finish inside the 2-second poll, so the second over can
        // only come from the stopped handler ending at once.
        handler.resetDelayTime(60_000)
        waitUntil(2_000) { overs == 2 }
    }
}
