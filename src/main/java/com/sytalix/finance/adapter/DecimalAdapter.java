/*
 * Fills a key grid from PasswordBean names, inflating the key layout instead of the general row,
 * and lets each tap edit tv's text in place.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.PasswordBean;

import java.util.List;

/**
 * Number keypad that edits tv directly: digits and one decimal point are appended, any other key
 * takes the last character back.
 */
public class DecimalAdapter extends ListAdapter<PasswordBean> {

	TextView tv;

	public DecimalAdapter(Context context, List<PasswordBean> list, TextView tv) {
		super(context, list);
		this.tv = tv;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.finance_item_key, null);
		final String key = list.get(position).getName();
		text(v, R.id.name, key);
		// Set on every bind because cells are reused; the listener captures this position's key,
		// so a recycled cell types its new key.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String s = tv.getText().toString();
				// A single digit always appends; "." appends only when s has none, so "12" then
				// "." gives "12." and a second "." changes nothing.
				if (key.matches("\\d") || (".".equals(key) && !s.contains("."))) {
					tv.setText(s + key);
				} else if (!".".equals(key) && s.length() > 0) {
					tv.setText(s.substring(0, s.length() - 1));
				}
			}
		});
		return v;
	}
}
