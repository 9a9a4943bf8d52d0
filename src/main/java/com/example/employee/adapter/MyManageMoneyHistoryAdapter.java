/*
 * Binds a list of string maps, one per investment record, into rows of the
 * my_history_manage_money_item layout. Each row shows the record's title, a status label chosen
 * from the "type" and "state" keys, and the invested amount and the profit, both passed through
 * MyTools.getSaveTwo.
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

public class MyManageMoneyHistoryAdapter extends BaseAdapter {
	Context context;
	List<Map<String,String>> list;
	public MyManageMoneyHistoryAdapter(Context context,List<Map<String,String>> list) {
		this.context= context;
		this.list=list;
	}
	public MyManageMoneyHistoryAdapter(Context context) {
		this.context= context;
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
		// Rows are inflated once and their four TextViews are cached in a ViewHolder stored as the
		// view's tag. A recycled convertView reuses that holder, so findViewById runs only on
		// first inflation.
		ViewHolder holder=null;
		if (convertView == null) {
			holder= new ViewHolder();
			convertView= LayoutInflater.from(context).inflate(R.layout.my_history_manage_money_item,null);
			holder.manage_name= (TextView) convertView.findViewById(R.id.manage_name);
			holder.manage_state= (TextView) convertView.findViewById(R.id.manage_state);
			holder.manage_text_people= (TextView) convertView.findViewById(R.id.manage_text_people);
			holder.manage_text_num= (TextView) convertView.findViewById(R.id.manage_text_num);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.manage_name.setText(list.get(position).get("title"));
		// Only type "1" gets a maturity status: state "2" shows matured and repaid, state "3"
		// shows withdrawn before maturity, and any other state shows the due-withdrawal label.
		// Every other type is labelled as demand (活期).
		if (list.get(position).get("type").equals("1")) {
			if (list.get(position).get("state").equals("2")) {
				holder.manage_state.setText("到期已返款");
			}else if (list.get(position).get("state").equals("3")) {
				holder.manage_state.setText("未到期取出");
			}else
				holder.manage_state.setText("到期取现");
		}else
			holder.manage_state.setText("活期");
		// The invested amount carries the 元 unit, while the profit on the next line is shown
		// without one.
		holder.manage_text_people.setText(MyTools.getSaveTwo(list.get(position).get("investNum"))+"元");
		holder.manage_text_num.setText(MyTools.getSaveTwo(list.get(position).get("profit")));
		return convertView;
	}
	static class ViewHolder{
		TextView manage_name;
		TextView manage_state;
		TextView manage_text_people;
		TextView manage_text_num;
	}
}
