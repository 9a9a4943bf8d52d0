/*
 * Exposes the ListView and two TextViews of the activity_flrepay_detail_layout layout as final
 * fields, with static factories that inflate the layout or bind an existing view from it. Every
 * inflate overload calls DataBindingUtil.inflate with this layout id, and every bind overload
 * calls ViewDataBinding.bind. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). The concrete subclass resolves the three views and passes
 * them to the protected constructor.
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
import android.widget.ListView;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public abstract class ActivityFlrepayDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvRepayTime;

  /**
   * Receives the views already found in the tree, in the order listview, tvAmount, tvRepayTime.
   * _localFieldCount is how many observable fields the base class tracks.
   */
  protected ActivityFlrepayDetailLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ListView listview, TextView tvAmount, TextView tvRepayTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listview = listview;
    this.tvAmount = tvAmount;
    this.tvRepayTime = tvRepayTime;
  }

  @NonNull
  public static ActivityFlrepayDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so globally installed binding adapters keep working.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Casts because this layout id maps to a subclass of this type. attachToRoot decides whether
    // root adopts the tree or only lends layout params.
    return (ActivityFlrepayDetailLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_flrepay_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFlrepayDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, leaving the caller to place the returned
    // root.
    return (ActivityFlrepayDetailLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_flrepay_detail_layout, null, false, component);
  }

  public static ActivityFlrepayDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlrepayDetailLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Requires a view inflated from this layout; the id selects the binding to construct.
    return (ActivityFlrepayDetailLayoutBinding)bind(component, view, R.layout.activity_flrepay_detail_layout);
  }
}
