/*
 * Supplies the rows of a list of the user's leave applications, one LeavaApplyBean per row.
 * getView inflates the row layout only when no recycled view is passed in, and keeps the row's
 * widgets in a ViewHolder stored as the view's tag. It then fills the status badge, leave type,
 * hours, start, end and creation time from the bean at that position. Below these it rebuilds a
 * container with one inflated entry per approver (avatar, name and review status), followed by one
 * entry per copied recipient (avatar and name only).
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ChildBean;
import com.example.employee.bean.LeavaApplyBean;
import com.example.employee.layout.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LeaveApplyAdapter extends BaseAdapter {

	/**
	 * Used to inflate layouts and to reach the application object that holds the image display
	 * options.
	 */
	Context context;
	/**
	 * Backing list, held by reference, so getCount and getView read whatever the caller has put in
	 * it.
	 */
	List<LeavaApplyBean> list;

	public LeaveApplyAdapter(Context context, List<LeavaApplyBean> list) {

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

		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Only a fresh row inflates the layout and looks up its children; a recycled row reuses
		// the holder saved in its tag.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.leava_apply_item, null);

			holder.state = (TextView) convertView.findViewById(R.id.state);

			holder.style = (TextView) convertView.findViewById(R.id.style);

			holder.hour = (TextView) convertView.findViewById(R.id.hour);

			holder.start = (TextView) convertView.findViewById(R.id.start);

			holder.end = (TextView) convertView.findViewById(R.id.end);

			holder.time = (TextView) convertView.findViewById(R.id.time);

			holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// The application status picks the badge text and background color: "0" under review, "1"
		// agreed, "2" refused or withdrawn.
		if (list.get(position).getStatus().equals("0")) {

			holder.state.setText("审核中");

			holder.state.setBackgroundColor(Color.rgb(56, 183, 234));
		}

		if (list.get(position).getStatus().equals("1")) {

			holder.state.setText("同意");

			holder.state.setBackgroundColor(Color.rgb(77, 205, 112));
		}

		if (list.get(position).getStatus().equals("2")) {

			// Within status "2", seat "0" shows the application as withdrawn (已撤销); any other seat
			// shows it as refused.
			if (list.get(position).getSeat().equals("0")) {

				holder.state.setText("已撤销");
			} else {

				holder.state.setText("拒绝");
			}

			holder.state.setBackgroundColor(Color.rgb(242, 109, 126));
		}

		holder.style.setText(list.get(position).getType_name());

		// The hours count gets the unit 工时 appended, e.g. 8 becomes "8工时".
		holder.hour.setText(list.get(position).getHours_count() + "工时");

		holder.start.setText(list.get(position).getStart_time());

		holder.end.setText(list.get(position).getEnd_time());

		holder.time.setText(list.get(position).getCreate_time());

		// This local shadows the field: from here on, list is the approver list of the current
		// application and this.list is the backing list.
		List<ChildBean> list = this.list.get(position).getList();

		List<ChildBean> sen_list = this.list.get(position).getSen_list();

		// A recycled row still holds the entries added for the item it showed before, so without
		// this clear the entries would pile up.
		holder.ly.removeAllViews();

		// Approvers, each shown with their review status
		for (int i = 0; i < list.size(); i++) {

			View item = LayoutInflater.from(context).inflate(
					R.layout.leavea_approval_inner_item, null);

			TextView style_one = (TextView) item.findViewById(R.id.style_one);

			TextView name_one = (TextView) item.findViewById(R.id.name_one);

			CircleImageView im_one = (CircleImageView) item
					.findViewById(R.id.im_one);

			// The avatar is fetched by username from the server address in G, using the display
			// options kept on MyApplication. The application context must be a MyApplication, or
			// the cast throws.
			ImageLoader.getInstance().displayImage(
					G.address + G.getImageById + "?username="
							+ list.get(i).getUsername(), im_one,
					((MyApplication) context.getApplicationContext()).options);

			// Approver status "0" is pending, "1" agreed and "2" refused, and each gets its own
			// background drawable.
			if (list.get(i).getStatus().equals("0")) {

				style_one.setText("待审");

				style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ing);
			}

			if (list.get(i).getStatus().equals("1")) {

				style_one.setText("同意");

				style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ok);
			}

			if (list.get(i).getStatus().equals("2")) {

				style_one.setText("拒绝");

				style_one
						.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
			}

			name_one.setText(list.get(i).getName());

			holder.ly.addView(item);
		}

		// Copied recipients, shown without a status
		for (int i = 0; i < sen_list.size(); i++) {

			View item = LayoutInflater.from(context).inflate(
					R.layout.leavea_approval_inner_item, null);

			TextView style_one = (TextView) item.findViewById(R.id.style_one);

			TextView name_one = (TextView) item.findViewById(R.id.name_one);

			CircleImageView im_one = (CircleImageView) item
					.findViewById(R.id.im_one);

			// The avatar URL is built the same way as for approvers.
			ImageLoader.getInstance().displayImage(
					G.address + G.getImageById + "?username="
							+ sen_list.get(i).getUsername(), im_one,
					((MyApplication) context.getApplicationContext()).options);

			// The status badge of these entries is left as the inflated layout defines it; no text
			// or background is set.
			name_one.setText(sen_list.get(i).getName());

			holder.ly.addView(item);
		}

		return convertView;
	}

	/**
	 * Holds the row's widget references so findViewById runs only once per inflated row.
	 */
	static class ViewHolder {
		TextView state;

		TextView style;

		TextView hour;

		TextView start;

		TextView end;

		TextView time;

		LinearLayout ly;
	}
}
