/*
 * Gives typed access to the agree and decline text views of dialog_user_greement after it is
 * inflated through the data binding library. The subclass constructor fills the public final
 * fields from the mapped view tree, so they are set before inflate returns. Both inflate overloads
 * use the default binding component.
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
 * Binding for dialog_user_greement: the first-run agreement, agree or decline.
 * It declares no variables.
 */
public abstract class DialogUserGreementBinding extends ViewDataBinding {

    protected DialogUserGreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvAgree, android.widget.TextView tvDisagree
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAgree = tvAgree;
        this.tvDisagree = tvDisagree;
    }
    @NonNull
    public final android.widget.TextView tvAgree;
    @NonNull
    public final android.widget.TextView tvDisagree;

    @NonNull
    public static DialogUserGreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogUserGreementBinding>inflateInternal(inflater, R.layout.dialog_user_greement, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogUserGreementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the returned root has no parent
        // layout parameters until it is placed.
        return ViewDataBinding.<DialogUserGreementBinding>inflateInternal(inflater, R.layout.dialog_user_greement, null, false, DataBindingUtil.getDefaultComponent());
    }
}
