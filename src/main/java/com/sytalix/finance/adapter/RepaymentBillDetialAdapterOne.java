/*
 * Writes each map's "one" to "five" entries into name, money, content, state and time of a general
 * list row, so every row, header included, uses the same layout.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * Instalment table rows, columns "one" to "five"; the first row is the header.
 */
public class RepaymentBillDetialAdapterOne extends ListAdapter<Map<String, String>> {

	public RepaymentBillDetialAdapterOne(Context context, List<Map<String, String>> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		Map<String, String> bean = list.get(position);
		// A header row is just a map whose values are column titles; no position is treated
		// specially.
		text(v, R.id.name, bean.get("one"));
		text(v, R.id.money, bean.get("two"));
		text(v, R.id.content, bean.get("three"));
		text(v, R.id.state, bean.get("four"));
		text(v, R.id.time, bean.get("five"));
		return v;
	}
}
