/*
 * Shows one text cell per CorpLitBean with its short corp name and reports taps through an
 * optional OnClickCorp listener. A null list counts as empty. getItem returns the position itself,
 * not the bean.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.bean.ChooseCompanyBean.RsObjBean.CorpLitBean;
import com.example.employee.plan.Interface.OnClickCorp;

import java.util.List;

/**
 * 公司名字
 */

public class GridViewAdapter extends BaseAdapter {
	private Context context;
	private List<CorpLitBean>  corpLit;
	private OnClickCorp onClickCorp;

	/**
	 * May be set or replaced at any time; a tap made while it is null does nothing.
	 */
	public void setOnClickCorp(OnClickCorp onClickCorp) {
		this.onClickCorp = onClickCorp;
	}

	public GridViewAdapter(Context context, List<CorpLitBean> corpLit) {
		this.context = context;
		this.corpLit = corpLit;
	}

	@Override
	public int getCount() {
		return corpLit==null?0:corpLit.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_company_name, null);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			 convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		holder.company.setText(corpLit.get(position).getCorpShortName());
		// A new listener is bound on every call so recycled cells report their current position.
		// The cell shows the short name, but the callback receives the position together with the
		// full name from getCorpName.
		holder.company.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onClickCorp!=null){
					onClickCorp.SetOnClickCorp(position,corpLit.get(position).getCorpName());
				}
			}
		});
		return convertView;
	}

	static class viewHolder {
		TextView company;
	}

}
