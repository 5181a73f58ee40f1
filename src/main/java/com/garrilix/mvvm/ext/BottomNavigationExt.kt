/*
 * A listener that returns true consumes the long press; ids with no matching view are skipped.
 */
package com.garrilix.mvvm.ext

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Long presses on these tab items do nothing (no tooltip). */
fun BottomNavigationView.interceptLongClick(ids: List<Int>) {
    ids.forEach { id -> findViewById<View>(id)?.setOnLongClickListener { true } }
}
