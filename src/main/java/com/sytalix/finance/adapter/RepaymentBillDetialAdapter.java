/*
 * Fills a general row per map in one of two shapes, picked by i for the whole list.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * Loan bill details; i 0 shows repayment rows ("loan_money", "yh", "wh", "give_money_time", "repays"), else label ("name") and value ("content") rows.
 */
public class RepaymentBillDetialAdapter extends ListAdapter<Map<String, String>> {

	int i;

	public RepaymentBillDetialAdapter(Context context, List<Map<String, String>> list, int i) {
		super(context, list);
		this.i = i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		Map<String, String> bean = list.get(position);
		if (i == 0) {
			text(v, R.id.name, bean.get("give_money_time"));
			text(v, R.id.money, bean.get("loan_money"));
			// With "yh" "300" and "wh" "700" this reads "已还300 未还700"; a missing key appears as
			// "null" here, since text blanks only a wholly null string.
			text(v, R.id.content, "已还" + bean.get("yh") + " 未还" + bean.get("wh"));
			text(v, R.id.state, bean.get("repays"));
		} else {
			// This shape leaves money, state and time unset.
			text(v, R.id.name, bean.get("name"));
			text(v, R.id.content, bean.get("content"));
		}
		return v;
	}
}
