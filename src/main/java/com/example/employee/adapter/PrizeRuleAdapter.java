/*
 * Shows a list of string maps as prize result rows, reading each map's "time", "name" and
 * "corpName" keys into three text views. The list is held by reference and read at every bind, and
 * nothing here changes it.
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

public class PrizeRuleAdapter extends BaseAdapter {

    Context context;
    List<Map<String,String>> list;

    /**
     * The list is kept as given, and it must be non-null because getCount reads its size.
     */
    public PrizeRuleAdapter(Context context, List<Map<String, String>> list) {
        super();
        this.context = context;
        this.list = list;
    }

    public PrizeRuleAdapter(Context context) {
        this.context = context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if(view==null)
        {
            ViewHolder holder=new ViewHolder();

            view= LayoutInflater.from(context).inflate(R.layout.prize_result_item,null);
            holder.tv= (TextView) view.findViewById(R.id.tv);
            holder.tv_name= (TextView) view.findViewById(R.id.tv_name);
            holder.tv_num= (TextView) view.findViewById(R.id.tv_num);
            view.setTag(holder);
        }
        // Recycled rows reuse the cached holder, so each bind only sets text.
        ViewHolder holder= (ViewHolder) view.getTag();
        // A key absent from the map yields null. Note that "corpName" is shown in the view named
        // tv_num.
        holder.tv.setText(list.get(position).get("time"));
        holder.tv_name.setText(list.get(position).get("name"));
        holder.tv_num.setText(list.get(position).get("corpName"));
        return view;
    }

    static  class ViewHolder
    {
        TextView tv,tv_name,tv_time,tv_num;
    }
}
