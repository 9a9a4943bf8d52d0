/*
 * Fills one grid cell per share target with its icon resource and name. The list is held as given,
 * so changes to it show after a refresh.
 */
package com.zenraren.uilibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenraren.uilibrary.bean.UIShareBean;
import com.dralevo.uilibrary.R;

import java.util.List;

/** Cells of the share dialog's grid: each target's icon over its name. */
public class UIShareAdapter extends BaseAdapter {
    private Context mContext;
    private List<UIShareBean> list;

    public UIShareAdapter(Context mContext, List<UIShareBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cell is requested.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reused cells get both icon and name set again, so no earlier target's look remains.
            convertView = View.inflate(mContext, R.layout.ui_share_item, null);
        }
        ((ImageView) convertView.findViewById(R.id.iv_img)).setImageResource(list.get(position).getImage());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        return convertView;
    }
}
