/*
 * Gives typed access to seven views of the activity_fladd_bankcard_detail_layout layout, either by
 * inflating that layout or by wrapping a view already inflated from it. Each inflate overload ends
 * in DataBindingUtil.inflate with this layout id, and each bind overload ends in
 * ViewDataBinding.bind. Overloads without a component first fill in
 * DataBindingUtil.getDefaultComponent(). The protected constructor is filled by the concrete
 * subclass, which finds the views, so callers get instances only through these static factories.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.zenraren.uilibrary.businessview.CommonInputItem;
import com.zenraren.uilibrary.businessview.VertifyCodeInputView;

public abstract class ActivityFladdBankcardDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CommonInputItem commoninputBankBranch;

  @NonNull
  public final CommonInputItem commoninputIdcard;

  @NonNull
  public final CommonInputItem commoninputPhone;

  @NonNull
  public final LinearLayout layBankname;

  @NonNull
  public final TextView tvBankname;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final VertifyCodeInputView verificationCodeInput;

  /**
   * Receives every view already found in the inflated tree. _localFieldCount tells the base class
   * how many observable fields to watch; the subclass below passes 0 because the layout observes
   * none.
   */
  protected ActivityFladdBankcardDetailLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CommonInputItem commoninputBankBranch, CommonInputItem commoninputIdcard, CommonInputItem commoninputPhone, LinearLayout layBankname, TextView tvBankname, TextView tvCommit, VertifyCodeInputView verificationCodeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commoninputBankBranch = commoninputBankBranch;
    this.commoninputIdcard = commoninputIdcard;
    this.commoninputPhone = commoninputPhone;
    this.layBankname = layBankname;
    this.tvBankname = tvBankname;
    this.tvCommit = tvCommit;
    this.verificationCodeInput = verificationCodeInput;
  }

  @NonNull
  public static ActivityFladdBankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default component, so adapters installed with
    // DataBindingUtil.setDefaultComponent still take effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFladdBankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because the library maps this layout id to a subclass of this type. With
    // attachToRoot true the tree is added to root; with false, a non-null root only supplies
    // layout params.
    return (ActivityFladdBankcardDetailLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_fladd_bankcard_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFladdBankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFladdBankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false mean the returned root view is detached and has no parent layout
    // params until the caller adds it somewhere.
    return (ActivityFladdBankcardDetailLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_fladd_bankcard_detail_layout, null, false, component);
  }

  public static ActivityFladdBankcardDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFladdBankcardDetailLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Meant for a view inflated elsewhere from this same layout; the layout id tells the base
    // class which binding to build for it.
    return (ActivityFladdBankcardDetailLayoutBinding)bind(component, view, R.layout.activity_fladd_bankcard_detail_layout);
  }
}
