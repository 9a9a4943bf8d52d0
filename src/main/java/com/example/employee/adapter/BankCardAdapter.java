/*
 * Renders each card map into an item_bank_card row. The row is inflated with the parent so its
 * layout parameters apply, and no holder is cached, so the three text views are looked up again on
 * every bind.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.tools.MyTools;

import java.util.List;
import java.util.Map;

/** The wallet's bank cards: bank, card type and the card number's last four digits. */
public class BankCardAdapter extends BaseAdapter {
	private final Context context;
	private final List<Map<String, String>> list;

	public BankCardAdapter(Context context, List<Map<String, String>> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_card, parent, false);
		}
		// If "bankcardbank" or "bankcardtype" is absent, setText receives null, which a TextView
		// shows as empty.
		Map<String, String> card = list.get(position);
		((TextView) convertView.findViewById(R.id.bank_card_bank)).setText(card.get("bankcardbank"));
		((TextView) convertView.findViewById(R.id.bank_card_type)).setText(card.get("bankcardtype"));
		((TextView) convertView.findViewById(R.id.bank_card_no)).setText("**** **** **** "
				+ MyTools.getLastFour(card.get("bankcard") == null ? "" : card.get("bankcard")));
		return convertView;
	}
}
