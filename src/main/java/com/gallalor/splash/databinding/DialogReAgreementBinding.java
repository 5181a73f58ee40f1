/*
 * Gives typed access to the agree and exit text views of dialog_re_agreement once it is inflated
 * through the data binding library. Callers inflate with one of the two overloads and then reach
 * the views through the public final fields. The concrete subclass fills both fields before any
 * caller sees the instance.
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
 * Binding for dialog_re_agreement: the second request, agree or exit.
 * It declares no variables.
 */
public abstract class DialogReAgreementBinding extends ViewDataBinding {

    /**
     * Takes the views in field order, agree then exit; the subclass casts each from its mapped
     * slot, so a mismatched order would swap the two views.
     */
    protected DialogReAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvAgree, android.widget.TextView tvExit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAgree = tvAgree;
        this.tvExit = tvExit;
    }
    @NonNull
    public final android.widget.TextView tvAgree;
    @NonNull
    public final android.widget.TextView tvExit;

    @NonNull
    public static DialogReAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogReAgreementBinding>inflateInternal(inflater, R.layout.dialog_re_agreement, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogReAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<DialogReAgreementBinding>inflateInternal(inflater, R.layout.dialog_re_agreement, null, false, DataBindingUtil.getDefaultComponent());
    }
}
