/*
 * Exposes activity_tool_main through the data binding library without any view fields, so callers
 * reach the layout only through getRoot. Both inflate overloads use the default binding component,
 * and the one without a parent inflates detached with attachToRoot false.
 */
package com.gallalor.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallalor.splash.R;

/**
 * Binding for activity_tool_main: no views looked up.
 * It declares no variables.
 */
public abstract class ActivityToolMainBinding extends ViewDataBinding {

    /**
     * Passes a local field count of zero because the layout has no observable fields to watch.
     */
    protected ActivityToolMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityToolMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityToolMainBinding>inflateInternal(inflater, R.layout.activity_tool_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityToolMainBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ActivityToolMainBinding>inflateInternal(inflater, R.layout.activity_tool_main, null, false, DataBindingUtil.getDefaultComponent());
    }
}
