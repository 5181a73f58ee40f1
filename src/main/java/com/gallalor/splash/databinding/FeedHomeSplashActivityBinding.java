/*
 * Gives typed access to the splash layout feed_home_splash_activity after inflation through the
 * data binding library. The fields cover the app icon image, the app name and description text
 * views, and a progress bar. The subclass constructor fills the four public final fields from the
 * mapped view tree before inflate returns, so callers can set the icon, text and progress right
 * away.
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
 * Binding for feed_home_splash_activity: app icon and name, progress bar and text.
 * It declares no variables.
 */
public abstract class FeedHomeSplashActivityBinding extends ViewDataBinding {

    /**
     * Parameters run in alphabetical field order, not layout order, and the subclass has to cast
     * each mapped slot into the matching position.
     */
    protected FeedHomeSplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivAppIcon, android.widget.ProgressBar pbProgress, android.widget.TextView tvAppName, android.widget.TextView tvDesc
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAppIcon = ivAppIcon;
        this.pbProgress = pbProgress;
        this.tvAppName = tvAppName;
        this.tvDesc = tvDesc;
    }
    @NonNull
    public final android.widget.ImageView ivAppIcon;
    @NonNull
    public final android.widget.ProgressBar pbProgress;
    @NonNull
    public final android.widget.TextView tvAppName;
    @NonNull
    public final android.widget.TextView tvDesc;

    @NonNull
    public static FeedHomeSplashActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FeedHomeSplashActivityBinding>inflateInternal(inflater, R.layout.feed_home_splash_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FeedHomeSplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<FeedHomeSplashActivityBinding>inflateInternal(inflater, R.layout.feed_home_splash_activity, null, false, DataBindingUtil.getDefaultComponent());
    }
}
