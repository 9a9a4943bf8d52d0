/*
 * Renders approval requests as ListView rows, each recycled row reusing a ViewHolder of its
 * looked-up child views. getView sorts each request's type code into one of three layouts through
 * getString: 106 and 107 give the shift-change layout, 108 the other-application layout, and every
 * other code the leave layout. setColor then picks the header icon and background from the raw
 * code. Two lists of ChildBean people are inflated into a nested LinearLayout, with avatars
 * fetched by username through the ImageLoader singleton.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ChildBean;
import com.example.employee.bean.LeavaApplyBean;
import com.example.employee.layout.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The adapter keeps the list reference passed in, so a caller that changes that list has to call
 * notifyDataSetChanged itself.
 */
public class OtherApprovalAdapter extends BaseAdapter {

    Context context;
    List<LeavaApplyBean>list;

    public OtherApprovalAdapter(Context context, List<LeavaApplyBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        // Inflation and findViewById run only for a fresh row; the holder is stored as the view's
        // tag so a recycled row skips both.
        if (convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.leava_approval_item,null);
            holder.state = (TextView) view.findViewById(R.id.state);
            holder.style_name = (TextView) view.findViewById(R.id.style_name);
            holder.to = (TextView) view.findViewById(R.id.to);
            holder.style = (TextView) view.findViewById(R.id.style);
            holder.hour_name = (TextView) view.findViewById(R.id.hour_name);
            holder.hour = (TextView) view.findViewById(R.id.hour);
            holder.data_name = (TextView) view.findViewById(R.id.data_name);
            holder.start = (TextView) view.findViewById(R.id.start);
            holder.end = (TextView) view.findViewById(R.id.end);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.ly = (LinearLayout) view.findViewById(R.id.ly);
            holder.ry = (RelativeLayout) view.findViewById(R.id.ry);
            holder.im = (ImageView) view.findViewById(R.id.im_state);

            view.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // getString throws if the type code is null, so every bean needs one; inside this branch
        // only 106 and 107 can arrive, so the else below handles 107.
        if (getString(list.get(position).getTypeNo()).equals("0")){
            holder.style_name.setText("换班类型:");
            holder.hour_name.setText("换班人:");
            holder.data_name.setText("换班班次:");
            if (list.get(position).getTypeNo().equals("106")){
                holder.style.setText("换班");
                holder.state.setText("换班");
            }else {
                holder.style.setText("顶班");
                holder.state.setText("顶班");
            }
            holder.hour.setText(list.get(position).getOppositeName());
            // Code 106 joins the applicant's shift and the other party's shift with " & ", while
            // 107 shows the single post shift.
            if (list.get(position).getTypeNo().equals("106")){
                holder.start.setText(list.get(position).getApplyTimeDate()+" & "+list.get(position).getOppositeTimeDate());
            }else {
                holder.start.setText(list.get(position).getPostTimeDate());
            }

            // Every branch sets the visibility of the "to" and "end" views, because a recycled row
            // keeps whatever state the previous request left.
            holder.to.setVisibility(View.GONE);
            holder.end.setVisibility(View.GONE);

        }else if (getString(list.get(position).getTypeNo()).equals("1")){
            holder.style_name.setText("申请类型:");
            holder.hour_name.setText("申请人:");
            holder.data_name.setText("申请时间:");
            holder.style.setText("其他申请");
            holder.state.setText("其他申请");
            holder.hour.setText(list.get(position).getName());
            holder.start.setText(list.get(position).getApplyTime());

            holder.to.setVisibility(View.GONE);
            holder.end.setVisibility(View.GONE);
        }else {
            holder.style_name.setText("请假人:");
            holder.hour_name.setText("请假工时:");
            holder.data_name.setText("起始时间:");


            holder.state.setText(list.get(position).getType_name());
            holder.style.setText(list.get(position).getName());
            holder.hour.setText(list.get(position).getHours_count()+"工时");
            holder.start.setText(list.get(position).getStart_time());

            holder.end.setText(list.get(position).getEnd_time());

            holder.to.setVisibility(View.VISIBLE);
            holder.end.setVisibility(View.VISIBLE);
        }

        // Uses the raw code rather than the group, so each of the codes 101 to 108 can get its own
        // icon and colour.
        setColor(list.get(position).getTypeNo(),holder.im,holder.ry);

        holder.time.setText(list.get(position).getCreate_time());

        // Both lists are read by size without a null check, so each bean must carry non-null
        // lists; the first holds approvers with a status, the second further people shown with the
        // same inner layout.
        List<ChildBean>list_child = list.get(position).getList();
        List<ChildBean>sen_list = list.get(position).getSen_list();
        // A recycled row still holds the inner views of the request it showed last; clearing first
        // stops them piling up across scrolls.
        holder.ly.removeAllViews();
        for (int i=0;i<list_child.size();i++){
            View view1 = LayoutInflater.from(context).inflate(R.layout.leavea_approval_inner_item,null);
            TextView style_one = (TextView) view1.findViewById(R.id.style_one);
            TextView name_one = (TextView) view1.findViewById(R.id.name_one);
            CircleImageView im_one = (CircleImageView) view1.findViewById(R.id.im_one);

            // The avatar URL is G.address plus G.getImageById with the username as a query
            // parameter; the application context must be a MyApplication because its options field
            // is read through a cast.
            ImageLoader.getInstance().displayImage(G.address+G.getImageById+"?username="+list_child.get(i).getUsername(),im_one, ((MyApplication) context.getApplicationContext()).options);

            // Status 0, 1 and 2 map to pending, agreed and rejected, each with a matching
            // background. A null status throws; any other value leaves the label as the fresh
            // layout defines it.
            if (list_child.get(i).getStatus().equals("0")){
                style_one.setText("待审");
                style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ing);
            }
            if (list_child.get(i).getStatus().equals("1")){
                style_one.setText("同意");
                style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ok);
            }
            if (list_child.get(i).getStatus().equals("2")){
                style_one.setText("拒绝");
                style_one.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
            }

            name_one.setText(list_child.get(i).getName());

            holder.ly.addView(view1);
        }

        for (int i=0;i<sen_list.size();i++){
            View view1 = LayoutInflater.from(context).inflate(R.layout.leavea_approval_inner_item,null);
            TextView style_one = (TextView) view1.findViewById(R.id.style_one);
            TextView name_one = (TextView) view1.findViewById(R.id.name_one);
            CircleImageView im_one = (CircleImageView) view1.findViewById(R.id.im_one);
            ImageLoader.getInstance().displayImage(G.address+G.getImageById+"?username="+sen_list.get(i).getUsername(),im_one, ((MyApplication) context.getApplicationContext()).options);

            name_one.setText(sen_list.get(i).getName());

            // Only in the shift-change group are these people labelled as agreed; in other groups
            // the label keeps its layout default.
            if (getString(list.get(position).getTypeNo()).equals("0")){
                style_one.setText("同意");
                style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ok);
            }

            holder.ly.addView(view1);
        }

        return view;
    }

    /**
     * Each code from 101 to 108 sets both the icon and the background, and 104 and 105 share one
     * pair. For any other code neither is set, so a recycled row keeps what it showed before. A
     * null code throws on equals.
     */
    private void setColor(String typeNo, ImageView im, RelativeLayout icon) {

        if (typeNo.equals("101")){
            im.setImageResource(R.drawable.apply_icon03);
            icon.setBackgroundColor(Color.rgb(249,100,78));
        }

        if (typeNo.equals("102")){
            im.setImageResource(R.drawable.apply_icon01);
            icon.setBackgroundColor(Color.rgb(250,167,01));
        }

        if (typeNo.equals("103")){
            im.setImageResource(R.drawable.apply_icon02);
            icon.setBackgroundColor(Color.rgb(70,182,146));
        }

        if (typeNo.equals("104")){
            im.setImageResource(R.drawable.apply_icon04);
            icon.setBackgroundColor(Color.rgb(178,124,218));
        }

        if (typeNo.equals("105")){
            im.setImageResource(R.drawable.apply_icon04);
            icon.setBackgroundColor(Color.rgb(178,124,218));
        }

        if (typeNo.equals("106")){
            im.setImageResource(R.drawable.change_schedule);
            icon.setBackgroundColor(Color.rgb(250,167,01));
        }

        if (typeNo.equals("107")){
            im.setImageResource(R.drawable.replace_schedule);
            icon.setBackgroundColor(Color.rgb(70,182,146));
        }

        if (typeNo.equals("108")){
            im.setImageResource(R.drawable.bk_null);
            icon.setBackgroundColor(Color.rgb(0,132,198));
        }

    }

    /**
     * Reduces a type code to the group string that getView branches on; for example "107" gives
     * "0", "108" gives "1" and "101" falls through to "2".
     */
    private String getString(String typeNo) {

        if (typeNo.equals("106")||typeNo.equals("107")){
            return "0";
        }else if (typeNo.equals("108")){
            return "1";
        }else {
            return "2";
        }

    }

    static class ViewHolder{
        TextView state;
        TextView style_name;
        TextView to;
        TextView style;
        TextView hour_name;
        TextView hour;
        TextView data_name;
        TextView start;
        TextView end;
        TextView time;
        LinearLayout ly;
        RelativeLayout ry;
        ImageView im;
    }
}
