/*
 * Gives typed access to the thirteen views of the overdue repayment screen. These are an EditText
 * for the amount, three ImageViews, a RelativeLayout and eight TextViews. Static factories inflate
 * that layout or attach to a tree that is already inflated. Overloads without a component fill in
 * DataBindingUtil's default and forward to the overload that takes one. That overload passes the
 * layout id to the library and casts the result to this type.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public abstract class ActivityFlrepayOverdueBinding extends ViewDataBinding {
  @NonNull
  public final EditText etMoney;

  @NonNull
  public final ImageView ivBankcard;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RelativeLayout payWayRl;

  @NonNull
  public final TextView tvAllMoney;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOverdueFee;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalMoney;

  /**
   * The parameter order defines the contract with the subclass. Because most arguments share the
   * type TextView, a reordering would compile yet bind fields to the wrong views.
   */
  protected ActivityFlrepayOverdueBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText etMoney, ImageView ivBankcard, ImageView ivEdit, ImageView ivSelect, RelativeLayout payWayRl, TextView tvAllMoney, TextView tvCommit, TextView tvContent, TextView tvOverdueFee, TextView tvRecharge, TextView tvState, TextView tvTitle, TextView tvTotalMoney) {
    // The local field count passed up sets how many observables the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored once in a final field, so the references stay fixed for the binding's
    // life.
    this.etMoney = etMoney;
    this.ivBankcard = ivBankcard;
    this.ivEdit = ivEdit;
    this.ivSelect = ivSelect;
    this.payWayRl = payWayRl;
    this.tvAllMoney = tvAllMoney;
    this.tvCommit = tvCommit;
    this.tvContent = tvContent;
    this.tvOverdueFee = tvOverdueFee;
    this.tvRecharge = tvRecharge;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvTotalMoney = tvTotalMoney;
  }

  @NonNull
  public static ActivityFlrepayOverdueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so this behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayOverdueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the tree is added to root. With false, root only supplies layout
    // parameters. A mismatched binding type makes the cast throw ClassCastException.
    return (ActivityFlrepayOverdueBinding)DataBindingUtil.inflate(inflater, R.layout.activity_flrepay_overdue, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFlrepayOverdueBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayOverdueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached tree that the caller must add to a
    // hierarchy.
    return (ActivityFlrepayOverdueBinding)DataBindingUtil.inflate(inflater, R.layout.activity_flrepay_overdue, null, false, component);
  }

  public static ActivityFlrepayOverdueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlrepayOverdueBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // No views are created. The given tree is mapped onto the fields, so it must come from this
    // layout.
    return (ActivityFlrepayOverdueBinding)bind(component, view, R.layout.activity_flrepay_overdue);
  }
}
