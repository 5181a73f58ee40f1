/*
 * Turns a ViewPager2 into a fixed set of fragment pages backed by a FragmentStateAdapter on the
 * given activity, and returns the same pager so calls can be chained.
 */
package com.gallalor.splash.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/**
 * Sets up the main screen's pager: one page per fragment, all kept alive, switched only through the
 * bottom bar (no swiping).
 */
fun ViewPager2.initMain(activity: FragmentActivity, fragments: List<Fragment>): ViewPager2 {
    isUserInputEnabled = false
    // One offscreen page per fragment keeps every page alive; an empty list is skipped because
    // ViewPager2 rejects a limit of 0.
    if (fragments.isNotEmpty()) offscreenPageLimit = fragments.size
    adapter = object : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int) = fragments[position]
        override fun getItemCount() = fragments.size
    }
    return this
}
