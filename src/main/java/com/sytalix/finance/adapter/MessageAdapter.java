/*
 * Lists messages from MesageBean objects, showing each one's title, send time and content, with a
 * marker for messages that have no read time. Row views are inflated once and reused through a
 * ViewHolder kept in the row's tag.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.MesageBean;

import java.util.List;

public class MessageAdapter extends BaseAdapter{
	Context context;
	List<MesageBean> list;

	public MessageAdapter(Context context, List<MesageBean> list) {
		super();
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
		// Position doubles as the id, so ids shift when messages are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_message, null);
			holder.rot = (TextView)convertView.findViewById(R.id.rot);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.content = (TextView)convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.title.setText(list.get(position).getDetailsTitle());
		holder.time.setText(list.get(position).getSendTime());
		holder.content.setText(list.get(position).getDetailsContent());
		// TextUtils.isEmpty treats both null and "" as unread, so the rot marker shows, and any
		// other read time hides it. Both branches are needed because recycled rows keep their last
		// visibility.
		if (TextUtils.isEmpty(list.get(position).getReadTime())) {
			holder.rot.setVisibility(View.VISIBLE);
		}else {
			holder.rot.setVisibility(View.GONE);
		}
		return convertView;
	}
	static class ViewHolder{
		TextView rot;
		TextView title;
		TextView content;
		TextView time;
	}
}
