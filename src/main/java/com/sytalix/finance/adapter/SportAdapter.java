/*
 * Fills a general row per SportBean with its title in name and its time in time; other views stay
 * unset.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.SportBean;

import java.util.List;

/**
 * Activities by title and time.
 */
public class SportAdapter extends ListAdapter<SportBean> {

	public SportAdapter(Context context, List<SportBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		SportBean bean = list.get(position);
		text(v, R.id.name, bean.getTitle());
		// The time is shown as stored; a null shows empty.
		text(v, R.id.time, bean.getTime());
		return v;
	}
}
