/*
 * Adapter for a transaction history list, where each map in data becomes one row. The row shows
 * the entry's title, its profit formatted by MyTools.getSaveTwo with 元 appended, its date, and an
 * icon chosen from its type.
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
import com.example.employee.tools.MyTools;

import java.util.List;
import java.util.Map;

public class TradeRecordAdapter extends BaseAdapter {

	Context context;
	List<Map<String, String>> data;

	public TradeRecordAdapter(Context context, List<Map<String, String>> data) {
		this.context = context;
		this.data = data;
	}

	public TradeRecordAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		// Rows are inflated only when no recycled view is offered. The holder stored in the tag
		// spares repeated view lookups for reused rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.trade_record_item_ry, null);
			hodler = new ViewHodler();
			hodler.name = (TextView) convertView.findViewById(R.id.name);
			hodler.sum = (TextView) convertView.findViewById(R.id.sum);
			hodler.date = (TextView) convertView.findViewById(R.id.date);
			hodler.im = (ImageView) convertView.findViewById(R.id.im);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		hodler.name.setText(data.get(position).get("title"));
		hodler.sum.setText(MyTools.getSaveTwo(data.get(position).get("profit"))
				+ "元");
		hodler.date.setText(data.get(position).get("fdate"));
		hodler.im.setImageResource(setImage(data.get(position).get("type")));
		return convertView;
	}

	static class ViewHodler {
		TextView name, sum, date;
		ImageView im;
	}

	/**
	 * Matches on the end of the type string in a fixed order, and the first match wins: "WITHDRAW"
	 * or a trailing 1 gives withdraw, "BUY" or 2 piggy, 3 salary, "REPAYMENT" or 4 cashback,
	 * "PROFIT" or 5 earnings_icon03, and anything else the default earnings icon. For example,
	 * "11" ends in 1 and gets withdraw, while "15" gets earnings_icon03. A null type throws.
	 */
	private int setImage(String type) {
		if (type.endsWith("1") || type.endsWith("WITHDRAW")) {
			return R.drawable.purse_withdraw;
		} else if (type.endsWith("2") || type.endsWith("BUY")) {
			return R.drawable.purse_piggy;
		} else if (type.endsWith("3")) {
			return R.drawable.purse_salary;
		} else if (type.endsWith("4") || type.endsWith("REPAYMENT")) {
			return R.drawable.purse_cashback;
		} else if (type.endsWith("5") || type.endsWith("PROFIT")) {
			return R.drawable.earnings_icon03;
		} else {
			return R.drawable.purse_earnings;
		}
	}
}
