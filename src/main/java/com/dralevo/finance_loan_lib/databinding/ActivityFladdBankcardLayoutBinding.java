/*
 * Exposes six views of the activity_fladd_bankcard_layout layout as final fields: two
 * CommonInputItem rows, a close image, a notice row with its text, and a commit text. It also
 * offers factories that inflate the layout or attach to an existing view. All inflate overloads
 * reach DataBindingUtil.inflate with this layout id, and all bind overloads reach
 * ViewDataBinding.bind. Overloads without a component use DataBindingUtil.getDefaultComponent().
 * The concrete subclass finds the views and feeds them to the protected constructor.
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
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.zenraren.uilibrary.businessview.CommonInputItem;

public abstract class ActivityFladdBankcardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CommonInputItem commoninputBankcardNumber;

  @NonNull
  public final CommonInputItem commoninputName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layNotice;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvNotice;

  /**
   * The parameter order here fixes which slot of the subclass's view array lands in each field.
   * _localFieldCount is the number of observable fields the base class will watch.
   */
  protected ActivityFladdBankcardLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CommonInputItem commoninputBankcardNumber, CommonInputItem commoninputName, ImageView ivClose, LinearLayout layNotice, TextView tvCommit, TextView tvNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commoninputBankcardNumber = commoninputBankcardNumber;
    this.commoninputName = commoninputName;
    this.ivClose = ivClose;
    this.layNotice = layNotice;
    this.tvCommit = tvCommit;
    this.tvNotice = tvNotice;
  }

  @NonNull
  public static ActivityFladdBankcardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so adapters set globally through DataBindingUtil still apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFladdBankcardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Casts to this type because the library maps this layout id to its subclass. attachToRoot
    // decides whether the new tree is added to root or only measured against its layout params.
    return (ActivityFladdBankcardLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_fladd_bankcard_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFladdBankcardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFladdBankcardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // window or container.
    return (ActivityFladdBankcardLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_fladd_bankcard_layout, null, false, component);
  }

  public static ActivityFladdBankcardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFladdBankcardLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from this same layout; the id lets the base class pick the matching
    // binding class.
    return (ActivityFladdBankcardLayoutBinding)bind(component, view, R.layout.activity_fladd_bankcard_layout);
  }
}
