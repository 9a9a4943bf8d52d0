/*
 * Renders a vertical timeline: a custom RelativeLayout inflates a layout holding a MyListView and
 * binds it to an inner BaseAdapter that draws one row per item in a Timelinebean's data list.
 * Callers swap the data through setTimelinebean, which hands the bean to the adapter and asks the
 * list to redraw. Each row shows the item's left time, right title and right content, with the
 * views above and below it colored to mark the first and last rows.
 */
package com.zenraren.uilibrary.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenraren.uilibrary.bean.Timelinebean;
import com.zenraren.uilibrary.view.MyListView;
import com.dralevo.uilibrary.R;

import java.util.List;

public class TimelineView extends RelativeLayout {
    /**
     * Starts as a fresh bean so the adapter built in init has something to count before any data
     * arrives; a null data list counts as zero rows.
     */
    private Timelinebean timelinebean = new Timelinebean();
    private View view;
    private Context context;
    private TimelineAdapter adapter;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // init reads the context field, so it must run after the assignment above.
        init();
    }

    private void init() {
        view = View.inflate(context, R.layout.timeline_layout, null);
        MyListView mlv_timeline = (MyListView) view.findViewById(R.id.mlv_timeline);
        adapter = new TimelineAdapter(context, timelinebean);
        mlv_timeline.setAdapter(adapter);
        addView(view);
    }

    /**
     * The bean must not be null, since getCount calls getDataList on it; notifyDataSetChanged
     * makes the list re-query getCount and rebind every visible row.
     */
    public void setTimelinebean(Timelinebean timelinebean) {
        this.timelinebean = timelinebean;
        adapter.setTimelinebean(timelinebean);
        adapter.notifyDataSetChanged();
    }


    class TimelineAdapter extends BaseAdapter {
        private Timelinebean timelinebean = new Timelinebean();
        private Context context;

        public void setTimelinebean(Timelinebean timelinebean) {
            this.timelinebean = timelinebean;
        }

        public TimelineAdapter(Context context, Timelinebean timelinebean) {
            this.context = context;
            this.timelinebean = timelinebean;
        }

        @Override
        public int getCount() {
            return getNotNullSize(timelinebean.getDataList());
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the list item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // This fresh holder is discarded when a recycled view already carries one in its tag.
            ViewHolder holder = new ViewHolder();
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.ui_timeline_item, null);
                holder.lay_item = (LinearLayout) convertView.findViewById(R.id.lay_item);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.rlay_item = (RelativeLayout) convertView.findViewById(R.id.rlay_item);
                holder.view_top = convertView.findViewById(R.id.view_top);
                holder.view_bottom = convertView.findViewById(R.id.view_bottom);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // With 3 items, row 0 gets a white top and rows 1 and 2 a blue one; on the next line
            // row 2 gets a white bottom since 2 + 1 == 3. A single item gets white at both ends.
            holder.view_top.setBackgroundColor(context.getResources().getColor(position == 0 ? R.color.white : R.color.blue_108));
            holder.view_bottom.setBackgroundColor(context.getResources().getColor((position + 1) == getNotNullSize(timelinebean.getDataList()) ? R.color.white : R.color.blue_108));
            holder.tv_time.setText(timelinebean.getDataList().get(position).getLeftTime());
            holder.tv_title.setText(timelinebean.getDataList().get(position).getRightTitle());
            holder.tv_content.setText(timelinebean.getDataList().get(position).getRightContent());
            return convertView;
        }

        class ViewHolder {
            LinearLayout lay_item;
            RelativeLayout rlay_item;
            TextView tv_title;
            TextView tv_content;
            TextView tv_time;
            View view_top;
            View view_bottom;
        }
    }

    /**
     * Shared by getCount and getView so a missing list reads as empty.
     */
    private int getNotNullSize(List<Timelinebean.Item> list) {
        if (null == list) {
            return 0;
        }
        return list.size();
    }
}
