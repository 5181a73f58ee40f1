/*
 * Exposes feed_home_splash_activity2 through the data binding library with no view fields, so
 * callers reach the layout only through getRoot. The two inflate overloads differ only in parent
 * handling: one takes a parent and an attach flag, and the other inflates detached with a null
 * parent.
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
 * Binding for feed_home_splash_activity2: no views looked up.
 * It declares no variables.
 */
public abstract class FeedHomeSplashActivity2Binding extends ViewDataBinding {

    protected FeedHomeSplashActivity2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FeedHomeSplashActivity2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated root is added to root; the returned binding is
        // the same either way.
        return ViewDataBinding.<FeedHomeSplashActivity2Binding>inflateInternal(inflater, R.layout.feed_home_splash_activity2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FeedHomeSplashActivity2Binding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<FeedHomeSplashActivity2Binding>inflateInternal(inflater, R.layout.feed_home_splash_activity2, null, false, DataBindingUtil.getDefaultComponent());
    }
}
