/*
 * Shows each LoanApplyBean's name in a general row, the check mark visible while isShow is true
 * and invisible otherwise.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.LoanApplyBean;

import java.util.List;

/**
 * Loan choices by name; the chosen one is checked.
 */
public class SelectLoanAdapter extends ListAdapter<LoanApplyBean> {

	public SelectLoanAdapter(Context context, List<LoanApplyBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		LoanApplyBean bean = list.get(position);
		text(v, R.id.name, bean.getName());
		// Only reads isShow; setting it is left to whatever holds the list.
		check(v, bean.isShow());
		return v;
	}
}
