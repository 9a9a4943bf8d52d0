/*
 * Adapter that lists bank cards, one row per map in the supplied list. Each row shows the card's
 * bank name followed by the last four digits of its card number. Rows reuse recycled views through
 * a holder kept in the view's tag.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.employee.R;

import java.util.List;
import java.util.Map;

public class SelectBankAdapter extends BaseAdapter {
	Context context;
	List<Map<String, String>> list;

	public SelectBankAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	public SelectBankAdapter(Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.select_bank_item, null);
			viewHolder.bank_name = (TextView) convertView.findViewById(R.id.bank_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The "bankcard" value must be non-null and at least four characters long, or substring
		// throws. For example "12345678" has length 8, so substring(4, 8) yields "5678", and the
		// row reads the "bankcardbank" value plus "(尾号 5678)".
		String temp = list.get(position).get("bankcard");
		viewHolder.bank_name.setText(list.get(position).get("bankcardbank") + "(尾号 "
				+ temp.substring(temp.length() - 4, temp.length()) + ")");
		return convertView;
	}

	static class ViewHolder {
		TextView bank_name;
		RadioButton bank_select;
	}

}
