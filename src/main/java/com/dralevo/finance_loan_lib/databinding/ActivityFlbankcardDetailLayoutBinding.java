/*
 * Typed access to the bank card detail layout: ten views, three BankcardDetailItemView rows, two
 * RelativeLayout containers and five TextViews, are held in final public fields. A subclass
 * resolves each view from the inflated tree and passes them to the protected constructor, so every
 * field is set exactly once. The static inflate and bind overloads supply the default component
 * when none is given and delegate to DataBindingUtil with the activity_flbankcard_detail_layout
 * id, casting the result to this type.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.businessview.BankcardDetailItemView;

public abstract class ActivityFlbankcardDetailLayoutBinding extends ViewDataBinding {
  /**
   * First of three BankcardDetailItemView fields; callers set these up through that class's own
   * methods, since the binding applies no values to them.
   */
  @NonNull
  public final BankcardDetailItemView bankcardviewCardnumber;
  @NonNull
  public final BankcardDetailItemView bankcardviewName;
  @NonNull
  public final BankcardDetailItemView bankcardviewPhone;
  @NonNull
  public final RelativeLayout rlayBank;
  @NonNull
  public final RelativeLayout rlayDetail;
  @NonNull
  public final TextView tvBankcardName;
  @NonNull
  public final TextView tvBankcardNumber;
  @NonNull
  public final TextView tvBankcardStatus;
  @NonNull
  public final TextView tvCommit;
  @NonNull
  public final TextView tvUserName;

  /**
   * Argument order must match the positional casts in the subclass; swapping two views of the same
   * type would still compile but put the wrong view in a field.
   */
  protected ActivityFlbankcardDetailLayoutBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, BankcardDetailItemView bankcardviewCardnumber,
      BankcardDetailItemView bankcardviewName, BankcardDetailItemView bankcardviewPhone,
      RelativeLayout rlayBank, RelativeLayout rlayDetail, TextView tvBankcardName,
      TextView tvBankcardNumber, TextView tvBankcardStatus, TextView tvCommit,
      TextView tvUserName) {
    // _localFieldCount is how many observable fields the binding watches; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bankcardviewCardnumber = bankcardviewCardnumber;
    this.bankcardviewName = bankcardviewName;
    this.bankcardviewPhone = bankcardviewPhone;
    this.rlayBank = rlayBank;
    this.rlayDetail = rlayDetail;
    this.tvBankcardName = tvBankcardName;
    this.tvBankcardNumber = tvBankcardNumber;
    this.tvBankcardStatus = tvBankcardStatus;
    this.tvCommit = tvCommit;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ActivityFlbankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlbankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only if this layout id resolves to a binding of this type; with attachToRoot
    // true the inflated tree is added to root.
    return (ActivityFlbankcardDetailLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_flbankcard_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFlbankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlbankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller must add the returned root view to its container.
    return (ActivityFlbankcardDetailLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_flbankcard_detail_layout, null, false, component);
  }

  public static ActivityFlbankcardDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlbankcardDetailLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an existing view tree of this layout instead of inflating a new one; the view must
    // come from activity_flbankcard_detail_layout for the cast to hold.
    return (ActivityFlbankcardDetailLayoutBinding)bind(component, view, R.layout.activity_flbankcard_detail_layout);
  }
}
