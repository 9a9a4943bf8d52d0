/*
 * Fills schedule message rows from a list of ScheduleMessageBean, writing each bean's title, date
 * and content into a recycled view holder.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.bean.ScheduleMessageBean;

import java.util.List;

public class MsgAdapter extends BaseAdapter {

	private Context context;
	private List<ScheduleMessageBean> msgData;

	public MsgAdapter(Context context,List<ScheduleMessageBean> list){

		this.context = context;
		this.msgData = list;
	}


	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows and getView is not asked for any.
		return msgData == null ? 0 : msgData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself, not the bean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mViewHolder mh;
		// Views are looked up once per inflated row; the view with id name receives the bean's
		// title.
		if(convertView == null){
			mh = new mViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_schedule_message,null);
			mh.content_tv = (TextView) convertView.findViewById(R.id.content);
			mh.date_tv = (TextView) convertView.findViewById(R.id.date);
			mh.title_tv = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(mh);
		}else {
			mh = (mViewHolder) convertView.getTag();
		}
		mh.title_tv.setText(msgData.get(position).getTitle());
		mh.date_tv.setText(msgData.get(position).getDate());
		mh.content_tv.setText(msgData.get(position).getContent());
		return convertView;
	}

	static class mViewHolder{
		TextView title_tv;
		TextView date_tv;
		TextView content_tv;
	}


}
