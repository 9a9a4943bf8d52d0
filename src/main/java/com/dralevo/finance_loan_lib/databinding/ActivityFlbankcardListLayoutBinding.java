/*
 * Typed access to the bank card list layout, whose only named view is a ListView held in a final
 * public field set by the protected constructor. The static inflate and bind overloads supply the
 * default component when none is given and delegate to DataBindingUtil with the
 * activity_flbankcard_list_layout id, casting the result to this type.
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

import com.dralevo.finance_loan_lib.R;

public abstract class ActivityFlbankcardListLayoutBinding extends ViewDataBinding {
  /**
   * A ListView shows no rows until the caller sets an adapter on it; the binding only holds the
   * reference.
   */
  @NonNull
  public final ListView lvBankcard;

  protected ActivityFlbankcardListLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ListView lvBankcard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvBankcard = lvBankcard;
  }

  @NonNull
  public static ActivityFlbankcardListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlbankcardListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root supplies only layout parameters and the inflated view is not
    // added to it.
    return (ActivityFlbankcardListLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_flbankcard_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFlbankcardListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlbankcardListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller adds the returned root view to its container.
    return (ActivityFlbankcardListLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_flbankcard_list_layout, null, false, component);
  }

  public static ActivityFlbankcardListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlbankcardListLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Attaches to an existing view tree of this layout; the cast assumes that view was inflated
    // from activity_flbankcard_list_layout.
    return (ActivityFlbankcardListLayoutBinding)bind(component, view, R.layout.activity_flbankcard_list_layout);
  }
}
