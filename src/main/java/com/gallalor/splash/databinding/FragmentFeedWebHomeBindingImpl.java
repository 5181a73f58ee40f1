/*
 * Maps fragment_feed_web_home into a six-slot array. mapBindings binds the included
 * layout_status_bar as a binding of its own into slot 1, places the four views with ids in slots 2
 * to 5, and puts the LinearLayout root in slot 0. The constructor hands these to the base class
 * and invalidates once. The rebind cycle tracks only this binding's single dirty flag, and neither
 * hasPendingBindings nor executeBindings calls into includeStatus.
 */
package com.gallalor.splash.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallalor.splash.R;

/**
 * Binds views and the included status bar; nothing is observed and no expression is evaluated.
 * The included binding has nothing to bind either, so it runs its own passes.
 */
public class FragmentFeedWebHomeBindingImpl extends FragmentFeedWebHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) includes layout_status_bar into slot 1; the ids take slots 2 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The three arrays are parallel, giving the name, slot and layout resource for each
        // include inside slot 0's view. The layout resource comes from com.garrilix.common's R,
        // not this package's.
        sIncludes.setIncludes(0,
            new String[] {"layout_status_bar"},
            new int[] {1},
            new int[] {com.garrilix.common.R.layout.layout_status_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flTranslucent, 2);
        sViewsWithIds.put(R.id.rlWebView, 3);
        sViewsWithIds.put(R.id.webViewLayout, 4);
        sViewsWithIds.put(R.id.pbLoad, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentFeedWebHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentFeedWebHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts match the slot table: bindings[2] is flTranslucent, bindings[1] the included
        // binding, bindings[5] pbLoad, bindings[3] rlWebView and bindings[4] webViewLayout, passed
        // in the base constructor's argument order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.garrilix.common.databinding.LayoutStatusBarBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's flag is read, so a pass pending in includeStatus alone still
            // returns false here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
