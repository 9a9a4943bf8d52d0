/*
 * Shows each SelectBean's name in a general row with its own check mark from isShow, so no row
 * depends on another.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.SelectBean;

import java.util.List;

/**
 * Choices by name, several of which may be checked.
 */
public class SelectManyAdapter extends ListAdapter<SelectBean> {

	public SelectManyAdapter(Context context, List<SelectBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		SelectBean bean = list.get(position);
		text(v, R.id.name, bean.getName());
		// Nothing here clears other rows, so any number of them may show checked at once.
		check(v, bean.isShow());
		return v;
	}
}
