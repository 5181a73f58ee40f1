/*
 * Gives typed access to the container view of activity_tool_error once it is inflated through the
 * data binding library. Both inflate overloads return an instance whose concrete subclass has
 * already filled flContainer from the mapped view tree, so the field is set before inflate
 * returns.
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
 * Binding for activity_tool_error: the container of the error page.
 * It declares no variables.
 */
public abstract class ActivityToolErrorBinding extends ViewDataBinding {

    protected ActivityToolErrorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout flContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
    }
    @NonNull
    public final android.widget.FrameLayout flContainer;

    @NonNull
    public static ActivityToolErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityToolErrorBinding>inflateInternal(inflater, R.layout.activity_tool_error, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityToolErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with a null parent, so the root gets no layout parameters from a
        // parent until it is placed, for example with setContentView.
        return ViewDataBinding.<ActivityToolErrorBinding>inflateInternal(inflater, R.layout.activity_tool_error, null, false, DataBindingUtil.getDefaultComponent());
    }
}
