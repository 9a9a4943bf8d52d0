/*
 * Builds a fragment's view in two layers. onCreateView inflates activity_base without attaching it
 * and inflates the page layout from setViewId into its container. Only then does it call initView,
 * so subclasses can use both bindings there. switchToEmptyView later covers the page with another
 * view inside the same container.
 */
package app.share.com.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.share.com.adlibrary.R;
import app.share.com.adlibrary.databinding.ActivityBaseBinding;

/**
 * Fragment on the same parent layout as BaseActivity: header (commonHeaderContainer) above the
 * page that setViewId names.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    protected ActivityBaseBinding mParentPageBinding;
    protected T mPageBinding;
    /**
     * Holds the view that switchToEmptyView added last, so the next call can remove it first.
     */
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mParentPageBinding = DataBindingUtil.inflate(inflater, R.layout.activity_base, container, false);
        mPageBinding = DataBindingUtil.inflate(inflater, setViewId(), mParentPageBinding.container, true);
        initView(savedInstanceState);
        return mParentPageBinding.getRoot();
    }

    protected abstract int setViewId();

    protected abstract void initView(Bundle savedInstanceState);

    /** Shows the given view in place of the page, e.g. when a list came back empty. */
    protected void switchToEmptyView(View view) {
        // Removing the earlier replacement first keeps at most one empty view in the container
        // across repeated calls.
        if (emptyView != null) {
            mParentPageBinding.container.removeView(emptyView);
        }
        emptyView = view;
        // The page is hidden, not removed, so mPageBinding still refers to live views.
        mPageBinding.getRoot().setVisibility(View.GONE);
        mParentPageBinding.container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
