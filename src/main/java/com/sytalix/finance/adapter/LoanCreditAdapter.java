/*
 * Fills a general row per LoanCreditBean: company name, total money as is, and the frozen and
 * remaining amounts wrapped in "冻结…元" and "剩余…元".
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.LoanCreditBean;

import java.util.List;

/**
 * Credit lines per company: total, frozen and remaining amounts.
 */
public class LoanCreditAdapter extends ListAdapter<LoanCreditBean> {

	public LoanCreditAdapter(Context context, List<LoanCreditBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		LoanCreditBean bean = list.get(position);
		text(v, R.id.name, bean.getCompanyName());
		text(v, R.id.money, bean.getTotalMoney());
		// A frozen money of "500" reads "冻结500元"; the remaining line is built the same way.
		text(v, R.id.content, "冻结" + bean.getFreezonMoney() + "元");
		text(v, R.id.state, "剩余" + bean.getRemainMoney() + "元");
		return v;
	}
}
