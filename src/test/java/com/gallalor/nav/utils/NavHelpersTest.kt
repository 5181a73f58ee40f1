/*
 * Checks two helpers. TextSpanUtils.setSpanColorText marks characters of a text as coloured
 * clickable spans, and addOnBackPressed runs a callback that decides whether a back press stops
 * there.
 */
package com.gallalor.nav.utils

import android.graphics.Color
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.gallalor.nav.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The text and back-key helpers. */
@RunWith(RobolectricTestRunner::class)
class NavHelpersTest {

    @Test
    fun everyCharacterOfTheGivenTextIsColouredWhereverItOccurs() {
        val view = TextView(RuntimeEnvironment.getApplication())
        // Each character of 《》 is matched on its own, not the pair as one string.
        TextSpanUtils.setSpanColorText(view, "同意《用户协议》和《隐私政策》", "《》" to Color.RED)
        val text = view.text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
        // In 同意《用户协议》和《隐私政策》 the brackets sit at 2, 7, 9 and 14, with one single-character span
        // each.
        assertEquals(listOf(2, 7, 9, 14), spans.map { text.getSpanStart(it) }.sorted())
        assertTrue(spans.all { text.getSpanEnd(it) == text.getSpanStart(it) + 1 })
        val paint = TextPaint().apply { isUnderlineText = true }
        // Drawing a span sets the given colour and turns underlining off, even on a paint that had
        // it on.
        spans[0].updateDrawState(paint)
        assertEquals(Color.RED, paint.color)
        assertFalse(paint.isUnderlineText)
        // LinkMovementMethod lets taps reach the clickable spans.
        assertTrue(view.movementMethod is LinkMovementMethod)
    }

    /** True keeps the back press; false lets it through to the activity. */
    @Test
    fun backCallbackInterceptsOnlyWhenItSaysSo() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        var intercept = true
        var calls = 0
        // The callback is tied to the activity's lifecycle and counts each call. Its Boolean
        // return decides the outcome.
        activity.addOnBackPressed(activity) { calls++; intercept }
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, calls)
        assertFalse(activity.isFinishing)
        intercept = false
        // With false, the press goes on to the activity, which finishes once the looper runs.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(2, calls)
        assertTrue(activity.isFinishing)
    }
}
