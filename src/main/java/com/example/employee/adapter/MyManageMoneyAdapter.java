/*
 * Binds each held-investment map to a my_manage_money_item row, recycling rows through a
 * ViewHolder kept in the view tag. The state and type fields choose the status label, whether the
 * ry block shows, and the caption under the amount. investNum and profit are formatted by
 * MyTools.getSaveTwo on every row.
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
import com.example.employee.tools.MyTools;

import java.util.List;
import java.util.Map;

public class MyManageMoneyAdapter extends BaseAdapter {
	Context context;
	List<Map<String, String>> list;

	public MyManageMoneyAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Leaves list unassigned, so it has to be set before getCount or getView runs.
	 */
	public MyManageMoneyAdapter(Context context) {
		this.context = context;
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
		ViewHolder vh;
		if (null == convertView) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_manage_money_item, null);
			vh.manage_name = (TextView) convertView
					.findViewById(R.id.manage_name);
			vh.manage_state = (TextView) convertView
					.findViewById(R.id.manage_state);
			vh.manage_text_people = (TextView) convertView
					.findViewById(R.id.manage_text_people);
			vh.manage_text_num = (TextView) convertView
					.findViewById(R.id.manage_text_num);
			vh.manage_text_num_name = (TextView) convertView
					.findViewById(R.id.manage_text_num_name);
			vh.ry = (RelativeLayout) convertView.findViewById(R.id.ry);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// state and type are compared with equals, so both keys must be present in the map.
		vh.manage_name.setText(list.get(position).get("title"));
		// State "6" shows "活期" for type "2" or "提现中" otherwise. For type "2" it leaves the
		// label under the number as the recycled row had it.
		if (list.get(position).get("state").equals("6")) {
			vh.manage_state
					.setBackgroundResource(R.drawable.my_manage_text_type);
			if (list.get(position).get("type").equals("2")) {
				vh.ry.setVisibility(View.GONE);
				vh.manage_state.setText("活期");
			} else {
				vh.ry.setVisibility(View.VISIBLE);
				vh.manage_state.setText("提现中");
				vh.manage_text_num_name.setText("预期收益");
			}

		} else {
			// Outside state 6, type '2' shows '活期' with the ry block hidden and the caption
			// '累计收益'; other types show a countdown built from endDate.
			vh.manage_state
					.setBackgroundResource(R.drawable.my_manage_text_type);
			if (list.get(position).get("type").equals("2")) {
				vh.manage_state.setText("活期");
				vh.ry.setVisibility(View.GONE);
				vh.manage_text_num_name.setText("累计收益");
			} else {
				// Example: endDate '12' reads '剩12天到期', while a value that MyTools.isNumtoInt
				// turns into 0 or less reads '已到期'. The label shows the raw endDate string, not
				// the converted number.
				if (MyTools.isNumtoInt(list.get(position).get("endDate")) < 1) {
					vh.manage_state.setText("已到期");

				} else {
					vh.manage_state.setText("剩"
							+ list.get(position).get("endDate") + "天到期");
				}

				vh.ry.setVisibility(View.VISIBLE);
				vh.manage_text_num_name.setText("预期收益");
			}

		}
		// Set on every row regardless of state; investNum gets '元' appended and profit does not.
		vh.manage_text_people.setText(MyTools
				.getSaveTwo(list.get(position).get("investNum")) + "元");
		vh.manage_text_num.setText(MyTools.getSaveTwo(list.get(position).get(
				"profit")));

		return convertView;
	}

	static class ViewHolder {
		TextView manage_name;
		TextView manage_state;
		TextView manage_text_people;
		TextView manage_text_num;
		TextView manage_text_num_name;
		RelativeLayout ry;
	}
}
