/*
 * Fills a general row per RechargeDetialBean with money, time and status, leaving the name and
 * content views unset.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.RechargeDetialBean;

import java.util.List;

/**
 * Recharges: amount, time and state.
 */
public class RechargeDetialAdapter extends ListAdapter<RechargeDetialBean> {

	public RechargeDetialAdapter(Context context, List<RechargeDetialBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		RechargeDetialBean bean = list.get(position);
		text(v, R.id.money, bean.getMoney());
		text(v, R.id.time, bean.getTime());
		// The status text is shown as received, with no mapping or label; null shows empty.
		text(v, R.id.state, bean.getStatus());
		return v;
	}
}
