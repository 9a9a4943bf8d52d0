/*
 * Shows a list of attendance settings, one row per map, each row showing four text lines built
 * from fixed map keys. getView reuses a recycled row through its HolderView tag or inflates a new
 * one. It then writes a fixed label and the looked-up values into each field.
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

public class setAttendAdapter extends BaseAdapter {
    Context context;
    List<Map<String, String>> list;

    public setAttendAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the whole map for the position, unlike the id, which is the position itself.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holderView;
        if (view == null) {
            holderView = new HolderView();
            // A new row is inflated only when no recycled view is passed in, and its holder is
            // stored as the tag for later reuse.
            view = LayoutInflater.from(context).inflate(R.layout.set_attend_item, null);
            holderView.address = (TextView) view.findViewById(R.id.address);
            holderView.time = (TextView) view.findViewById(R.id.time);
            holderView.com = (TextView) view.findViewById(R.id.com);
            holderView.arrange = (TextView) view.findViewById(R.id.arrange);
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }
        // Each value is read by key from the row's map; a missing key leaves the label followed by
        // the text "null" from string concatenation.
        holderView.address.setText("签到地址：" + list.get(i).get("company_address"));
        // Start and end times are joined with a hyphen, and the range value is followed by the
        // unit "m".
        holderView.time.setText("有效上班时间：" + list.get(i).get("start_time") + "-" + list.get(i).get("end_time"));
        holderView.com.setText("所属公司名称：" + list.get(i).get("company_name"));
        holderView.arrange.setText("有效范围：" + list.get(i).get("effective_range") + "m");
        return view;
    }

    static class HolderView {
        TextView address;
        TextView time;
        TextView com;
        TextView arrange;
    }
}
