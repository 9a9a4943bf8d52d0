/*
 * Fills ListView rows for make-up sign-in requests, where each request is a map of string values.
 * Each row shows the person's name, the sign type, the time, the company and the reason, each
 * after a fixed Chinese label. Rows are recycled through convertView, with a HolderView stored in
 * the tag so child lookups happen only when a row is first inflated.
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

public class ApplyAttendAdapter extends BaseAdapter {
    /**
     * Must be non-null. Each map is read with the keys name, sign_type, sign_time, company_name
     * and reason.
     */
    List<Map<String, String>> list;
    Context context;

    public ApplyAttendAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView view;
        // A view that is passed back in already carries its HolderView, so only new rows inflate
        // and look up children.
        if (convertView == null) {
            view = new HolderView();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.apply_attend_item, null);
            view.name = (TextView) convertView.findViewById(R.id.name);
            view.type = (TextView) convertView.findViewById(R.id.type);
            view.time = (TextView) convertView.findViewById(R.id.time);
            view.com = (TextView) convertView.findViewById(R.id.com);
            view.reason = (TextView) convertView.findViewById(R.id.reason);
            convertView.setTag(view);
        } else {
            view =(HolderView) convertView.getTag();
        }
        view.name.setText("签到人："+list.get(position).get("name"));
        // A sign_type of "1" gets the on-duty label, and any other value gets the off-duty label.
        // If the sign_type key is missing, calling equals on null throws NullPointerException.
        if(list.get(position).get("sign_type").equals("1")){
            view.type.setText("补签类型：上班");
        }else{
            view.type.setText("补签类型：下班");
        }
        view.time.setText("补签时间："+list.get(position).get("sign_time"));
        view.com.setText("补签公司："+list.get(position).get("company_name"));
        view.reason.setText("补签原因："+list.get(position).get("reason"));
        return convertView;
    }

    static class HolderView{
        TextView name;
        TextView type;
        TextView time;
        TextView com;
        TextView reason;
    }
}
