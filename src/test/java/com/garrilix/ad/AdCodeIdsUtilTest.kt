/*
 * Robolectric test of AdCodeIdsUtil.getIdForType. Types "1", "3", "5" and "10" give the local
 * AdCodeIdUtils ids until a backend refresh supplies one, and "7" gives an empty string. refresh
 * blocks until the refreshAids callback fires, and tearDown clears the cached bean.
 */
package com.garrilix.ad

import backend.BackendServer
import com.garrilix.ad.bean.AdIdsBean
import com.garrilix.common.ad.AdCodeIdUtils
import com.gallalor.splash.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdCodeIdsUtilTest {

    @After
    fun tearDown() {
        BackendServer.reset()
        AdCodeIdsUtil.adIdsBean = null
    }

    private fun ids() = listOf("1", "3", "5", "10", "7").map { AdCodeIdsUtil.getIdForType(it) }

    private fun refresh(): AdIdsBean {
        var got: AdIdsBean? = null
        AdCodeIdsUtil.refreshAids { got = it }
        waitUntil { got != null }
        return got!!
    }

    @Test
    fun eachTypeKeepsItsLocalIdUntilTheBackendSendsOne() {
        BackendServer.start()
        AdCodeIdsUtil.adIdsBean = null
        val local = listOf(
            AdCodeIdUtils.getMSDKFeedAdId(), AdCodeIdUtils.getMSDKSplashId(),
            AdCodeIdUtils.getMSDKRewardVideoId(), AdCodeIdUtils.getMSDKInterstitialFullAdId(), ""
        )
        assertEquals(local, ids())

        BackendServer.answer("Ad/getAdIds", """{"status":200,"msg":"ok","data":{"code":{"feed_id":"f1","cqp_id":"c1"}}}""")
        val sent = refresh()
        // The answer has only feed_id and cqp_id, so types "1" and "10" take the new ids while "3"
        // and "5" keep their local ones.
        assertEquals(listOf("f1", local[1], local[2], "c1", ""), ids())

        // A failed refresh hands back the ids already known.
        BackendServer.answer("Ad/getAdIds", """{"status":500,"msg":"down"}""")
        assertSame(sent, refresh())
    }
}
