/*
 * Supplies a constant ten rows, each inflated from corp_item. getView inflates only when no row is
 * offered for reuse and sets no text, so every row shows the layout as inflated.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.employee.R;

public class CompanyAdapter extends BaseAdapter {
    private Context context;

    public CompanyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at 10 and does not depend on any data.
        return 10;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.corp_item, null);
            // The holder is filled but not stored as the tag, and the text view receives no value.
            holder.tv_corp = (TextView) view.findViewById(R.id.tv_corp);
        }


        return view;
    }

    static class ViewHolder {
        TextView tv_corp;
    }
}
