/*
 * Shows a fixed group list: the row count is always ten, and every row shows the same sample group
 * name and group icon, whatever list was passed in. getItem is the only member that reads the
 * list, and the one-argument constructor leaves that list unset.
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

import java.util.List;
import java.util.Map;

/**
 * 【通讯录】群组adapter
 *
 */
public class GrounpAdapter extends BaseAdapter {
    List<Map<String, String>> list;
    Context context;

    public GrounpAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    public GrounpAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is a constant and does not depend on the list's size, so ten rows appear even
        // for an empty or missing list.
        return 10;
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
                    R.layout.center_item_ry, null);
            holder.center_text_name = (TextView) convertView.findViewById(R.id.center_text_name);
            holder.center_im_left = (ImageView) convertView.findViewById(R.id.center_im_left);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every row gets the same text and icon, so nothing here depends on the position.
        holder.center_text_name.setText("示例技术群");
        holder.center_im_left.setImageResource(R.drawable.phonebook_groups);
        return convertView;

    }

    static class ViewHolder {
        ImageView center_im_left;
        TextView center_text_name;
    }

}
