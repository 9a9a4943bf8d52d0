/*
 * Exposes the nine id'd views of the overdue layout as final public fields, with the same names
 * and types as the advance-repay binding. The inflate overloads resolve R.layout.fragment_overdue
 * through DataBindingUtil, falling back to the default component. The bind overloads attach to an
 * existing root of that layout. A subclass supplies the views through the protected constructor.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public abstract class FragmentOverdueBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final LinearLayout laySelectAll;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSelectNum;

  @NonNull
  public final TextView tvSeletAmount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are in alphabetical field order, ivMenu through tvTitle; a subclass must pass each
   * cast view into its matching position.
   */
  protected FragmentOverdueBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivMenu, LinearLayout laySelectAll, ListView listview, TextView tvAmount, TextView tvCommit, TextView tvNum, TextView tvSelectNum, TextView tvSeletAmount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMenu = ivMenu;
    this.laySelectAll = laySelectAll;
    this.listview = listview;
    this.tvAmount = tvAmount;
    this.tvCommit = tvCommit;
    this.tvNum = tvNum;
    this.tvSelectNum = tvSelectNum;
    this.tvSeletAmount = tvSeletAmount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentOverdueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOverdueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot only takes effect when root is non-null; otherwise the tree comes back
    // unattached.
    return (FragmentOverdueBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_overdue, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOverdueBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil currently holds as its default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOverdueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the returned root must be added to a container by the caller.
    return (FragmentOverdueBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_overdue, null, false, component);
  }

  public static FragmentOverdueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOverdueBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view is this layout's root; a root of another layout fails it.
    return (FragmentOverdueBinding)bind(component, view, R.layout.fragment_overdue);
  }
}
