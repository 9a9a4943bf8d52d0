package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.finance.R;

import java.util.List;

/**
 * Shared base of the finance list adapters: holds the rows and inflates the row layout.
 */
abstract class ListAdapter<T> extends BaseAdapter {

	Context context;
	List<T> list;

	ListAdapter(Context context, List<T> list) {
		this.context = context;
		// The list is kept by reference. Changes to it show after notifyDataSetChanged.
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
		// The item id is the position, so ids do not stay with an item when the list changes.
		return position;
	}

	/** A reused row, or a new one of the general list row layout. */
	View row(View convertView) {
		// With a null parent, the root layout params of the inflated row are not applied.
		return convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.finance_item_list, null);
	}

	/** Sets a text view of the row; a null text shows empty. */
	static void text(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text == null ? "" : text);
	}

	/** Shows or hides the check mark of the row. */
	static void check(View row, boolean checked) {
		// INVISIBLE keeps the mark's space, so the row text does not shift when the check toggles.
		row.findViewById(R.id.check).setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
	}
}
