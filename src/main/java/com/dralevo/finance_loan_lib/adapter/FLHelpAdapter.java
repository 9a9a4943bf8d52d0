/*
 * Supplies a list view with one row per question item, each row showing a numbered title; the list
 * is kept by reference as passed to the constructor.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.FlHelpBean;

import java.util.List;

public class FLHelpAdapter extends BaseAdapter {

    Context context;
    List<FlHelpBean.CommonQuestionBean.ListQuestionBean> list;

    public FLHelpAdapter(Context context, List<FlHelpBean.CommonQuestionBean.ListQuestionBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing on size.
        return list == null ? 0 : list.size();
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
        // A new holder is built on every call, but on the reuse path it is replaced by the one
        // stored in the recycled row's tag.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_flhelp, null);
            holder.tv_ques = (TextView) convertView.findViewById(R.id.tv_ques);

            convertView.setTag(holder);
        } else {
            holder= (ViewHolder) convertView.getTag();
        }

        // Numbering starts at one: the item at position 0 titled "Fees" reads "1.Fees".
        holder.tv_ques.setText((position+1)+"."+ list.get(position).getTitle());

        return convertView;
    }

    class ViewHolder {
        TextView tv_ques;
    }
}
