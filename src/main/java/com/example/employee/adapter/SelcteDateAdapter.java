/*
 * Adapter that builds list rows from the schedule item layout using the view-holder pattern. A row
 * is inflated only when the list offers no recycled view, and its three text views are looked up
 * once and kept in the row's tag.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.employee.R;

public class SelcteDateAdapter extends BaseAdapter {
    private Context context;
    public SelcteDateAdapter(Context context){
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

        ViewHolder viewHolder;
        // A null convertView means there is nothing to recycle, so the layout is inflated and its
        // views are found once. Otherwise the holder stored in the tag is reused, which avoids
        // repeated findViewById calls on every scroll.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_schedule_item, null);
            viewHolder.address = (TextView)convertView.findViewById(R.id.address);
            viewHolder.schedule_item_time = (TextView)convertView.findViewById(R.id.schedule_item_time);
            viewHolder.schedule_item_person = (TextView)convertView.findViewById(R.id.schedule_item_person);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }


        return convertView;
    }
    static class ViewHolder{
        TextView address;
        TextView schedule_item_time;
        TextView schedule_item_person;

    }
}
