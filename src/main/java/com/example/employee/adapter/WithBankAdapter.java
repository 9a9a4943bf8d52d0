/*
 * Adapter for choosing one bank card from a list of maps, with the selection driven by each map's
 * "ischeck" value. Tapping a radio marks only that row, records its index in position and
 * refreshes, and getView then redraws every radio from the data. The first row hides its radio
 * when its "enable" is "false"; any other row hides it when flagged "1".
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.employee.R;

import java.util.List;
import java.util.Map;

public class WithBankAdapter extends BaseAdapter {

	Context context;
	List<Map<String, String>> list;
	/**
	 * Holds the last row the user tapped; it is 0 until a tap occurs.
	 */
	public int position;// 选中银行卡的下标

	public WithBankAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	public WithBankAdapter(Context context) {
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.buy_bank_item, null);
			viewHolder.bank_name = (TextView) convertView.findViewById(R.id.bank_name);
			viewHolder.bank_num = (TextView) convertView.findViewById(R.id.bank_num);
			viewHolder.bank_select = (RadioButton) convertView.findViewById(R.id.bank_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String temp = list.get(position).get("bankcard");
		viewHolder.bank_name.setText(list.get(position).get("title"));

		if (list.get(position).get("flag").equals("0")) {
			viewHolder.bank_num.setText(list.get(position).get("desc"));

		} else {
			viewHolder.bank_num.setText(list.get(position).get("desc"));
		}

		// The check state is set from the data on every bind, because a recycled view may still
		// show another row's state. "ischeck" and "flag" must be present, since equals is called
		// on their values.
		if (list.get(position).get("ischeck").equals("0")) {
			viewHolder.bank_select.setChecked(false);

		} else {
			viewHolder.bank_select.setChecked(true);

		}
		setChecked(viewHolder.bank_select, position);
		// Cards with flag "1" hide the radio button and show the inactive salary card text, but
		// for the first row the visibility set here is overridden further down.
		if (list.get(position).get("flag").equals("1")) {
			viewHolder.bank_select.setVisibility(View.GONE);
			viewHolder.bank_num.setText("工资卡未激活");
		} else {
			viewHolder.bank_select.setVisibility(View.VISIBLE);
		}

		/******** 第一条不可用时不可选 *********/
		if (position == 0) {// 第一条数据
			// An "enable" of "false" hides the radio and greys the name to (161,161,161).
			// Otherwise the radio shows even when the row is flagged "1", and the name is dark
			// grey (51,51,51).
			if (list.get(0).get("enable").equals("false")) {// 不可用
				viewHolder.bank_select.setVisibility(View.GONE);
				viewHolder.bank_name.setTextColor(Color.rgb(161, 161, 161));
			} else {
				viewHolder.bank_select.setVisibility(View.VISIBLE);
				viewHolder.bank_name.setTextColor(Color.rgb(51, 51, 51));
			}
		} else {// 其他条目显示
			viewHolder.bank_select.setVisibility(list.get(position).get("flag").equals("1") ? View.GONE : View.VISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView bank_name;
		TextView bank_num;
		RadioButton bank_select;
	}

	// 设置选中
	private void setChecked(RadioButton radioButton, final int rowPosition) {

		radioButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clears every row's "ischeck" before setting the tapped one, so exactly one row
				// stays checked, and notifyDataSetChanged then rebinds every row. Example: with
				// three cards and a tap on row 2, the values become 0, 0, 1 and position becomes
				// 2.
				int count = list.size();
				for (int j = 0; j < count; j++) {// 现将所有选中状态变为false,然后再将点击的位置true
					list.get(j).put("ischeck", "0");
				}
				list.get(rowPosition).put("ischeck", "1");
				notifyDataSetChanged();
				position = rowPosition;
			}
		});
	}

}
