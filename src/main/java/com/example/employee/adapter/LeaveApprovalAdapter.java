/*
 * Supplies the rows of a list of leave applications. Each row shows the leave type, the person's
 * name, hours, start, end and creation time, followed by one entry per approver with avatar, name
 * and review status as text. Views are recycled through a ViewHolder kept in the row's tag, and
 * the approver container is cleared and rebuilt on every getView call. Unlike LeaveApplyAdapter,
 * rows have no colored status badge and no copied recipients.
 */
package com.example.employee.adapter;

import android.content.Context;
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

public class LeaveApprovalAdapter extends BaseAdapter {

	Context context;
	List<LeavaApplyBean> list;

	public LeaveApprovalAdapter(Context context, List<LeavaApplyBean> list) {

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

		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.leava_approval_item, null);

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

		// The widget names do not match their content here: state shows the leave type and style
		// shows the name from getName.
		holder.state.setText(this.list.get(position).getType_name());

		holder.style.setText(this.list.get(position).getName());

		// The hours count gets the unit 工时, e.g. 4 shows as "4工时".
		holder.hour.setText(this.list.get(position).getHours_count() + "工时");

		holder.start.setText(this.list.get(position).getStart_time());

		holder.end.setText(this.list.get(position).getEnd_time());

		holder.time.setText(this.list.get(position).getCreate_time());

		// This local shadows the field and holds the approver list of this application.
		List<ChildBean> list = this.list.get(position).getList();

		// Rows are recycled, so the entries of the previously shown item must be removed before
		// this item's entries are added.
		holder.ly.removeAllViews();

		for (int i = 0; i < list.size(); i++) {

			View item = LayoutInflater.from(context).inflate(
					R.layout.leavea_approval_inner_item, null);

			TextView style_one = (TextView) item.findViewById(R.id.style_one);

			TextView name_one = (TextView) item.findViewById(R.id.name_one);

			CircleImageView im_one = (CircleImageView) item
					.findViewById(R.id.im_one);

			// The avatar URL is the server address plus the image path, with the approver's
			// username as a query parameter. The display options come from MyApplication.
			ImageLoader.getInstance().displayImage(
					G.address + G.getImageById + "?username="
							+ list.get(i).getUsername(), im_one,
					((MyApplication) context.getApplicationContext()).options);

			// Status "0", "1" and "2" map to pending, passed and not passed. Only the text is set;
			// the badge background stays as the layout defines it.
			if (list.get(i).getStatus().equals("0")) {

				style_one.setText("待审核");
			}

			if (list.get(i).getStatus().equals("1")) {

				style_one.setText("审核通过");
			}

			if (list.get(i).getStatus().equals("2")) {

				style_one.setText("审核不通过");
			}

			name_one.setText(list.get(i).getName());

			holder.ly.addView(item);
		}

		return convertView;
	}

	/**
	 * Caches the row's widgets so the lookups happen once per inflated row.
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
