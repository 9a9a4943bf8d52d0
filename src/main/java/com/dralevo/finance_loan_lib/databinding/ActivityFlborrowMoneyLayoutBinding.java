/*
 * Typed access to the borrow money layout: twenty-three views are exposed as final public fields,
 * among them the EditText etMoney, eight LoanMoneyCommonItemView rows, two RecyclerViews, a
 * BankcardItemView and a SwipeLeftView. A subclass resolves the views and passes them to the
 * protected constructor, which stores each one once. The static inflate and bind overloads supply
 * the default component when none is given and delegate to DataBindingUtil with the
 * activity_flborrow_money_layout id, casting the result to this type.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.businessview.BankcardItemView;
import com.dralevo.finance_loan_lib.businessview.LoanMoneyCommonItemView;
import com.dralevo.finance_loan_lib.view.SwipeLeftView;

public abstract class ActivityFlborrowMoneyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final BankcardItemView bankcardview;
  /**
   * The only EditText among the fields; the binding exposes the view but no text value, so callers
   * read and check its text themselves.
   */
  @NonNull
  public final EditText etMoney;
  @NonNull
  public final ImageView ivAgreement;
  /**
   * layAddOperator and layOperatorAdd are separate LinearLayouts despite their similar names; each
   * comes from its own constructor argument.
   */
  @NonNull
  public final LinearLayout layAddOperator;
  @NonNull
  public final LinearLayout layOperatorAdd;
  @NonNull
  public final LinearLayout layOperatorList;
  @NonNull
  public final LinearLayout layProduct;
  /**
   * Declared as a TextView, unlike most fields with the loanmoneyview prefix, so only TextView
   * methods are available on it.
   */
  @NonNull
  public final TextView loanmoneyviewAccount;
  @NonNull
  public final LoanMoneyCommonItemView loanmoneyviewDeadline;
  @NonNull
  public final LoanMoneyCommonItemView loanmoneyviewFirstpay;
  /**
   * Also a plain TextView, not a LoanMoneyCommonItemView.
   */
  @NonNull
  public final TextView loanmoneyviewInfOperator;
  @NonNull
  public final LoanMoneyCommonItemView loanmoneyviewInterest;
  @NonNull
  public final LoanMoneyCommonItemView loanmoneyviewLoanExplain;
  @NonNull
  public final LoanMoneyCommonItemView loanmoneyviewOperator;
  @NonNull
  public final LoanMoneyCommonItemView loanmoneyviewOrganization;
  @NonNull
  public final LoanMoneyCommonItemView loanmoneyviewTerm;
  @NonNull
  public final LoanMoneyCommonItemView loanmoneyviewType;
  /**
   * Two separate RecyclerViews; each needs its own adapter and layout manager before it shows any
   * items.
   */
  @NonNull
  public final RecyclerView recycleviewOperator;
  @NonNull
  public final RecyclerView recycleviewProduct;
  /**
   * Typed as SwipeLeftView, so callers get that class's methods without a cast.
   */
  @NonNull
  public final SwipeLeftView refreshableView;
  @NonNull
  public final TextView tvAgreement;
  @NonNull
  public final TextView tvCommit;
  /**
   * Typed as a plain View, so only generic View methods such as setVisibility apply without a
   * cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Parameters run in the same order as the fields; the subclass must pass views in exactly this
   * order, and swapping two arguments of the same type, such as two LoanMoneyCommonItemView rows,
   * would compile but bind the wrong view.
   */
  protected ActivityFlborrowMoneyLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, BankcardItemView bankcardview, EditText etMoney, ImageView ivAgreement,
      LinearLayout layAddOperator, LinearLayout layOperatorAdd, LinearLayout layOperatorList,
      LinearLayout layProduct, TextView loanmoneyviewAccount,
      LoanMoneyCommonItemView loanmoneyviewDeadline,
      LoanMoneyCommonItemView loanmoneyviewFirstpay, TextView loanmoneyviewInfOperator,
      LoanMoneyCommonItemView loanmoneyviewInterest,
      LoanMoneyCommonItemView loanmoneyviewLoanExplain,
      LoanMoneyCommonItemView loanmoneyviewOperator,
      LoanMoneyCommonItemView loanmoneyviewOrganization,
      LoanMoneyCommonItemView loanmoneyviewTerm, LoanMoneyCommonItemView loanmoneyviewType,
      RecyclerView recycleviewOperator, RecyclerView recycleviewProduct,
      SwipeLeftView refreshableView, TextView tvAgreement, TextView tvCommit, View viewLine) {
    // Hands the count of observable fields to ViewDataBinding before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.bankcardview = bankcardview;
    this.etMoney = etMoney;
    this.ivAgreement = ivAgreement;
    this.layAddOperator = layAddOperator;
    this.layOperatorAdd = layOperatorAdd;
    this.layOperatorList = layOperatorList;
    this.layProduct = layProduct;
    this.loanmoneyviewAccount = loanmoneyviewAccount;
    this.loanmoneyviewDeadline = loanmoneyviewDeadline;
    this.loanmoneyviewFirstpay = loanmoneyviewFirstpay;
    this.loanmoneyviewInfOperator = loanmoneyviewInfOperator;
    this.loanmoneyviewInterest = loanmoneyviewInterest;
    this.loanmoneyviewLoanExplain = loanmoneyviewLoanExplain;
    this.loanmoneyviewOperator = loanmoneyviewOperator;
    this.loanmoneyviewOrganization = loanmoneyviewOrganization;
    this.loanmoneyviewTerm = loanmoneyviewTerm;
    this.loanmoneyviewType = loanmoneyviewType;
    this.recycleviewOperator = recycleviewOperator;
    this.recycleviewProduct = recycleviewProduct;
    this.refreshableView = refreshableView;
    this.tvAgreement = tvAgreement;
    this.tvCommit = tvCommit;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ActivityFlborrowMoneyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlborrowMoneyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only if this layout id resolves to a binding of this type; with attachToRoot
    // true the inflated tree is added to root.
    return (ActivityFlborrowMoneyLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_flborrow_money_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFlborrowMoneyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlborrowMoneyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller must add the returned root view to its container.
    return (ActivityFlborrowMoneyLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_flborrow_money_layout, null, false, component);
  }

  public static ActivityFlborrowMoneyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlborrowMoneyLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view tree already inflated from activity_flborrow_money_layout rather than inflating
    // a new one.
    return (ActivityFlborrowMoneyLayoutBinding)bind(component, view, R.layout.activity_flborrow_money_layout);
  }
}
