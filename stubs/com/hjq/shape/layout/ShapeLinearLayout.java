// A stand-in for ShapeLinearLayout of the hjq ShapeView library: a plain LinearLayout; layouts give colours through
// android:background instead of the library's shape attributes.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {
    /**
     * This is the only constructor, so the view can be inflated from a layout but not built in
     * code from a Context alone, as the library's view can.
     */
    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
