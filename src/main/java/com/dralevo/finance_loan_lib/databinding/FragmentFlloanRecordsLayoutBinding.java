/*
 * Gives typed access to the loan-records layout's ListView and SmartRefreshLayout. The static
 * inflate overloads go through DataBindingUtil with R.layout.fragment_flloan_records_layout, using
 * the default component when none is given. The bind overloads attach a binding to an existing
 * root view of that layout. A subclass passes both views through the protected constructor.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentFlloanRecordsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ListView lvLoanRecord;

  @NonNull
  public final SmartRefreshLayout refreshlay;

  protected FragmentFlloanRecordsLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ListView lvLoanRecord, SmartRefreshLayout refreshlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvLoanRecord = lvLoanRecord;
    this.refreshlay = refreshlay;
  }

  @NonNull
  public static FragmentFlloanRecordsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFlloanRecordsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot only has an effect when root is non-null; with a null root the tree is returned
    // unattached.
    return (FragmentFlloanRecordsLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_flloan_records_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFlloanRecordsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFlloanRecordsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The detached form: there is no parent, so the caller adds the returned root to a container
    // itself.
    return (FragmentFlloanRecordsLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_flloan_records_layout, null, false, component);
  }

  public static FragmentFlloanRecordsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFlloanRecordsLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view is this layout's root; bind resolves the binding class by the
    // layout id.
    return (FragmentFlloanRecordsLayoutBinding)bind(component, view, R.layout.fragment_flloan_records_layout);
  }
}
