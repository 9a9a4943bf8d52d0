/*
 * Shows loan details as label/value rows, each built from a map with "name" and "value" keys.
 * getView recycles rows through a ViewHolder and sets both texts. It highlights the values of
 * three labels (申请金额, 借款人类型, 借款人姓名) in one color and shows all other values in grey. Only the 申请金额
 * value is also reformatted as money.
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
import com.example.employee.tools.MyTools;

import java.util.List;
import java.util.Map;

public class LoanDetialAdapter extends BaseAdapter {

	Context context;
	List<Map<String, String>> list;

	public LoanDetialAdapter(Context context, List<Map<String, String>> list) {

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

		ViewHolder holder = null;

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_loan_detial, null);

			holder.name = (TextView) convertView.findViewById(R.id.name);

			holder.value = (TextView) convertView.findViewById(R.id.value);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(list.get(position).get("name"));

		holder.value.setText(list.get(position).get("value"));

		// Calling equals on the constant means a missing "name" key does not throw; such a row
		// falls through to the grey branch.
		if ("申请金额".equals(list.get(position).get("name"))
				|| "借款人类型".equals(list.get(position).get("name"))
				|| "借款人姓名".equals(list.get(position).get("name"))) {

			holder.value.setTextColor(Color.rgb(241, 78, 79));
			
			// This replaces the raw text set above; for a row named 申请金额, the value is passed
			// through numberFormatMoney.
			if ("申请金额".equals(list.get(position).get("name"))){
				
				holder.value.setText(MyTools.numberFormatMoney(list.get(position).get("value")));
			}
		} else {

			// Recycled rows need this reset, or a highlight color from a previous item would carry
			// over.
			holder.value.setTextColor(Color.rgb(149, 149, 149));
		}

		return convertView;
	}

	static class ViewHolder {
		TextView name;

		TextView value;
	}
}
