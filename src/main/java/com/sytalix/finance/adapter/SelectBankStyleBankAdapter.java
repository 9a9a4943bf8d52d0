/*
 * Fills a general row per ProduceBean: bank name, bank content, and the check mark while isCheck
 * is true.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.ProduceBean;

import java.util.List;

/**
 * Bank cards to move demand savings out to; the chosen one is checked.
 */
public class SelectBankStyleBankAdapter extends ListAdapter<ProduceBean> {

	public SelectBankStyleBankAdapter(Context context, List<ProduceBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		ProduceBean bean = list.get(position);
		// Unlike the BankCardBean adapters, the name gets no bracketed number.
		text(v, R.id.name, bean.getBankName());
		text(v, R.id.content, bean.getBankContent());
		// Only reads isCheck; nothing here sets it.
		check(v, bean.isCheck());
		return v;
	}
}
