/*
 * Shows a flat, single-level list of CorpListBean entries, one row per corp with only its corp
 * name filled in, recycling rows through a holder kept as the view tag. A null list counts as zero
 * rows instead of failing.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.bean.CorpListBean;

import java.util.List;

/**
 * 选择公司
 */
public class CorpListAdapterNew extends BaseAdapter {
	private Context mContext;
	private List<CorpListBean> parentData;

	public CorpListAdapterNew(Context c, List<CorpListBean> mlist) {
		mContext = c;
		parentData = mlist;
	}

	@Override
	public int getCount() {
		return parentData==null?0:parentData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the bean, so callers must index parentData
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new mViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_add_attention_corp, null);
			mViewHolder.corp_name = (TextView) convertView
					.findViewById(R.id.corp_name);
			mViewHolder.arrow_iv = (ImageView) convertView
					.findViewById(R.id.arrow_iv);
			mViewHolder.container_ry = (LinearLayout) convertView
					.findViewById(R.id.container_ry);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (mViewHolder) convertView.getTag();
		}
		// Only the name is bound; arrow_iv and container_ry are looked up but keep whatever the
		// layout or an earlier bind left in them.
		mViewHolder.corp_name.setText(parentData.get(position).getCorpName());
		return convertView;
	}

	static class mViewHolder {
		TextView corp_name;
		ImageView arrow_iv;
		LinearLayout container_ry;
	}

}
