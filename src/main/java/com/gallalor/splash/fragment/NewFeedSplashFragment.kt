/*
 * Holds the splash values set through ISplashFragment and copies them into the data-bound views.
 * Every setter and initView call showValues, which does nothing until the view exists, so values
 * may arrive before or after the view is created. onDestroyView clears the flag again so later
 * sets never touch a binding whose view is gone.
 */
package com.gallalor.splash.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import com.gallalor.splash.databinding.FeedHomeSplashActivityBinding
import com.garrilix.common.tool.base.ISplashFragment
import com.garrilix.mvvm.base.BaseDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The splash content: app icon, app name, progress bar and progress text. Values set before the
 * view exists are shown once it is created.
 */
class NewFeedSplashFragment : BaseDbFragment<BaseViewModel, FeedHomeSplashActivityBinding>(),
    ISplashFragment {
    /**
     * True only between initView and onDestroyView; it guards every access to mDatabind.
     */
    private var viewReady = false

    override var appName: String? = null
        set(value) {
            field = value
            showValues()
        }
    override var appIcon: Drawable? = null
        set(value) {
            field = value
            showValues()
        }
    override var descText: String? = null
        set(value) {
            field = value
            showValues()
        }
    override var progress: Int = 0
        set(value) {
            field = value
            showValues()
        }

    override fun initView(savedInstanceState: Bundle?) {
        viewReady = true
        showValues()
    }

    override fun onDestroyView() {
        viewReady = false
        super.onDestroyView()
    }

    private fun showValues() {
        if (!viewReady) return
        mDatabind.tvAppName.text = appName
        // A null icon leaves whatever image the layout already shows.
        appIcon?.let { mDatabind.ivAppIcon.setImageDrawable(it) }
        mDatabind.tvDesc.text = descText
        mDatabind.pbProgress.progress = progress
    }
}
