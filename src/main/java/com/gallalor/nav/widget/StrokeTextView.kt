/*
 * Inflates a layout holding two text views into a frame layout and keeps both showing the same
 * text through setText.
 */
package com.gallalor.nav.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.gallalor.bd.nav.R

class StrokeTextView @JvmOverloads constructor(
    context: Context) : FrameLayout(context) {

    private val textView1: TextView
    private val textView2: TextView

    /**
     * The layout is attached to this frame during inflation, so the two lookups below find its
     * views; they must run after inflate.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.item_stroke_text_view, this)
        textView1 = findViewById(R.id.textView1)
        textView2 = findViewById(R.id.textView2)
    }

    fun setText(str: CharSequence) {
        textView1.text = str
        textView2.text = str
    }
}
