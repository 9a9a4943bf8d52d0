/*
 * Adds a text header and footer to a ListView and drives them from touch and scroll events. A
 * downward drag from the top shows the header, and a release past PULL_DISTANCE calls onRefresh.
 * Tapping the footer, or a scroll that stops on the last row, calls onLoadMore. The refreshing and
 * loading flags keep each request from starting twice and keep load-more from starting during a
 * refresh. The header and footer are added on the first setAdapter.
 */
package com.example.employee.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down at its top and loads more from a footer, shown when
 * setPullLoadEnable(true), that is tapped or scrolled to. The screen ends each with stopRefresh
 * and stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Measured in raw pixels and not scaled by density: a release more than 60 px below the
	 * touch-down starts a refresh.
	 */
	private static final int PULL_DISTANCE = 60;
	private IXListViewListener listener;
	private TextView header, footer;
	private boolean refreshing, loading, pullLoadEnable;
	/**
	 * -1 means no drag is tracked; a touch-down stores the finger's raw y here.
	 */
	private float downY = -1;
	private String refreshTime = "";

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Converts 12 dp to pixels, so a density of 2.0 gives 24 px.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, pad, 0, pad);
		header.setText("下拉刷新");
		header.setVisibility(GONE);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, pad, 0, pad);
		footer.setText("查看更多");
		footer.setVisibility(GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Set through super so the list listens to itself. A caller that later sets its own scroll
		// listener replaces this one and stops scroll-triggered loading.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Checking the header count keeps a second setAdapter from adding the views again; both
		// are added as unselectable rows.
		if (getHeaderViewsCount() == 0) {
			addHeaderView(header, null, false);
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
		if (enable) {
			footer.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	/**
	 * Shows the footer even when load-more is off. With pullLoadEnable false, stopLoadMore then
	 * leaves this text as it is.
	 */
	public void setFootViewText(String text) {
		footer.setVisibility(VISIBLE);
		footer.setText(text);
	}

	public void setFootViewColor(int colorRes) {
		footer.setBackgroundResource(colorRes);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		if (pullLoadEnable) {
			footer.setText("查看更多");
		}
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loading || refreshing || listener == null) {
			return;
		}
		loading = true;
		footer.setText("正在加载...");
		listener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Shows the header only while the first row is visible and the finger is below its
			// touch-down point. During a refresh the header text is left unchanged.
			if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > 0 && !refreshing) {
				header.setVisibility(VISIBLE);
				header.setText(ev.getRawY() - downY > PULL_DISTANCE ? "松开刷新" : "下拉刷新  上次更新：" + refreshTime);
			}
			break;
		// Any action other than down or move, such as up or cancel, ends the drag. Only a release
		// beyond PULL_DISTANCE with a listener set starts a refresh; any other ending hides the
		// header unless a refresh is running.
		default:
			if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > PULL_DISTANCE
					&& !refreshing && listener != null) {
				refreshing = true;
				header.setText("正在刷新...");
				listener.onRefresh();
			} else if (!refreshing) {
				header.setVisibility(GONE);
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer rows, so with 10 items the count is 12 and this
		// fires once position 11, the footer, is visible.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
