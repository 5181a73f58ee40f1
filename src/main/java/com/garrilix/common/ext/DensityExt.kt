package com.garrilix.common.ext

import com.garrilix.mvvm.utils.calculate.DensityUtils

/** This many dp in pixels. */
fun Int.getDpToPx(): Int = DensityUtils.dip2px(toFloat())
