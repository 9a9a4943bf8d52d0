/*
 * Gives typed access to the widgets of activity_flrepay_advance_principal_layout and offers static
 * ways to obtain that access. A caller inflates the layout with an inflate overload or wraps an
 * existing view tree with bind. Both routes pass the layout id to DataBindingUtil or
 * ViewDataBinding.bind, which builds the concrete binding and returns it cast to this type. The
 * concrete binding finds each widget and passes it to the protected constructor, which stores it
 * in a final field so screen code can reach widgets without findViewById. Overloads without a
 * DataBindingComponent use DataBindingUtil.getDefaultComponent().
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public abstract class ActivityFlrepayAdvancePrincipalLayoutBinding extends ViewDataBinding {

  /**
   * Every widget field is final and set once in the constructor, so the binding always refers to
   * the views it was built with.
   */
  @NonNull
  public final Button btnRepayOverdue;
  @NonNull
  public final EditText etMoney;
  @NonNull
  public final ImageView ivBankcard;
  @NonNull
  public final ImageView ivEdit;
  /**
   * ivPreRepayFee, rlayMoreFee and rlayServiceFee sit alongside the fee text fields; each is its
   * own view and is set only by the constructor.
   */
  @NonNull
  public final ImageView ivPreRepayFee;
  @NonNull
  public final ImageView ivSelect;
  @NonNull
  public final ImageView ivUnit;
  @NonNull
  public final LinearLayout layAllMoney;
  @NonNull
  public final RelativeLayout payWayRl;
  @NonNull
  public final RelativeLayout rlayMoreFee;
  @NonNull
  public final RelativeLayout rlayOverdueFee;
  @NonNull
  public final RelativeLayout rlayServiceFee;
  @NonNull
  public final TextView tvAllMoney;
  @NonNull
  public final TextView tvCapital;
  @NonNull
  public final TextView tvCommit;
  @NonNull
  public final TextView tvContent;
  @NonNull
  public final TextView tvHint;
  @NonNull
  public final TextView tvInterest;
  @NonNull
  public final TextView tvMoreFee;
  @NonNull
  public final TextView tvOverdueFee;
  @NonNull
  public final TextView tvPreRepayFee;
  @NonNull
  public final TextView tvRecharge;
  @NonNull
  public final TextView tvState;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView tvTotalMoney;
  @NonNull
  public final TextView tvType;

  /**
   * Widgets are passed in alphabetical order of field name, from btnRepayOverdue to tvType, and
   * are assigned in that same order. A subclass that passes them out of order would leave fields
   * holding the wrong views, or fail at its casts. _localFieldCount is handed to the base
   * unchanged.
   */
  protected ActivityFlrepayAdvancePrincipalLayoutBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, Button btnRepayOverdue, EditText etMoney, ImageView ivBankcard,
      ImageView ivEdit, ImageView ivPreRepayFee, ImageView ivSelect, ImageView ivUnit,
      LinearLayout layAllMoney, RelativeLayout payWayRl, RelativeLayout rlayMoreFee,
      RelativeLayout rlayOverdueFee, RelativeLayout rlayServiceFee, TextView tvAllMoney,
      TextView tvCapital, TextView tvCommit, TextView tvContent, TextView tvHint, TextView tvInterest,
      TextView tvMoreFee, TextView tvOverdueFee, TextView tvPreRepayFee, TextView tvRecharge,
      TextView tvState, TextView tvTitle, TextView tvTotalMoney, TextView tvType) {
    // The base constructor runs first and records the component and root view before any widget
    // field is filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRepayOverdue = btnRepayOverdue;
    this.etMoney = etMoney;
    this.ivBankcard = ivBankcard;
    this.ivEdit = ivEdit;
    this.ivPreRepayFee = ivPreRepayFee;
    this.ivSelect = ivSelect;
    this.ivUnit = ivUnit;
    this.layAllMoney = layAllMoney;
    this.payWayRl = payWayRl;
    this.rlayMoreFee = rlayMoreFee;
    this.rlayOverdueFee = rlayOverdueFee;
    this.rlayServiceFee = rlayServiceFee;
    this.tvAllMoney = tvAllMoney;
    this.tvCapital = tvCapital;
    this.tvCommit = tvCommit;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
    this.tvInterest = tvInterest;
    this.tvMoreFee = tvMoreFee;
    this.tvOverdueFee = tvOverdueFee;
    this.tvPreRepayFee = tvPreRepayFee;
    this.tvRecharge = tvRecharge;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvTotalMoney = tvTotalMoney;
    this.tvType = tvType;
  }

  /**
   * Inflates with no parent through the two-argument overload and the default component.
   */
  @NonNull
  public static ActivityFlrepayAdvancePrincipalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayAdvancePrincipalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent _bindingComponent) {
    // A null parent with attachToRoot false returns the tree detached, so the root's layout_
    // parameters are not resolved against a container. The cast is needed because DataBindingUtil
    // selects the binding class by layout id.
    return (ActivityFlrepayAdvancePrincipalLayoutBinding)DataBindingUtil.<ActivityFlrepayAdvancePrincipalLayoutBinding>inflate(inflater, R.layout.activity_flrepay_advance_principal_layout, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityFlrepayAdvancePrincipalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayAdvancePrincipalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent _bindingComponent) {
    // With attachToRoot true the new tree is added to root, and root may be null only when
    // attachToRoot is false, as with LayoutInflater.
    return (ActivityFlrepayAdvancePrincipalLayoutBinding)DataBindingUtil.<ActivityFlrepayAdvancePrincipalLayoutBinding>inflate(inflater, R.layout.activity_flrepay_advance_principal_layout, root, attachToRoot, _bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout; no views are created.
   */
  public static ActivityFlrepayAdvancePrincipalLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlrepayAdvancePrincipalLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent _bindingComponent) {
    // The layout id given here picks the binding class that is built, so the view must have been
    // inflated from activity_flrepay_advance_principal_layout.
    return (ActivityFlrepayAdvancePrincipalLayoutBinding)bind(_bindingComponent, view, R.layout.activity_flrepay_advance_principal_layout);
  }
}
