/*
 * Gives typed access to the repayment screen's layout: one RelativeLayout and five TextViews, held
 * as final fields. Static factories inflate the layout or bind an existing view tree. Overloads
 * without a component fill in DataBindingUtil's default and delegate. The final step passes the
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public abstract class ActivityFlrepayLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlayItem;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvRepayMoney;

  @NonNull
  public final TextView tvRepayTime;

  /**
   * The parameter order fixes the order in which a subclass must pass views. Swapping two TextView
   * arguments would still compile but would wire fields to the wrong views.
   */
  protected ActivityFlrepayLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlayItem, TextView tvAmount, TextView tvCommit, TextView tvNum, TextView tvRepayMoney, TextView tvRepayTime) {
    // The local field count passed up tells the base class how many observables to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.rlayItem = rlayItem;
    this.tvAmount = tvAmount;
    this.tvCommit = tvCommit;
    this.tvNum = tvNum;
    this.tvRepayMoney = tvRepayMoney;
    this.tvRepayTime = tvRepayTime;
  }

  @NonNull
  public static ActivityFlrepayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is filled in so this matches the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If the layout id resolves to another binding type, the cast throws ClassCastException.
    return (ActivityFlrepayLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_flrepay_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFlrepayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached tree that the caller must add to a
    // hierarchy.
    return (ActivityFlrepayLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_flrepay_layout, null, false, component);
  }

  public static ActivityFlrepayLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlrepayLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Maps existing views instead of inflating, so the view must come from this layout.
    return (ActivityFlrepayLayoutBinding)bind(component, view, R.layout.activity_flrepay_layout);
  }
}
