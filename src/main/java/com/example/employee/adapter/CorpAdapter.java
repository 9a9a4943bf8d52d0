/*
 * Shows the company names from a FilterCompanyBean list, one reused corp_item row per entry.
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

public class CorpAdapter extends BaseAdapter {
    private Context context;
    private List<FilterCompanyBean> corpData;

    public CorpAdapter(Context context, List<FilterCompanyBean> corpData) {
        this.corpData = corpData;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return corpData== null ? 0 : corpData.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the bean; callers index their own list with it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view;
        // Inflates and tags a new row only when none is offered. The name is then set on every
        // call so that a reused row shows the current company.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.corp_item, null);
            holder.tv_corp = (TextView) view.findViewById(R.id.tv_corp);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_corp.setText(corpData.get(i).getCorpName());
        return view;
    }

    static class ViewHolder {
        TextView tv_corp;
    }
}
