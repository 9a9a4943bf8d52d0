/*
 * Shows a list of AttentionDetailBean entries in a RecyclerView, with an optional single footer
 * row after the data rows. Each data row shows the entry's name, an avatar loaded by ImageLoader
 * from a URL built with the entry's code, and a delete icon that reports the row position to an
 * onDelAttention callback. The footer is one stored view added through addFooterView and counted
 * by getItemCount. isFooterView compares a position with the last index, and getItemViewType and
 * onBindViewHolder both rely on it to tell the footer apart from data rows. Footer clicks are
 * forwarded to onClickWhich.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.AttentionDetailBean;
import com.example.employee.layout.CircleImageView;
import com.example.employee.tools.ImageLoaderTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AddAttentionAdapter extends RecyclerView.Adapter<AddAttentionAdapter.mViewHolder> {


    private Context context;
    private List<AttentionDetailBean> attentionData;
    private onDelAttention onDelAttention;
    private onClickWhich onClickWhich;
    /**
     * The two view-type values only need to differ from each other; getItemViewType returns one of
     * them and onCreateViewHolder checks for TYPE_FOOTER.
     */
    private int TYPE_NORMAL=1000;
    private int TYPE_FOOTER=1002;
    /**
     * Stays null until addFooterView is called. While it is set, getItemCount adds one row for it.
     */
    private View VIEW_FOOTER;

    /**
     * The caller's list is stored as the same reference, so changes the caller makes to it are
     * read by later counts and binds.
     */
    public AddAttentionAdapter(Context context,List<AttentionDetailBean> attentionData ) {
        this.context = context;
        this.attentionData = attentionData;
    }

    public interface onDelAttention {
        void onDel(int position);
    }
    public void setOnDelAttention(onDelAttention onDelAttention) {
        this.onDelAttention = onDelAttention;
    }


    public interface onClickWhich{
        void onWhich();
    }

    public void setOnClickWhich(onClickWhich onclick){
        this.onClickWhich=onclick;
    }
    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every footer holder wraps the same stored footer view. Its child fields are never read,
        // because onBindViewHolder skips the footer position.
        if (viewType == TYPE_FOOTER) {
            return new mViewHolder(VIEW_FOOTER);
        }
        // The view is inflated with a null parent, so layout_ attributes on the item layout's root
        // are not applied from a parent.
        view = LayoutInflater.from(context).inflate(R.layout.add_attention_item, null);
        return new mViewHolder(view);
    }
    @Override
    public void onBindViewHolder(mViewHolder holder, final int position) {
        if (!isFooterView(position)) {
            holder.attention_name.setText(attentionData.get(position).getName());//设置名字
            //载入头像
            ImageLoader.getInstance().displayImage(G.address+G.getImageById+"?username="+attentionData.get(position).getCode(), holder.attention_touxiang, ImageLoaderTool.setImageOptions(R.drawable.wallet_touxiang));

            // The listener captures the position from this bind, so onDel receives the index this
            // row had when it was last bound.
            holder.attention_del_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete clicks do nothing until setOnDelAttention has supplied a listener.
                    if (onDelAttention != null) {
                        onDelAttention.onDel(position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows. For example, 3 entries plus a footer give 4, and a null
        // list with a footer gives 1.
        int i;
        if (attentionData == null) {
            i = 0;
        } else {
            i = attentionData.size();
        }
        return (VIEW_FOOTER != null)?++i:i;
    }


    @Override
    public int getItemViewType(int position) {
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    public void addFooterView(View footerView) {
        // Only one footer is allowed, so a second call throws IllegalStateException.
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            //避免出现footerview宽度不是MATCH_PARENT的情况
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footerView.setLayoutParams(params);
            // The footer must be stored before notifyItemInserted, so that getItemCount already
            // includes it. With 5 entries, the insertion is then reported at index 5.
            VIEW_FOOTER = footerView;
            notifyItemInserted(getItemCount() - 1);
            // The click calls onClickWhich without a null check, so setOnClickWhich has to be
            // called before the footer can be clicked.
            VIEW_FOOTER.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickWhich.onWhich();
                }
            });
        }
    }

    private boolean isFooterView(int position) {
        // True only for the last index, and only while a footer exists.
        return haveFooterView() && position == getItemCount() - 1;
    }

    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    /**
     * Looks up the avatar, delete icon and name views once per inflated row, so binding does no
     * further lookups.
     */
    static class mViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView attention_touxiang;
        private final ImageView attention_del_iv;
        private final TextView attention_name;

        public mViewHolder(View view) {
            super(view);
            attention_touxiang = (CircleImageView) view.findViewById(R.id.attention_touxiang);
            attention_del_iv = (ImageView) view.findViewById(R.id.attention_del_iv);
            attention_name = (TextView) view.findViewById(R.id.attention_name);
        }
    }
}
