/*
 * Gives typed access to the four TextViews of the repayment history detail screen. Static
 * factories either inflate that layout or attach to a view tree that is already inflated. Each
 * overload without a component fills in DataBindingUtil's default component and forwards to the
 * overload that takes one. That overload passes the layout resource to the data binding library
 * and casts the result to this type.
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

public abstract class ActivityFlrepayHistoryDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvRepayAccount;

  @NonNull
  public final TextView tvRepayMoney;

  @NonNull
  public final TextView tvRepayTime;

  @NonNull
  public final TextView tvStatus;

  /**
   * Only subclasses call this constructor. Each view reference is stored once and never
   * reassigned, so the fields stay tied to the same views for the life of the binding.
   */
  protected ActivityFlrepayHistoryDetailLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvRepayAccount, TextView tvRepayMoney, TextView tvRepayTime, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRepayAccount = tvRepayAccount;
    this.tvRepayMoney = tvRepayMoney;
    this.tvRepayTime = tvRepayTime;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static ActivityFlrepayHistoryDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Using the default component makes this call behave like the four-argument form for callers
    // that supply no custom binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayHistoryDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast depends on the library resolving this layout id to a subclass of this type. If it
    // resolves to any other binding, the cast throws ClassCastException.
    return (ActivityFlrepayHistoryDetailLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_flrepay_history_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFlrepayHistoryDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayHistoryDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the inflated tree stays detached, so the caller
    // must add getRoot() to a hierarchy itself.
    return (ActivityFlrepayHistoryDetailLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_flrepay_history_detail_layout, null, false, component);
  }

  public static ActivityFlrepayHistoryDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlrepayHistoryDetailLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // No views are created here. The existing tree is mapped onto the fields, so the view must
    // come from this same layout.
    return (ActivityFlrepayHistoryDetailLayoutBinding)bind(component, view, R.layout.activity_flrepay_history_detail_layout);
  }
}
