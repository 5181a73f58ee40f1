package com.garrilix.common.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The click interval: one click per tag within it. */
@RunWith(RobolectricTestRunner::class)
class ClickUtilTest {
    @Test
    fun secondClickWithinIntervalIsRefused() {
        assertTrue(ClickUtil.enableClick("test_a", 200))
        assertFalse(ClickUtil.enableClick("test_a", 200))
        assertTrue("other tags are apart", ClickUtil.enableClick("test_b", 200))

        ShadowSystemClock.advanceBy(Duration.ofMillis(199))
        assertFalse(ClickUtil.enableClick("test_a", 200))
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        assertTrue(ClickUtil.enableClick("test_a", 200))
    }
}
