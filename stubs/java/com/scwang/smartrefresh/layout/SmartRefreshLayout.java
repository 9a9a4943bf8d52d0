// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (not served by any registry): a
// vertical layout around its content. Pulling down at the top of the content (or autoRefresh)
// starts a refresh and pulling up at its end starts a load-more; each calls the listener and
// shows the header or footer until finishRefresh/finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Keeps a single state (idle, refreshing or loading), so only one refresh or load-more runs at a
 * time; a pull is judged only when the finger lifts, and the header and footer are shown or hidden
 * through visibility, not moved.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    private SimpleMultiPurposeListener mListener;
    private int mState = IDLE;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mFooterFollowWhenNoMoreData;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public SmartRefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        header.setVisibility(mState == REFRESHING ? VISIBLE : GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateFooter();
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** Bounce and over-drag are drawing effects; this layout does not draw them. */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    /** Load-more starts on a pull at the end of the content either way. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mFooterFollowWhenNoMoreData = enabled;
        updateFooter();
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mListener = listener;
        return this;
    }

    /** Starts a refresh unless one is running; a refresh makes more data loadable again. */
    public boolean autoRefresh() {
        if (mState != IDLE) {
            return false;
        }
        mState = REFRESHING;
        mNoMoreData = false;
        if (mHeader != null) {
            mHeader.setVisibility(VISIBLE);
        }
        updateFooter();
        if (mListener != null) {
            mListener.onRefresh(this);
        }
        return true;
    }

    /** Starts a load-more when it is enabled, idle and there is more data. */
    public boolean autoLoadMore() {
        if (mState != IDLE || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        mState = LOADING;
        updateFooter();
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == REFRESHING) {
            mState = IDLE;
        }
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == LOADING) {
            mState = IDLE;
        }
        updateFooter();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        return finishLoadMore();
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - mDownY;
            // At density 2 the threshold is 96 px, so lifting after a 100 px downward pull at the
            // top of the content refreshes, while a 90 px pull does nothing.
            float threshold = 48 * getResources().getDisplayMetrics().density;
            View content = getContent();
            if (dy > threshold && (content == null || !content.canScrollVertically(-1))) {
                autoRefresh();
            } else if (-dy > threshold && (content == null || !content.canScrollVertically(1))) {
                autoLoadMore();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private void updateFooter() {
        if (mFooter == null) {
            return;
        }
        mFooter.setNoMoreData(mNoMoreData && mState != LOADING);
        // With no more data, the footer stays visible after loading only when footer-follow is
        // set; otherwise it is hidden once loading ends.
        boolean shown = mState == LOADING || (mNoMoreData && mFooterFollowWhenNoMoreData);
        mFooter.setVisibility(shown ? VISIBLE : GONE);
    }
}
