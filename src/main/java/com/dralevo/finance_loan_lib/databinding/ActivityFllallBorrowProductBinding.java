/*
 * Holds a typed reference to the all-borrow-products layout's RecyclerView, assigned once in the
 * subclass constructor. The static inflate overloads build activity_fllall_borrow_product through
 * DataBindingUtil, with or without a parent and a DataBindingComponent. bind wraps a view already
 * inflated from that layout. Overloads that omit the component delegate to those that take it,
 * passing DataBindingUtil.getDefaultComponent().
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralevo.finance_loan_lib.R;

public abstract class ActivityFllallBorrowProductBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleview;

  protected ActivityFllallBorrowProductBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recycleview) {
    super(_bindingComponent, _root, _localFieldCount);
    // The shown subclass supplies the view from slot 1 of its mapped array.
    this.recycleview = recycleview;
  }

  @NonNull
  public static ActivityFllallBorrowProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFllallBorrowProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityFllallBorrowProductBinding>inflate(inflater, R.layout.activity_fllall_borrow_product, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityFllallBorrowProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFllallBorrowProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false means the root's layout_ attributes are not turned
    // into layout params, and the caller must add the view to a container.
    return DataBindingUtil.<ActivityFllallBorrowProductBinding>inflate(inflater, R.layout.activity_fllall_borrow_product, null, false, bindingComponent);
  }

  public static ActivityFllallBorrowProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFllallBorrowProductBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects the binding class, so the view must come from
    // activity_fllall_borrow_product for this cast to hold.
    return (ActivityFllallBorrowProductBinding)bind(bindingComponent, view, R.layout.activity_fllall_borrow_product);
  }
}
