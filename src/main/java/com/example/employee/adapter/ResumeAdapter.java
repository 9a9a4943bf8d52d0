/*
 * Renders work-history entries, each a string map, into rows that show a date range plus the
 * values under the keys corp, zhiwu, dept, post and note. Every bind reads the map at its position
 * and fills the views cached in the holder.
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

public class ResumeAdapter extends BaseAdapter {

    Context context;
    List<Map<String,String>> list;

    /**
     * The list must be non-null, since getCount reads its size.
     */
    public ResumeAdapter(Context context, List<Map<String, String>> list) {
        super();
        this.context = context;
        this.list = list;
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

            view= LayoutInflater.from(context).inflate(R.layout.loan_resume_item,null);
            holder.date= (TextView) view.findViewById(R.id.date);
            holder.tv_company= (TextView) view.findViewById(R.id.tv_company);
            holder.tv_job= (TextView) view.findViewById(R.id.tv_job);
            holder.tv_part= (TextView) view.findViewById(R.id.tv_part);
            holder.tv_work= (TextView) view.findViewById(R.id.tv_work);
            holder.tv_content= (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        }
        ViewHolder holder= (ViewHolder) view.getTag();
        // endDate must be present because equals is called on it. A non-empty end gives a range:
        // startDate "A" and endDate "B" yield "起止日期：A至B". An empty end shows only "起止日期：A".
        if(!list.get(position).get("endDate").equals(""))
        {
            holder.date.setText("起止日期："+list.get(position).get("startDate")+"至"+list.get(position).get("endDate")
			);
        }else
        {
            holder.date.setText("起止日期："+list.get(position).get("startDate"));
        }

        // Each key fills one view as paired here, and a missing key yields null from the map.
        holder.tv_company.setText(list.get(position).get("corp"));
        holder.tv_job.setText(list.get(position).get("zhiwu"));
        holder.tv_part.setText(list.get(position).get("dept"));
        holder.tv_work.setText(list.get(position).get("post"));
        holder.tv_content.setText(list.get(position).get("note"));
        return view;
    }

    static  class ViewHolder
    {
        TextView date,tv_company,tv_job,tv_part,tv_work,tv_content;
    }
}
