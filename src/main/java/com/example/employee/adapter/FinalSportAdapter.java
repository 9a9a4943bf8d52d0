/*
 * Shows a likes leaderboard in which each row is a string map with name, department, like count,
 * sex and an isLike flag, and styles the top three ranks with their own color and medal. Tapping a
 * row's like area checks two counters on the hosting FinalSportActivity and then the row's isLike
 * flag. Only when all of them allow it does the adapter refresh the list and pass the position to
 * the DoComplete callback given at construction. The context must therefore be a
 * FinalSportActivity, or the cast in the touch handler throws.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.purse.FinalSportActivity;
import com.example.employee.tools.MyTools;

import java.util.List;
import java.util.Map;

/**
 * 【颁奖台】adapter
 *
 */
public class FinalSportAdapter extends BaseAdapter {
    /**
     * Callback through which the screen receives the position of the row the user chose to like.
     */
    public interface DoComplete {
        void doing(int id);
    }
    DoComplete dc;
    List<Map<String, String>> list;
    Context context;

    public FinalSportAdapter(Context context,
                             List<Map<String, String>> list, DoComplete dc) {
        this.context = context;
        this.list = list;
        this.dc = dc;
    }

    /**
     * This constructor leaves list and dc null, so rows cannot be shown or liked until they are
     * set.
     */
    public FinalSportAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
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
                    R.layout.final_sport_item, null);
            holder.index = (TextView) convertView.findViewById(R.id.index);
            holder.im = (ImageView) convertView.findViewById(R.id.im);
            holder.im_icon = (ImageView) convertView.findViewById(R.id.im_icon);
            holder.im_dz = (ImageView) convertView.findViewById(R.id.im_dz);
            holder.ly_dz = (LinearLayout) convertView.findViewById(R.id.ly_dz);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.job = (TextView) convertView.findViewById(R.id.job);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).get("name"));
        holder.job.setText(list.get(position).get("deptname"));
        holder.num.setText("共" + list.get(position).get("likeNum")
                + "赞");
        // Rank styling by position: 0 gets red text and the first medal, 1 orange and the second,
        // 2 blue and the third, and from 3 on the text is dark grey with the medal hidden. Every
        // branch sets both the color and the medal's visibility because rows are recycled.
        if (position == 0) {
            holder.index.setTextColor(Color.rgb(225, 62, 63));
            holder.im_icon.setImageResource(R.drawable.praise_xunzhang01);
            holder.im_icon.setVisibility(View.VISIBLE);
        } else if (position ==1) {
            holder.index.setTextColor(Color.rgb(240, 150, 22));
            holder.im_icon.setImageResource(R.drawable.praise_xunzhang02);
            holder.im_icon.setVisibility(View.VISIBLE);
        } else if (position ==2){
            holder.index.setTextColor(Color.rgb(50, 157, 247));
            holder.im_icon.setImageResource(R.drawable.praise_xunzhang03);
            holder.im_icon.setVisibility(View.VISIBLE);
        } else {
            holder.index.setTextColor(Color.rgb(51, 51, 51));
            holder.im_icon.setVisibility(View.GONE);
        }
        // Ranks are shown one-based, so the row at position 0 gets its label from the value 1.
        holder.index.setText(MyTools.addToZero(position + 1));
        // The sex value must be non-null; "男" picks the male avatar and any other value the female
        // one.
        if (list.get(position).get("sex").equals("男")) {
            holder.im.setImageResource(R.drawable.praise_touxiangnan);
        } else {
            holder.im.setImageResource(R.drawable.praise_touxiangnv);
        }
        // The listener acts only on ACTION_UP and returns true for every event, so the whole touch
        // is consumed by the like area.
        holder.ly_dz.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // Either counter above 4, meaning 5 or more, blocks the like with a message.
                    // The first counter is checked first, so when both are full only its message
                    // appears.
                    if (((FinalSportActivity) context).MZ_NUM > 4) {
                        MyTools.toMSG(context, "亲，您的设备已点满5次赞咯");
                    } else if (((FinalSportActivity) context).DZ_NUM > 4) {
                        MyTools.toMSG(context, "亲，您已点满5次赞咯");
                    } else {
                        // A row whose isLike is "y" is refused with a message; otherwise the list
                        // is refreshed first and the callback then receives the position. isLike
                        // must be non-null.
                        if (list.get(position).get("isLike").equals("y")) {
                            MyTools.toMSG(context, "您已经给他点过赞");
                        } else {
                            notifyDataSetChanged();
                            dc.doing(position);
                        }
                    }
                }
                return true;
            }
        });
        // The like icon follows isLike on every bind, so it changes once the flag in the map
        // changes and the list is notified.
        if (list.get(position).get("isLike").equals("y")) {
            holder.im_dz.setImageResource(R.drawable.praise_dianzan01);
        } else {
            holder.im_dz.setImageResource(R.drawable.praise_dianzan02);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView index;
        ImageView im;
        ImageView im_icon;
        TextView name;
        TextView job;
        TextView num;
        ImageView im_dz;
        LinearLayout ly_dz;
    }
}
