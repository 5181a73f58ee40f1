package com.garrilix.common.ext

import android.content.res.Resources

/** This many dp in pixels. */
fun Int.getDpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
