/*
 * Adapter that builds rows from the today-schedule layout using the view-holder pattern. A row is
 * inflated only when no recycled view is offered, and its address, time and person text views are
 * looked up once and stored in the row's tag.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.employee.R;

public class TodayScheduleAdapter extends BaseAdapter {
    private Context context;
    public TodayScheduleAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        return 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        viewHolder viewHolder;
        // Without a recycled view, the layout is inflated and the holder is filled and attached.
        // With one, the holder comes back from the tag, so findViewById is not repeated for reused
        // rows.
        if (convertView == null){
            viewHolder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_today_schedule, null);
            viewHolder.address = (TextView)convertView.findViewById(R.id.address);
            viewHolder.schedule_item_time = (TextView)convertView.findViewById(R.id.schedule_item_time);
            viewHolder.schedule_item_person = (TextView)convertView.findViewById(R.id.schedule_item_person);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (viewHolder)convertView.getTag();
        }


        return convertView;
    }
    static class viewHolder {
        TextView address;
        TextView schedule_item_time;
        TextView schedule_item_person;

    }
}
