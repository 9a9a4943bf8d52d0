/*
 * Shows a list of ChooseRouteBean routes, one reused row per item. Each row displays the item's
 * line name and its company name.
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
import com.example.employee.bean.ChooseRouteBean;

import java.util.List;

public class ChooseRouteAdapter extends BaseAdapter {
    private Context context;
    private List<ChooseRouteBean> routeData;

    public ChooseRouteAdapter(Context context, List<ChooseRouteBean> routeData) {
        this.context = context;
        this.routeData = routeData;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return routeData == null ? 0 : routeData.size();
    }

    @Override
    public Object getItem(int i) {
        // The position itself is returned rather than the bean; callers look the item up in their
        // own list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view;
        // Inflates and tags a new row only when none is offered for reuse. Otherwise it reads the
        // cached holder back from the offered row.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_choose_route_item, null);
            holder.route = (TextView) view.findViewById(R.id.route);
            holder.short_corp = (TextView) view.findViewById(R.id.short_corp);
            holder.iv = (ImageView) view.findViewById(R.id.iv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Values are read from the current position on every call, so a reused row never keeps an
        // earlier route's text.
        String corpName = routeData.get(i).getCorpName();
        String lineId=routeData.get(i).getLineId()+"";
        String lineName = routeData.get(i).getLineName();
        holder.route.setText(lineName);//线路
        holder.short_corp.setText(corpName); //企业
        return view;
    }

    static class ViewHolder {
        TextView route;
        TextView short_corp;
        ImageView iv;
    }
}
