/*
 * Fills a general row per PaymentScheduleBean: time, corpus, interest and status go into time,
 * money, content and state, shown as stored.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.PaymentScheduleBean;

import java.util.List;

/**
 * Instalments of a repayment plan: date, principal, interest and state.
 */
public class PaymentScheduleAdapter extends ListAdapter<PaymentScheduleBean> {

	public PaymentScheduleAdapter(Context context, List<PaymentScheduleBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		PaymentScheduleBean bean = list.get(position);
		text(v, R.id.time, bean.getTime());
		// Money shows the corpus and content the interest, with no labels or units added, so only
		// the layout's positions tell them apart.
		text(v, R.id.money, bean.getCorpus());
		text(v, R.id.content, bean.getInterest());
		text(v, R.id.state, bean.getStatus());
		return v;
	}
}
