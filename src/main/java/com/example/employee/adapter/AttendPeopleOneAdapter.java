/*
 * Binds a list of AttendPeople to rows inflated from book_contact_item, and reuses each recycled
 * row through a ViewHolder kept in its tag. The adapter only reads the list. A caller that changes
 * a person's select value, or changes the list, must call notifyDataSetChanged so the mark is
 * drawn again. Positions are used as item ids, so ids do not stay stable when the list changes.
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
import com.example.employee.app.G;
import com.example.employee.bean.AttendPeople;
import com.example.employee.tools.ImageLoaderTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * People picker rows: avatar, name, department and a mark that shows whether the row is selected.
 */
public class AttendPeopleOneAdapter extends BaseAdapter {
	Context context;
	/**
	 * This is the caller's list itself, stored by reference, so changes the caller makes appear on
	 * the next bind.
	 */
	List<AttendPeople> list;

	public AttendPeopleOneAdapter(Context context, List<AttendPeople> list) {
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
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once; later binds reuse them from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.book_contact_item, null, false);
			holder.name = (TextView) convertView.findViewById(R.id.center_text_name);
			holder.job = (TextView) convertView.findViewById(R.id.job);
			holder.im_select = (ImageView) convertView.findViewById(R.id.im_select);
			holder.center_im_left = (ImageView) convertView.findViewById(R.id.center_im_left);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AttendPeople people = list.get(position);
		holder.name.setText(people.getName());
		holder.job.setText(people.getJob());
		// Only the exact string "1" shows the checked icon; "0", null or any other value shows the
		// plain one. Calling equals on the literal keeps a null select from throwing.
		holder.im_select.setImageResource("1".equals(people.getSelect())
				? R.drawable.phonebook_checked_icon03 : R.drawable.phonebook_icon03);
		// Universal Image Loader loads the avatar asynchronously into the possibly recycled
		// ImageView, and the request carries the person's username as a query parameter.
		ImageLoader.getInstance().displayImage(G.address + G.getImageById + "?username=" + people.getUsername(),
				holder.center_im_left, ImageLoaderTool.setImageOptions(R.drawable.wallet_touxiang));
		return convertView;
	}

	static class ViewHolder {
		TextView name, job;
		ImageView im_select, center_im_left;
	}
}
