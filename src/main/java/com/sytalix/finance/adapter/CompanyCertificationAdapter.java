/*
 * Binds each CompanyCertificationBean to a general list row: title and name as text, a state label
 * from its uploaded flag, and its bitmap when one exists.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import android.widget.ImageView;

import com.sytalix.finance.bean.CompanyCertificationBean;

import java.util.List;

/**
 * Certification pictures: title, name, the picture once taken, and whether it is done.
 */
public class CompanyCertificationAdapter extends ListAdapter<CompanyCertificationBean> {

	public CompanyCertificationAdapter(Context context, List<CompanyCertificationBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		CompanyCertificationBean bean = list.get(position);
		text(v, R.id.name, bean.getTitle());
		text(v, R.id.content, bean.getName());
		// true gives "已上传" (uploaded), false gives "未上传" (not uploaded).
		text(v, R.id.state, bean.isState() ? "已上传" : "未上传");
		// The picture is set only when the bean holds a bitmap; a null bitmap leaves the image
		// view untouched.
		if (bean.getBitmap() != null) {
			((ImageView) v.findViewById(R.id.im)).setImageBitmap(bean.getBitmap());
		}
		return v;
	}
}
