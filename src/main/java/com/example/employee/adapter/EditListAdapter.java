/*
 * Lists schedule entries for editing, each row showing a date, weekday, visit time, client name
 * and visit content cut out of the bean's strings. A delete icon removes its entry from the
 * backing list and refreshes the view. The list is held by reference, so a deletion here also
 * changes the caller's list.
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
import com.example.employee.bean.ScheduleListDateBean;

import java.util.List;

/**
 *
 * 日程编辑列表类
 */
public class EditListAdapter extends BaseAdapter {
	List<ScheduleListDateBean> edit_data;
	private Context context;

	public EditListAdapter(Context context, List<ScheduleListDateBean> edit_data) {
		this.context = context;
		this.edit_data = edit_data;
	}

	@Override
	public int getCount() {
		return edit_data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_schedule_list_item, null);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.day_of_week = (TextView) convertView
					.findViewById(R.id.day_of_week);
			holder.visit_time = (TextView) convertView
					.findViewById(R.id.visit_time);
			holder.client_name = (TextView) convertView
					.findViewById(R.id.client_name);
			holder.visit_content = (TextView) convertView
					.findViewById(R.id.visit_content);
			holder.visit_delete = (ImageView) convertView
					.findViewById(R.id.visit_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String format_time = edit_data.get(position).getData();
		holder.date.setText(format_time);
		holder.client_name.setText(edit_data.get(position).getClientName());
		holder.visit_content.setText(edit_data.get(position).getVisitContent());
		String date = edit_data.get(position).getTime();
		// The time string is cut at fixed offsets: characters 8–9 become the date text, 11–14 the
		// weekday text, and everything from 15 on the visit time, so getTime() must return at
		// least 15 characters or substring throws.
		String dates = date.substring(8, 10);
		String day_of_week = date.substring(11, 15);
		String time = date.substring(15, date.length());
		holder.day_of_week.setText(day_of_week);
		// This replaces the getData() text set above, so the row ends up showing the two
		// characters taken from getTime().
		holder.date.setText(dates);
		holder.visit_time.setText(time);

		// A new listener is attached on every bind so a recycled row's delete icon acts on the
		// position it now shows.
		holder.visit_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing shifts every later entry up by one; notifyDataSetChanged rebinds the
				// visible rows so their captured positions match the list again.
				edit_data.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView date;
        TextView day_of_week;
        TextView visit_time;
        TextView client_name;
        TextView visit_content;
        ImageView visit_delete;
	}
}
