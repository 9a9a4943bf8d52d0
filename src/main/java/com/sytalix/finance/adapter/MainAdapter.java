/*
 * Fills a general row per MainBean: its drawable resource into the image view, then name, getSm,
 * getLl and getDay into name, content, money and time.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import android.widget.ImageView;

import com.sytalix.finance.base.MainBean;

import java.util.List;

/**
 * Home products: icon, name, description, rate and term.
 */
public class MainAdapter extends ListAdapter<MainBean> {

	public MainAdapter(Context context, List<MainBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		MainBean bean = list.get(position);
		((ImageView) v.findViewById(R.id.im)).setImageResource(bean.getIm());
		text(v, R.id.name, bean.getName());
		text(v, R.id.content, bean.getSm());
		text(v, R.id.money, bean.getLl());
		text(v, R.id.time, bean.getDay());
		return v;
	}
}
