/*
 * Shows a row of progress steps in a horizontal list, each with an icon, a title and connector
 * lines on both sides. The outer view inflates the layout and gives an inner adapter to the list.
 * Callers pass a CommonStatusBean to setUI, which forwards it to the adapter and triggers a
 * redraw. Each step's lines are coloured from the bean's progress index, and each item gets an
 * equal share of the screen width.
 */
package com.zenraren.uilibrary.businessview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.utils.ScreenUtils;
import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.bean.CommonStatusBean;
import com.zenraren.uilibrary.listview.HorizontalListView;
import com.dralevo.uilibrary.R;

//公共的状态条
public class CommonStatusBar extends RelativeLayout {
    private Context mContext;

    private View mView;
    private CommonStatusBarAdapter adapter;

    /**
     * Default empty bean, replaced on each setUI call; the adapter keeps its own reference to the
     * same bean.
     */
    private CommonStatusBean bean = new CommonStatusBean();

    public CommonStatusBar(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        init(mContext);
    }

    private void init(Context mContext) {
        mView = View.inflate(mContext, R.layout.common_status_bar, null);
        addView(mView);
        HorizontalListView gridView = (HorizontalListView) mView.findViewById(R.id.hlv_status_bar);
        adapter = new CommonStatusBarAdapter(this.mContext);
        gridView.setAdapter(adapter);
    }

    public void setUI(CommonStatusBean bean) {
        this.bean = bean;
        // Passing null is tolerated by getCount, which then reports zero items.
        adapter.setBean(bean);
    }

    class CommonStatusBarAdapter extends BaseAdapter {
        private Context mContext;
        private CommonStatusBean bean = new CommonStatusBean();

        public CommonStatusBarAdapter(Context mContext) {
            super();
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            // With a null bean or an empty list, the bar shows no steps and getView is not asked
            // for any.
            if (bean != null && !StringUtils.isEmptyString(bean.getList())) {
                return bean.getList().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int postion, View contentView, ViewGroup parent) {
            // A fresh holder is created on every call, but it is discarded when a recycled view
            // supplies its tagged holder.
            ViewHolder holder = new ViewHolder();
            if (contentView == null) {
                contentView = View.inflate(mContext, R.layout.common_status_bar_item, null);
                holder.iv_icon = (ImageView) contentView.findViewById(R.id.iv_icon);
                holder.tv_status = (TextView) contentView.findViewById(R.id.tv_status);
                holder.view_line_left = contentView.findViewById(R.id.view_line_left);
                holder.view_line_right = contentView.findViewById(R.id.view_line_right);
                holder.lay_item = (LinearLayout) contentView.findViewById(R.id.lay_item);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }

            holder.tv_status.setText(bean.getList().get(postion).getTitle());
            holder.iv_icon.setBackgroundResource(bean.getList().get(postion).getImg());
            // The first step has no left line and the last step has no right line, so the row ends
            // without dangling connectors.
            holder.view_line_left.setVisibility(postion == 0 ? INVISIBLE : VISIBLE);
            holder.view_line_right.setVisibility(postion + 1 == bean.getList().size() ? INVISIBLE : VISIBLE);
            // Example with progress 2 in a 4-step bar: steps 0 and 1 have both lines blue, step 2
            // has a blue left line and a grey right line, and step 3 has both lines grey.
            holder.view_line_left.setBackgroundColor(mContext.getResources().getColor(postion <= bean.getProgress() ? R.color.blue_108 : R.color.gray_ddd));
            holder.view_line_right.setBackgroundColor(mContext.getResources().getColor(postion < bean.getProgress() ? R.color.blue_108 : R.color.gray_ddd));
            // Each item gets the screen width divided by the step count, e.g. 1080 px over 4 steps
            // gives 270 px; integer division drops any remainder.
            ScreenUtils.setViewWidth(mContext, holder.lay_item, ScreenUtils.getScreenWidth(mContext) / bean.getList().size());
            return contentView;
        }

        public void setBean(CommonStatusBean bean) {
            this.bean = bean;
            // Makes the list query getCount again and rebind every visible item from the new bean.
            notifyDataSetChanged();
        }

        class ViewHolder {
            LinearLayout lay_item;
            ImageView iv_icon;
            TextView tv_status;
            View view_line_left;
            View view_line_right;
        }
    }

}
