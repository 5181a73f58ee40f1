/*
 * Declares the six views as public final fields, which the protected constructor sets once when a
 * concrete subclass calls it. Both inflate methods inflate activity_feed_web through
 * inflateInternal with the default binding component. The object returned is whichever binding
 * class the mappers build for that layout.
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
 * Binding for activity_feed_web: header (back, title, close), progress bar, web container.
 * It declares no variables.
 */
public abstract class ActivityFeedWebBinding extends ViewDataBinding {

    /**
     * Parameters come in name order, not view order, so a subclass must pass them that way;
     * ActivityFeedWebBindingImpl passes slots 2, 4, 6, 1, 5 and 3.
     */
    protected ActivityFeedWebBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView btnBack, android.widget.ImageView closeIv, android.widget.RelativeLayout flWebViewLayout, android.widget.RelativeLayout headerLay, android.widget.ProgressBar idProgress, android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.closeIv = closeIv;
        this.flWebViewLayout = flWebViewLayout;
        this.headerLay = headerLay;
        this.idProgress = idProgress;
        this.title = title;
    }
    @NonNull
    public final android.widget.ImageView btnBack;
    @NonNull
    public final android.widget.ImageView closeIv;
    @NonNull
    public final android.widget.RelativeLayout flWebViewLayout;
    @NonNull
    public final android.widget.RelativeLayout headerLay;
    @NonNull
    public final android.widget.ProgressBar idProgress;
    @NonNull
    public final android.widget.TextView title;

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityFeedWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityFeedWebBinding>inflateInternal(inflater, R.layout.activity_feed_web, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedWebBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as inflate(inflater, null, false): there is no parent, so the root's
        // layout_ attributes are not applied.
        return ViewDataBinding.<ActivityFeedWebBinding>inflateInternal(inflater, R.layout.activity_feed_web, null, false, DataBindingUtil.getDefaultComponent());
    }
}
