/*
 * Holds the two views as public final fields, which a subclass fills through the protected
 * constructor. Both inflate methods go through inflateInternal with activity_main and the default
 * component and differ only in parent and attachment.
 */
package com.gallalor.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.gallalor.splash.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for activity_main: the page pager and the bottom tab bar. It declares no variables.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Parameters come in name order, bottomNavigation then viewPager, which
     * ActivityMainBindingImpl fills from slots 2 and 1.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BottomNavigationView bottomNavigation, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // This equals inflate(inflater, null, false); with no parent, the root's layout_
        // attributes are not applied.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, DataBindingUtil.getDefaultComponent());
    }
}
