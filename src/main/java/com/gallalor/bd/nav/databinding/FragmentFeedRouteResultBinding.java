/*
 * Declares the binding type for the fragment_feed_route_result layout: two buttons and three route
 * views, kept in final fields assigned once in the constructor. The static inflate overloads go
 * through ViewDataBinding.inflateInternal with that layout id, and the bind overloads go through
 * ViewDataBinding.bind. Each uses DataBindingUtil's default component when none is given.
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

public abstract class FragmentFeedRouteResultBinding extends ViewDataBinding {

    /**
     * Views are taken in the order btnFullView, btnRoad, route0, route1, route2, so a subclass
     * must pass its slots in exactly this order.
     */
    protected FragmentFeedRouteResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnFullView, android.widget.Button btnRoad, android.view.View route0, android.view.View route1, android.view.View route2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFullView = btnFullView;
        this.btnRoad = btnRoad;
        this.route0 = route0;
        this.route1 = route1;
        this.route2 = route2;
    }
    public final android.widget.Button btnFullView;
    public final android.widget.Button btnRoad;
    public final android.view.View route0;
    public final android.view.View route1;
    public final android.view.View route2;

    @NonNull
    public static FragmentFeedRouteResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFeedRouteResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((FragmentFeedRouteResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_feed_route_result, root, attachToRoot, component));
    }

    @NonNull
    public static FragmentFeedRouteResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFeedRouteResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null and false, so the inflated root comes back with no parent.
        return (FragmentFeedRouteResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_feed_route_result, null, false, component);
    }

    /**
     * Meant for a view inflated from fragment_feed_route_result, since the result is cast to this
     * type.
     */
    public static FragmentFeedRouteResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFeedRouteResultBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentFeedRouteResultBinding)bind(component, view, R.layout.fragment_feed_route_result);
    }

}
