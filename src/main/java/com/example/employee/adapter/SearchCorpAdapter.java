/*
 * Shows company search results as one text row per corporation name, and reports a tapped company
 * through the onClickItem callback with its id, name and short name. setList swaps the list and
 * refreshes, and a null list counts as zero rows. The adapter never changes the list itself.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.bean.ChooseCompanyBean;

import java.util.List;

/**
 * 企业列表
 */
public class SearchCorpAdapter extends BaseAdapter {
    private List<ChooseCompanyBean.RsObjBean.CorpLitBean> mList;         // 元素数据列表
    private Context mContext;                   // 上下文
    /**
     * Must be set before a row is tapped, because the click handler calls it directly.
     */
    private onClickItem onClickItem;


    public void setOnClickItem(SearchCorpAdapter.onClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public interface onClickItem {
        void onClick(String corpId, String corpName, String corpShortName);
    }


    // 构造
    public SearchCorpAdapter(List<ChooseCompanyBean.RsObjBean.CorpLitBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * Replaces the reference instead of copying entries, then refreshes so the rows rebind against
     * the new list.
     */
    public void setList(List<ChooseCompanyBean.RsObjBean.CorpLitBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            viewHolder holder = new viewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_search_corp_item, null);
            holder.result_tv = (TextView) view.findViewById(R.id.result_tv);
            view.setTag(holder);
        }
        final viewHolder holder = (viewHolder) view.getTag();
        // The corporation name is the only text shown per row.
        holder.result_tv.setText(mList.get(position).getCorpName());
        // The listener sits on the text view and is rebuilt on each bind. It reads id, name and
        // short name from mList at tap time, using the position this view was last bound to.
        holder.result_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItem.onClick(mList.get(position).getCorpId(), mList.get(position).getCorpName(), mList.get(position).getCorpShortName());
            }
        });
        return view;
    }

    /**
     * Caches the single text view so rebinds skip the lookup.
     */
    static class viewHolder {
        TextView result_tv;
    }
}
