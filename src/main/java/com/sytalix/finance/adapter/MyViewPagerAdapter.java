/*
 * Hands the pager the fragment at each index of the list it was given, and reports the list's
 * current size as the page count.
 */
package com.sytalix.finance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the classroom screen, one fragment each.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {

	List<Fragment> list;

	public MyViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// Pages follow list order.
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
