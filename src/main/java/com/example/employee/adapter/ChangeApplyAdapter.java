/*
 * Builds each row of a list of shift-change applications from ChangeBean items. getView reuses a
 * row through the ViewHolder kept in its tag, then sets a coloured status badge and the 调班 or 换班
 * labels from the item's fields. It then rebuilds the row's inner LinearLayout with one approver
 * entry per ChangeInnerBean, followed by a fixed entry for the counterpart person. Avatars load
 * asynchronously through the shared ImageLoader, using display options held by the MyApplication
 * instance, so the context's application object must be a MyApplication.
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
import com.example.employee.bean.ChangeBean;
import com.example.employee.bean.ChangeInnerBean;
import com.example.employee.layout.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChangeApplyAdapter extends BaseAdapter {
    Context context;
    /**
     * Must be non-null when the adapter is attached, because getCount and getView read it with no
     * null check; the constructor keeps the caller's reference.
     */
    List<ChangeBean> list;

    public ChangeApplyAdapter(Context context, List<ChangeBean> list) {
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
        // The position doubles as the id, so ids follow list order rather than identifying an
        // application.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null view means there is no row to reuse: a new row is inflated and its child views
        // are cached in a ViewHolder stored as the tag, so reused rows skip the findViewById
        // lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.change_apply_item, null);
            holder.state = (TextView) view.findViewById(R.id.state);
            holder.style = (TextView) view.findViewById(R.id.style);
            holder.hour = (TextView) view.findViewById(R.id.hour);
            holder.start = (TextView) view.findViewById(R.id.start);
            holder.end = (TextView) view.findViewById(R.id.end);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.hb_name = (TextView) view.findViewById(R.id.hb_name);
            holder.hb_bc = (TextView) view.findViewById(R.id.hb_bc);
            holder.zh = (TextView) view.findViewById(R.id.zh);
            holder.ly = (LinearLayout) view.findViewById(R.id.ly);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }
        // Status "0", "1" and "2" each set a label and a background colour; getStatus must not
        // return null, since equals is called on it. Example: status "2" with seat "0" shows 已撤销,
        // and any other seat shows 拒绝, both on rgb(242, 109, 126).
        if (list.get(i).getStatus().equals("0")) {
            holder.state.setText("审核中");
            holder.state.setBackgroundColor(Color.rgb(56, 183, 234));
        }
        if (list.get(i).getStatus().equals("1")) {
            holder.state.setText("通过");
            holder.state.setBackgroundColor(Color.rgb(77, 205, 112));
        }
        if (list.get(i).getStatus().equals("2")) {
            if (list.get(i).getSeat().equals("0")) {
                holder.state.setText("已撤销");

            } else {
                holder.state.setText("拒绝");
            }
            holder.state.setBackgroundColor(Color.rgb(242, 109, 126));
        }

        // Type number "107" selects the 调班 labels and shows only the applicant's date, blanking
        // the joining text and the end date. Any other type shows the 换班 labels with both dates
        // joined by " & ". Both branches set every one of these views because a reused row still
        // holds the previous item's text.
        if(list.get(i).getType_no().equals("107")){//调班
            holder.style.setText("调班");
            holder.hb_bc.setText("调班班次：");
            holder.hb_name.setText("调班人：");
            holder.zh.setText("");
            holder.start.setText(list.get(i).getApply_time_date());
            holder.end.setText("");
        }else {
            holder.style.setText("换班");
            holder.hb_bc.setText("换班班次：");
            holder.hb_name.setText("换班人：");
            holder.zh.setText(" & ");
            holder.start.setText(list.get(i).getApply_time_date());
            holder.end.setText(list.get(i).getOpposite_time_date());
        }
        // The counterpart's name goes into the hour view and the application time into the time
        // view.
        holder.hour.setText(list.get(i).getOppositeName());
        holder.time.setText(list.get(i).getApply_time());
        List<ChangeInnerBean> list1 = list.get(i).getList();
        // The row must be cleared first: a reused row's layout still holds the previous item's
        // approver entries, and without this each rebind would add more.
        holder.ly.removeAllViews();
        // One inflated entry per approver, in list order. getList must not return null; an empty
        // list leaves only the counterpart entry added below.
        for (int j = 0; j < list1.size(); j++) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.leavea_approval_inner_item, null);
            TextView style_one = (TextView) view1.findViewById(R.id.style_one);
            TextView name_one = (TextView) view1.findViewById(R.id.name_one);
            CircleImageView im_one = (CircleImageView) view1.findViewById(R.id.im_one);
            name_one.setText(list1.get(j).getName());
            ImageLoader.getInstance().displayImage(G.address + G.getImageById + "?username=" + list1.get(j).getUsername(),im_one,((MyApplication)context.getApplicationContext()).options);
            // Approver status "0", "1" or "2" picks the label text and its matching drawable
            // background.
            if (list1.get(j).getStatus().equals("0")) {
                style_one.setText("待审");
                style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ing);
            }
            if (list1.get(j).getStatus().equals("1")) {
                style_one.setText("同意");
                style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ok);
            }
            if (list1.get(j).getStatus().equals("2")) {
                style_one.setText("拒绝");
                style_one.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
            }
            holder.ly.addView(view1);
        }
        // The counterpart is always appended last, with the fixed 同意 label and the ok background.
        // A row with two approvers therefore shows three entries.
        View view_append = LayoutInflater.from(context).inflate(R.layout.leavea_approval_inner_item, null);
        TextView style_one = (TextView) view_append.findViewById(R.id.style_one);
        TextView name_one = (TextView) view_append.findViewById(R.id.name_one);
        CircleImageView im_one = (CircleImageView) view_append.findViewById(R.id.im_one);
        ImageLoader.getInstance().displayImage(G.address + G.getImageById + "?username=" + list.get(i).getOpposite_username(),im_one,((MyApplication)context.getApplicationContext()).options);
        style_one.setText("同意");
        style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ok);
        name_one.setText(list.get(i).getOppositeName());
        holder.ly.addView(view_append);
        return view;
    }

    /**
     * Holds the row's child views; it is created once per inflated row and reached again through
     * the view tag.
     */
    static class ViewHolder {
        TextView state;
        TextView style;
        TextView hour;
        TextView start;
        TextView end;
        TextView time;
        TextView zh;
        TextView hb_name;
        TextView hb_bc;
        LinearLayout ly;
    }
}
