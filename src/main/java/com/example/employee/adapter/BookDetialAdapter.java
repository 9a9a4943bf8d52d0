/*
 * Shows label and value rows from string maps. Only the rows at positions 3 and 4 get a call
 * button, which reports its position to the BookCallListener. The caller must build the list so
 * that the phone numbers sit at those indexes; any other order puts the buttons on the wrong rows.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.employee.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of a contact's card: a label ("name") and its value ("job"); the two phone rows carry a
 * call button that hands the row to the listener.
 */
public class BookDetialAdapter extends BaseAdapter {

	/**
	 * Callbacks to the screen that holds the contact; this adapter calls only callPhone.
	 */
	public interface BookCallListener {
		void doOperation();

		void callPhone(int position);
	}

	/** Rows 3 and 4 are the mobile and office phone numbers. */
	private static final int MOBILE = 3, OFFICE = 4;
	Context context;
	List<Map<String, String>> list;
	/**
	 * Must be non-null whenever a phone row can be tapped, because the click handler calls it
	 * directly.
	 */
	BookCallListener listener;

	public BookDetialAdapter(Context context, List<Map<String, String>> list, BookCallListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.book_detial_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.job = (TextView) convertView.findViewById(R.id.job);
			holder.call = (ImageView) convertView.findViewById(R.id.im_call);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).get("name"));
		holder.job.setText(list.get(position).get("job"));
		// Visibility is set in both branches because rows are recycled. A view that last showed
		// row 3 and now shows row 0 must have its button hidden again.
		if (position == MOBILE || position == OFFICE) {
			holder.call.setVisibility(View.VISIBLE);
			// A new listener on each bind ties the click to this row's position and replaces the
			// listener left from the view's earlier use.
			holder.call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.callPhone(position);
				}
			});
		} else {
			// GONE also frees the space the button would take in the row.
			holder.call.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView name, job;
		ImageView call;
	}
}
