/*
 * Declares the binding type for the fragment_feed_guide_layout layout; its two FrameLayouts,
 * dhLayout and flTranslucent, are final fields set once by the constructor. Every static inflate
 * and bind method ends in ViewDataBinding.inflateInternal or bind with that layout id. Each uses
 * DataBindingUtil's default component when none is given and casts the returned binding to this
 * type.
 */
package com.gallalor.bd.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallalor.bd.nav.R;

public abstract class FragmentFeedGuideLayoutBinding extends ViewDataBinding {

    /**
     * _localFieldCount is the number of observed fields the concrete subclass tracks; the views
     * come from that subclass's slot array.
     */
    protected FragmentFeedGuideLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout dhLayout, android.widget.FrameLayout flTranslucent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dhLayout = dhLayout;
        this.flTranslucent = flTranslucent;
    }
    @NonNull
    public final android.widget.FrameLayout dhLayout;
    @NonNull
    public final android.widget.FrameLayout flTranslucent;

    @NonNull
    public static FragmentFeedGuideLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFeedGuideLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((FragmentFeedGuideLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_feed_guide_layout, root, attachToRoot, component));
    }

    @NonNull
    public static FragmentFeedGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFeedGuideLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the returned root is detached and carries no parent layout
        // parameters.
        return (FragmentFeedGuideLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_feed_guide_layout, null, false, component);
    }

    /**
     * view should be the root of this layout, since the result is cast to this type.
     */
    public static FragmentFeedGuideLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFeedGuideLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentFeedGuideLayoutBinding)bind(component, view, R.layout.fragment_feed_guide_layout);
    }

}
