/*
 * Gives typed access to the error message text view of fragment_error_page once it is inflated
 * through the data binding library. The subclass constructor sets tvErrorMsg from the mapped tree
 * before inflate returns, so callers can write the message immediately. Both overloads use the
 * default binding component.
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
 * Binding for fragment_error_page: the error message.
 * It declares no variables.
 */
public abstract class FragmentErrorPageBinding extends ViewDataBinding {

    protected FragmentErrorPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvErrorMsg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvErrorMsg = tvErrorMsg;
    }
    @NonNull
    public final android.widget.TextView tvErrorMsg;

    @NonNull
    public static FragmentErrorPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a parent with attachToRoot true adds the inflated root to it; the binding
        // returned is the same either way.
        return ViewDataBinding.<FragmentErrorPageBinding>inflateInternal(inflater, R.layout.fragment_error_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<FragmentErrorPageBinding>inflateInternal(inflater, R.layout.fragment_error_page, null, false, DataBindingUtil.getDefaultComponent());
    }
}
