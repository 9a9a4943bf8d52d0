package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * Menu rows held as maps: icon "im", "name", "line" "1" for a separator, "dot" "1" for the
 * unread dot and an optional note "txt".
 */
public class MineAdapter extends ListAdapter<Map<String, Object>> {

	public MineAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		// Every map needs an Integer "im"; a missing one fails on unboxing. "name" and "txt" must
		// be strings or absent.
		Map<String, Object> map = list.get(position);
		((ImageView) v.findViewById(R.id.im)).setImageResource((Integer) map.get("im"));
		text(v, R.id.name, (String) map.get("name"));
		text(v, R.id.content, (String) map.get("txt"));
		// Only the string "1" shows the line or dot. Any other or missing value hides it.
		v.findViewById(R.id.line).setVisibility("1".equals(map.get("line")) ? View.VISIBLE : View.GONE);
		v.findViewById(R.id.dot).setVisibility("1".equals(map.get("dot")) ? View.VISIBLE : View.GONE);
		return v;
	}
}
