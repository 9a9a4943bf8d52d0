/*
 * Holds typed references to the help layout's views: two MyListView fields and the
 * SmartRefreshLayout, each set once by the subclass constructor. The static inflate overloads
 * create activity_flhelp through DataBindingUtil and return the matching binding. bind wraps a
 * view already inflated from that layout. Overloads that take no DataBindingComponent delegate to
 * the ones that do, passing DataBindingUtil.getDefaultComponent().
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

import com.zenraren.uilibrary.view.MyListView;
import com.dralevo.finance_loan_lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityFlhelpBinding extends ViewDataBinding {
  @NonNull
  public final MyListView list1;

  @NonNull
  public final MyListView list2;

  @NonNull
  public final SmartRefreshLayout refreshlay;

  protected ActivityFlhelpBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MyListView list1, MyListView list2, SmartRefreshLayout refreshlay) {
    // _localFieldCount is the number of observable fields the subclass watches, and the shown
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.list1 = list1;
    this.list2 = list2;
    this.refreshlay = refreshlay;
  }

  @NonNull
  public static ActivityFlhelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlhelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityFlhelpBinding>inflate(inflater, R.layout.activity_flhelp, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityFlhelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlhelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the root's layout_ attributes are not turned into
    // layout params and the tree is left unattached.
    return DataBindingUtil.<ActivityFlhelpBinding>inflate(inflater, R.layout.activity_flhelp, null, false, bindingComponent);
  }

  public static ActivityFlhelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlhelpBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id decides which binding class wraps the view, so the view must have been
    // inflated from activity_flhelp for the cast to hold.
    return (ActivityFlhelpBinding)bind(bindingComponent, view, R.layout.activity_flhelp);
  }
}
