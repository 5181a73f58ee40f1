/*
 * Works like BaseDbActivity, but the binding is made in onCreateView through the three-argument
 * static inflate with attachToParent false, since the fragment manager adds the root to the
 * container itself. The ViewModel and the hooks wait for onViewCreated, so subclasses can use
 * mDatabind and mViewModel from initView on.
 */
package com.garrilix.mvvm.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * A fragment whose view is the data binding DB (made by DB's static inflate) and whose ViewModel
 * is VM. Once the view exists it runs initView, createObserver, initData in that order.
 */
abstract class BaseDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {
    lateinit var mViewModel: VM
    lateinit var mDatabind: DB
    lateinit var mActivity: AppCompatActivity
    private var destroyed = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bindingClass = typeArgument<DB>(BaseDbFragment::class.java, 1)
        @Suppress("UNCHECKED_CAST")
        mDatabind = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as DB
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the view's lifecycle rather than the fragment's, so bindings stop when the view is
        // destroyed even though the fragment may remain.
        mDatabind.setLifecycleOwner(viewLifecycleOwner)
        // Scoped to this fragment, so a view recreated on the same fragment gets the same
        // ViewModel instance.
        mViewModel = ViewModelProvider(this)[typeArgument<VM>(BaseDbFragment::class.java, 0)]
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    /** True once the fragment is destroyed or no longer in its activity. */
    fun isFragmentDestroy(): Boolean = destroyed || !isAdded

    override fun onDestroy() {
        // Set before super so that isFragmentDestroy already returns true while the framework
        // finishes destruction.
        destroyed = true
        super.onDestroy()
    }
}
