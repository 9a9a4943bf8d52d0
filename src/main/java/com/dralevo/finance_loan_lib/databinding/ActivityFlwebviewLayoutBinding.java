/*
 * Holds the single WebView of the activity_flwebview_layout resource as a typed final field, set
 * once by the protected constructor from a subclass that has already located it. The inflate
 * overloads build the layout through DataBindingUtil with either a caller's component or the
 * default one. The bind overloads adopt a view tree inflated elsewhere.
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
import android.webkit.WebView;

import com.dralevo.finance_loan_lib.R;

public abstract class ActivityFlwebviewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final WebView webview;

  /**
   * The root view and local field count go to ViewDataBinding; only the web view is kept here.
   */
  protected ActivityFlwebviewLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webview = webview;
  }

  @NonNull
  public static ActivityFlwebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlwebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityFlwebviewLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_flwebview_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFlwebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlwebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached tree; the caller adds getRoot() to
    // its window or container.
    return (ActivityFlwebviewLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_flwebview_layout, null, false, component);
  }

  public static ActivityFlwebviewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlwebviewLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Casting to this type relies on the layout id resolving to the web view layout's binding.
    return (ActivityFlwebviewLayoutBinding)bind(component, view, R.layout.activity_flwebview_layout);
  }
}
