/*
 * Lists message entries whose name, content and date come from string maps; the flag given at
 * construction decides whether rows also show the detail area and image.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;

import java.util.List;
import java.util.Map;

public class MessageContentAdapter extends BaseAdapter {
	Context context;
	List<Map<String, String>> list;
	boolean flag;

	public MessageContentAdapter(Context context,
			List<Map<String, String>> list, boolean f) {
		this.context = context;
		this.list = list;
		this.flag = f;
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
	public View getView(int position, View v, ViewGroup parent) {
		final ViewHolder vh;
		// The tag holds the holder for reuse, but its views are still looked up on every call.
		if (null == v) {
			v = LayoutInflater.from(context).inflate(
					R.layout.message_content_item, null);
			vh = new ViewHolder();
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		vh.txt_name = (TextView) v.findViewById(R.id.name);
		vh.txt_content = (TextView) v.findViewById(R.id.content);
		vh.txt_date = (TextView) v.findViewById(R.id.date);
		vh.ry_detial = (RelativeLayout) v.findViewById(R.id.ry_detial);
		vh.im = v.findViewById(R.id.im);
		vh.txt_name.setText(list.get(position).get("name"));
		vh.txt_content.setText(list.get(position).get("content"));
		vh.txt_date.setText(list.get(position).get("date"));
		// Only makes the two views visible; when flag is false their visibility is whatever the
		// layout or a reused row already has.
		if (flag) {
			vh.ry_detial.setVisibility(View.VISIBLE);
			vh.im.setVisibility(View.VISIBLE);
		}
		return v;
	}

	static class ViewHolder {
		TextView txt_name;
		TextView txt_content;
		TextView txt_date;
		RelativeLayout ry_detial;
		View im;
	}
}
