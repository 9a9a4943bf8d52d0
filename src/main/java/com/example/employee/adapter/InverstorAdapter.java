/*
 * Lists investment records stored as string maps, recycling rows through a holder kept as the view
 * tag. Each row shows the unit short name, a masked investor name, the investNum amount passed
 * through MyTools.getSaveTwo and followed by "元", and the creation time.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.tools.MyTools;

import java.util.List;
import java.util.Map;

/**
 * 投资人列表adapter
 *
 */
public class InverstorAdapter extends BaseAdapter {
    List<Map<String, String>> list;
    Context context;

    public InverstorAdapter(Context context,List<Map<String,String>> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only the context comes from this constructor; list receives no argument here and stays null
     * until set, and getCount reads it.
     */
    public InverstorAdapter(Context context) {
        this.context=context;
        this.list=list;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.inverstor_list_item, null);
            holder.tv= (TextView) convertView.findViewById(R.id.tv);
            holder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num= (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Mask the name, showing only its last character
        String v=list.get(position).get("NAME");
        // A name of any non-zero length becomes two asterisks plus its last character: "Zhang"
        // shows as "**g", and a one-character "A" shows as "**A". An empty name is shown
        // unchanged, and a missing NAME key throws on the length call.
        if (v.length()>0){
            v="**"+v.substring(v.length()-1,v.length());
        }

        holder.tv.setText(list.get(position).get("unitshortname"));
        holder.tv_name.setText(v);
        // investNum is passed to MyTools.getSaveTwo as it is, and "元" is appended to whatever that
        // returns.
        holder.tv_num.setText(MyTools.getSaveTwo(list.get(position).get("investNum")) +"元");
        holder.tv_time.setText(list.get(position).get("createTime"));
        return convertView;
    }

    static class ViewHolder {
        TextView tv;
        TextView tv_name;
        TextView tv_num;
        TextView tv_time;
    }
}
