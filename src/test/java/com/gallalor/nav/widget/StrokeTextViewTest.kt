/*
 * Checks that StrokeTextView's setText puts the same text into both inner TextViews, textView1 and
 * textView2.
 */
package com.gallalor.nav.widget

import android.widget.TextView
import com.gallalor.bd.nav.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The outlined text shows its text in both layers. */
@RunWith(RobolectricTestRunner::class)
class StrokeTextViewTest {
    @Test
    fun textShowsInBothLayers() {
        val view = StrokeTextView(RuntimeEnvironment.getApplication())
        // The text is set on the outer view only, so matching children show it copied into both.
        view.setText("12.5")
        assertEquals("12.5", view.findViewById<TextView>(R.id.textView1).text.toString())
        assertEquals("12.5", view.findViewById<TextView>(R.id.textView2).text.toString())
    }
}
