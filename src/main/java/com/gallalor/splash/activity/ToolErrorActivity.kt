/*
 * Puts a ToolErrorFragment into flContainer when the activity is first created.
 */
package com.gallalor.splash.activity

import android.os.Bundle
import com.gallalor.splash.databinding.ActivityToolErrorBinding
import com.gallalor.splash.fragment.ToolErrorFragment
import com.garrilix.mvvm.base.BaseDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The screen the splash opens when the backend refuses this app with a message (code 11060).
 */
class ToolErrorActivity : BaseDbActivity<BaseViewModel, ActivityToolErrorBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // On re-creation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(mDatabind.flContainer.id, ToolErrorFragment())
                .commit()
        }
    }
}
