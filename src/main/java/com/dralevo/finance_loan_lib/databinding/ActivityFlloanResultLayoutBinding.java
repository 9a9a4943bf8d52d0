/*
 * Holds typed references to five views of the activity_flloan_result_layout resource, plus static
 * factories that inflate that layout or attach to one that is already inflated. The inflate
 * overloads delegate to DataBindingUtil.inflate with this layout ID, either attaching to a given
 * parent or returning an unattached tree. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The constructor only stores the views that a subclass
 * supplies.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ActivityFlloanResultLayoutBinding extends android.databinding.ViewDataBinding {
    /**
     * Slide view type from the shared UI library, held as a plain reference; nothing here
     * configures it.
     */
    @NonNull
    public final com.zenraren.uilibrary.AutoSlideView banner;
    @NonNull
    public final android.widget.ImageView ivStatus;
    @NonNull
    public final android.widget.LinearLayout layBanner;
    @NonNull
    public final android.widget.TextView tvMoney;
    @NonNull
    public final android.widget.TextView tvStatus;

    /**
     * Parameters are ordered by field name, not by position in the layout; a subclass must pass
     * each view in this order.
     */
    protected ActivityFlloanResultLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.zenraren.uilibrary.AutoSlideView banner
        , android.widget.ImageView ivStatus
        , android.widget.LinearLayout layBanner
        , android.widget.TextView tvMoney
        , android.widget.TextView tvStatus
        ) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.ivStatus = ivStatus;
        this.layBanner = layBanner;
        this.tvMoney = tvMoney;
        this.tvStatus = tvStatus;
    }

    /**
     * Uses the default component; behaves like the four-argument overload otherwise.
     */
    @NonNull
    public static ActivityFlloanResultLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlloanResultLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFlloanResultLayoutBinding>inflate(inflater, com.dralevo.finance_loan_lib.R.layout.activity_flloan_result_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFlloanResultLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Returns a tree with no parent, which the caller must attach itself.
     */
    @NonNull
    public static ActivityFlloanResultLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFlloanResultLayoutBinding>inflate(inflater, com.dralevo.finance_loan_lib.R.layout.activity_flloan_result_layout, null, false, bindingComponent);
    }
    public static ActivityFlloanResultLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of an inflated activity_flloan_result_layout; the result is cast
     * to this type.
     */
    public static ActivityFlloanResultLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityFlloanResultLayoutBinding)bind(bindingComponent, view, com.dralevo.finance_loan_lib.R.layout.activity_flloan_result_layout);
    }
}
