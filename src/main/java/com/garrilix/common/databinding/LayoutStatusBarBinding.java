/*
 * Abstract base that LayoutStatusBarBindingImpl extends. Its protected constructor passes the
 * binding component, the root view and the count of observed fields straight to ViewDataBinding.
 */
package com.garrilix.common.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_status_bar, the bar a screen includes at its top. It has no variables and no
 * views beyond its root; screens reach it through their include field.
 */
public abstract class LayoutStatusBarBinding extends ViewDataBinding {

    protected LayoutStatusBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
