/*
 * Gives typed access to the two TextViews of the repayment success screen. Static factories
 * inflate that layout or attach to an existing tree. Overloads without a component fill in
 * DataBindingUtil's default and delegate. The final step passes the layout id to the library and
 * casts the result to this type.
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
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public abstract class ActivityFlrepaySuccessLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvMoney;

  /**
   * The parameter order sets the order a subclass must pass views. Since both are TextViews,
   * swapping them would compile but cross the fields.
   */
  protected ActivityFlrepaySuccessLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvCommit, TextView tvMoney) {
    // The local field count passed up tells the base class how many observables it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCommit = tvCommit;
    this.tvMoney = tvMoney;
  }

  @NonNull
  public static ActivityFlrepaySuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component makes this match the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepaySuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A binding of another type for this id would make the cast throw ClassCastException.
    return (ActivityFlrepaySuccessLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_flrepay_success_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFlrepaySuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepaySuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and attachToRoot false leave the tree detached until the caller adds it.
    return (ActivityFlrepaySuccessLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_flrepay_success_layout, null, false, component);
  }

  public static ActivityFlrepaySuccessLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlrepaySuccessLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Maps a tree that already exists instead of inflating, so the view must come from this
    // layout.
    return (ActivityFlrepaySuccessLayoutBinding)bind(component, view, R.layout.activity_flrepay_success_layout);
  }
}
