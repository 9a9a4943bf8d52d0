/*
 * Shows one ClassRoomBean per general list row, writing only its title into the name view.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.ClassRoomBean;

import java.util.List;

/**
 * Classroom articles by title.
 */
public class ClassRoomAdapter extends ListAdapter<ClassRoomBean> {

	public ClassRoomAdapter(Context context, List<ClassRoomBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		ClassRoomBean bean = list.get(position);
		// A null title shows as an empty string through text.
		text(v, R.id.name, bean.getTitle());
		return v;
	}
}
