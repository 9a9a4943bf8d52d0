/*
 * Fills home-screen menu cells from MenuBean entries. Each cell shows the name, an optional count
 * badge, and an icon that is either a bundled drawable or an image fetched by type through
 * Universal Image Loader. Cells are recycled through a holder kept as the view tag.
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
import com.example.employee.app.G;
import com.example.employee.bean.MenuBean;
import com.example.employee.tools.MyTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 【首页】adapter
 *
 */
public class HomeAdapter extends BaseAdapter {
    Context context;
    List<MenuBean> list;

    public HomeAdapter(Context context, List<MenuBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return  list.get(position);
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
                    R.layout.item_home, null);
            holder.home_text_three = (TextView) convertView
                    .findViewById(R.id.home_text_three);
            holder.new_num = (TextView) convertView
                    .findViewById(R.id.new_num);
            holder.home_im_three = (ImageView) convertView
                    .findViewById(R.id.home_im_three);
            // The icon is capped at 65 by 60 dp converted to pixels. This happens only when the
            // cell is created, because recycled cells keep the limits.
            holder.home_im_three.setMaxWidth(MyTools.dp2px(65, context));
            holder.home_im_three.setMaxHeight(MyTools.dp2px(60, context));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.home_text_three.setText(list.get(position).getName());
        // isShow decides the badge, and the else branch hides it so a recycled cell does not keep
        // a previous entry's count.
        if (list.get(position).isShow()) {
            holder.new_num.setVisibility(View.VISIBLE);
            holder.new_num.setText(list.get(position).getNum());
        } else {
            holder.new_num.setVisibility(View.GONE);
        }
        // A num of "-100" marks an entry that uses its local drawable id; any other value loads
        // the icon by type from a URL, so getNum must be non-null. Example: type 3 requests
        // G.address + G.getpurseImageById + "?type=3".
        if (list.get(position).getNum().equals("-100")) {
            holder.home_im_three.setImageResource(list.get(position).getImId());
        } else {
            ImageLoader.getInstance().displayImage(G.address + G.getpurseImageById + "?type=" + list.get(position).getType(), holder.home_im_three);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView home_im_three;
        TextView home_text_three;
        TextView new_num;
    }
}
