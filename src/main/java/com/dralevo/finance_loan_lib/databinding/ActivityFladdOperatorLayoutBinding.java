/*
 * Wraps the activity_fladd_operator_layout layout, exposing three EditText fields, two ImageViews
 * and a commit TextView. Its static factories inflate the layout or bind an existing view from it.
 * Every inflate path reaches DataBindingUtil.inflate with this layout id, and every bind path
 * reaches ViewDataBinding.bind. Paths without a component use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass resolves the views and passes them
 * into the protected constructor.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public abstract class ActivityFladdOperatorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText etIdcard;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvCommit;

  /**
   * Each argument is a view already found in the inflated tree. _localFieldCount is how many
   * observable fields the base class must track.
   */
  protected ActivityFladdOperatorLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText etIdcard, EditText etName, EditText etPhone, ImageView ivLeft, ImageView ivRight, TextView tvCommit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etIdcard = etIdcard;
    this.etName = etName;
    this.etPhone = etPhone;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.tvCommit = tvCommit;
  }

  @NonNull
  public static ActivityFladdOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is used so any globally installed binding adapters stay active.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFladdOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast is valid because this layout id resolves to a subclass of this type. attachToRoot
    // chooses between adding the tree to root and only borrowing root's layout params.
    return (ActivityFladdOperatorLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_fladd_operator_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFladdOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFladdOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation: a null parent and no attach, so the root view has no layout params until
    // it is added.
    return (ActivityFladdOperatorLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_fladd_operator_layout, null, false, component);
  }

  public static ActivityFladdOperatorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFladdOperatorLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Works only on a view inflated from this layout, since the id selects which binding to
    // create.
    return (ActivityFladdOperatorLayoutBinding)bind(component, view, R.layout.activity_fladd_operator_layout);
  }
}
