/*
 * Gives typed access to the two widgets of activity_flrepay_advance_layout, a TabLayout and a
 * ViewPager, through static factories. The inflate overloads create the view tree, and the bind
 * overloads wrap a tree that already exists. Every path sends the layout id to DataBindingUtil or
 * ViewDataBinding.bind, which builds the concrete subclass. That subclass's constructor stores
 * both widgets in the final fields here. Overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralevo.finance_loan_lib.R;

public abstract class ActivityFlrepayAdvanceLayoutBinding extends ViewDataBinding {

  /**
   * Both widget fields are final and are set only once, in the constructor.
   */
  @NonNull
  public final TabLayout tl;
  @NonNull
  public final ViewPager viewpager;

  /**
   * The tab strip comes before the pager; a subclass must keep this argument order.
   */
  protected ActivityFlrepayAdvanceLayoutBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TabLayout tl, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tl = tl;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityFlrepayAdvanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayAdvanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent _bindingComponent) {
    // A null parent with false returns the tree detached. The cast is needed because
    // DataBindingUtil chooses the binding class by layout id.
    return (ActivityFlrepayAdvanceLayoutBinding)DataBindingUtil.<ActivityFlrepayAdvanceLayoutBinding>inflate(inflater, R.layout.activity_flrepay_advance_layout, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityFlrepayAdvanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayAdvanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent _bindingComponent) {
    return (ActivityFlrepayAdvanceLayoutBinding)DataBindingUtil.<ActivityFlrepayAdvanceLayoutBinding>inflate(inflater, R.layout.activity_flrepay_advance_layout, root, attachToRoot, _bindingComponent);
  }

  public static ActivityFlrepayAdvanceLayoutBinding bind(@NonNull View view) {
    // Wraps an already inflated view from this layout without creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlrepayAdvanceLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent _bindingComponent) {
    // The layout id chosen here decides the binding class, so the view must come from
    // activity_flrepay_advance_layout.
    return (ActivityFlrepayAdvanceLayoutBinding)bind(_bindingComponent, view, R.layout.activity_flrepay_advance_layout);
  }
}
