/*
 * Gives typed access to the widgets of the activity_flrepay_advance_interest_layout resource and
 * offers static ways to obtain that access. Callers either inflate the layout through one of four
 * inflate overloads or wrap an already inflated view with one of two bind overloads. Each path
 * passes the layout id to DataBindingUtil or ViewDataBinding.bind, which builds the concrete
 * subclass and returns it cast to this type. That subclass finds every widget and passes it to the
 * protected constructor, which stores it in a final field so screen code can read widgets without
 * findViewById. Overloads that take no DataBindingComponent fall back to
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityFlrepayAdvanceInterestLayoutBinding extends ViewDataBinding {

  /**
   * Each widget field is final and is assigned exactly once in the constructor, so a binding keeps
   * pointing at the same view objects for its whole life.
   */
  @NonNull
  public final Button btnRepay;
  @NonNull
  public final Button btnRepayOverdue;
  @NonNull
  public final EditText etMoney;
  @NonNull
  public final ImageView ivBankcard;
  @NonNull
  public final ImageView ivEdit;
  @NonNull
  public final ImageView ivSelect;
  @NonNull
  public final ImageView ivUnit;
  @NonNull
  public final LinearLayout layAllMoney;
  @NonNull
  public final RelativeLayout payWayRl;
  @NonNull
  public final RelativeLayout rlRepay;
  @NonNull
  public final RelativeLayout rlayOverdueFee;
  /**
   * textView2 keeps the name of its view id, R.id.textView2, rather than the tv prefix used by the
   * other text fields.
   */
  @NonNull
  public final TextView textView2;
  @NonNull
  public final TextView tvAllMoney;
  @NonNull
  public final TextView tvCommit;
  @NonNull
  public final TextView tvContent;
  @NonNull
  public final TextView tvHint;
  @NonNull
  public final TextView tvInterest;
  @NonNull
  public final TextView tvOverdueFee;
  @NonNull
  public final TextView tvRecharge;
  @NonNull
  public final TextView tvRepay;
  @NonNull
  public final TextView tvRepayTxt;
  @NonNull
  public final TextView tvState;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView tvTotalMoney;
  @NonNull
  public final TextView tvType;

  /**
   * Widgets arrive in alphabetical order of their field names, btnRepay first and tvType last, so
   * any subclass must pass them in exactly this order or the fields will hold the wrong views.
   * _localFieldCount goes straight to ViewDataLayout's base; the subclass in this package passes 0
   * because the layout observes no fields.
   */
  protected ActivityFlrepayAdvanceInterestLayoutBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, Button btnRepay, Button btnRepayOverdue, EditText etMoney,
      ImageView ivBankcard, ImageView ivEdit, ImageView ivSelect, ImageView ivUnit,
      LinearLayout layAllMoney, RelativeLayout payWayRl, RelativeLayout rlRepay,
      RelativeLayout rlayOverdueFee, TextView textView2, TextView tvAllMoney, TextView tvCommit,
      TextView tvContent, TextView tvHint, TextView tvInterest, TextView tvOverdueFee,
      TextView tvRecharge, TextView tvRepay, TextView tvRepayTxt, TextView tvState, TextView tvTitle,
      TextView tvTotalMoney, TextView tvType) {
    // The base constructor records the component and root view before any widget field is filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRepay = btnRepay;
    this.btnRepayOverdue = btnRepayOverdue;
    this.etMoney = etMoney;
    this.ivBankcard = ivBankcard;
    this.ivEdit = ivEdit;
    this.ivSelect = ivSelect;
    this.ivUnit = ivUnit;
    this.layAllMoney = layAllMoney;
    this.payWayRl = payWayRl;
    this.rlRepay = rlRepay;
    this.rlayOverdueFee = rlayOverdueFee;
    this.textView2 = textView2;
    this.tvAllMoney = tvAllMoney;
    this.tvCommit = tvCommit;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
    this.tvInterest = tvInterest;
    this.tvOverdueFee = tvOverdueFee;
    this.tvRecharge = tvRecharge;
    this.tvRepay = tvRepay;
    this.tvRepayTxt = tvRepayTxt;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvTotalMoney = tvTotalMoney;
    this.tvType = tvType;
  }

  /**
   * Inflates with no parent and no component argument, delegating to the two-argument overload
   * with the default component.
   */
  @NonNull
  public static ActivityFlrepayAdvanceInterestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayAdvanceInterestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent _bindingComponent) {
    // A null parent with attachToRoot false returns the tree detached, so the root's layout_
    // parameters are not resolved against any container. The cast is needed because
    // DataBindingUtil picks the binding class from the layout id.
    return (ActivityFlrepayAdvanceInterestLayoutBinding)DataBindingUtil.<ActivityFlrepayAdvanceInterestLayoutBinding>inflate(inflater, R.layout.activity_flrepay_advance_interest_layout, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityFlrepayAdvanceInterestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlrepayAdvanceInterestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent _bindingComponent) {
    // When attachToRoot is true the inflated tree is added to root; root may be null only when
    // attachToRoot is false, as with LayoutInflater.
    return (ActivityFlrepayAdvanceInterestLayoutBinding)DataBindingUtil.<ActivityFlrepayAdvanceInterestLayoutBinding>inflate(inflater, R.layout.activity_flrepay_advance_interest_layout, root, attachToRoot, _bindingComponent);
  }

  /**
   * Wraps a view that was already inflated from this layout; no new views are created.
   */
  public static ActivityFlrepayAdvanceInterestLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlrepayAdvanceInterestLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent _bindingComponent) {
    // The layout id passed here selects which binding class is built, so the view must come from
    // this same layout resource.
    return (ActivityFlrepayAdvanceInterestLayoutBinding)bind(_bindingComponent, view, R.layout.activity_flrepay_advance_interest_layout);
  }
}
