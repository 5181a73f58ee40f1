/*
 * Checks the Ad/apiErrRecord request made by AppInitModel.reportInfo, including its fields and
 * Sign header. Also checks the isPassTrialLiveData value that AndroidAppViewModel.checkAppState
 * sets from Index/appIsOverReview. The LiveData is set to null around each test, and null stands
 * for no answer yet while a test waits.
 */
package com.garrilix.common.app

import backend.BackendServer
import com.gallalor.splash.waitUntil
import com.garrilix.common.model.AndroidAppViewModel
import com.garrilix.common.uid.UidUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigInteger
import java.security.MessageDigest

/** The signed error report and the review check, against the backend. */
@RunWith(RobolectricTestRunner::class)
class BackendReportsTest {
    @Before
    fun setUp() {
        BackendServer.start()
        BackendServer.reset()
        AndroidAppViewModel.isPassTrialLiveData.value = null
    }

    @After
    fun tearDown() {
        BackendServer.reset()
        AndroidAppViewModel.isPassTrialLiveData.value = null
    }

    @Test
    fun reportIsSignedOverSortedFieldsAndSalt() {
        UidUtil.getInstance().saveUid("100777")
        AppInitModel.reportInfo("return", "页面结束")
        waitUntil { BackendServer.received("Ad/apiErrRecord").isNotEmpty() }

        val record = BackendServer.received("Ad/apiErrRecord").single()
        // Headers arrive with a "header:" prefix; only the other fields are signed.
        val fields = record.filterKeys { !it.startsWith("header:") }
        assertEquals(listOf("app_id", "event_type", "msg", "only_id", "os", "uid"), fields.keys.sorted())
        assertEquals("页面结束", fields["msg"])
        assertEquals("100777", fields["uid"])
        assertEquals(UidUtil.getInstance().getOnlyId(), fields["only_id"])
        // The signed string is the fields sorted by key, written as key=value and joined by &,
        // with the salt appended. %032X prints the MD5 as 32 upper-case hex digits and keeps
        // leading zeros.
        val signed = fields.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" } + "SIGN_SALT_PLACEHOLDER"
        val md5 = MessageDigest.getInstance("MD5").digest(signed.toByteArray())
        assertEquals(String.format("%032X", BigInteger(1, md5)), record["header:Sign"])
    }

    @Test
    fun reviewIsNotPassedUnlessTheBackendSaysSo() {
        AndroidAppViewModel.checkAppState()
        waitUntil { AndroidAppViewModel.isPassTrialLiveData.value != null }
        // With no reply scripted, the answer is expected to be false and the request to name the
        // channel "official".
        assertEquals(false, AndroidAppViewModel.isPassTrialLiveData.value)
        assertEquals("official", BackendServer.received("Index/appIsOverReview").single()["channel"])

        BackendServer.answer("Index/appIsOverReview", """{"status":200,"msg":"ok","data":{"is_over_review":true}}""")
        // Cleared again so the wait below ends on the new answer rather than on the false still
        // held.
        AndroidAppViewModel.isPassTrialLiveData.value = null
        AndroidAppViewModel.checkAppState()
        waitUntil { AndroidAppViewModel.isPassTrialLiveData.value != null }
        assertEquals(true, AndroidAppViewModel.isPassTrialLiveData.value)
    }
}
