/*
 * Shows the bean's list of ways as rows with a title and an explaining text. The row whose
 * position equals the bean's current selection gets a blue title and a visible tick. Every bind
 * sets both states, so recycled rows are correct. The bean is read on each call, so a changed
 * selection shows after the list is refreshed.
 */
package com.zenraren.uilibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.bean.RepayWaysBean;
import com.dralevo.uilibrary.R;

/** Rows of the repay-way dialog: the way, the line that explains it, and a tick on the current one. */
public class UIRepayWaysAdapter extends BaseAdapter {
    private Context mContext;
    private RepayWaysBean bean;

    public UIRepayWaysAdapter(Context mContext, RepayWaysBean bean) {
        this.mContext = mContext;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        // A null list gives no rows, so getItem and getView are never asked for one.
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
            convertView = View.inflate(mContext, R.layout.ui_repay_ways_item, null);
        }
        // A current selection outside the list's range ticks no row, e.g. -1.
        boolean selected = bean.getCurrentSelect() == position;
        RepayWaysBean.ItemBean item = bean.getDataList().get(position);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        tvTitle.setText(StringUtils.getNotNullStr(item.getTitle()));
        // Color and tick are set in both states because a reused row may carry the previous row's
        // look.
        tvTitle.setTextColor(mContext.getResources().getColor(selected ? R.color.blue_108 : R.color.black_333));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(StringUtils.getNotNullStr(item.getContent()));
        ((ImageView) convertView.findViewById(R.id.iv_select)).setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
