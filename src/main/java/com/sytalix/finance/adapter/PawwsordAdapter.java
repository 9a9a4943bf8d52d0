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
 * Keypad of the trade password: a digit key fills the next of the boxes with a dot, any other
 * key takes the last digit back. getStr holds the digits entered.
 */
public class PawwsordAdapter extends ListAdapter<PasswordBean> {

	List<TextView> boxes;
	StringBuilder str = new StringBuilder();

	public PawwsordAdapter(Context context, List<PasswordBean> list, List<TextView> boxes) {
		super(context, list);
		this.boxes = boxes;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.finance_item_key, null);
		final String key = list.get(position).getName();
		text(v, R.id.name, key);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (key.matches("\\d")) {
					if (str.length() < boxes.size()) {
						str.append(key);
						boxes.get(str.length() - 1).setText("●");
					}
				} else if (str.length() > 0) {
					str.deleteCharAt(str.length() - 1);
					boxes.get(str.length()).setText("");
				}
			}
		});
		return v;
	}

	public StringBuilder getStr() {
		return str;
	}
}
