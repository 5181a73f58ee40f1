/*
 * Robolectric tests for the in-app web page activity. Each test launches the page through its own
 * static start call, then inspects the header views, the close button and the ExbWebView held in
 * fl_web_view_layout. Page-driven links and closes go through the JavaScript bridge registered as
 * "android". History, loaded URLs, go-back calls and the download listener are read from the
 * WebView shadow.
 */
package com.gallalor.splash.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.gallalor.splash.R
import com.gallalor.splash.web.ExbWebView
import com.gallalor.splash.web.JsInteraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-app web page. */
@RunWith(RobolectricTestRunner::class)
class FeedWebViewActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Starts the page the way the app does and opens the activity it asked for. */
    private fun open(url: String, title: String?, showClose: Boolean, showHeader: Boolean, bg: String? = null, fg: String? = null): FeedWebViewActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        FeedWebViewActivity.start(from, url, title, showClose, showHeader, bg, fg)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(FeedWebViewActivity::class.java, intent).setup().get()
    }

    /**
     * The web view is child 0 of fl_web_view_layout; the cast throws if that child is anything
     * else.
     */
    private fun webView(page: FeedWebViewActivity) =
        page.findViewById<ViewGroup>(R.id.fl_web_view_layout).getChildAt(0) as ExbWebView

    @Test
    fun extrasSetTitleColoursAndCloseButtonAndTheUrlLoads() {
        // "#FF0000" and "#00FF00" parse to Color.RED and Color.GREEN, which is why the header
        // background and the title text colour are compared with those constants.
        val page = open("https://a.test/p", "活动", true, true, "#FF0000", "#00FF00")
        val title = page.findViewById<TextView>(R.id.title)
        assertEquals("活动", title.text.toString())
        assertEquals(Color.GREEN, title.currentTextColor)
        val header = page.findViewById<View>(R.id.header_lay)
        assertEquals(View.VISIBLE, header.visibility)
        assertEquals(Color.RED, (header.background as ColorDrawable).color)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.closeIv).visibility)
        assertEquals("https://a.test/p", shadowOf(webView(page)).lastLoadedUrl)

        page.findViewById<View>(R.id.closeIv).performClick()
        assertTrue(page.isFinishing)

        // A page spec without colours gives empty ones: the header shows with its own colours.
        val plain = open("https://a.test/q", "活动", false, true, "", "")
        assertEquals("活动", plain.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, plain.findViewById<View>(R.id.header_lay).visibility)
    }

    @Test
    fun launcherPagesHideTheHeader() {
        val page = open("https://a.test/youhui.launcher.home", "活动", false, true)
        assertEquals(View.GONE, page.findViewById<View>(R.id.header_lay).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.closeIv).visibility)
    }

    @Test
    fun backWalksTheHistoryThenCloses() {
        val page = open("https://a.test/1", null, false, false)
        val web = shadowOf(webView(page))
        web.pushEntryToHistory("https://a.test/1")
        web.pushEntryToHistory("https://a.test/2")

        page.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertEquals("https://a.test/1", webView(page).url)
        assertFalse(page.isFinishing)

        // Two history entries were pushed, so the first press went back once and kept the page
        // open. This second press finds no history left and finishes the activity.
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun pageCanCloseAndOpenLinks() {
        val page = open("https://a.test/1", null, false, false)
        val js = shadowOf(webView(page)).getJavascriptInterface("android") as JsInteraction

        js.goto("https://b.test/2")
        // The result of goto is read only after the main looper is idled, so any work the bridge
        // posted there has run.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(FeedWebViewActivity::class.java.name, next.component!!.className)
        assertEquals("https://b.test/2", next.getStringExtra("Url"))

        js.close()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
    }

    @Test
    fun downloadsGoToTheBrowser() {
        val page = open("https://a.test/1", null, false, false)
        // A download start hands the URL to the system as an ACTION_VIEW intent in the browsable
        // category, instead of fetching it inside the page.
        shadowOf(webView(page)).downloadListener.onDownloadStart("https://a.test/app.apk", "ua", "", "application/octet-stream", 10)
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("https://a.test/app.apk"), browser.data)
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE))

        // A link that no app opens is dropped and the page stays.
        shadowOf(app).checkActivities(true)
        // With activity checking on, the shadow throws when nothing resolves an intent.
        // isFinishing staying false shows that the activity catches this and carries on.
        shadowOf(webView(page)).downloadListener.onDownloadStart("blob:https://a.test/1", "ua", "", "application/octet-stream", 10)
        assertFalse(page.isFinishing)
    }
}
