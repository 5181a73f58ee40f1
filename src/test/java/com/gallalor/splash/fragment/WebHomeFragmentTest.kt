/*
 * Robolectric tests for the web tabs inside MainActivity. setUp serves a config with web tabs 51
 * and 52, loads it, resets the ads and starts the ad SDK, then opens the main screen and picks out
 * the two ExbWebViews by URL. Tests call each page's JavaScript bridge through the shared helpers
 * pageCalls, answerTo and lastPageMessage. They check handler replies, the feed ad containers kept
 * by FeedAdPoolUtil, the tab-select message sent when a page loads, back navigation, what goto
 * opens, and reloading after recreation.
 */
package com.gallalor.splash.fragment

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.gallalor.splash.R
import com.gallalor.splash.activity.FeedWebViewActivity
import com.gallalor.splash.activity.MainActivity
import com.gallalor.splash.answerTo
import com.gallalor.splash.assertSameJson
import com.gallalor.splash.lastPageMessage
import com.gallalor.splash.loadAppConfig
import com.gallalor.splash.pageCalls
import com.gallalor.splash.utils.FeedAdPoolUtil
import com.gallalor.splash.waitUntil
import com.gallalor.splash.web.ExbWebView
import com.gallalor.splash.web.JsInteraction
import com.garrilix.ad.adIn
import com.garrilix.ad.msdk.MSdkModule
import com.garrilix.ad.resetAds
import com.garrilix.ad.msdk.presenter.AdScenePool
import com.garrilix.ad.msdk.presenter.FeedAdPresenter
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.ext.getDpToPx
import com.garrilix.common.model.AppConfigModel
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The web tabs, their bridge, tab switches and page links. */
@RunWith(RobolectricTestRunner::class)
class WebHomeFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var earth: ExbWebView
    private lateinit var mine: ExbWebView

    @Before
    fun setUp() {
        // The tab paths hold a {host} placeholder; the URLs matched below show that it becomes the
        // base URL that start returns.
        val host = BackendServer.start()
        BackendServer.answer(
            "Index/appConfig", """{"status":200,"msg":"ok","data":{"tab_list":[
            {"id":51,"name":"地球","path":"{host}web/51.html"},{"id":52,"name":"我的","path":"{host}web/52.html"}],
            "user_data":{"uid":"7","collapse_switch":0}}}"""
        )
        loadAppConfig()
        resetAds()
        // The splash has started the ad SDK before the main screen opens.
        MSdkModule.init(app)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        // Polls until the view tree holds both WebViews; single then picks each by its loaded URL
        // and throws unless exactly one matches.
        waitUntil { webViews(main.window.decorView).size == 2 }
        earth = webViews(main.window.decorView).single { it.url == "${host}web/51.html" }
        mine = webViews(main.window.decorView).single { it.url == "${host}web/52.html" }
    }

    @After
    fun tearDown() {
        BackendServer.reset()
        AppConfigModel.mAppConfigBean = AppConfigBean()
    }

    /**
     * Depth-first search that collects every ExbWebView. An ExbWebView is returned without
     * searching inside it, and any view that is neither an ExbWebView nor a group adds nothing.
     */
    private fun webViews(view: View): List<ExbWebView> = when (view) {
        is ExbWebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun bridgeHandlersAnswerThePage() {
        pageCalls(earth, "getCodeVersion", "{}")
        assertSameJson("""{"result":"1.0.0","data":"1.0.0"}""", answerTo(earth, "getCodeVersion"))

        pageCalls(earth, "hasAdCached", """{"adType":"${AdScenePool.FEED_SCENE_NAME}"}""")
        val cached = JSONObject(answerTo(earth, "hasAdCached"))
        assertTrue(cached.getBoolean("result"))
        // Nothing is cached yet; the question itself starts a load, so one is cached by now.
        assertFalse(cached.getBoolean("data"))
        assertTrue(FeedAdPresenter.hasCache(main, false))

        // The mixed-ad handlers show the ad of an empty scene, which fails at once (type 2).
        pageCalls(earth, "showRewardAd", """{"text":"看视频"}""")
        assertSameJson("""{"result":true,"data":{"type":2,"ecpm":""}}""", answerTo(earth, "showRewardAd"))
    }

    @Test
    fun feedAdIsPlacedInThePageAndRemoved() {
        // left, top, width and height are in dp. The reply names the container id wdym_xxl_ad,
        // under which FeedAdPoolUtil keeps the container.
        pageCalls(mine, "insertFeedAd", """{"text":"我的页面-信息流广告","left":10,"top":20,"width":300,"height":150}""")
        assertSameJson("""{"result":true,"data":true,"feedAdId":"wdym_xxl_ad"}""", answerTo(mine, "insertFeedAd"))
        val container = FeedAdPoolUtil.getAdContainer("wdym_xxl_ad")!!
        assertEquals(View.VISIBLE, container.visibility)
        // The container is attached to the WebView's grandparent, not to the WebView itself.
        assertTrue(container.parent === mine.parent.parent)
        // The ad sits in the page's rectangle, given in dp.
        val place = container.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(
            listOf(10, 20, 300, 150).map { it.getDpToPx() },
            listOf(place.leftMargin, place.topMargin, place.width, place.height)
        )

        pageCalls(mine, "removeFeedAd", """{"feedAdId":"wdym_xxl_ad"}""")
        assertSameJson("""{"result":true,"data":false}""", answerTo(mine, "removeFeedAd"))
        assertNull(FeedAdPoolUtil.getAdContainer("wdym_xxl_ad"))
        assertNull(container.parent)

        // Closed by the user: the container goes and the page is told.
        pageCalls(mine, "insertFeedAd", """{"text":"我的页面-信息流广告","left":10,"top":20,"width":300,"height":150}""")
        answerTo(mine, "insertFeedAd")
        // A click on the view that adIn returns acts as the user's close. The removal happens
        // later, hence the wait before the javascript: URL is checked.
        adIn(FeedAdPoolUtil.getAdContainer("wdym_xxl_ad")!!)!!.performClick()
        waitUntil { FeedAdPoolUtil.getAdContainer("wdym_xxl_ad") == null }
        assertEquals("javascript:handleFeedAdClose('wdym_xxl_ad')", shadowOf(mine).lastLoadedUrl)
    }

    @Test
    fun onlyTheLatestTabRequestRunsAndOnlyOnce() {
        // Two selections arrive in a row and only the later one, navigation_wd, is used. At 60%
        // progress nothing is sent yet; at 100% one selectTab message goes out with index 2.
        appViewModel.tabSelectedEvent.value = R.id.navigation_dq
        appViewModel.tabSelectedEvent.value = R.id.navigation_wd
        earth.webChromeClient!!.onProgressChanged(earth, 60)
        assertNull(lastPageMessage(earth))

        earth.webChromeClient!!.onProgressChanged(earth, 100)
        val message = lastPageMessage(earth)!!
        assertEquals("selectTab", message.getString("handlerName"))
        assertEquals(2, JSONObject(message.getString("data")).getInt("data"))
        // A fresh load reaching 100% leaves about:blank as the last loaded URL, which shows the
        // selectTab request ran once and was not sent again.
        earth.loadUrl("about:blank")
        earth.webChromeClient!!.onProgressChanged(earth, 100)
        assertEquals("about:blank", shadowOf(earth).lastLoadedUrl)
    }

    @Test
    fun backWalksTheHistoryOfThePageShown() {
        // A link followed inside the shown page 地球.
        shadowOf(earth).pushEntryToHistory(earth.url)
        shadowOf(earth).pushEntryToHistory("https://a.test/next")
        // The first back goes back in the shown page's history and keeps the activity open; the
        // second, with no history left, finishes it.
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(1, shadowOf(earth).goBackInvocations)

        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun pageGotoOpensWhatTheCodeSays() {
        val page = shadowOf(earth).getJavascriptInterface("android") as JsInteraction

        // goto accepts short codes, a JSON page spec or a plain URL, and each kind is tried here
        // in turn.
        page.goto("cj")
        assertEquals(R.id.navigation_dh, appViewModel.intentToPage.value)
        assertEquals(true, appViewModel.dhToDistanceMode.value)

        page.goto("cs")
        assertEquals(BaseReplaceFragmentActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // The JSON fields map to the extras Url, Title, TitleBgColor and TitleColor, and the page
        // opens with its header shown and no close button. The plain URL below opens it with the
        // header hidden.
        page.goto("""{"title":"活动","url":"https://a.test/p","titleColor":"#FFFFFF","bgColor":"#000000"}""")
        val spec = shadowOf(app).nextStartedActivity
        assertEquals(FeedWebViewActivity::class.java.name, spec.component!!.className)
        assertEquals("https://a.test/p", spec.getStringExtra("Url"))
        assertEquals("活动", spec.getStringExtra("Title"))
        assertEquals("#000000", spec.getStringExtra("TitleBgColor"))
        assertEquals("#FFFFFF", spec.getStringExtra("TitleColor"))
        assertTrue(spec.getBooleanExtra("isShow", false))
        assertFalse(spec.getBooleanExtra("isShowClose", true))

        page.goto("https://b.test/")
        val link = shadowOf(app).nextStartedActivity
        assertEquals("https://b.test/", link.getStringExtra("Url"))
        assertFalse(link.getBooleanExtra("isShow", true))

        // A download link that no app opens is dropped.
        shadowOf(app).checkActivities(true)
        shadowOf(earth).downloadListener.onDownloadStart("blob:https://a.test/1", "ua", "", "application/octet-stream", 10)
        assertFalse(main.isFinishing)
    }

    @Test
    fun recreatedTabsLoadTheirPagesAgain() {
        // After recreate, the new activity must build two WebViews on the same URLs; they are
        // compared as sets, so their order does not matter.
        val urls = setOf(earth.url, mine.url)
        main = controller.recreate().get()
        waitUntil { webViews(main.window.decorView).size == 2 }
        assertEquals(urls, webViews(main.window.decorView).map { it.url }.toSet())
    }
}
