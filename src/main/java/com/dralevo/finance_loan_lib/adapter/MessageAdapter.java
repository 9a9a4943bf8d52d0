/*
 * Shows a list of messages, each with a title, time, body text, unread dot and an expand or
 * collapse control, and accumulates items through addList. After each bind, layout and scroll
 * callbacks on the body text check whether two lines cut the text off and store the answer on the
 * item, which decides whether the expand control is shown. Tapping a row or the control on an
 * unread message marks it read through MessageBusinessManager; on success the item is updated, the
 * view refreshed and an optional callback told to reduce. Read, expanded and measured state all
 * live on the list items, so every redraw rebuilds from them.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.MessageBean;
import com.dralevo.finance_loan_lib.impl.ReduceCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.MessageBusinessManager;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: addList copies items in and cleanList empties it, so no list passed by
     * a caller is held.
     */
    private List<MessageBean.PageInfoBean.ResultBean> list = new ArrayList<>();

    private Activity activity;


    public MessageAdapter(Activity activity) {
        this.activity = activity;
    }


    /**
     * Empties the data without notifying; the caller refreshes the view.
     */
    public void cleanList() {
        list.clear();
    }

    public void addList(List<MessageBean.PageInfoBean.ResultBean> list) {
        // A list that fails the isNotEmptyString check adds nothing; otherwise its items are
        // appended after the current ones.
        if (StringUtils.isNotEmptyString(list)) {
            this.list.addAll(list);
        }
    }

    /**
     * One shared holder field, overwritten on every getView; each row's listeners point it back at
     * their own holder before calling reflush, which reads its TextView.
     */
    private ViewHolder viewHolder;

    /**
     * Told to reduce once for each message that is successfully marked read.
     */
    private ReduceCallback callback;

    public void setCallback(ReduceCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The shared field is pointed at this row's holder, either fresh or taken from the
        // recycled view's tag, and the lines below bind through it.
        viewHolder = new ViewHolder();

        if (view == null) {
            view = View.inflate(activity, R.layout.message_layout, null);
            viewHolder.tv_text = (TextView) view.findViewById(R.id.tv_text);
            viewHolder.lay_item = (LinearLayout) view.findViewById(R.id.lay_item);
            viewHolder.iv_triangle = (ImageView) view.findViewById(R.id.iv_triangle);
            viewHolder.lay_menu = (LinearLayout) view.findViewById(R.id.lay_menu);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tv_menu = (TextView) view.findViewById(R.id.tv_menu);
            viewHolder.view_red_point = view.findViewById(R.id.view_red_point);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A read value of 0 means unread and shows the dot.
        viewHolder.view_red_point.setVisibility(list.get(i).getReaded() == 0 ? View.VISIBLE : View.GONE);

        viewHolder.tv_title.setText(list.get(i).getName());
        viewHolder.tv_text.setText(list.get(i).getContent());
        viewHolder.tv_time.setText(list.get(i).getGmtCreate());
        viewHolder.tv_menu.setText(list.get(i).isDisplayAll() ? "收起" : "展开");

        // Collapsed messages are cut to two lines; expanded ones have no line limit.
        viewHolder.tv_text.setMaxLines(list.get(i).isDisplayAll() ? Integer.MAX_VALUE : 2);
        viewHolder.iv_triangle.setImageResource(list.get(i).isDisplayAll() ? R.drawable.triangle_gray_up : R.drawable.triangle_down);
        // The expand control shows only once measuring has found that the text overflows two lines
        // (state 0); unmeasured (-1) and fitting (1) items hide it.
        viewHolder.lay_menu.setVisibility(list.get(i).getCanDisplayAllWithTwoLines() == 0 ? View.VISIBLE : View.GONE);

        viewHolder.lay_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The read request finishes later and refreshes again only on success, while the
                // expanded flag below is toggled and redrawn at once.
                readOne(i);

                list.get(i).setDisplayAll(!list.get(i).isDisplayAll());
                notifyDataSetChanged();
            }
        });

        viewHolder.lay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readOne(i);
            }
        });


        // Listeners from the previous bind of this holder are removed before new ones are added,
        // so a recycled TextView keeps only the listeners for its current row.
        final ViewHolder holder = viewHolder;
        ViewTreeObserver observer = holder.tv_text.getViewTreeObserver();
        if (holder.layoutListener != null) {
            observer.removeGlobalOnLayoutListener(holder.layoutListener);
            observer.removeOnScrollChangedListener(holder.scrollListener);
        }
        holder.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                viewHolder = holder;
                reflush(i);
            }
        };
        holder.scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                viewHolder = holder;
                reflush(i);
            }
        };
        observer.addOnGlobalLayoutListener(holder.layoutListener);
        observer.addOnScrollChangedListener(holder.scrollListener);

        return view;
    }


    class ViewHolder {
        private TextView tv_text, tv_title, tv_time, tv_menu;
        private ImageView iv_triangle;
        private LinearLayout lay_menu, lay_item;
        private View view_red_point;
        private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
        private ViewTreeObserver.OnScrollChangedListener scrollListener;
    }


    /**
     * Only unread items send a request, so taps on a read message do nothing; a failed request
     * leaves the item unread and the callback uncalled.
     */
    private void readOne(final int i) {
        if (list.get(i).getReaded() == 0) {
            MessageBusinessManager.readOne(activity, list.get(i).getId(), new ResultsCallback() {
                @Override
                public void callback(boolean isSuccess, String resp) {
                    if (isSuccess) {

                        list.get(i).setReaded(1);
                        notifyDataSetChanged();

                        if (callback != null) {
                            callback.reduce();
                        }
                    }
                }
            });
        }

    }

    public List<MessageBean.PageInfoBean.ResultBean> getList() {
        return list;
    }


    /**
     * Measures each item once: returns early when the position is past the data, when the text has
     * no layout yet, or when the item already holds a result.
     */
    private void reflush(int i) {
        if (i >= list.size()) {
            return;
        }

        Layout layout = viewHolder.tv_text.getLayout();
        if (null == layout) {
            return;
        }

        // -1 marks an item not yet measured; once it holds 0 or 1 this method leaves it alone.
        if (list.get(i).getCanDisplayAllWithTwoLines() != -1) {
            return;
        }

        int count = layout.getLineCount();


        // Ellipsized characters on the last laid-out line mean text was cut, giving state 0; none
        // gives state 1. Each change triggers one more refresh, and the state check above then
        // returns early.
        if (layout.getEllipsisCount(count - 1) > 0) { // 若有>0，则说明有文字被隐藏
            // 2.文字被隐藏，因此显示展开/收起
            if (list.get(i).getCanDisplayAllWithTwoLines() != 0) {
                list.get(i).setCanDisplayAllWithTwoLines(0);
                notifyDataSetChanged();
            }

        } else {

            if (list.get(i).getCanDisplayAllWithTwoLines() != 1) {
                list.get(i).setCanDisplayAllWithTwoLines(1);
                notifyDataSetChanged();
            }
        }

    }

}
