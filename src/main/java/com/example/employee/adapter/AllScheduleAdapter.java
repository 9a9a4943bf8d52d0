/*
 * Backs a ListView with the schedule list inside a ScheduleListBean, where each row is a
 * SwipeItemLayout that wraps a schedule content view and a menu view. A row is built only the
 * first time its position is requested and is then cached in mMap by position, so the convertView
 * argument is not used. Binding a row first compares today's date with the visit date to pick a
 * status icon and decide whether is_effected is visible. It then fills in the node name (with a
 * suffix for temporary visits), the dates, the start time and the weekday. Only temporary visits
 * get a swipe menu, and a click on that menu passes the position and schedule id to
 * onDelClickListener. setData swaps in a new bean and refreshes the list.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.bean.ScheduleListBean;
import com.example.employee.swpielistview.SwipeItemLayout;
import com.example.employee.tools.MyTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllScheduleAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, or may have a null rsObj or list. getCount checks each of these levels, but
     * getView, clear and getList assume all of them are present.
     */
    private ScheduleListBean scheduleListBean;
    private onDelClickListener onDelClickListener;

    public AllScheduleAdapter(Context context, ScheduleListBean scheduleListBean) {
        this.context = context;
        this.scheduleListBean = scheduleListBean;
    }
    public void setData(ScheduleListBean scheduleListBean) {
        this.scheduleListBean=scheduleListBean;
        this.notifyDataSetChanged();
    }
    /*
        监听点击删除按钮
         */
    public interface onDelClickListener {
        void onDelClick(int position, String id);
    }

    public void setOnDelClickListener(onDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }
    /**
     * Sets the list to null without notifying the ListView, so getCount returns 0 only once the
     * view next asks for it. Both the bean and its rsObj must be non-null.
     */
    public void clear(){
        scheduleListBean.getRsObj().setList(null);
    }
    /**
     * Returns the bean's own list, which is null after clear.
     */
    public List<ScheduleListBean.RsObjBean.ListBean> getList(){
        return scheduleListBean.getRsObj().getList();
    }

    /**
     * Maps a position to the row view built for it. Nothing in this class clears the map, so a
     * position keeps its first view even after setData, and only its contents are re-bound.
     */
    Map<Integer,View> mMap=new HashMap<Integer,View>();

    @Override
    public int getCount() {
        // A null at any level counts as an empty list.
        if(scheduleListBean==null||scheduleListBean.getRsObj()==null||scheduleListBean.getRsObj().getList()==null){
            return 0;
        }else{
            return scheduleListBean.getRsObj().getList().size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the schedule entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        View contentView;
        View menulayout;
        if (mMap.get(position) == null) {
            holder = new viewHolder();
            menulayout = LayoutInflater.from(context).inflate(R.layout.swipe_item_menu, null);
            contentView = LayoutInflater.from(context).inflate(R.layout.activity_not_visit_schdule, null);
            // From here on, contentView refers to the swipe wrapper. The wrapper is what gets
            // tagged, cached and returned, which the cast further down depends on.
            contentView = new SwipeItemLayout(contentView, menulayout, null, null);
            holder.visit_node_name = (TextView) contentView.findViewById(R.id.visit_node_name);
            holder.visit_date = (TextView)contentView.findViewById(R.id.visit_date);
            holder.start_time = (TextView) contentView.findViewById(R.id.start_time);
            holder.visit_week_detail = (TextView) contentView.findViewById(R.id.visit_week_detail);
            holder.short_date = (TextView) contentView.findViewById(R.id.short_date);
            holder.state_iv = (ImageView) contentView.findViewById(R.id.state_iv);
            holder.is_effected = contentView.findViewById(R.id.is_effected);
            holder.del = (TextView) contentView.findViewById(R.id.delete_bn);
            holder.menu_ry = (RelativeLayout) contentView.findViewById(R.id.menu_ry);
            contentView.setTag(holder);
            mMap.put(position, contentView);
        } else {
            contentView = mMap.get(position);
            holder = (viewHolder) contentView.getTag();
        }
        String schedule_state=scheduleListBean.getRsObj().getList().get(position).getState();
        boolean is_enbale=scheduleListBean.getRsObj().getList().get(position).isEnable();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String time2 = scheduleListBean.getRsObj().getList().get(position).getVisitDate();
            // Keeps the first 10 characters and turns slashes into dashes, so a value shaped like
            // yyyy/MM/dd followed by a time becomes yyyy-MM-dd. A visit date shorter than 10
            // characters makes substring throw.
            time2 = time2.substring(0, 10);
            time2=time2.replace('/','-');
            // Both dates are parsed to midnight with the same pattern, so diff is 0 on the same
            // day, negative for a future visit and positive for a past one. If either parse fails,
            // diff stays 0 and the row is styled as a visit for today.
            long diff = 0;
            try {
                Date d1 = sdf.parse(MyTools.getDateFormat1());// 定义起始日期
                Date d2 = sdf.parse(time2);// 定义结束日期
                diff = d1.getTime() - d2.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A future visit gets icon02 and a hidden is_effected, whatever its state.
            if(diff<0){//未到时间的拜访
                holder.state_iv.setImageResource(R.drawable.visit_schedule_icon02);
                holder.is_effected.setVisibility(View.INVISIBLE);
            }else if(diff==0){//今日拜访
                // For today's visits, only state "2" shows is_effected, with icon04 or icon05
                // depending on isEnable. Any other state shows icon01.
                if("2".equals(schedule_state)){//1-未拜访，2-已拜访
                    holder.is_effected.setVisibility(View.VISIBLE);
                    if(is_enbale){//是否有效
                        holder.state_iv.setImageResource(R.drawable.visit_schedule_icon04);
                    }else{
                        holder.state_iv.setImageResource(R.drawable.visit_schedule_icon05);
                    }
                }else{
                    holder.is_effected.setVisibility(View.INVISIBLE);
                    holder.state_iv.setImageResource(R.drawable.visit_schedule_icon01);
                }
            }else{
                // For past visits, is_effected is always visible. State "2" picks icon04 or icon05
                // as for today, and any other state picks icon03.
                holder.is_effected.setVisibility(View.VISIBLE);
                if("2".equals(schedule_state)){//1-未拜访，2-已拜访
                    if(is_enbale){//是否有效
                        holder.state_iv.setImageResource(R.drawable.visit_schedule_icon04);
                    }else{
                        holder.state_iv.setImageResource(R.drawable.visit_schedule_icon05);
                    }
                }else{
                    holder.state_iv.setImageResource(R.drawable.visit_schedule_icon03);
                    holder.is_effected.setVisibility(View.VISIBLE);
                }
            }

        boolean is_temp=scheduleListBean.getRsObj().getList().get(position).isIsTemp();
        // A temporary visit's name gets the list_schedule_temp string after it. Both branches
        // start with list_schedule_visit.
        if(is_temp){
            holder.visit_node_name.setText(context.getResources().getString(R.string.list_schedule_visit)+scheduleListBean.getRsObj().getList().get(position).getVisitNodeName()+context.getResources().getString(R.string.list_schedule_temp));
        }else{
            holder.visit_node_name.setText(context.getResources().getString(R.string.list_schedule_visit)+scheduleListBean.getRsObj().getList().get(position).getVisitNodeName());
        }

        // short_date and visit_date both show the full, unformatted visit date string.
        holder.short_date.setText(scheduleListBean.getRsObj().getList().get(position).getVisitDate());
        String visit_date = scheduleListBean.getRsObj().getList().get(position).getVisitDate();
        holder.visit_date.setText(scheduleListBean.getRsObj().getList().get(position).getVisitDate());
        holder.start_time.setText(scheduleListBean.getRsObj().getList().get(position).getStartTime());
        // Values 1 to 7 map to Monday through Sunday. The 0 that dateToWeek returns on failure
        // matches no branch, so the weekday text is left as it was.
        int week= dateToWeek(position);
        if(week==1){holder.visit_week_detail.setText("星期一");}
        if(week==2){holder.visit_week_detail.setText("星期二");}
        if(week==3){holder.visit_week_detail.setText("星期三");}
        if(week==4){holder.visit_week_detail.setText("星期四");}
        if(week==5){holder.visit_week_detail.setText("星期五");}
        if(week==6){holder.visit_week_detail.setText("星期六");}
        if(week==7){holder.visit_week_detail.setText("星期日");}

        SwipeItemLayout swipeItemLayout=(SwipeItemLayout)contentView;
        // Only temporary visits can be swiped open to reveal the delete menu.
        if(!is_temp){//非临时拜访
            swipeItemLayout.setIS_SHOW_MENU(false);
        }else{//临时拜访可删除
            swipeItemLayout.setIS_SHOW_MENU(true);
        }

        // The listener is set again on every bind, so it always uses the current position. The
        // schedule id is turned into a string by concatenating it with an empty string, and
        // onDelClickListener must be set before the menu is clicked.
        holder.menu_ry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelClickListener.onDelClick(position,""+scheduleListBean.getRsObj().getList().get(position).getScheduleId());
            }
        });
        return contentView;
    }

    static class viewHolder{
        TextView visit_node_name;
        TextView visit_date;
        TextView  start_time;
        TextView  visit_week_detail;
        TextView short_date;
        ImageView state_iv;
        View is_effected;
        TextView del;
        RelativeLayout menu_ry;
    }

    //判断周几
    private int dateToWeek(int position) {
        String visit_date = scheduleListBean.getRsObj().getList().get(position).getVisitDate();
        int week = 0;
        try {
            week = MyTools.dayForWeek(visit_date);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return week;
    }
}
