// A stand-in for ShapeConstraintLayout of the hjq ShapeView library: a plain ConstraintLayout; layouts give colours through
// android:background instead of the library's shape attributes.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ShapeConstraintLayout extends ConstraintLayout {
    /**
     * This is the only constructor, so the view can be inflated from a layout but not built in
     * code from a Context alone, as the library's view can.
     */
    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
