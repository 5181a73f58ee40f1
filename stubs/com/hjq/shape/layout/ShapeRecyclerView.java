// A stand-in for ShapeRecyclerView of the hjq ShapeView library: a plain RecyclerView; layouts give colours through
// android:background instead of the library's shape attributes.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

public class ShapeRecyclerView extends RecyclerView {
    /**
     * This is the only constructor, so the view can be inflated from a layout but not built in
     * code from a Context alone, as the library's view can.
     */
    public ShapeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
