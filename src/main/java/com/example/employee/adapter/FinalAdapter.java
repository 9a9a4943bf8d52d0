/*
 * Shows news items, each a string map holding a title, reader count, like count, creation time and
 * picture path. Rows are recycled through a holder kept as the view tag, and each picture is
 * loaded with Universal Image Loader using display options built once by the two-argument
 * constructor. The one-argument constructor sets neither the list nor the options. Picture URLs
 * are built from G.address, "/HSSCM" and the item's picture value.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
 * 【资讯】adapter
 *
 */
public class FinalAdapter extends BaseAdapter {
    List<Map<String, String>> list;
    Context context;
    /**
     * The holder lives in a field rather than a local, so after each call it refers to the row
     * bound most recently.
     */
    ViewHolder h = null;
    DisplayImageOptions options;
    private ListView mListView;

    public FinalAdapter(Context context) {
        this.context = context;
    }

    public FinalAdapter(Context context, List<Map<String, String>> list) {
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
        // The parent is cast to ListView on the first call, so this adapter expects to be attached
        // to a ListView.
        if (mListView == null) mListView = (ListView) parent;
        if (convertView == null) {
            h = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.loan_final_item, null);
            h.title = (TextView) convertView.findViewById(R.id.title);
            h.read = (TextView) convertView.findViewById(R.id.read);
            h.dz = (TextView) convertView.findViewById(R.id.dz);
            h.date = (TextView) convertView.findViewById(R.id.date);
            h.im = (ImageView) convertView.findViewById(R.id.im);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        h.title.setText(list.get(position).get("title"));
        // Counts are shown as the raw map strings plus a suffix; a missing key gives the text
        // "null" before the suffix, because string concatenation turns null into "null".
        h.read.setText((list.get(position).get("readerNo")) + "人阅读");
        h.dz.setText((list.get(position).get("goodNo")) + "人点赞");
        h.date.setText(list.get(position).get("creatTime"));

        // Example: a picture value of "/img/a.jpg" yields G.address followed by
        // "/HSSCM/img/a.jpg".
        String url = G.address + "/HSSCM"
                + list.get(position).get("picture");

        // The URL is stored as the image view's tag before the load starts, tying the view to the
        // address it was last asked to show.
        h.im.setTag(url);
        ImageLoader.getInstance().displayImage(url, h.im, options);
        return convertView;
    }

    private void initOptions() {
        // Loading, empty-URI and failure cases all show the same placeholder. Images are cached in
        // memory and on disk, scaled to fill the view exactly, and decoded as RGB_565, which uses
        // half the bytes per pixel of ARGB_8888. The view is cleared before each load so a
        // recycled row does not show the previous picture while the new one arrives.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.financial_loading)
                .showImageForEmptyUri(R.drawable.financial_loading)
                .showImageOnFail(R.drawable.financial_loading).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .displayer(new FadeInBitmapDisplayer(100)).build();
    }

    static class ViewHolder {
        TextView title;
        TextView read;
        TextView dz;
        TextView date;
        ImageView im;
    }
}
