/*
 * Exposes the six views of the activity_fltrade_password_layout resource as typed final fields,
 * including two password inputs, a verification-code input and a commit text. The inflate
 * overloads build that layout through DataBindingUtil and cast the result to this type. The bind
 * overloads wrap a tree that is already inflated, and each overload without a component argument
 * forwards DataBindingUtil.getDefaultComponent(). A concrete subclass finds the views and hands
 * them to the protected constructor.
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
import android.widget.TextView;

import com.zenraren.uilibrary.businessview.CommonPasswordInputItemView;
import com.zenraren.uilibrary.businessview.VertifyCodeInputView;
import com.dralevo.finance_loan_lib.R;

public abstract class ActivityFltradePasswordLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CommonPasswordInputItemView passwordview1;

  @NonNull
  public final CommonPasswordInputItemView passwordview2;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final VertifyCodeInputView verificationCodeInput;

  @NonNull
  public final View viewLine;

  /**
   * The subclass has already located these views; _localFieldCount tells ViewDataBinding how many
   * observable fields to track, and each view is stored once in a final field.
   */
  protected ActivityFltradePasswordLayoutBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, CommonPasswordInputItemView passwordview1,
      CommonPasswordInputItemView passwordview2, TextView tvCommit, TextView tvPhone,
      VertifyCodeInputView verificationCodeInput, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordview1 = passwordview1;
    this.passwordview2 = passwordview2;
    this.tvCommit = tvCommit;
    this.tvPhone = tvPhone;
    this.verificationCodeInput = verificationCodeInput;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ActivityFltradePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFltradePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because the layout resource is mapped to this binding type; with attachToRoot
    // true the inflated tree is added to root, with false root only supplies layout parameters.
    return (ActivityFltradePasswordLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_fltrade_password_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFltradePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFltradePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return (ActivityFltradePasswordLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_fltrade_password_layout, null, false, component);
  }

  public static ActivityFltradePasswordLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFltradePasswordLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityFltradePasswordLayoutBinding)bind(component, view, R.layout.activity_fltrade_password_layout);
  }
}
