/*
 * Screens are driven by hand: Robolectric records startActivity without launching anything, so
 * each started intent is taken from the shadow application and built into the next activity. Time
 * passes in 100 ms steps of the main looper's virtual clock, each after a 10 ms real sleep.
 * Buttons are pressed by finding a shown TextView with the given text.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.gallalor.splash.activity.AgreementActivity
import com.gallalor.splash.activity.HomeSplashActivity
import com.gallalor.splash.activity.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start (see README), not part of the test run: runs the app in Robolectric from its launcher
 * against the stand-in backend, follows every screen it opens (accepting the agreement on the first
 * run) until the main screen, prints each screen and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        println("backend: " + BackendServer.start())
        var activity: Activity = Robolectric.buildActivity(HomeSplashActivity::class.java).setup().get()
        var screen = 1
        show(activity, screen)
        // The loop ends only at MainActivity; a screen that starts nothing within 60 s of looper
        // time ends the run through error.
        while (activity !is MainActivity) {
            if (activity is AgreementActivity) click(activity.window.decorView, "同意")
            val next = nextStartedActivity() ?: error("no screen follows ${activity.javaClass.name}")
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(type, next).setup().get()
            show(activity, ++screen)
        }
        // The tab's page-entry ad covers the main screen; once played out, a tap closes it.
        runFor(6_000)
        if (click(activity.window.decorView, "广告")) runFor(1_000)
        show(activity, ++screen)
    }

    /** Lets the main looper and the network threads run until a screen is started (60 s at most). */
    private fun nextStartedActivity(): Intent? {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // 600 steps of runFor(100) make 60 s of looper time and about 6 s of real sleep.
        repeat(600) {
            // An intent without a component is taken off the queue and skipped.
            app.nextStartedActivity?.let { if (it.component != null) return it }
            runFor(100)
        }
        return null
    }

    private fun runFor(millis: Long) {
        // millis / 100 rounds down, so runFor(150) runs one step and runFor(50) runs none.
        repeat((millis / 100).toInt()) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun click(view: View, text: String): Boolean {
        // The search is depth-first in child order and stops at the first match; performClick
        // returns true only when a click listener ran.
        if (view.isShown && view is TextView && view.text.toString() == text) return view.performClick()
        return view is ViewGroup && (0 until view.childCount).any { click(view.getChildAt(it), text) }
    }

    private fun show(activity: Activity, screen: Int) {
        // Runs pending main-looper tasks so the texts and the drawing show the screen's current
        // state.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        println("screen $screen: ${activity.javaClass.name} ${texts.joinToString(" | ", "[", "]")}")
        // Width 0 means no layout pass has run; a 360×640 px layout gives createBitmap the
        // non-zero size it requires.
        if (root.width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 360, 640)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory and starts with the screen number, for
        // example 3-MainActivity.png.
        val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path}")
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees add
        // nothing.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) (0 until view.childCount).forEach { collectTexts(view.getChildAt(it), texts) }
    }
}
