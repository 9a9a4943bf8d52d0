/*
 * Shows a checkable list of AttentionDetailBean rows and records the user's ticks in the public
 * state map, keyed by row position. A position is present only while its box is ticked, so
 * state.keySet() is the current selection. The map is keyed by position and not by employee, so
 * replacing or reordering data leaves keys that point at other people unless state is cleared as
 * well.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.AttentionDetailBean;
import com.example.employee.tools.ImageLoaderTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * Employees of one department with a check box each; state holds the checked row positions.
 */
public class AttentionDetailAdapter extends BaseAdapter {
    private Context context;
    private List<AttentionDetailBean> data;
    /**
     * Only true values are stored, and unticking removes the key, so a present key means ticked
     * and size() is the number of ticked rows.
     */
    public HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();

    public AttentionDetailAdapter(Context context, List<AttentionDetailBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_search_item, null);
            holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
            holder.range_tv = (TextView) view.findViewById(R.id.range_tv);
            holder.attention_touxiang = (ImageView) view.findViewById(R.id.attention_touxiang);
            holder.attention_detail_ck = (CheckBox) view.findViewById(R.id.attention_detail_ck);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.name_tv.setText(data.get(position).getName());
        holder.range_tv.setText(data.get(position).getJob());
        // The avatar request passes the employee's code as the username parameter.
        ImageLoader.getInstance().displayImage(G.address + G.getImageById + "?username=" + data.get(position).getCode(),
                holder.attention_touxiang, ImageLoaderTool.setImageOptions(R.drawable.wallet_touxiang));
        // The view may be recycled from another row. Without clearing the listener first,
        // setChecked would fire the old listener, which captured that other row's position, and
        // would write or remove the wrong key.
        holder.attention_detail_ck.setOnCheckedChangeListener(null);
        // A box is ticked exactly when its position has a key. For example, after rows 0 and 2 are
        // ticked, row 2 binds as checked and row 1 as unchecked.
        holder.attention_detail_ck.setChecked(state.get(position) != null);
        // A fresh listener captures this bind's position, so a tick always updates the key of the
        // row now shown.
        holder.attention_detail_ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    state.put(position, true);
                } else {
                    state.remove(position);
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView name_tv, range_tv;
        ImageView attention_touxiang;
        CheckBox attention_detail_ck;
    }
}
