/*
 * Maps layout ids and root-view tags to binding objects for the data-binding runtime, and it
 * covers only activity_base. getDataBinder first checks the layout id and then the root view's
 * tag. getLayoutId does the reverse lookup, from a tag back to the layout id.
 */
package app.share.com.adlibrary;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import app.share.com.adlibrary.databinding.ActivityBaseBindingImpl;

/**
 * Resolves this library's one data-binding layout, activity_base, to its binding class; the loan
 * module's mapper lists this one among its dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Tag carried by the root of an inflated activity_base; getDataBinder and getLayoutId both
   * compare against it.
   */
  private static final String TAG_ACTIVITY_BASE = "layout/activity_base_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any other layout id gets null here, since this mapper knows no other layout.
    if (layoutId != R.layout.activity_base) {
      return null;
    }
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (TAG_ACTIVITY_BASE.equals(tag)) {
      return new ActivityBaseBindingImpl(component, view);
    }
    // A tag other than the expected one means the view was not inflated from activity_base.
    throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is bound from several root views, so this form returns null for every id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return TAG_ACTIVITY_BASE.equals(tag) ? R.layout.activity_base : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, the catch-all "_all" entry, has a name, because activity_base declares no binding
    // variables.
    return localId == 0 ? "_all" : null;
  }
}
