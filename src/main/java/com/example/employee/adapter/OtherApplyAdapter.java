/*
 * Binds LeavaApplyBean records into other_apply_item rows showing an application's overall status,
 * a fixed "其他申请" type label, the current user's name, and the start, end and creation times. Below
 * these, each row rebuilds a list of approver views from the record's ChildBean list, each with an
 * avatar loaded by username and its own status label. The overall status sets both text and
 * background color, while approver statuses use drawable backgrounds.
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
import com.example.employee.bean.UserBean;
import com.example.employee.layout.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OtherApplyAdapter extends BaseAdapter {
    Context context;
    List<LeavaApplyBean> list;

    public OtherApplyAdapter(Context context, List<LeavaApplyBean> list) {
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
        // Row views and their seven child lookups are created once, then reused through the holder
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.other_apply_item, null);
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
        // Status "0" shows as pending in blue and "1" as agreed in green.
        if (list.get(position).getStatus().equals("0")) {
            holder.state.setText("待审");
            holder.state.setBackgroundColor(Color.rgb(56, 183, 234));
        }
        if (list.get(position).getStatus().equals("1")) {
            holder.state.setText("同意");
            holder.state.setBackgroundColor(Color.rgb(77, 205, 112));
        }
        // Status "2" has a red background and reads revoked when seat is "0", otherwise refused.
        if (list.get(position).getStatus().equals("2")) {
            if (list.get(position).getSeat().equals("0")) {
                holder.state.setText("已撤销");
            }else
            holder.state.setText("拒绝");
            holder.state.setBackgroundColor(Color.rgb(242, 109, 126));
        }
        holder.style.setText("其他申请");
        // The hour field shows the static UserBean.name, the same for every row.
        holder.hour.setText(UserBean.name);
        holder.start.setText(list.get(position).getStart_time());
        holder.end.setText(list.get(position).getEnd_time());
        holder.time.setText(list.get(position).getCreate_time());

        List<ChildBean> listChild = list.get(position).getList();
        // The approver container is emptied first, because a recycled row still holds the approver
        // views added for its previous record.
        holder.ly.removeAllViews();
        //添加子布局
        for (int i = 0; i < listChild.size(); i++) {
            // A fresh leavea_approval_inner_item view is inflated for each approver on every bind.
            View view = LayoutInflater.from(context).inflate(
                    R.layout.leavea_approval_inner_item, null);
            TextView st = (TextView) view.findViewById(R.id.style_one);
            TextView na = (TextView) view.findViewById(R.id.name_one);
            CircleImageView ta = (CircleImageView) view.findViewById(R.id.im_one);
            // The avatar URL is G.address plus G.getImageById, with the approver's username as a
            // query parameter, displayed with the options held by MyApplication.
            ImageLoader
                    .getInstance()
                    .displayImage(
                            G.address + G.getImageById+"?username="+listChild.get(i).getUsername(),
                            ta, ((MyApplication) context.getApplicationContext()).options);
            // Approver statuses "0", "1" and "2" map to pending, agreed and refused with matching
            // drawables. Unlike the overall status, "2" is never shown as revoked here.
            if (listChild.get(i).getStatus().equals("0")) {
                st.setText("待审");
                st.setBackgroundResource(R.drawable.attendance_txt_bk_ing);
            }
            if (listChild.get(i).getStatus().equals("1")) {
                st.setText("同意");
                st.setBackgroundResource(R.drawable.attendance_txt_bk_ok);
            }
            if (listChild.get(i).getStatus().equals("2")) {
                st.setText("拒绝");
                st.setBackgroundResource(R.drawable.attendance_txt_bk_unok);

            }
            na.setText(listChild.get(i).getName());
            holder.ly.addView(view);
        }
        return convertView;
    }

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
