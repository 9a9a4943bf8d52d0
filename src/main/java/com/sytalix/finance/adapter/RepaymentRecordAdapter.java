/*
 * Fills a general row per RepaymentRecordBean: type into name, money into money, getSm into
 * content and time into time.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.RepaymentRecordBean;

import java.util.List;

/**
 * Repayments: kind, amount, note and time.
 */
public class RepaymentRecordAdapter extends ListAdapter<RepaymentRecordBean> {

	public RepaymentRecordAdapter(Context context, List<RepaymentRecordBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		RepaymentRecordBean bean = list.get(position);
		// Every value goes in as stored, and a null from any getter shows as empty.
		text(v, R.id.name, bean.getType());
		text(v, R.id.money, bean.getMoney());
		text(v, R.id.content, bean.getSm());
		text(v, R.id.time, bean.getTime());
		return v;
	}
}
