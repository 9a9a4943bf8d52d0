/*
 * Renders the steps of a loan's review process, one map per step with the keys "text", "people",
 * "date" and "type". getView recycles rows through a ViewHolder, writes the step text, the
 * reviewer and the review time with their prefixes, then picks the connecting line and the status
 * icon from the type. "reject" gets the plain line and the disagree icon, "approve" the active
 * line and the ok icon, and any other type the plain line with the neutral icon.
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

public class LoanProcessAdapter extends BaseAdapter {

	Context context;
	List<Map<String, String>> list;

	public LoanProcessAdapter(Context context, List<Map<String, String>> list) {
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

			convertView = LayoutInflater.from(context).inflate(
					R.layout.loan_process_list_item, null);

			holder.state_text = (TextView) convertView
					.findViewById(R.id.state_text);

			holder.state_people = (TextView) convertView
					.findViewById(R.id.state_people);

			holder.state_date = (TextView) convertView
					.findViewById(R.id.state_date);

			holder.line = (ImageView) convertView.findViewById(R.id.line);

			holder.state_im = (ImageView) convertView
					.findViewById(R.id.state_im);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.state_text.setText(list.get(position).get("text"));
		// The prefixes are 审核人 (reviewer) and 审核时间 (review time); a missing key shows as "null"
		// through string concatenation.
		holder.state_people.setText("审核人：" + list.get(position).get("people"));
		holder.state_date.setText("审核时间：" + list.get(position).get("date"));

		// Each step map must contain a "type" entry, because equals is called on the value
		// directly.
		if (list.get(position).get("type").equals("reject")) {

			holder.line.setBackgroundResource(R.drawable.dkline_short);

			holder.state_im.setImageResource(R.drawable.approve_icon_disagree);
		} else if (list.get(position).get("type").equals("approve")) {

			holder.line.setBackgroundResource(R.drawable.dkline_short_active);

			holder.state_im.setImageResource(R.drawable.approve_icon_ok);
		} else {

			// Every branch sets both images, so a recycled row never keeps the line or icon of
			// another step.
			holder.line.setBackgroundResource(R.drawable.dkline_short);

			holder.state_im.setImageResource(R.drawable.approve_icon);

		}

		return convertView;
	}

	/**
	 * Caches the three texts, the connecting line image and the status icon for one step row.
	 */
	static class ViewHolder {
		TextView state_people;

		TextView state_date;

		TextView state_text;

		ImageView line;

		ImageView state_im;
	}
}
