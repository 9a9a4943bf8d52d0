/*
 * Fills rows of the new_list_item_picture layout from string maps holding a news title, creation
 * time, reading count and an image path. The title and a "time  N人阅读" subtitle are set on every
 * bind. The image view is shown and loaded through Universal Image Loader only when the map has a
 * usable imgUrl; otherwise it is hidden. Display options are built in initOptions, which only the
 * two-argument constructor calls.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

/**
 * 新闻 加图片
 */
public class NewPgAdapter extends BaseAdapter {
    /**
     * A single holder field shared by all calls and reassigned on every getView, so it only refers
     * to the holder of the row being bound at that moment.
     */
    ViewHolder holder = null;
    Context context;
    List<Map<String, String>> list;
    DisplayImageOptions options;

    private ListView mListView;


    public NewPgAdapter(Context context) {
        this.context = context;
    }

    public NewPgAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
        initOptions();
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
        // The parent is kept as a ListView on the first bind and is not replaced afterwards.
        if (null == mListView) {
            mListView = (ListView) parent;
        }

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.new_list_item_picture, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.title_one = (TextView) convertView
                    .findViewById(R.id.title_one);
            holder.im = (ImageView) convertView.findViewById(R.id.im);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position).get("title"));
        // For example, createTime "10:00" and readingQuantity "35" give "10:00  35人阅读".
        holder.title_one.setText(list.get(position).get("createTime") + "  "
                + list.get(position).get("readingQuantity") + "人阅读");
        // The full URL joins G.address, G.address_news and the item's path, and is stored as the
        // image view's tag.
        final String imgUrl = G.address + G.address_news + list.get(position).get("imgUrl");
        holder.im.setTag(imgUrl);

        // A null value, an empty value and the literal text "null" all count as no image and
        // collapse the view with GONE.
        if (!TextUtils.isEmpty(list.get(position).get("imgUrl")) && !list.get(position).get("imgUrl").equals("null") && !list.get(position).get("imgUrl").equals("")) {
            holder.im.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(imgUrl, holder.im, options);
        } else {
            holder.im.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView title_one;

        ImageView im;
    }

    /**
     * Sets a placeholder while loading, memory and disc caching, EXIF orientation, exact stretched
     * scaling and RGB_565 bitmaps. The builder keeps only the last displayer set, so loaded images
     * fade in over 100 ms instead of being drawn with 20px rounded corners.
     */
    private void initOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.news_loading01)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .displayer(new FadeInBitmapDisplayer(100)).build();
    }
}
