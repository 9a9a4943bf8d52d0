/*
 * Lists ChooseNodeBean.RsObjBean entries as rows showing the node name and type name, and reports
 * taps to an optional onClick callback. A tap on a row's item_rl layout passes the row position,
 * node id, node name and line id, with both ids turned into strings. setList swaps the backing
 * list and redraws the rows.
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
import com.example.employee.bean.ChooseNodeBean;

import java.util.List;

public class NodeAdapter extends BaseAdapter{

	private onClick onClick;
	private Context mContext;
	List<ChooseNodeBean.RsObjBean> mList;

	public void setOnClick(NodeAdapter.onClick onClick) {
		this.onClick = onClick;
	}

	/**
	 * Callback for row taps. nodeId and lineId arrive as strings built by concatenating each id
	 * with an empty string.
	 */
	public interface onClick{
		void setOnclick(int position, String nodeId, String nodeName, String lineId);
	}

	public NodeAdapter(Context mContext, List<ChooseNodeBean.RsObjBean> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the bean; callers get bean data through the
		// onClick callback.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_choose_node_item, null);

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.range = (TextView) convertView.findViewById(R.id.range);
			holder.item_rl = (LinearLayout) convertView.findViewById(R.id.item_rl);

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		holder.name.setText(mList.get(position).getNodeName());
		holder.range.setText(mList.get(position).getTypeName());

		// A new listener is attached on every bind so that it captures this call's position,
		// because a recycled row may now stand for a different item.
		holder.item_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no callback set, taps do nothing.
				if (onClick != null){

					onClick.setOnclick(position, mList.get(position).getNodeId()+"", mList.get(position).getNodeName(), mList.get(position).getLineId()+"");
				}
			}
		});
		return convertView;
	}

	public void setList(List<ChooseNodeBean.RsObjBean> list) {

		this.mList = list;
		notifyDataSetChanged();
	}

	static class viewHolder {
		TextView range;

		TextView name;

		LinearLayout item_rl;
	}
}
