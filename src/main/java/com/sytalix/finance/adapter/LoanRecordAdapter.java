/*
 * Fills a general row per LoanRecordBean with loan money and creation time, plus a state label
 * fixed for the whole list by i.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.LoanRecordBean;

import java.util.List;

/**
 * Loans of one tab (i: 0 in progress, else done): amount, date and state.
 */
public class LoanRecordAdapter extends ListAdapter<LoanRecordBean> {

	int i;

	public LoanRecordAdapter(Context context, List<LoanRecordBean> list, int i) {
		super(context, list);
		this.i = i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		LoanRecordBean bean = list.get(position);
		text(v, R.id.money, bean.getLoanMoney());
		text(v, R.id.time, bean.getCreateTime());
		// The label ignores the bean; a list built with i 1 shows "已结清" on every row, whatever
		// each loan holds.
		text(v, R.id.state, i == 0 ? "还款中" : "已结清");
		return v;
	}
}
