/*
 * Supplies the rows of a list of loans that carry a decision. It reuses the loan_item layout of
 * LoanAdapter and also fills that layout's state view. Each getView call recycles or inflates a
 * row, then binds time, supplier and formatted amount from the LoanComBean. It then styles the
 * state label by the bean's type: "approve" and "reject" each get their own text, text color and
 * background.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.bean.LoanComBean;
import com.example.employee.tools.MyTools;

import java.util.List;

public class LoanComAdapter extends BaseAdapter {

	Context context;
	List<LoanComBean> list;

	public LoanComAdapter(Context context, List<LoanComBean> list) {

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

			// The type label is the view with id state in loan_item.
			holder.type = (TextView) convertView.findViewById(R.id.state);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.date.setText(list.get(position).getCreateTime());

		holder.company.setText(list.get(position).getSupplyName());

		// Uses the same two-step formatting as LoanAdapter: getSaveTwo first, then
		// numberFormatMoney.
		holder.sum.setText(MyTools.numberFormatMoney(MyTools.getSaveTwo(list
				.get(position).getLoanNum())));

		// "approve" shows 已同意 with the loan_item_button_green background. "reject" shows 已驳回 with
		// loan_item_button_red. Each also sets its own text color.
		if (list.get(position).getType().equals("approve")) {

			holder.type.setText("已同意");

			holder.type.setTextColor(Color.rgb(69, 182, 144));

			holder.type.setBackgroundResource(R.drawable.loan_item_button_green);
		}

		if (list.get(position).getType().equals("reject")) {

			holder.type.setText("已驳回");

			holder.type.setTextColor(Color.rgb(237, 71, 78));

			holder.type.setBackgroundResource(R.drawable.loan_item_button_red);
		}

		return convertView;
	}

	/**
	 * type holds the state label, which is styled by the loan's decision.
	 */
	static class ViewHolder {
		TextView company;

		TextView date;

		TextView sum;

		TextView type;
	}
}
