/*
 * Feeds a two-level list in which each group row is a CorpListBean showing its corp name and each
 * child row is one entry of that bean's getListBeen() list showing its department name. Group and
 * child rows inflate the same layout and are recycled through holders stored as the view tag. The
 * group arrow swaps between two drawables with the expansion state. The list passed in is kept by
 * reference, so a caller that changes it must notify the adapter before the view reads it again.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.bean.CorpListBean;

import java.util.List;

public class CorpListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<CorpListBean> parentData;
	public CorpListAdapter(Context c, List<CorpListBean> mlist) {
		context = c;
		parentData = mlist;
	}

	@Override
	public int getGroupCount() {
		return parentData.size();
	}

	@Override
	public int getChildrenCount(int i) {
		// Each group's getListBeen() must be non-null; its size sets how many child rows that
		// group expands to.
		return parentData.get(i).getListBeen().size();
	}

	@Override
	public Object getGroup(int i) {
		return parentData.get(i);
	}

	@Override
	public Object getChild(int i, int j) {
		return parentData.get(i).getListBeen().get(j);
	}

	@Override
	public long getGroupId(int i) {
		return i;
	}

	@Override
	public long getChildId(int i, int j) {
		return j;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		parentHolder holder;
		// When no recycled row is offered, the layout is inflated and its views are looked up once
		// into a holder kept as the tag; later binds fetch the holder from the tag instead of
		// searching the view tree again.
		if (convertView == null) {
			holder = new parentHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_add_attention_corp, null);
			holder.corpName = (TextView) convertView.findViewById(R.id.corp_name);
			holder.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);
			holder.item = (LinearLayout) convertView.findViewById(R.id.item);
			convertView.setTag(holder);
		} else {
			holder = (parentHolder) convertView.getTag();
		}
		// The arrow is set on every bind because a recycled row still shows the drawable left by
		// the group it last displayed.
		if (isExpanded) {
			holder.arrow_iv.setImageResource(R.drawable.vsan_icon_active);
		} else {
			holder.arrow_iv.setImageResource(R.drawable.vsan_icon);
		}
		holder.corpName.setText(parentData.get(groupPosition).getCorpName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_add_attention_corp, null);
			holder.corpName = (TextView) convertView.findViewById(R.id.corp_name);
			holder.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// Child rows reuse the corp_name view for the department name, and the arrow view is
		// looked up but never changed here.
		holder.corpName.setText(parentData.get(groupPosition).getListBeen()
				.get(childPosition).getDeptName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	static class parentHolder {
		TextView corpName;
		ImageView arrow_iv;
		LinearLayout item;
	}

	static class ChildHolder {
		TextView corpName;
		ImageView arrow_iv;
	}
}
