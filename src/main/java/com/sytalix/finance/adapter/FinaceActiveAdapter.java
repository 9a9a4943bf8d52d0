/*
 * Fills a general row per FinaceBean with its show name, its rate followed by "%", and "已投…元"
 * built from the real money.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.FinaceBean;

import java.util.List;

/**
 * Demand products: name, rate and the amount raised.
 */
public class FinaceActiveAdapter extends ListAdapter<FinaceBean> {

	public FinaceActiveAdapter(Context context, List<FinaceBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		FinaceBean bean = list.get(position);
		text(v, R.id.name, bean.getShowName());
		// A rate of "8.5" shows "8.5%"; a real money of "2000" shows "已投2000元".
		text(v, R.id.money, bean.getInvestRate() + "%");
		text(v, R.id.content, "已投" + bean.getRealMoney() + "元");
		return v;
	}
}
