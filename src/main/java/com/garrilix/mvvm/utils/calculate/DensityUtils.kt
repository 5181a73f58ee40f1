/*
 * Uses the system density and adds 0.5 to round: 10 dp at density 2.75 gives 27.5 + 0.5, which is
 * 28.
 */
package com.garrilix.mvvm.utils.calculate

import android.content.res.Resources

object DensityUtils {
    /** [dp] in pixels of this screen. */
    fun dip2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
