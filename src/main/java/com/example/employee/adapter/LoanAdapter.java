/*
 * Supplies the rows of a list of loans, each showing creation time, supplier name and loan amount.
 * getView inflates loan_item only when no recycled view is given, keeps its three TextViews in a
 * ViewHolder set as the tag, and rebinds them from the LoanBean at that position on every call.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.bean.LoanBean;
import com.example.employee.tools.MyTools;

import java.util.List;

public class LoanAdapter extends BaseAdapter {

	Context context;
	List<LoanBean> list;

	public LoanAdapter(Context context, List<LoanBean> list) {

		this.context = context;

		this.list = list;

	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.loan_item, null);

			holder.date = (TextView) convertView.findViewById(R.id.date);

			holder.company = (TextView) convertView.findViewById(R.id.com);

			holder.sum = (TextView) convertView.findViewById(R.id.sum);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.date.setText(list.get(position).getCreateTime());

		holder.company.setText(list.get(position).getSupplyName());

		// The loan amount passes through MyTools.getSaveTwo first and then numberFormatMoney
		// before it is shown.
		holder.sum.setText(MyTools.numberFormatMoney(MyTools.getSaveTwo(list
				.get(position).getLoanNum())));

		return convertView;
	}

	/**
	 * company is bound to the view with id com.
	 */
	static class ViewHolder {
		TextView company;

		TextView date;

		TextView sum;
	}
}
