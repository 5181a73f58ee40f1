/*
 * Declares the typed binding for fragment_feed_dh_layout, with public final references to the
 * layout's views and two bindable values, a DhViewModel and a FeedDhFragment.ProxyClick. The
 * constructor fixes the view references once. The two values start null and change only through
 * the abstract setVm and setClick, so the concrete subclass decides how a new value is stored and
 * pushed to the views. getVm and getClick simply return the stored fields. Instances come from
 * static inflate and bind factories keyed by this layout's resource id, with the non-deprecated
 * overloads supplying DataBindingUtil's default component.
 */
package com.gallalor.bd.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gallalor.bd.nav.R;
import com.gallalor.nav.ui.fragment.FeedDhFragment;
import com.gallalor.nav.viewmodel.DhViewModel;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;

public abstract class FragmentFeedDhLayoutBinding extends ViewDataBinding {

    /**
     * Bindable view model field; it is null until a subclass's setVm stores a value, and getVm
     * returns it unchanged, so readers must allow for null.
     */
    @Bindable
    protected DhViewModel mVm;

    @NonNull
    public final ConstraintLayout actionLayout;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final ShapeView bg1;
    @NonNull
    public final View bottomIndex1View;
    @NonNull
    public final View bottomIndex2View2;
    @NonNull
    public final View bottomIndex3View3;
    @NonNull
    public final View bottomIndex4View4;
    @NonNull
    public final View bottomIndexView;
    @NonNull
    public final View bottomIndexView2;
    @NonNull
    public final View bottomIndexView3;
    @NonNull
    public final View bottomIndexView4;
    @NonNull
    public final ShapeImageView bottomLayout;
    @NonNull
    public final TextView cancelTv;
    @NonNull
    public final TextView cancelTv2;
    @NonNull
    public final View centerIndexView;
    @NonNull
    public final View centerIndexView2;
    @NonNull
    public final View centerIndexView3;
    @NonNull
    public final View centerIndexView4;
    @NonNull
    public final ShapeLinearLayout centerLayout;
    @NonNull
    public final ImageView cleanIv;
    @NonNull
    public final ShapeView cleanLineView;
    @NonNull
    public final LinearLayout clearActionLayout;
    @NonNull
    public final ImageView distanceBackIv;
    @NonNull
    public final TextView distanceBackTv;
    @NonNull
    public final ShapeConstraintLayout distanceLayout;
    @NonNull
    public final View emptyLayout;
    @NonNull
    public final FrameLayout flTranslucent;
    @NonNull
    public final View includeCopyright;
    @NonNull
    public final EditText inputEditText;
    @NonNull
    public final LinearLayout loadingActionLayout;
    @NonNull
    public final ImageView loadingIv;
    @NonNull
    public final TextView locationContentTv;
    @NonNull
    public final TextView locationTitleTv;
    @NonNull
    public final FrameLayout mapLayout;
    @NonNull
    public final ShapeLinearLayout pathBtn;
    @NonNull
    public final TextView pathTv;
    @NonNull
    public final ImageView resultDeleteIv;
    @NonNull
    public final ImageView resultShareIv;
    @NonNull
    public final TextView resultTv;
    @NonNull
    public final TextView resultUnitTv;
    @NonNull
    public final ShapeTextView searchBtn;
    @NonNull
    public final ImageView searchIv;
    @NonNull
    public final ShapeConstraintLayout searchLayout;
    @NonNull
    public final ShapeRecyclerView searchList;
    @NonNull
    public final ShapeConstraintLayout searchResultLayout;
    @NonNull
    public final ShapeConstraintLayout selectLocationLayout;
    @NonNull
    public final View topIndexView;
    @NonNull
    public final View topIndexView2;
    @NonNull
    public final View topIndexView3;
    @NonNull
    public final View topIndexView4;
    /**
     * Bindable click handler field; like mVm it starts null and is read back as-is by getClick.
     */
    @Bindable
    protected FeedDhFragment.ProxyClick mClick;

    /**
     * Views arrive in alphabetical order of field name, and a subclass must match that order
     * argument by argument. Many neighbouring parameters share a type, often plain View, so a
     * swapped pair would still compile but wire the wrong view. The local field count passes
     * straight through to ViewDataBinding.
     */
    protected FragmentFeedDhLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout actionLayout, ImageView backIv, ShapeView bg1,
            View bottomIndex1View, View bottomIndex2View2, View bottomIndex3View3,
            View bottomIndex4View4, View bottomIndexView, View bottomIndexView2,
            View bottomIndexView3, View bottomIndexView4, ShapeImageView bottomLayout,
            TextView cancelTv, TextView cancelTv2, View centerIndexView,
            View centerIndexView2, View centerIndexView3, View centerIndexView4,
            ShapeLinearLayout centerLayout, ImageView cleanIv, ShapeView cleanLineView,
            LinearLayout clearActionLayout, ImageView distanceBackIv, TextView distanceBackTv,
            ShapeConstraintLayout distanceLayout, View emptyLayout, FrameLayout flTranslucent,
            View includeCopyright, EditText inputEditText, LinearLayout loadingActionLayout,
            ImageView loadingIv, TextView locationContentTv, TextView locationTitleTv,
            FrameLayout mapLayout, ShapeLinearLayout pathBtn, TextView pathTv,
            ImageView resultDeleteIv, ImageView resultShareIv, TextView resultTv,
            TextView resultUnitTv, ShapeTextView searchBtn, ImageView searchIv,
            ShapeConstraintLayout searchLayout, ShapeRecyclerView searchList,
            ShapeConstraintLayout searchResultLayout, ShapeConstraintLayout selectLocationLayout,
            View topIndexView, View topIndexView2, View topIndexView3, View topIndexView4) {
        super(_bindingComponent, _root, _localFieldCount);
        // Plain reference copies; no view is configured or modified here, so any setup belongs to
        // the subclass or the caller.
        this.actionLayout = actionLayout;
        this.backIv = backIv;
        this.bg1 = bg1;
        this.bottomIndex1View = bottomIndex1View;
        this.bottomIndex2View2 = bottomIndex2View2;
        this.bottomIndex3View3 = bottomIndex3View3;
        this.bottomIndex4View4 = bottomIndex4View4;
        this.bottomIndexView = bottomIndexView;
        this.bottomIndexView2 = bottomIndexView2;
        this.bottomIndexView3 = bottomIndexView3;
        this.bottomIndexView4 = bottomIndexView4;
        this.bottomLayout = bottomLayout;
        this.cancelTv = cancelTv;
        this.cancelTv2 = cancelTv2;
        this.centerIndexView = centerIndexView;
        this.centerIndexView2 = centerIndexView2;
        this.centerIndexView3 = centerIndexView3;
        this.centerIndexView4 = centerIndexView4;
        this.centerLayout = centerLayout;
        this.cleanIv = cleanIv;
        this.cleanLineView = cleanLineView;
        this.clearActionLayout = clearActionLayout;
        this.distanceBackIv = distanceBackIv;
        this.distanceBackTv = distanceBackTv;
        this.distanceLayout = distanceLayout;
        this.emptyLayout = emptyLayout;
        this.flTranslucent = flTranslucent;
        this.includeCopyright = includeCopyright;
        this.inputEditText = inputEditText;
        this.loadingActionLayout = loadingActionLayout;
        this.loadingIv = loadingIv;
        this.locationContentTv = locationContentTv;
        this.locationTitleTv = locationTitleTv;
        this.mapLayout = mapLayout;
        this.pathBtn = pathBtn;
        this.pathTv = pathTv;
        this.resultDeleteIv = resultDeleteIv;
        this.resultShareIv = resultShareIv;
        this.resultTv = resultTv;
        this.resultUnitTv = resultUnitTv;
        this.searchBtn = searchBtn;
        this.searchIv = searchIv;
        this.searchLayout = searchLayout;
        this.searchList = searchList;
        this.searchResultLayout = searchResultLayout;
        this.selectLocationLayout = selectLocationLayout;
        this.topIndexView = topIndexView;
        this.topIndexView2 = topIndexView2;
        this.topIndexView3 = topIndexView3;
        this.topIndexView4 = topIndexView4;
    }

    public abstract void setVm(@Nullable DhViewModel vm);

    /**
     * Returns the handler last stored in mClick, or null if none has been set yet.
     */
    public FeedDhFragment.ProxyClick getClick() {
        return mClick;
    }

    /**
     * Abstract for the same reason as setVm; the concrete binding decides when the new handler
     * takes effect on the views.
     */
    public abstract void setClick(@Nullable FeedDhFragment.ProxyClick click);

    /**
     * Returns mVm without any check, so the result is null before a model is set.
     */
    public DhViewModel getVm() {
        return mVm;
    }


    /**
     * Uses the default binding component; with attachToRoot true the inflated views are added to
     * root, otherwise root only supplies layout parameters and may be null.
     */
    @NonNull
    public static FragmentFeedDhLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that takes an explicit component; it hands the layout resource straight
     * to inflateInternal, which builds the binding for this layout.
     */
    @NonNull
    @Deprecated
    public static FragmentFeedDhLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFeedDhLayoutBinding>inflateInternal(inflater, R.layout.fragment_feed_dh_layout, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, the same as calling inflate(inflater, null, false), so no container
     * layout parameters are applied.
     */
    @NonNull
    public static FragmentFeedDhLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null root and false for attachment, so the caller must add the returned root view
     * to a container itself.
     */
    @NonNull
    @Deprecated
    public static FragmentFeedDhLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentFeedDhLayoutBinding>inflateInternal(inflater, R.layout.fragment_feed_dh_layout, null, false, component);
    }

    /**
     * Wraps a view that is already inflated instead of creating a new hierarchy, using the default
     * component.
     */
    public static FragmentFeedDhLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFeedDhLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id ties the lookup to fragment_feed_dh_layout, and the cast assumes the
        // binding found is of this type.
        return (FragmentFeedDhLayoutBinding)bind(component, view, R.layout.fragment_feed_dh_layout);
    }
}
