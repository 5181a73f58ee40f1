/*
 * Sets the content from layoutId() first, then gets VM through typeArgument and a
 * ViewModelProvider scoped to this activity, so mViewModel is usable from initView onwards.
 */
package com.garrilix.mvvm.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * An activity showing the layout [layoutId], with the ViewModel VM. onCreate runs initView,
 * createObserver, initData in that order.
 */
abstract class BaseNoDbActivity<VM : BaseViewModel> : AppCompatActivity() {
    lateinit var mViewModel: VM

    val isDestroy: Boolean
        get() = isDestroyed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        mViewModel = ViewModelProvider(this)[typeArgument<VM>(BaseNoDbActivity::class.java, 0)]
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    /** Shows [fragment] in the view [containerId] in place of what it held. */
    fun replaceFragment(fragment: Fragment, containerId: Int) {
        // Allowing state loss lets the swap happen even after onSaveInstanceState, but it may then
        // be lost if the activity is recreated; the fragment that was there is removed.
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }
}
