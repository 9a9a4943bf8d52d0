/*
 * Gives typed access to the payment statement layout, whose one id'd view is a WebView. Every
 * static inflate and bind overload ends in DataBindingUtil or ViewDataBinding.bind with
 * R.layout.activity_payment_statement_layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A subclass supplies the view through the protected
 * constructor.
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

public abstract class ActivityPaymentStatementLayoutBinding extends ViewDataBinding {
  @NonNull
  public final WebView webview;

  protected ActivityPaymentStatementLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and assigned once, so the field names the same WebView for the binding's whole life.
    this.webview = webview;
  }

  @NonNull
  public static ActivityPaymentStatementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPaymentStatementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityPaymentStatementLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_payment_statement_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaymentStatementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPaymentStatementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the root comes back detached and the caller must
    // add it to a container.
    return (ActivityPaymentStatementLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_payment_statement_layout, null, false, component);
  }

  public static ActivityPaymentStatementLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPaymentStatementLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only when the view is the root of this layout, since the lookup uses this
    // layout id.
    return (ActivityPaymentStatementLayoutBinding)bind(component, view, R.layout.activity_payment_statement_layout);
  }
}
