/*
 * Binds history rows to inflated item views, showing each row's content, creation time, and an
 * answered or unanswered label. The data starts as an empty list, so the adapter can be attached
 * before setData.
 */
package com.sytalix.supplierapp.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.employee.R;

import java.util.ArrayList;

/**
 * Rows of the feedback history: content, time and whether it has been answered.
 */
public class ItemAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Feedbacklist> data = new ArrayList<Feedbacklist>();

	public ItemAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only swaps the list; the view shows the new rows after the caller refreshes it.
	 */
	public void setData(ArrayList<Feedbacklist> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.feedback_history_item, null);
		}
		Feedbacklist item = data.get(position);
		((TextView) convertView.findViewById(R.id.text_content)).setText(item.content);
		((TextView) convertView.findViewById(R.id.create_time)).setText(item.createTime);
		((TextView) convertView.findViewById(R.id.is_process)).setText(
				item.answers == null || "null".equals(item.answers) ? "未回复" : "已回复");
		return convertView;
	}
}
