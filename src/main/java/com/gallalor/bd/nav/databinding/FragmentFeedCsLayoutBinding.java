/*
 * Defines the typed view holder for the fragment_feed_cs_layout layout: fourteen public final view
 * references, set once by the constructor, plus static factories that produce instances. Callers
 * either inflate the layout through inflate, which passes the layout resource to
 * ViewDataBinding.inflateInternal, or wrap an already inflated view through bind. The
 * non-deprecated overloads forward to the deprecated ones, supplying DataBindingUtil's default
 * component. The constructor is protected, so only subclasses that already hold the resolved views
 * can build one.
 */
package com.gallalor.bd.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.gallalor.bd.nav.R;
import com.hjq.shape.view.ShapeTextView;

public abstract class FragmentFeedCsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView aveSpeedTv;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final ShapeTextView btn;
    @NonNull
    public final ImageView centerIv;
    @NonNull
    public final ImageView centerIv2;
    @NonNull
    public final LinearLayout centerLayout;
    @NonNull
    public final TextView distanceTv;
    @NonNull
    public final FrameLayout flTranslucent;
    @NonNull
    public final TextView speedTv;
    @NonNull
    public final TextView timeTv;
    @NonNull
    public final ConstraintLayout titleLayout;
    @NonNull
    public final ImageView zzBgLayout;
    @NonNull
    public final View zzIndexView;
    @NonNull
    public final ConstraintLayout zzLayout;

    /**
     * Receives views a subclass has already resolved, plus the count of locally observed fields
     * that ViewDataBinding uses to size its listener tracking; the body only copies references, so
     * each view field stays fixed for the life of the binding.
     */
    protected FragmentFeedCsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView aveSpeedTv, ImageView backIv, ShapeTextView btn, ImageView centerIv,
            ImageView centerIv2, LinearLayout centerLayout, TextView distanceTv,
            FrameLayout flTranslucent, TextView speedTv, TextView timeTv,
            ConstraintLayout titleLayout, ImageView zzBgLayout, View zzIndexView,
            ConstraintLayout zzLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aveSpeedTv = aveSpeedTv;
        this.backIv = backIv;
        this.btn = btn;
        this.centerIv = centerIv;
        this.centerIv2 = centerIv2;
        this.centerLayout = centerLayout;
        this.distanceTv = distanceTv;
        this.flTranslucent = flTranslucent;
        this.speedTv = speedTv;
        this.timeTv = timeTv;
        this.titleLayout = titleLayout;
        this.zzBgLayout = zzBgLayout;
        this.zzIndexView = zzIndexView;
        this.zzLayout = zzLayout;
    }

    /**
     * Uses the library's default binding component; when attachToRoot is true the inflated
     * hierarchy is added to root, otherwise root only supplies layout parameters and may be null.
     */
    @NonNull
    public static FragmentFeedCsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFeedCsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource id is what selects the concrete binding class, and the generic type
        // argument fixes the return type without a cast.
        return ViewDataBinding.<FragmentFeedCsLayoutBinding>inflateInternal(inflater, R.layout.fragment_feed_cs_layout, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, the same as calling inflate(inflater, null, false), so no container
     * layout parameters are applied.
     */
    @NonNull
    public static FragmentFeedCsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFeedCsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentFeedCsLayoutBinding>inflateInternal(inflater, R.layout.fragment_feed_cs_layout, null, false, component);
    }

    /**
     * Wraps an existing view instead of inflating a new one; the layout id passed to the lookup
     * ties the result to this layout.
     */
    public static FragmentFeedCsLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFeedCsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the lookup returns a binding of this layout's type.
        return (FragmentFeedCsLayoutBinding)bind(component, view, R.layout.fragment_feed_cs_layout);
    }
}
