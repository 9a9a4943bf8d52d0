/*
 * Gives typed access to six views of the activity_myloan_creidt resource: a CircleProgressView,
 * two amount texts, a hint container, a dialog container and a MyListView. Its inflate overloads
 * create the layout through DataBindingUtil, either attached to a parent, detached, or with the
 * default component filled in. Its bind overloads wrap a tree already inflated. A subclass locates
 * the views and passes them to the protected constructor, which stores each in a final field.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenraren.uilibrary.chartview.CircleProgressView;
import com.zenraren.uilibrary.view.MyListView;
import com.dralevo.finance_loan_lib.R;

public abstract class ActivityMyloanCreidtBinding extends ViewDataBinding {
  @NonNull
  public final CircleProgressView circleProgress;

  @NonNull
  public final LinearLayout layDialog;

  @NonNull
  public final LinearLayout layHint;

  @NonNull
  public final MyListView mlvList;

  @NonNull
  public final TextView tvLoanAmount;

  @NonNull
  public final TextView tvTotalSum;

  /**
   * Parameters follow field-name order; each view reference is fixed for the life of the binding.
   */
  protected ActivityMyloanCreidtBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleProgressView circleProgress, LinearLayout layDialog,
      LinearLayout layHint, MyListView mlvList, TextView tvLoanAmount, TextView tvTotalSum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleProgress = circleProgress;
    this.layDialog = layDialog;
    this.layHint = layHint;
    this.mlvList = mlvList;
    this.tvLoanAmount = tvLoanAmount;
    this.tvTotalSum = tvTotalSum;
  }

  @NonNull
  public static ActivityMyloanCreidtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyloanCreidtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityMyloanCreidtBinding)DataBindingUtil.inflate(inflater, R.layout.activity_myloan_creidt, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyloanCreidtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyloanCreidtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflate with no parent and no attachment, so the caller adds getRoot() to a
    // container.
    return (ActivityMyloanCreidtBinding)DataBindingUtil.inflate(inflater, R.layout.activity_myloan_creidt, null, false, component);
  }

  public static ActivityMyloanCreidtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMyloanCreidtBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id tells the lookup which binding class the view belongs to before the cast.
    return (ActivityMyloanCreidtBinding)bind(component, view, R.layout.activity_myloan_creidt);
  }
}
