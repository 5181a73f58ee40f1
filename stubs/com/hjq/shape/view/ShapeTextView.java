// A stand-in for ShapeTextView of the hjq ShapeView library: a plain TextView; layouts give colours through
// android:background instead of the library's shape attributes.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShapeTextView extends TextView {
    /**
     * This is the only constructor, so the view can be inflated from a layout but not built in
     * code from a Context alone, as the library's view can.
     */
    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
