package app.share.com.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import app.share.com.adlibrary.R;
import app.share.com.adlibrary.databinding.ActivityBaseBinding;

/**
 * Screen with the common header: the parent layout (mParentPageBinding) holds the header
 * (commonHeaderContainer) and, below it, the page layout that setViewId names (mPageBinding).
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends FragmentActivity {
    protected ActivityBaseBinding mParentPageBinding;
    protected T mPageBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header view is the title bar of these screens.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mParentPageBinding = DataBindingUtil.setContentView(this, R.layout.activity_base);
        // attachToRoot true puts the page into the container below the header.
        mPageBinding = DataBindingUtil.inflate(getLayoutInflater(), setViewId(), mParentPageBinding.container, true);
        // Both bindings exist by the time initView runs.
        initView(savedInstanceState);
    }

    /** The page's data-binding layout. */
    protected abstract int setViewId();

    protected abstract void initView(Bundle savedInstanceState);
}
