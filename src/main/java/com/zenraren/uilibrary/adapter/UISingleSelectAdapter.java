/*
 * Lists the bean's strings as rows. The row whose position equals the bean's current selection is
 * blue with a tick, and all others are black with no tick. The bean is read on every call, so
 * changing its selection shows after a refresh.
 */
package com.zenraren.uilibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenraren.uilibrary.bean.SingleSelectBean;
import com.dralevo.uilibrary.R;

/** Rows of the single-select dialog; the current row is blue and ticked. */
public class UISingleSelectAdapter extends BaseAdapter {
    private Context mContext;
    private SingleSelectBean bean;

    public UISingleSelectAdapter(Context mContext, SingleSelectBean bean) {
        this.mContext = mContext;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        return bean.getDataList() == null ? 0 : bean.getDataList().size();
    }

    @Override
    public Object getItem(int position) {
        return bean.getDataList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ui_single_select_item, null);
        }
        // Compared by position, so a selection of -1 or past the end highlights nothing.
        boolean selected = bean.getCurrentSelect() == position;
        TextView tvContent = convertView.findViewById(R.id.tv_content);
        tvContent.setText(bean.getDataList().get(position));
        // Both color and tick are reset on each bind because rows are reused across positions.
        tvContent.setTextColor(mContext.getResources().getColor(selected ? R.color.blue_108 : R.color.black_333));
        ((ImageView) convertView.findViewById(R.id.iv_select)).setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
