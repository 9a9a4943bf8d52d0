/*
 * Holds typed references to twelve views of the activity_flmain_layout resource, with static
 * factories to inflate that layout or bind an existing tree. Each inflate call goes through
 * DataBindingUtil.inflate with this layout ID, and bind casts the binding found for a given view.
 * When no component is passed, DataBindingUtil.getDefaultComponent() is used. The fields are final
 * and annotated non-null, so they are assigned once by the subclass constructor and expected to be
 * present in the layout.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ActivityFlmainLayoutBinding extends android.databinding.ViewDataBinding {
    /**
     * Banner type from the shared UI library, stored here without configuration.
     */
    @NonNull
    public final com.zenraren.uilibrary.banner.Banner banner;
    @NonNull
    public final android.widget.ImageView ivAdvertise;
    @NonNull
    public final android.widget.LinearLayout layLoanCredit;
    @NonNull
    public final android.widget.LinearLayout layNotice;
    @NonNull
    public final android.widget.TextView tvBankcard;
    @NonNull
    public final android.widget.TextView tvHintInformation;
    @NonNull
    public final android.widget.TextView tvLoanAmount;
    @NonNull
    public final android.widget.TextView tvLoanHistory;
    @NonNull
    public final android.widget.TextView tvLoanMoney;
    /**
     * Custom text view type from this library's view package rather than a plain TextView, so code
     * using it can rely on its own methods.
     */
    @NonNull
    public final com.dralevo.finance_loan_lib.view.MarqueTextView tvNotice;
    @NonNull
    public final android.widget.TextView tvRepayHistory;
    @NonNull
    public final android.widget.TextView tvRepayMoney;

    /**
     * Twelve views in field-name order; a subclass must supply them in exactly this sequence, and
     * localFieldCount passes unchanged to the base class.
     */
    protected ActivityFlmainLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.zenraren.uilibrary.banner.Banner banner
        , android.widget.ImageView ivAdvertise
        , android.widget.LinearLayout layLoanCredit
        , android.widget.LinearLayout layNotice
        , android.widget.TextView tvBankcard
        , android.widget.TextView tvHintInformation
        , android.widget.TextView tvLoanAmount
        , android.widget.TextView tvLoanHistory
        , android.widget.TextView tvLoanMoney
        , com.dralevo.finance_loan_lib.view.MarqueTextView tvNotice
        , android.widget.TextView tvRepayHistory
        , android.widget.TextView tvRepayMoney
        ) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.ivAdvertise = ivAdvertise;
        this.layLoanCredit = layLoanCredit;
        this.layNotice = layNotice;
        this.tvBankcard = tvBankcard;
        this.tvHintInformation = tvHintInformation;
        this.tvLoanAmount = tvLoanAmount;
        this.tvLoanHistory = tvLoanHistory;
        this.tvLoanMoney = tvLoanMoney;
        this.tvNotice = tvNotice;
        this.tvRepayHistory = tvRepayHistory;
        this.tvRepayMoney = tvRepayMoney;
    }

    /**
     * Same as the four-argument overload but with the default component.
     */
    @NonNull
    public static ActivityFlmainLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the new tree is added to root; with false, root only supplies the
     * parent for the new layout.
     */
    @NonNull
    public static ActivityFlmainLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFlmainLayoutBinding>inflate(inflater, com.dralevo.finance_loan_lib.R.layout.activity_flmain_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFlmainLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent and no attaching, so the caller must place the returned root view itself.
     */
    @NonNull
    public static ActivityFlmainLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFlmainLayoutBinding>inflate(inflater, com.dralevo.finance_loan_lib.R.layout.activity_flmain_layout, null, false, bindingComponent);
    }
    public static ActivityFlmainLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of an inflated activity_flmain_layout; the result is cast to this
     * type.
     */
    public static ActivityFlmainLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityFlmainLayoutBinding)bind(bindingComponent, view, com.dralevo.finance_loan_lib.R.layout.activity_flmain_layout);
    }
}
