/*
 * A fragment cannot be put into an Intent, so replaceFragment parks it in a static map under a
 * fresh integer key and passes only the key. onCreate takes the fragment out of the map and shows
 * it in the content view.
 */
package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * A page that only shows one fragment, handed in through [replaceFragment].
 */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager has restored the fragment itself.
        if (savedInstanceState != null) return
        // Removing the entry means each key is used only once; a missing or unknown key closes the
        // page.
        val fragment = pending.remove(intent.getIntExtra(EXTRA_KEY, -1))
        if (fragment == null) {
            finish()
            return
        }
        // commitNow makes the fragment show before onCreate returns.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
    }

    companion object {
        private const val EXTRA_KEY = "replace_fragment_key"
        private val pending = HashMap<Int, Fragment>()
        private var nextKey = 0

        /** Opens a new page showing [fragment]. */
        fun replaceFragment(fragment: Fragment, activity: Activity) {
            val key = nextKey++
            pending[key] = fragment
            activity.startActivity(
                Intent(activity, BaseReplaceFragmentActivity::class.java).putExtra(EXTRA_KEY, key)
            )
        }
    }
}
