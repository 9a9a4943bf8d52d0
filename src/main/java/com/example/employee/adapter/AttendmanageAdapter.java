/*
 * Turns a list of string-keyed maps into icon-and-label rows, and reuses recycled rows through a
 * ViewHolder kept in the view's tag. Each map must supply a String under "name" and an Integer
 * drawable id under "im". The casts in getView throw if the types differ, and a missing "im" fails
 * when it is unboxed for setImageResource.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.employee.R;

import java.util.List;
import java.util.Map;

/**
 * Menu rows of the attendance and approval screens: each map holds "name", "im" (icon) and
 * "line" (1 draws the divider under the row).
 */
public class AttendmanageAdapter extends BaseAdapter {
	Context context;
	List<Map<String, Object>> list;

	public AttendmanageAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.center_item_ry, null);
			holder.name = (TextView) convertView.findViewById(R.id.center_text_name);
			holder.im = (ImageView) convertView.findViewById(R.id.center_im_left);
			holder.line = convertView.findViewById(R.id.center_im);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = list.get(position);
		holder.name.setText((String) map.get("name"));
		holder.im.setImageResource((Integer) map.get("im"));
		// Integer.valueOf(1).equals accepts only an Integer 1, so a missing key, a 0 or a Long 1
		// leaves the divider INVISIBLE. INVISIBLE still keeps the divider's space, so row heights
		// stay the same.
		holder.line.setVisibility(Integer.valueOf(1).equals(map.get("line")) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		ImageView im;
		View line;
	}
}
