/*
 * Lists the visit nodes of one plan as ListView rows, reading them from
 * planDetailBean.getRsObj().getScheduleList() on each call. For each node, getView compares the
 * date part of its visit time with today's date. That comparison, together with the node's state
 * and enable flag, picks a status icon and the visibility of the is_effected marker. The divider
 * under a row is hidden only on the last row.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.bean.PlanDetailBean;
import com.example.employee.tools.MyTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlanDetailAdapter extends BaseAdapter {
    private Context context;
    private PlanDetailBean planDetailBean;

    public PlanDetailAdapter(Context context, PlanDetailBean planDetailBean) {
        this.context = context;
        this.planDetailBean = planDetailBean;
    }

    @Override
    public int getCount() {
        // A null schedule list counts as empty, so getView is never called for it; getRsObj itself
        // must not return null.
        return planDetailBean.getRsObj().getScheduleList() == null ? 0 : planDetailBean.getRsObj().getScheduleList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the schedule entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = null;
        // A fresh row is inflated and its holder tagged; a recycled row reuses both.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.activity_plan_detail_item, null);

            viewHolder.visit_node_name = (TextView) view.findViewById(R.id.visit_node_name);
            viewHolder.visit_data = (TextView) view.findViewById(R.id.visit_data);
            viewHolder.visit_time = (TextView) view.findViewById(R.id.visit_time);
            viewHolder.divide = (ImageView) view.findViewById(R.id.divide);
            viewHolder.is_effected = view.findViewById(R.id.is_effected);
            viewHolder.state_iv = (ImageView) view.findViewById(R.id.state_iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        boolean enable = planDetailBean.getRsObj().getScheduleList().get(position).isEnable();
        // Only a result of 2 selects the effective-visit branches below. Any other value from
        // MyTools.convertToInt, which is given 5 as its second argument, goes to the other branch.
        int state = MyTools.convertToInt(planDetailBean.getRsObj().getScheduleList().get(position).getState(), 5);
        // l stays 0 if either parse fails, which sends the node down the today branch.
        long l = 0;//相差的毫秒数
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The visit time needs at least 10 characters or substring throws. Its date part may use
        // slashes, so "yyyy/MM/dd HH:mm" becomes "yyyy-MM-dd" to match the pattern.
        String time = planDetailBean.getRsObj().getScheduleList().get(position).getVisitTime().substring(0, 10);
        String s = time.replace('/', '-');
        try {
            // Both dates parse to midnight, so l is zero on the same day, negative when the visit
            // lies ahead and positive once it has passed; only the sign is used.
            Date currentDate = simpleDateFormat.parse(MyTools.getDateFormat1());
            Date visitDate = simpleDateFormat.parse(s);
            l = currentDate.getTime() - visitDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //回访节点为未来日期时
        if (l < 0) {
            // The marker is made INVISIBLE rather than GONE here, so it still takes its space and
            // the row layout stays the same.
            viewHolder.state_iv.setImageResource(R.drawable.visit_schedule_icon02);
            viewHolder.is_effected.setVisibility(View.INVISIBLE);
        }
        //回访节点为今天时
        else if (l == 0) {
            //state为2时-即有效回访
            if (state == 2) {
                viewHolder.is_effected.setVisibility(View.VISIBLE);
                //enable为true
                if (enable) {
                    viewHolder.state_iv.setImageResource(R.drawable.visit_schedule_icon04);
                }
                // enable为false
                else {
                    viewHolder.state_iv.setImageResource(R.drawable.visit_schedule_icon05);
                }
            }
            // state为其他时
            else {
                viewHolder.is_effected.setVisibility(View.INVISIBLE);
                viewHolder.state_iv.setImageResource(R.drawable.visit_schedule_icon01);
            }
        }
        //回访节点为过去日期时
        else {
            // Any divider visibility set in this branch is overwritten by the last-row check
            // further down.
            viewHolder.is_effected.setVisibility(View.VISIBLE);
            //有效回访
            if (state == 2) {
                viewHolder.divide.setVisibility(View.VISIBLE);
                //enable为true
                if (enable) {
                    viewHolder.state_iv.setImageResource(R.drawable.visit_schedule_icon04);
                }
                // enable为false
                else {
                    viewHolder.state_iv.setImageResource(R.drawable.visit_schedule_icon05);
                }
            }
            //无效回访
            else {
                viewHolder.state_iv.setImageResource(R.drawable.visit_schedule_icon03);
                viewHolder.divide.setVisibility(View.VISIBLE);
            }
        }
        viewHolder.visit_node_name.setText(planDetailBean.getRsObj().getScheduleList().get(position).getName());
        // The relative labels 今天 and 昨天 get two leading spaces; any other visit date text is shown
        // unchanged.
        if ("今天".equals(planDetailBean.getRsObj().getScheduleList().get(position).getVisitDate()) || "昨天".equals(planDetailBean.getRsObj().getScheduleList().get(position).getVisitDate())) {
            viewHolder.visit_data.setText("  " + planDetailBean.getRsObj().getScheduleList().get(position).getVisitDate());
        } else {
            viewHolder.visit_data.setText(planDetailBean.getRsObj().getScheduleList().get(position).getVisitDate());
        }

        viewHolder.visit_time.setText(planDetailBean.getRsObj().getScheduleList().get(position).getVisitTime());
        // Runs after the state branches, so it decides the divider in the end: hidden on the last
        // row and shown on every other, which also resets recycled rows.
        if (position == planDetailBean.getRsObj().getScheduleList().size() - 1) {
            viewHolder.divide.setVisibility(View.GONE);
        } else {
            viewHolder.divide.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * is_effected is held as a plain View because only its visibility changes.
     */
    static class ViewHolder {
        TextView visit_node_name;
        TextView visit_data;
        TextView visit_time;
        ImageView state_iv;
        View is_effected;
        ImageView divide;
    }
}
