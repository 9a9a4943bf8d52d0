/*
 * Lists performance entries as ListView rows, one string map per row, with a ViewHodler cached in
 * each row's tag so recycled rows skip view lookups.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.employee.R;

import java.util.List;
import java.util.Map;

public class PerformanceAdapter extends BaseAdapter{

    Context context;
    List<Map<String,String>>list;

    public PerformanceAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // Inflation and lookups happen once per row view; later binds reuse the tagged holder.
        if (convertView == null){
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.performance_item_ry,null);
            hodler.date = (TextView) convertView.findViewById(R.id.date);
            hodler.performance = (TextView) convertView.findViewById(R.id.performance);
            hodler.part_name = (TextView) convertView.findViewById(R.id.part_name);

            convertView.setTag(hodler);
        }else {
            hodler = (ViewHodler) convertView.getTag();
        }

        hodler.performance.setText(list.get(position).get("performance"));
        hodler.date.setText("日期："+list.get(position).get("date"));
        // Joins the unit short name and the department name with a comma. A missing key becomes
        // the text "null" through string concatenation, so every map needs both keys.
        hodler.part_name.setText(list.get(position).get("unitShortName")+","+list.get(position).get("deptName"));

        return convertView;
    }

    static class ViewHodler{
        TextView performance;
        TextView part_name;
        TextView date;
    }
}
