/*
 * Lists search results from AttentionDetailBean entries as rows with a name, job text, an avatar
 * image and a checkbox. The avatar is fetched by Universal Image Loader from a URL built from the
 * entry's code, with display options built from a default drawable. The data list is read at every
 * bind and not changed here.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.AttentionDetailBean;
import com.example.employee.tools.ImageLoaderTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 搜索
 */

public class SearchAdapter extends BaseAdapter {
    private Context contex;
    private List<AttentionDetailBean> data;


    /**
     * data must be non-null, since getCount reads its size.
     */
    public SearchAdapter(Context contex, List<AttentionDetailBean> data) {
        this.contex = contex;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            mViewHolder holder = new mViewHolder();
            view = LayoutInflater.from(contex).inflate(R.layout.activity_search_item, null);
            holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
            holder.range_tv = (TextView) view.findViewById(R.id.range_tv);
            holder.attention_touxiang = (ImageView) view.findViewById(R.id.attention_touxiang);
            holder.attention_detail_ck = (CheckBox) view.findViewById(R.id.attention_detail_ck);
            // The checkbox carries the same holder as its tag, so the row's views can be reached
            // from the checkbox alone.
            holder.attention_detail_ck.setTag(holder);
            view.setTag(holder);
        }
        mViewHolder holder = (mViewHolder) view.getTag();

        holder.name_tv.setText(data.get(position).getName());
        holder.range_tv.setText(data.get(position).getJob());
        // The URL joins two fields of G, then "?username=" and the entry's code, so a code X ends
        // in "?username=X". wallet_touxiang is handed to ImageLoaderTool.setImageOptions to build
        // the display options.
        ImageLoader.getInstance().displayImage(G.address + G.getImageById + "?username=" + data.get(position).getCode(), holder.attention_touxiang,
                ImageLoaderTool.setImageOptions(R.drawable.wallet_touxiang));

        holder.attention_detail_ck.getTag();
        return view;
    }

    /**
     * One holder per built row, stored as the tag of both the row and its checkbox.
     */
    static class mViewHolder {
        TextView name_tv, range_tv;
        ImageView attention_touxiang;
        CheckBox attention_detail_ck;
    }
}
