/*
 * Hands a fixed list of ready-made views to a ViewPager. It adds a view to the pager when its page
 * is needed and removes it when the page is dropped.
 */
package com.example.employee.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pages of a ViewPager, one ready-made view each. */
public class MyPagerAdapter extends PagerAdapter {
	private final List<View> views;

	public MyPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		// A View may have only one parent, so a view still attached elsewhere is detached first;
		// otherwise addView throws IllegalStateException.
		if (v.getParent() != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a changed
		// views list is always shown again.
		return POSITION_NONE;
	}
}
