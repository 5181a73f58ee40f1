/*
 * Gives typed access to fragment_feed_web_home's views after inflation through the data binding
 * library, together with the binding of a layout included from com.garrilix.common. The subclass
 * constructor fills every public final field from the mapped tree before inflate returns. Both
 * inflate overloads use the default binding component.
 */
package com.gallalor.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallalor.splash.R;
import com.garrilix.common.databinding.LayoutStatusBarBinding;

/**
 * Binding for fragment_feed_web_home: the included status bar, the status-bar spacer, the web
 * view's container inside the ad area, and the progress bar. It declares no variables.
 */
public abstract class FragmentFeedWebHomeBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flTranslucent;
    /**
     * A binding, not a View: the included status bar's views are reached through it, and its root
     * view comes from its getRoot.
     */
    @NonNull
    public final LayoutStatusBarBinding includeStatus;
    @NonNull
    public final ProgressBar pbLoad;
    @NonNull
    public final RelativeLayout rlWebView;
    @NonNull
    public final LinearLayout webViewLayout;

    /**
     * Arguments follow the field declaration order; the subclass casts each one from its slot, so
     * includeStatus comes from slot 1 while the views take slots 2 to 5.
     */
    protected FragmentFeedWebHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flTranslucent, LayoutStatusBarBinding includeStatus, ProgressBar pbLoad,
            RelativeLayout rlWebView, LinearLayout webViewLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flTranslucent = flTranslucent;
        this.includeStatus = includeStatus;
        this.pbLoad = pbLoad;
        this.rlWebView = rlWebView;
        this.webViewLayout = webViewLayout;
    }

    @NonNull
    public static FragmentFeedWebHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.<FragmentFeedWebHomeBinding>inflateInternal(inflater, R.layout.fragment_feed_web_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFeedWebHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<FragmentFeedWebHomeBinding>inflateInternal(inflater, R.layout.fragment_feed_web_home, null, false, DataBindingUtil.getDefaultComponent());
    }
}
