/*
 * Binds a plan list from a PlanListBean into swipeable rows. Each row shows a plan's type, dates,
 * name, company, state label, finish rate and schedule counts, with an animated progress view and
 * a swipe menu for deletion. The whole bean is held and read through its RsObj list on every bind:
 * setData swaps it and refreshes, while clear nulls the list so the count drops to zero. Deletion
 * is only reported: tapping the menu calls the registered onItemDel with the row position and plan
 * id, and the adapter itself does not change the list.
 */
package com.example.employee.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.bean.PlanListBean;
import com.example.employee.progress.MyView;
import com.example.employee.swpielistview.SwipeItemLayout;

import java.util.List;

public class PlanListAdapter extends BaseAdapter {

    /**
     * Receives delete taps from the swipe menu and must be set through setOnItemDel before any
     * menu is tapped, since the click handler calls it directly.
     */
    private onItemDel onItemDel;

    public void setOnItemDel(PlanListAdapter.onItemDel onItemDel) {
        this.onItemDel = onItemDel;
    }

    public interface onItemDel {
        /**
         * Gets the row position and the plan id turned into text by string concatenation.
         */
        void OnDel(int position, String planId);
    }

    private Context context;
    private PlanListBean planListBean;

    public PlanListAdapter(Context context, PlanListBean planListBean) {
        this.context = context;
        this.planListBean = planListBean;
    }

    public void setData(PlanListBean planListBean) {
        this.planListBean = planListBean;
        notifyDataSetChanged();
    }

    public List<PlanListBean.RsObjBean.ListBean> getList() {
        return planListBean.getRsObj().getList();
    }

    /**
     * Sets the list to null rather than emptying it, and getCount treats a null list as zero rows.
     * No refresh is triggered here.
     */
    public void clear() {
        planListBean.getRsObj().setList(null);
    }

    @Override
    public int getCount() {
        // Any missing link in bean, RsObj or list gives zero rows, so an empty or cleared adapter
        // shows nothing instead of failing.
        return planListBean != null && planListBean.getRsObj() != null
                && planListBean.getRsObj().getList() != null ? planListBean
                .getRsObj().getList().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, so code using getItem gets an Integer, not the plan.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is built only when there is no recycled view, and the holder caches the
        // lookups so later binds skip findViewById.
        if (view == null) {
            ViewHolder holder = new ViewHolder();
            View v = LayoutInflater.from(context).inflate(R.layout.swipe_item_menu, null);
            View n = LayoutInflater.from(context).inflate(R.layout.activity_plan_list_item, null);
            // The row content n and the menu v go into a SwipeItemLayout, and the ids from both
            // layouts are then looked up on that wrapper.
            view = new SwipeItemLayout(n, v, null, null);
            holder.menu_ry = (RelativeLayout) view.findViewById(R.id.menu_ry);
            holder.type = (TextView) view.findViewById(R.id.type);
            holder.start_time = (TextView) view.findViewById(R.id.start_time);
            holder.end_time = (TextView) view.findViewById(R.id.end_time);
            holder.plan_name = (TextView) view.findViewById(R.id.plan_name);
            holder.corpName = (TextView) view.findViewById(R.id.corpName);
            holder.state = (TextView) view.findViewById(R.id.state);
            holder.finish_rate = (TextView) view.findViewById(R.id.finish_rate);
            holder.all_schedule = (TextView) view.findViewById(R.id.all_schedule);
            holder.left_view = view.findViewById(R.id.left_view);
            holder.del = (TextView) view.findViewById(R.id.delete_bn);
            holder.schedule_detail_myview = (MyView) view.findViewById(R.id.schedule_detail_myview);
            holder.plan_item_rl = (RelativeLayout) view.findViewById(R.id.plan_item_rl);
            view.setTag(holder);
        }
        final ViewHolder holder = (ViewHolder) view.getTag();
        // The listener is replaced on every bind so that it reports the position this view now
        // shows, not the one it was first built for.
        holder.menu_ry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemDel.OnDel(position, planListBean.getRsObj().getList().get(position).getPlanId() + "");
            }
        });
        // State codes 0 to 4 pick the label: not generated, not started, in progress, ended, not
        // completed. Any other code sets no text, so the row keeps whatever label it had before.
        int planstate = planListBean.getRsObj().getList().get(position).getState();
        if (planstate == 0) {
            holder.state.setText("未生成日程");
        }
        if (planstate == 1) {
            holder.state.setText("未开始");
        }
        if (planstate == 2) {
            holder.state.setText("进行中");
        }
        if (planstate == 3) {
            holder.state.setText("已结束");
        }
        if (planstate == 4) {
            holder.state.setText("未完成");
        }
        // The finish rate shows as a percent, so a rate of 40 becomes "40%".
        holder.finish_rate.setText(planListBean.getRsObj().getList().get(position).getFinishRate() + "%");
        holder.type.setText(planListBean.getRsObj().getList().get(position).getType());
        holder.plan_name.setText(planListBean.getRsObj().getList().get(position).getPlanName());
        holder.start_time.setText(planListBean.getRsObj().getList().get(position).getStartTime());
        holder.end_time.setText(planListBean.getRsObj().getList().get(position).getEndTime());
        holder.corpName.setText(planListBean.getRsObj().getList().get(position).getCorpName());
        // Example: a total of 5 and 2 finished give "全部日程5个,已完成2个", meaning all schedules 5, 2
        // done.
        holder.all_schedule.setText("全部日程" + planListBean.getRsObj().getList().get(position).getTotalNum() + "个,已完成" +
                planListBean.getRsObj().getList().get(position).getFinishNum() + "个");
        holder.left_view.setBackgroundResource(R.color.plan_list_item_left_view);
        // ObjectAnimator calls the matching setter on the progress view with ints from 0 up to the
        // finish rate over 1000 ms, so a rate of 40 counts 0 to 40 in one second. It restarts
        // every time the row is bound, including when it is rebound on scroll.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(holder.schedule_detail_myview, "l", 0,
                planListBean.getRsObj().getList().get(position).getFinishRate());
        objectAnimator.setDuration(1000);
        objectAnimator.start();
        return view;
    }

    /**
     * Holds the child views looked up once per built row and stored as that row's tag.
     */
    static class ViewHolder {
        TextView type, end_time, start_time, plan_name, corpName, state, finish_rate, all_schedule, del;
        View left_view;
        RelativeLayout menu_ry;
        MyView schedule_detail_myview;
        RelativeLayout plan_item_rl;
    }
}
