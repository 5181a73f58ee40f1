/*
 * Subclasses only fill in the generic arguments. onCreate finds the binding class with
 * typeArgument, calls its static inflate(LayoutInflater) by reflection and sets the root as the
 * content. It then gets VM from ViewModelProvider, so both are ready before the hooks run.
 */
package com.garrilix.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * An activity whose content is the data binding DB (made by DB's static inflate) and whose
 * ViewModel is VM. onCreate runs initView, createObserver, initData in that order.
 */
abstract class BaseDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {
    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Index 1 is DB, following the declaration order <VM, DB>.
        val bindingClass = typeArgument<DB>(BaseDbActivity::class.java, 1)
        @Suppress("UNCHECKED_CAST")
        mDatabind = bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as DB
        setContentView(mDatabind.root)
        // Lets LiveData used in layout expressions update the views while this activity is alive.
        mDatabind.setLifecycleOwner(this)
        mViewModel = ViewModelProvider(this)[typeArgument<VM>(BaseDbActivity::class.java, 0)]
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    fun isDestroy(): Boolean = isDestroyed
}
