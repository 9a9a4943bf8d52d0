/*
 * Shows each map's "name" in a general row and checks the row from its "show" entry.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * Choices held as maps: "name" is shown, "show" "1" marks the chosen one.
 */
public class SelectMapAdapter extends ListAdapter<Map<String, String>> {

	public SelectMapAdapter(Context context, List<Map<String, String>> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		Map<String, String> bean = list.get(position);
		text(v, R.id.name, bean.get("name"));
		// Only the exact string "1" checks; "0", "true", an empty string or a missing key leave
		// the mark invisible.
		check(v, "1".equals(bean.get("show")));
		return v;
	}
}
