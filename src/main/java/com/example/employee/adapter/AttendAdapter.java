/*
 * Builds one ListView row per day of attendance from maps of strings. Each row shows the date, the
 * state, the check-in time with its late flag and the check-out time with its early flag. A state
 * of 旷工 gets the blue background, and each time and flag pair is grey when its flag is 否 and teal
 * otherwise. Rows are recycled through convertView with a ViewHolder tag.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.employee.R;

import java.util.List;
import java.util.Map;

public class AttendAdapter extends BaseAdapter {
	/**
	 * Each map must contain state, islate and isEarly, because equals is called on those values.
	 * It is also read with the keys date, dcTime and lcTime.
	 */
	List<Map<String, String>> list;
	Context context;

	public AttendAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated and looked up. Recycled rows reuse the holder from their tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.loan_attend_item, null);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			holder.tv_get_time = (TextView) convertView
					.findViewById(R.id.tv_get_time);
			holder.tv_get_state = (TextView) convertView
					.findViewById(R.id.tv_get_state);
			holder.tv_get_timed = (TextView) convertView
					.findViewById(R.id.tv_get_timed);
			holder.tv_get_stated = (TextView) convertView
					.findViewById(R.id.tv_get_stated);
			convertView.setTag(holder);
		} else {
			holder =(ViewHolder) convertView.getTag();
		}
		holder.tv_date.setText(list.get(position).get("date"));
		holder.tv_state.setText(list.get(position).get("state"));
		// Both branches set a background, so a recycled row never keeps the background from its
		// previous position.
		if(list.get(position).get("state").equals("旷工")){
			holder.tv_state.setBackgroundResource(R.drawable.attend_state_bk_blue);
		}else{
			holder.tv_state.setBackgroundResource(R.drawable.attend_state_bk);
		}
		// When islate is 否, the check-in time and flag are grey rgb(153,153,153). Any other value
		// makes them rgb(86,177,188).
		if(list.get(position).get("islate").equals("否")){
			holder.tv_get_time.setTextColor(Color.rgb(153, 153, 153));
			holder.tv_get_state.setTextColor(Color.rgb(153, 153, 153));
		}else{
			holder.tv_get_time.setTextColor(Color.rgb(86, 177, 188));
			holder.tv_get_state.setTextColor(Color.rgb(86, 177, 188));
		}
		// Applies the same grey or teal rule to the check-out time and its isEarly flag.
		if(list.get(position).get("isEarly").equals("否")){
			holder.tv_get_timed.setTextColor(Color.rgb(153, 153, 153));
			holder.tv_get_stated.setTextColor(Color.rgb(153, 153, 153));
		}else{
			holder.tv_get_timed.setTextColor(Color.rgb(86, 177, 188));
			holder.tv_get_stated.setTextColor(Color.rgb(86, 177, 188));
		}
		// The flag texts are shown exactly as stored, so the value that chose the color is also
		// the text that is displayed.
		holder.tv_get_time.setText(list.get(position).get("dcTime"));
		holder.tv_get_state.setText(list.get(position).get("islate"));
		holder.tv_get_timed.setText(list.get(position).get("lcTime"));
		holder.tv_get_stated.setText(list.get(position).get("isEarly"));
		return convertView;
	}

	static class ViewHolder {
		TextView tv_date;
		TextView tv_state;
		TextView tv_get_time;
		TextView tv_get_state;
		TextView tv_get_timed;
		TextView tv_get_stated;
	}
}
