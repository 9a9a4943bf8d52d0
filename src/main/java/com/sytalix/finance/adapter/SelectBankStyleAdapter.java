package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;

import java.util.List;

/**
 * Demand savings to move out, by product name and amount; the chosen one is checked.
 */
public class SelectBankStyleAdapter extends ListAdapter<SelectBankStyleBean> {

	public SelectBankStyleAdapter(Context context, List<SelectBankStyleBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		SelectBankStyleBean bean = list.get(position);
		text(v, R.id.name, bean.getShowName());
		text(v, R.id.money, bean.getMoney());
		// The mark follows isCheck, the only field of SelectBankStyleBean with a setter, so
		// choosing a holding means calling setCheck on it.
		check(v, bean.isCheck());
		return v;
	}
}
