/*
 * Fills a general row per BankCardBean: bank name with a bracketed part from BaseTool.getLastStr,
 * bank content below, and the check mark from isCheck.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.bean.BankCardBean;

import java.util.List;

/**
 * Bank cards to receive a loan; the chosen one is checked.
 */
public class LoanWithdrawAdapter extends ListAdapter<BankCardBean> {

	public LoanWithdrawAdapter(Context context, List<BankCardBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		BankCardBean bean = list.get(position);
		// The bracket holds BaseTool.getLastStr of the card number with 4, placed after the bank
		// name and a space.
		text(v, R.id.name, bean.getBankName() + " (" + BaseTool.getLastStr(bean.getBankNo(), 4) + ")");
		text(v, R.id.content, bean.getBankContent());
		check(v, bean.isCheck());
		return v;
	}
}
