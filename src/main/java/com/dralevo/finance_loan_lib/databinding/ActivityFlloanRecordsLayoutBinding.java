/*
 * Holds typed references to the two views of the activity_flloan_records_layout resource and
 * offers static factories that inflate or bind it. Every inflate overload ends in
 * DataBindingUtil.inflate with that layout ID. The two-argument bind casts what
 * ViewDataBinding.bind returns for a view that is already inflated. Overloads without a component
 * fall back to DataBindingUtil.getDefaultComponent(), which returns whatever default component is
 * currently set.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ActivityFlloanRecordsLayoutBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final com.dralevo.finance_loan_lib.businessview.TwoTitleTabBar twotitletabbar;
    @NonNull
    public final android.support.v4.view.ViewPager viewpager;

    /**
     * Only a subclass can call this; it supplies both views and passes localFieldCount straight to
     * the base class.
     */
    protected ActivityFlloanRecordsLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.dralevo.finance_loan_lib.businessview.TwoTitleTabBar twotitletabbar
        , android.support.v4.view.ViewPager viewpager
        ) {
        super(bindingComponent, root, localFieldCount);
        this.twotitletabbar = twotitletabbar;
        this.viewpager = viewpager;
    }

    @NonNull
    public static ActivityFlloanRecordsLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the inflated tree is added to root; with false, root is used only as
     * the parent for the new layout.
     */
    @NonNull
    public static ActivityFlloanRecordsLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFlloanRecordsLayoutBinding>inflate(inflater, com.dralevo.finance_loan_lib.R.layout.activity_flloan_records_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFlloanRecordsLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a hierarchy itself.
     */
    @NonNull
    public static ActivityFlloanRecordsLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFlloanRecordsLayoutBinding>inflate(inflater, com.dralevo.finance_loan_lib.R.layout.activity_flloan_records_layout, null, false, bindingComponent);
    }
    public static ActivityFlloanRecordsLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of an inflated activity_flloan_records_layout; the result is cast
     * to this binding type.
     */
    public static ActivityFlloanRecordsLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityFlloanRecordsLayoutBinding)bind(bindingComponent, view, com.dralevo.finance_loan_lib.R.layout.activity_flloan_records_layout);
    }
}
