/*
 * Fills a general row per FinaceBean with show name, rate plus "%", "起投…元" from the start money,
 * and a state label chosen by loan status.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.FinaceBean;

import java.util.List;

/**
 * Fixed-term products: name, rate, start amount and whether they still sell.
 */
public class FinaceAdapter extends ListAdapter<FinaceBean> {

	public FinaceAdapter(Context context, List<FinaceBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		FinaceBean bean = list.get(position);
		text(v, R.id.name, bean.getShowName());
		text(v, R.id.money, bean.getInvestRate() + "%");
		text(v, R.id.content, "起投" + bean.getStartMoney() + "元");
		// Only a status of exactly "0" gives "立即购买" (buy now); anything else, null included, gives
		// "已售罄" (sold out).
		text(v, R.id.state, "0".equals(bean.getLoanStatus()) ? "立即购买" : "已售罄");
		return v;
	}
}
