/*
 * Fills a general list row per BankStyleBean: title into name, and the check mark shown while
 * isShow is true.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.BankStyleBean;

import java.util.List;

/**
 * Card styles to pick from; the chosen one is checked.
 */
public class BankStyleAdapter extends ListAdapter<BankStyleBean> {

	public BankStyleAdapter(Context context, List<BankStyleBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		BankStyleBean bean = list.get(position);
		text(v, R.id.name, bean.getTitle());
		// Hidden marks stay INVISIBLE rather than GONE, so the row layout keeps the mark's space.
		check(v, bean.isShow());
		return v;
	}
}
