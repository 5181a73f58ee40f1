/*
 * Colours characters of a TextView's text with a clickable span that sets the colour from
 * colorPair.second, removes the underline, and does nothing on click. setSpanColorText treats
 * colorPair.first as a set of single characters, not a substring: setSpan marks every occurrence
 * of each character. For example, content "abcab" with first "ab" colours positions 0, 1, 3 and 4.
 * LinkMovementMethod is installed so the view dispatches touches to the spans.
 */
package com.gallalor.nav.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

object TextSpanUtils {
    /**
     * 对TextView`里面`的文字进行相应的点击事件处理
     */
    fun setSpanColorText(
            textView: TextView, contentStr: String,
            colorPair: Pair<String, Int>
    ) {
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(contentStr)

        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = colorPair.second //点击部分字体颜色
                textPaint.isUnderlineText = false //去掉下划线
            }

            override fun onClick(widget: View) {
            }
        }

        // Each character is searched for separately, so a repeated character in first adds a
        // second span over the same ranges.
        for (str in colorPair.first) {
            setSpan(str.toString(), spannableStringBuilder, clickableSpan)
        }

        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannableStringBuilder
    }

    private fun setSpan(
            target: String, content: SpannableStringBuilder,
            clickableSpan: ClickableSpan
    ) {
        val text = content.toString()
        var start = 0
        var end: Int

        do {
            end = text.indexOf(target, start)
            start = end + target.length //indexOf中指定的起始位置不能为负
            if (end != -1) {
                // A fresh wrapper is needed for each match because setting the same span object on
                // a Spannable again moves its range instead of adding a new one, which would leave
                // only the last match coloured.
                val innerClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        clickableSpan.onClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        clickableSpan.updateDrawState(ds)
                    }
                }
                content.setSpan(innerClickableSpan, end, end + target.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } while (start < text.length && end != -1)
    }
}
