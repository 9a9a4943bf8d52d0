/*
 * Gives typed entry points for getting a binding of the activity_flbankcard_binding_success
 * layout, either by inflating the layout or by attaching to a view already inflated from it. Each
 * shorter overload fills in DataBindingUtil's default component and forwards to an overload that
 * calls DataBindingUtil with the layout id and casts the result. The layout exposes no named
 * views, so the class declares no fields.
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

import com.dralevo.finance_loan_lib.R;

public abstract class ActivityFlbankcardBindingSuccessBinding extends ViewDataBinding {
  protected ActivityFlbankcardBindingSuccessBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityFlbankcardBindingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that the four-argument overload does all the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlbankcardBindingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only if this layout id resolves to a binding of this type; with attachToRoot
    // true the new view tree is added to root.
    return (ActivityFlbankcardBindingSuccessBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_flbankcard_binding_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFlbankcardBindingSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlbankcardBindingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return (ActivityFlbankcardBindingSuccessBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_flbankcard_binding_success, null, false, component);
  }

  public static ActivityFlbankcardBindingSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlbankcardBindingSuccessBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityFlbankcardBindingSuccessBinding)bind(component, view, R.layout.activity_flbankcard_binding_success);
  }
}
