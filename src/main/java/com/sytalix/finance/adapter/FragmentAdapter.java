/*
 * Serves the given fragments to a pager in list order, with the page count read from the list's
 * size at each call.
 */
package com.sytalix.finance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a view pager, one fragment each.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

	ArrayList<Fragment> list;

	public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// position is the page index and must lie within the list.
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
