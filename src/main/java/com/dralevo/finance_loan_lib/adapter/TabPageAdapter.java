/*
 * Serves a fixed list of fragments to a pager, one page per fragment, with page titles taken from
 * a parallel name array.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] mTabNames;

    public TabPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] names) {
        super(fm);
        this.fragments = fragments;
        mTabNames = names;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched by index, so the names array needs at least as many entries as the
        // fragment list.
        return mTabNames[position];
    }
}
