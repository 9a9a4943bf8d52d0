/*
 * Fills a general row per RepaymentBillBean with product name and loan money, then fills three
 * more views according to i, which is the same for every row of the list.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.RepaymentBillBean;

import java.util.List;

/**
 * Loan bills of one tab: i 0 shows repaying loans (repaid amount, next day), else repaid loans.
 */
public class RepaymentBillAdapter extends ListAdapter<RepaymentBillBean> {

	int i;

	public RepaymentBillAdapter(Context context, List<RepaymentBillBean> list, int i) {
		super(context, list);
		this.i = i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		RepaymentBillBean bean = list.get(position);
		text(v, R.id.name, bean.getBorrow_product_name());
		text(v, R.id.money, bean.getLoanMoney());
		if (i == 0) {
			// Content wraps the serial number in "借款…元", time is the creation time and state the
			// repaying interest.
			text(v, R.id.content, "借款" + bean.getSerialNum() + "元");
			text(v, R.id.time, bean.getCreateTime());
			text(v, R.id.state, bean.getRepayingInterest());
		} else {
			// For any i other than 0, interest wraps in "利息…元", time is the completion time and
			// state is the fixed "已还清".
			text(v, R.id.content, "利息" + bean.getRepayingInterest() + "元");
			text(v, R.id.time, bean.getCompleteTime());
			text(v, R.id.state, "已还清");
		}
		return v;
	}
}
