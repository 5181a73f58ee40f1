// A stand-in for ShapeImageView of the hjq ShapeView library: a plain ImageView; layouts give colours through
// android:background instead of the library's shape attributes.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShapeImageView extends ImageView {
    /**
     * This is the only constructor, so the view can be inflated from a layout but not built in
     * code from a Context alone, as the library's view can.
     */
    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
