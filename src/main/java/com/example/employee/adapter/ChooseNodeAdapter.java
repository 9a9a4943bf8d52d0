/*
 * Lists the entries of a ChooseNodeBean's RsObj list, one row per entry, showing its node name and
 * type name. Rows are reused through a ViewHolder kept in the tag.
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
import com.example.employee.bean.ChooseNodeBean;

public class ChooseNodeAdapter extends BaseAdapter {
    private Context context;
    private ChooseNodeBean chooseNodeBean;

    public ChooseNodeAdapter(Context context, ChooseNodeBean chooseNodeBean) {
        this.context = context;
        this.chooseNodeBean = chooseNodeBean;
    }

    @Override
    public int getCount() {
        // Zero rows when either the bean or its RsObj list is null, so an adapter built before the
        // data arrives shows an empty list instead of throwing.
        return chooseNodeBean == null || chooseNodeBean.getRsObj()==null ? 0 : chooseNodeBean.getRsObj().size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the entry; callers that need the data must index
        // getRsObj with it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view;
        // A new row is inflated and tagged with its holder; otherwise the offered row and its
        // cached holder are reused.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_choose_node_item, null);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.range = (TextView) view.findViewById(R.id.range);
            holder.name_iv= (ImageView) view.findViewById(R.id.name_iv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Both texts are set on every call so that a reused row shows the current entry.
        holder.name.setText(chooseNodeBean.getRsObj().get(i).getNodeName());
        holder.range.setText(chooseNodeBean.getRsObj().get(i).getTypeName());
        return view;
    }

    static class ViewHolder {
        TextView name;
        TextView range;
        ImageView name_iv;
    }
}
