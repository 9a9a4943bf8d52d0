/*
 * Holds typed references to the views of activity_flloan_detail_layout as public final fields. The
 * fields cover a CommonStatusBar, four ImageViews, four LinearLayouts, fourteen
 * LoanDetailItemViews, two RelativeLayouts, ten TextViews and one plain View. The protected
 * constructor takes the root, the observable-field count and these 36 views in the fields'
 * alphabetical order, and assigns each once. The static inflate overloads create the layout
 * through DataBindingUtil and return this type, and bind wraps a view already inflated from it.
 * Overloads without a DataBindingComponent fall back to DataBindingUtil.getDefaultComponent().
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenraren.uilibrary.businessview.CommonStatusBar;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.businessview.LoanDetailItemView;

public abstract class ActivityFlloanDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CommonStatusBar commonstatusbar;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final ImageView ivImg2;

  @NonNull
  public final ImageView ivOverdueDetail;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout layLoanDetail;

  @NonNull
  public final LinearLayout layMeun;

  @NonNull
  public final LinearLayout layOverdueFee;

  @NonNull
  public final LinearLayout layRepayDetail;

  /**
   * The fourteen LoanDetailItemView fields from here down share one type, so only the
   * constructor's argument order decides which view lands in which field.
   */
  @NonNull
  public final LoanDetailItemView loandetialitemviewBankcard;

  @NonNull
  public final LoanDetailItemView loandetialitemviewHaspayCapital;

  @NonNull
  public final LoanDetailItemView loandetialitemviewHaspayInterest;

  @NonNull
  public final LoanDetailItemView loandetialitemviewInterest;

  @NonNull
  public final LoanDetailItemView loandetialitemviewLoanAmount;

  @NonNull
  public final LoanDetailItemView loandetialitemviewMonth;

  @NonNull
  public final LoanDetailItemView loandetialitemviewOrganization;

  @NonNull
  public final LoanDetailItemView loandetialitemviewPenalty;

  @NonNull
  public final LoanDetailItemView loandetialitemviewProductName;

  @NonNull
  public final LoanDetailItemView loandetialitemviewRepayType;

  @NonNull
  public final LoanDetailItemView loandetialitemviewSeeAgreement;

  @NonNull
  public final LoanDetailItemView loandetialitemviewSeeHistory;

  @NonNull
  public final LoanDetailItemView loandetialitemviewTime;

  @NonNull
  public final LoanDetailItemView loandetialitemviewTransferFee;

  @NonNull
  public final RelativeLayout rlReason;

  @NonNull
  public final RelativeLayout rlayRepayPlan;

  /**
   * The ten TextView fields also share a type, so their order in the constructor must match the
   * subclass's argument order exactly.
   */
  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLoanAmount;

  @NonNull
  public final TextView tvLoanDetail;

  @NonNull
  public final TextView tvLoanTitle;

  @NonNull
  public final TextView tvOverdueFeeAll;

  @NonNull
  public final TextView tvOverdueFeeWait;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvRepayDetail;

  @NonNull
  public final TextView tvShouldPay;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Takes 36 views after the root and the field count. Because many share a type, swapping two
   * same-typed arguments still compiles but wires the wrong views, so the parameter order must
   * track the field list.
   */
  protected ActivityFlloanDetailLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CommonStatusBar commonstatusbar, ImageView ivFail, ImageView ivImg2,
      ImageView ivOverdueDetail, ImageView ivStatus, LinearLayout layLoanDetail,
      LinearLayout layMeun, LinearLayout layOverdueFee, LinearLayout layRepayDetail,
      LoanDetailItemView loandetialitemviewBankcard,
      LoanDetailItemView loandetialitemviewHaspayCapital,
      LoanDetailItemView loandetialitemviewHaspayInterest,
      LoanDetailItemView loandetialitemviewInterest,
      LoanDetailItemView loandetialitemviewLoanAmount,
      LoanDetailItemView loandetialitemviewMonth,
      LoanDetailItemView loandetialitemviewOrganization,
      LoanDetailItemView loandetialitemviewPenalty,
      LoanDetailItemView loandetialitemviewProductName,
      LoanDetailItemView loandetialitemviewRepayType,
      LoanDetailItemView loandetialitemviewSeeAgreement,
      LoanDetailItemView loandetialitemviewSeeHistory, LoanDetailItemView loandetialitemviewTime,
      LoanDetailItemView loandetialitemviewTransferFee, RelativeLayout rlReason,
      RelativeLayout rlayRepayPlan, TextView tvCommit, TextView tvContent, TextView tvLoanAmount,
      TextView tvLoanDetail, TextView tvLoanTitle, TextView tvOverdueFeeAll,
      TextView tvOverdueFeeWait, TextView tvReason, TextView tvRepayDetail, TextView tvShouldPay,
      View viewLine) {
    // The base constructor receives the root and the number of observable fields the subclass
    // tracks before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.commonstatusbar = commonstatusbar;
    this.ivFail = ivFail;
    this.ivImg2 = ivImg2;
    this.ivOverdueDetail = ivOverdueDetail;
    this.ivStatus = ivStatus;
    this.layLoanDetail = layLoanDetail;
    this.layMeun = layMeun;
    this.layOverdueFee = layOverdueFee;
    this.layRepayDetail = layRepayDetail;
    this.loandetialitemviewBankcard = loandetialitemviewBankcard;
    this.loandetialitemviewHaspayCapital = loandetialitemviewHaspayCapital;
    this.loandetialitemviewHaspayInterest = loandetialitemviewHaspayInterest;
    this.loandetialitemviewInterest = loandetialitemviewInterest;
    this.loandetialitemviewLoanAmount = loandetialitemviewLoanAmount;
    this.loandetialitemviewMonth = loandetialitemviewMonth;
    this.loandetialitemviewOrganization = loandetialitemviewOrganization;
    this.loandetialitemviewPenalty = loandetialitemviewPenalty;
    this.loandetialitemviewProductName = loandetialitemviewProductName;
    this.loandetialitemviewRepayType = loandetialitemviewRepayType;
    this.loandetialitemviewSeeAgreement = loandetialitemviewSeeAgreement;
    this.loandetialitemviewSeeHistory = loandetialitemviewSeeHistory;
    this.loandetialitemviewTime = loandetialitemviewTime;
    this.loandetialitemviewTransferFee = loandetialitemviewTransferFee;
    this.rlReason = rlReason;
    this.rlayRepayPlan = rlayRepayPlan;
    this.tvCommit = tvCommit;
    this.tvContent = tvContent;
    this.tvLoanAmount = tvLoanAmount;
    this.tvLoanDetail = tvLoanDetail;
    this.tvLoanTitle = tvLoanTitle;
    this.tvOverdueFeeAll = tvOverdueFeeAll;
    this.tvOverdueFeeWait = tvOverdueFeeWait;
    this.tvReason = tvReason;
    this.tvRepayDetail = tvRepayDetail;
    this.tvShouldPay = tvShouldPay;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ActivityFlloanDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates so every inflate path ends in a single DataBindingUtil call carrying the same
    // layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlloanDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true, the inflated tree is added to root, while the returned binding still
    // belongs to the inflated layout.
    return DataBindingUtil.<ActivityFlloanDetailLayoutBinding>inflate(inflater, R.layout.activity_flloan_detail_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityFlloanDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlloanDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false leaves the tree unattached, and the root's layout_
    // attributes are not turned into layout params.
    return DataBindingUtil.<ActivityFlloanDetailLayoutBinding>inflate(inflater, R.layout.activity_flloan_detail_layout, null, false, bindingComponent);
  }

  public static ActivityFlloanDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlloanDetailLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects which binding class wraps the view, so the view must come from
    // activity_flloan_detail_layout for this cast to hold.
    return (ActivityFlloanDetailLayoutBinding)bind(bindingComponent, view, R.layout.activity_flloan_detail_layout);
  }
}
