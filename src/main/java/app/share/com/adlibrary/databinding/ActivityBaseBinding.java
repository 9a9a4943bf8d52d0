/*
 * Typed handle on an inflated activity_base, whose two public fields reach the header view and the
 * FrameLayout that pages go into. The inflate overloads create the views and the binding in one
 * step. The bind overloads attach a binding to views that already exist. Each two-argument form
 * passes DataBindingUtil's default component on to the full form.
 */
package app.share.com.adlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.share.com.adlibrary.R;
import app.share.com.view.CommonHeaderView;

/**
 * Binding for R.layout.activity_base, the parent layout of BaseActivity and BaseFragment: the
 * common header above the container that holds the page.
 */
public abstract class ActivityBaseBinding extends ViewDataBinding {
  @NonNull
  public final CommonHeaderView commonHeaderContainer;

  /**
   * BaseActivity and BaseFragment inflate their page layout into this view with attachToRoot set
   * to true.
   */
  @NonNull
  public final FrameLayout container;

  protected ActivityBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CommonHeaderView commonHeaderContainer, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonHeaderContainer = commonHeaderContainer;
    this.container = container;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers that pass no component get the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because, for this layout id, the module's mapper returns an
    // ActivityBaseBindingImpl.
    return (ActivityBaseBinding)DataBindingUtil.inflate(inflater, R.layout.activity_base, root, attachToRoot, component);
  }

  public static ActivityBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBaseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view's tag decides the result: a null tag or a tag from another layout makes the mapper
    // throw.
    return (ActivityBaseBinding)bind(component, view, R.layout.activity_base);
  }
}
