/*
 * Shows message rows built from maps, each row a SwipeItemLayout that wraps a content view and a
 * swipe menu view. Tapping the menu removes that row's map from the shared list and refreshes the
 * list.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.employee.R;
import com.example.employee.swpielistview.SwipeItemLayout;

import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseAdapter {
	Context context;
	List<Map<String, Object>> list;

	public MessageAdapter(Context context, List<Map<String, Object>> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder vh;
		// The holder only marks reuse: its fields are filled by findViewById on every call, for
		// new and recycled rows alike.
		if (null == convertView) {
			vh = new ViewHolder();
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.swipe_item_content, null, false);
			View menuView = LayoutInflater.from(context).inflate(
					R.layout.swipe_item_menu, null);
			convertView = new SwipeItemLayout(contentView, menuView, null, null);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.im_icon = (ImageView) convertView.findViewById(R.id.im_icon);
		vh.txt_num = (TextView) convertView.findViewById(R.id.text_num);
		vh.txt_name = (TextView) convertView.findViewById(R.id.text_name);
		vh.txt_content = (TextView) convertView.findViewById(R.id.text_content);
		vh.txt_date = (TextView) convertView.findViewById(R.id.text_date);
		vh.txt_delete = (TextView) convertView.findViewById(R.id.delete_bn);
		vh.ry_content = (RelativeLayout) convertView
				.findViewById(R.id.ry_content);
		vh.ly_out = (LinearLayout) convertView.findViewById(R.id.ly_out);
		vh.menu_ry = (RelativeLayout) convertView.findViewById(R.id.menu_ry);
		// 'im' must hold an Integer drawable id, and 'num', 'name', 'content' and 'date' must be
		// non-null, since they are cast or converted with toString.
		vh.im_icon.setImageResource((Integer) list.get(position).get("im"));
		vh.txt_num.setText(list.get(position).get("num").toString());
		// An unread count of '0' hides the badge; any other value shows it.
		if (list.get(position).get("num").toString().equals("0")) {
			vh.txt_num.setVisibility(View.GONE);
		} else {
			vh.txt_num.setVisibility(View.VISIBLE);
		}
		vh.txt_name.setText(list.get(position).get("name").toString());
		vh.txt_content.setText(list.get(position).get("content").toString());
		vh.txt_date.setText(list.get(position).get("date").toString());
		// Set again on each bind so the listener captures this call's position. Removing from list
		// shifts later items down, and notifyDataSetChanged rebinds them with their new positions.
		vh.menu_ry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "删除", 1000).show();
				list.remove(position);
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	static class ViewHolder {
		ImageView im_icon;
		TextView txt_num;
		TextView txt_name;
		TextView txt_content;
		TextView txt_date;
		TextView txt_delete;
		RelativeLayout ry_content;
		RelativeLayout menu_ry;
		LinearLayout ly_out;
		ImageView im_arrow;
	}
}
