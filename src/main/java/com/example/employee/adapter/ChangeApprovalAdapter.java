/*
 * Fills the rows of a shift-change approval list from ChangeApplyBean items, using the same
 * pattern as the application list. A ViewHolder is cached in the view tag, header text is set from
 * the item, and an inner LinearLayout is rebuilt with one entry per ChangeInnerBean plus a final
 * counterpart entry. Only labels are set here, with no background colours. The header shows the
 * type label, both names, both dates and the application time. Avatar images come from the shared
 * ImageLoader, with options taken from the MyApplication instance.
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
import com.example.employee.bean.ChangeApplyBean;
import com.example.employee.bean.ChangeInnerBean;
import com.example.employee.layout.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChangeApprovalAdapter extends BaseAdapter {
    Context context;
    List<ChangeApplyBean> list;

    /**
     * Leaves the list null. getCount and getView use it directly, so the list field must be
     * assigned before the adapter is bound to a view.
     */
    public ChangeApprovalAdapter(Context context) {
        this.context = context;
    }

    public ChangeApprovalAdapter(Context context, List<ChangeApplyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A new row is inflated only when none is offered for reuse; its child views are cached in
        // the tagged ViewHolder so later binds skip the lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.change_approval_item, null);
            holder.state = (TextView) view.findViewById(R.id.state);
            holder.style = (TextView) view.findViewById(R.id.style);
            holder.hour = (TextView) view.findViewById(R.id.hour);
            holder.start = (TextView) view.findViewById(R.id.start);
            holder.end = (TextView) view.findViewById(R.id.end);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.ly = (LinearLayout) view.findViewById(R.id.ly);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }
        // Type "1" shows 调班, and every other value shows 顶班. The type must not be null, because
        // equals is called on it.
        if (list.get(i).getType().equals("1")) {
            holder.state.setText("调班");
        } else {
            holder.state.setText("顶班");
        }
        // The applicant's name goes into the style view and the counterpart's name into the hour
        // view.
        holder.style.setText(list.get(i).getApplyName());
        holder.hour.setText(list.get(i).getOppositeName());
        holder.start.setText(list.get(i).getApply_time_date());
        holder.end.setText(list.get(i).getOpposite_time_date());
        holder.time.setText(list.get(i).getApply_time());
        List<ChangeInnerBean> list1 = list.get(i).getList();
        // Reused rows still hold the previous item's entries, so the layout is emptied before new
        // ones are added.
        holder.ly.removeAllViews();
        for (int j = 0; j < list1.size(); j++) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.leavea_approval_inner_item, null);
            TextView style_one = (TextView) view1.findViewById(R.id.style_one);
            TextView name_one = (TextView) view1.findViewById(R.id.name_one);
            CircleImageView im_one = (CircleImageView) view1.findViewById(R.id.im_one);
            ImageLoader.getInstance().displayImage(G.address + G.getImageById + "?username=" + list1.get(j).getUsername(),im_one,((MyApplication)context.getApplicationContext()).options);
            // Status "0", "1" and "2" map to 待审核, 审核通过 and 审核不通过. The name and avatar are set for
            // every entry whatever its status.
            if (list1.get(j).getStatus().equals("0")) {
                style_one.setText("待审核");
            }
            if (list1.get(j).getStatus().equals("1")) {
                style_one.setText("审核通过");
            }
            if (list1.get(j).getStatus().equals("2")) {
                style_one.setText("审核不通过");
            }
            name_one.setText(list1.get(j).getName());
            holder.ly.addView(view1);
        }
        // Appended after the approvers with a fixed 审核通过 label and the counterpart's name and
        // avatar. An empty approver list therefore still yields one entry.
        View view_append = LayoutInflater.from(context).inflate(R.layout.leavea_approval_inner_item, null);
        TextView style_one = (TextView) view_append.findViewById(R.id.style_one);
        TextView name_one = (TextView) view_append.findViewById(R.id.name_one);
        CircleImageView im_one = (CircleImageView) view_append.findViewById(R.id.im_one);
        ImageLoader.getInstance().displayImage(G.address + G.getImageById + "?username=" + list.get(i).getOpposite_username(),im_one,((MyApplication)context.getApplicationContext()).options);
        style_one.setText("审核通过");
        name_one.setText(list.get(i).getOppositeName());
        holder.ly.addView(view_append);
        return view;
    }

    /**
     * Holds the header views and the entry container for one inflated row.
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
