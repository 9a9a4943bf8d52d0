/*
 * Exposes nine views of the activity_message_layout resource as typed final fields: a back area
 * with its icon, a title, a clean area with icon and text, a SmartRefreshLayout, a ListView and a
 * CommonEmptyView. The inflate overloads create the layout through DataBindingUtil and the bind
 * overloads adopt an existing tree. Each overload without a component uses
 * DataBindingUtil.getDefaultComponent(). The protected constructor receives the views from a
 * subclass that has already located them, with its parameters ordered by field name, not by
 * position in the layout.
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
import com.dralevo.finance_loan_lib.businessview.CommonEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityMessageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CommonEmptyView commonEmptyView;

  @NonNull
  public final ImageView ivBackOne;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final LinearLayout layBack;

  @NonNull
  public final LinearLayout layClean;

  @NonNull
  public final ListView lvMessage;

  @NonNull
  public final SmartRefreshLayout refreshlay;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the nine views in the same order as the fields; _localFieldCount goes to ViewDataBinding
   * for observable tracking.
   */
  protected ActivityMessageLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CommonEmptyView commonEmptyView, ImageView ivBackOne,
      ImageView ivClean, LinearLayout layBack, LinearLayout layClean, ListView lvMessage,
      SmartRefreshLayout refreshlay, TextView tvClean, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonEmptyView = commonEmptyView;
    this.ivBackOne = ivBackOne;
    this.ivClean = ivClean;
    this.layBack = layBack;
    this.layClean = layClean;
    this.lvMessage = lvMessage;
    this.refreshlay = refreshlay;
    this.tvClean = tvClean;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root may be null; when it is present and attachToRoot is false, it only supplies layout
    // parameters for the inflated tree.
    return (ActivityMessageLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_message_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the tree comes back detached and the caller must place getRoot()
    // itself.
    return (ActivityMessageLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_message_layout, null, false, component);
  }

  public static ActivityMessageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMessageLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Uses this layout's id so the view is bound as a message layout and cast to this type.
    return (ActivityMessageLayoutBinding)bind(component, view, R.layout.activity_message_layout);
  }
}
