/*
 * Gives typed access to the ListView of the repayment history layout. Static factories inflate the
 * layout or bind an existing view to it. Overloads without a component fill in DataBindingUtil's
 * default and delegate. The last step passes the layout id to the library and casts the result to
 * this type.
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

public abstract class ActivityFlrepayHistoryLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ListView listview;

  protected ActivityFlrepayHistoryLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ListView listview) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is final and set once, so it always refers to the ListView found when the tree was
    // mapped.
    this.listview = listview;
  }

  @NonNull
  public static ActivityFlrepayHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so this call matches the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the view is added to root. With false, root only supplies layout
    // parameters. The cast throws ClassCastException if the id resolves to a different binding
    // type.
    return (ActivityFlrepayHistoryLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_flrepay_history_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFlrepayHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent the root gets no container layout parameters and stays detached until the
    // caller adds it.
    return (ActivityFlrepayHistoryLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_flrepay_history_layout, null, false, component);
  }

  public static ActivityFlrepayHistoryLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlrepayHistoryLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Maps a view tree that is already inflated rather than creating one, so the view must come
    // from this layout.
    return (ActivityFlrepayHistoryLayoutBinding)bind(component, view, R.layout.activity_flrepay_history_layout);
  }
}
