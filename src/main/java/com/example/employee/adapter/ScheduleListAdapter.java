/*
 * Keeps an editable list of planned visits, each with a date, weekday, time, client name and
 * content, and lets the user delete entries in place. The list object passed in is kept, and both
 * addData and the delete icon change it directly, so the caller sees the same additions and
 * removals through getList. Each change calls notifyDataSetChanged so the rows rebind.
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
import com.example.employee.bean.ScheduleListDateBean;

import java.util.List;

public class ScheduleListAdapter extends BaseAdapter {
    private Context context;
    private List<ScheduleListDateBean> listData;

    public void addData(ScheduleListDateBean scheduleListDateBean) {
        // listData must be non-null here, unlike in getCount, which treats null as zero rows.
        listData.add(scheduleListDateBean);
        notifyDataSetChanged();
    }

    public List<ScheduleListDateBean> getList() {
        return listData;
    }

    public ScheduleListAdapter(Context context, List<ScheduleListDateBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null)
        {
            ViewHolder holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_schedule_list_item, null);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.day_of_week = (TextView) view.findViewById(R.id.day_of_week);
            holder.visit_time = (TextView) view.findViewById(R.id.visit_time);
            holder.client_name = (TextView) view.findViewById(R.id.client_name);
            holder.visit_content = (TextView) view.findViewById(R.id.visit_content);
            holder.visit_delete = (ImageView) view.findViewById(R.id.visit_delete);
            view.setTag(holder);
        }
        final ViewHolder holder = (ViewHolder) view.getTag();
        // Concatenating with "" turns a null value into the text "null". The date view is set
        // again below from the same getter, and that later text is what remains.
        String data = listData.get(position).getData();
        holder.date.setText(data + "");
        holder.client_name.setText(listData.get(position).getClientName());
        holder.visit_content.setText(listData.get(position).getVisitContent());
        String week = listData.get(position).getWeek();
        holder.day_of_week.setText(week);
        holder.date.setText(listData.get(position).getData());
        holder.visit_time.setText(listData.get(position).getTime());
        // The removal uses the position captured at bind time, and notifyDataSetChanged rebinds
        // the rows so their listeners get the shifted positions. Example: deleting index 1 of
        // three items moves the former index 2 to 1, and its rebound icon then removes index 1.
        holder.visit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listData.remove(position);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    public interface onClick {
        void onClickItemDel(int position);
    }

    static class ViewHolder {
        TextView date, day_of_week, visit_time, client_name, visit_content;
        ImageView visit_delete;
    }
}
