/*
 * Renders each entry of a ReceiveAccountBean's data list as a list row showing a title, content,
 * state text, bank card image and selection mark. The row count and every row's data come straight
 * from the bean on each call, so the bean's list and current selection drive what is drawn.
 * getView reuses recycled rows through a holder stored in the view's tag. It highlights the row
 * whose index equals the bean's current selection and greys out entries that are not clickable.
 */
package com.zenraren.uilibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.bean.ReceiveAccountBean;
import com.dralevo.uilibrary.R;
import com.squareup.picasso.Picasso;

public class UIReceiveAccountAdapter extends BaseAdapter {

    private Context mContext;
    private ReceiveAccountBean bean;

    public UIReceiveAccountAdapter(Context mContext, ReceiveAccountBean bean) {
        this.mContext = mContext;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        return bean.getDataList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the list entry, so callers must read the entry from the
        // bean's list by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call, but it is replaced by the tagged one whenever a
        // recycled view is passed in.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ui_receive_account_layout, null);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_state = convertView.findViewById(R.id.tv_state);
            holder.iv_bankcard = convertView.findViewById(R.id.iv_bankcard);
            holder.rlay_item = convertView.findViewById(R.id.rlay_item);
            holder.iv_select = convertView.findViewById(R.id.iv_select);
            // Tagging the holder lets later calls for this recycled view skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(StringUtils.getNotNullStr(bean.getDataList().get(position).getTitle()));
        // The title is blue_108 only when its index matches the current selection; for example,
        // with selection 2, only row 2 is blue and the others are black_333.
        holder.tv_title.setTextColor(mContext.getResources().getColor(bean.getCurrentSelect() == position ? R.color.blue_108 : R.color.black_333));
        holder.tv_title.setVisibility(StringUtils.isNotEmptyString(bean.getDataList().get(position).getTitle()) ? View.VISIBLE : View.GONE);
        // The content colour is reset on every bind because a recycled row may still carry the
        // grey from a non-clickable entry. It must come before the grey override below.
        holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.gray_999));
        //不可点击标识
        if(!bean.getDataList().get(position).isClickable()){
            //设置title和内容颜色
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.gray_ccc));
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.gray_ccc));
        }
        holder.tv_content.setText(StringUtils.getNotNullStr(bean.getDataList().get(position).getContent()));
        holder.tv_content.setVisibility(StringUtils.isNotEmptyString(bean.getDataList().get(position).getContent()) ? View.VISIBLE : View.GONE);

        // When the image is empty the ImageView is cleared, so a recycled row doesn't show
        // the previous row's bank card image.
        if (StringUtils.isNotEmptyString(bean.getDataList().get(position).getImage())) {
            Picasso.with(mContext).load(bean.getDataList().get(position).getImage()).placeholder(bean.getDefaultImage()).into(holder.iv_bankcard);
        } else {
            Picasso.with(mContext).cancelRequest(holder.iv_bankcard);
            holder.iv_bankcard.setImageDrawable(null);
        }
        // The selection mark follows the same index test as the title colour, so at most one row
        // shows it.
        holder.iv_select.setVisibility(bean.getCurrentSelect() == position ? View.VISIBLE : View.GONE);
        holder.tv_state.setText(bean.getDataList().get(position).getState());
        return convertView;
    }

    class ViewHolder {

        TextView tv_title, tv_content,tv_state;
        ImageView iv_bankcard, iv_select;
        RelativeLayout rlay_item;
    }

}
