/*
 * Writes each map's "name", "money" and "time" entries into the matching views of a general list
 * row, one record per row.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * Investment records: "name", "money" and "time".
 */
public class InvestPeopleAdapter extends ListAdapter<Map<String, String>> {

	public InvestPeopleAdapter(Context context, List<Map<String, String>> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		Map<String, String> bean = list.get(position);
		text(v, R.id.name, bean.get("name"));
		// Values go in as stored, with no unit or format added; a missing key shows empty.
		text(v, R.id.money, bean.get("money"));
		text(v, R.id.time, bean.get("time"));
		return v;
	}
}
