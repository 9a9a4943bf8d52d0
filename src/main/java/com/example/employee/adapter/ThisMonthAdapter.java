/*
 * Adapter that turns each entry of a ScheduleListBean into a swipeable row, with the swipe menu
 * enabled only for temporary schedules. setData swaps in a new bean and refreshes the list, while
 * clear empties it. For each row, getView compares the visit date with today to choose a status
 * icon and whether the status view shows. It then fills in the name, dates, start time and
 * weekday, and passes taps on the delete menu to the registered onDelClickListener.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ThisMonthAdapter extends BaseAdapter{
    /**
     * Holds one built row per position for the adapter's lifetime, and getView uses it instead of
     * convertView. Entries are only ever added, never removed, not even by setData or clear.
     */
    Map<Integer, View> mMap = new HashMap<>();

    private Context context;
    private onDelClickListener onDelClickListener;
    private ScheduleListBean scheduleListBean;
    public ThisMonthAdapter(Context context,ScheduleListBean scheduleListBean){
        this.context = context;
        this.scheduleListBean = scheduleListBean;

    }
    /**
     * Must be set before the user taps a row's delete menu, because the click handler calls the
     * listener with no null check.
     */
    public void setOnDelClickListener(onDelClickListener listener){
        onDelClickListener =  listener;
    }
    /**
     * Nulling the list makes getCount return 0. No refresh is triggered here, so the rows on
     * screen stay until notifyDataSetChanged is called.
     */
    public void clear(){
        this.scheduleListBean.getRsObj().setList(null);
    }
    public List<ScheduleListBean.RsObjBean.ListBean> getList(){
        return this.scheduleListBean.getRsObj().getList();
    }
    public void setData(ScheduleListBean scheduleListBean){
        this.scheduleListBean = scheduleListBean;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Each link of the chain is checked, so a missing bean, RsObj or list counts as zero rows
        // instead of throwing.
        if(scheduleListBean!=null
                &&scheduleListBean.getRsObj()!=null
                &&scheduleListBean.getRsObj().getList()!=null){
            return scheduleListBean.getRsObj().getList().size();
        }else {
            return 0;
        }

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder;
        // A row is built only the first time its position is shown. Later calls take it from mMap,
        // with its holder from the tag, and ignore the convertView the list passes in.
        if (mMap.get(position) == null) {
            viewHolder = new viewHolder();
            View contentView = LayoutInflater.from(context).inflate(R.layout.swipe_item_menu, null);
            View menuView =     LayoutInflater.from(context).inflate(R.layout.activity_not_visit_schdule, null);

            SwipeItemLayout swipeItemLayout = new SwipeItemLayout(menuView,contentView,null,null);
            convertView = swipeItemLayout;

            viewHolder.visit_node_name = (TextView) convertView.findViewById(R.id.visit_node_name);
            viewHolder.visit_date = (TextView) convertView.findViewById(R.id.visit_date);
            viewHolder.start_time = (TextView) convertView.findViewById(R.id.start_time);
            viewHolder.visit_week_detail = (TextView) convertView.findViewById(R.id.visit_week_detail);
            viewHolder.short_date = (TextView) convertView.findViewById(R.id.short_date);
            viewHolder.state_iv = (ImageView) convertView.findViewById(R.id.state_iv);
            viewHolder.is_effected = convertView.findViewById(R.id.is_effected);//是否生效

            viewHolder.del = (TextView) convertView.findViewById(R.id.delete_bn);
            viewHolder.menu_ry = (RelativeLayout) convertView.findViewById(R.id.menu_ry);
            viewHolder.ly_menu = (LinearLayout)convertView.findViewById(R.id.ly_menu);
            convertView.setTag(viewHolder);
            mMap.put(position, convertView);
        }else {
            convertView = mMap.get(position);
            viewHolder = (com.example.employee.adapter.ThisMonthAdapter.viewHolder) convertView.getTag();
        }
        // Read on every bind, because a cached row can be reused for a different entry after
        // setData. The flag is passed to setIS_SHOW_MENU each time.
        boolean temp = scheduleListBean.getRsObj().getList().get(position).isIsTemp();//是否临时日程，如是临时日程，则可以删除
        SwipeItemLayout layout = (SwipeItemLayout)convertView;
        if (!temp){
            layout.setIS_SHOW_MENU(false);
        }else{
            layout.setIS_SHOW_MENU(true);
        }



        // A new listener is attached on every bind so it captures this position. The schedule id
        // is looked up at tap time and passed on as a string, so an id of 42 becomes "42".
        viewHolder.menu_ry.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                onDelClickListener.onDelClick(position,""+scheduleListBean.getRsObj().getList().get(position).getScheduleId());
            }
        });


        String state = scheduleListBean.getRsObj().getList().get(position).getState();//状态
        boolean isWork = scheduleListBean.getRsObj().getList().get(position).isEnable(); //是否可开始


        // 比较当天与拜访日期：已过日程、当天日程、未来日程
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Keeps the first ten characters and turns slashes into dashes so the text fits the
        // yyyy-MM-dd pattern; a yyyy/MM/dd HH:mm value becomes yyyy-MM-dd. A visit date shorter
        // than ten characters makes substring throw.
        String strVisitDate = scheduleListBean.getRsObj().getList().get(position).getVisitDate().substring(0,10).replace('/','-');

        Date dateNow = null;//现在的系统日期
        Date dataVisit = null;//拜访日期
        // Milliseconds from the visit date to today, with both dates parsed at day precision. The
        // sign therefore means past (positive), today (zero) or future (negative). If either parse
        // fails, cha stays 0 and the row is treated as today.
        long cha =0;
        try {
            dateNow = simpleDateFormat.parse(MyTools.getDateFormat1());
            dataVisit = simpleDateFormat.parse(strVisitDate);
            cha = dateNow.getTime()-dataVisit.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only state "2" gets the start or cannot-start icon. On the current day, any other state
        // hides the status view; past visits in other states show the finished icon.
        if (cha <0){
            viewHolder.is_effected.setVisibility(View.INVISIBLE);//隐藏状态栏
            viewHolder.state_iv.setImageResource(R.drawable.visit_schedule_icon02);//未来生效状态图片
        }else if (cha == 0){//当天
            if("2".equals(state)){
                viewHolder.is_effected.setVisibility(View.VISIBLE);
                if (isWork){
                    viewHolder.state_iv.setImageResource(R.drawable.visit_schedule_icon04);//状态图片,点开始
                }else{
                    viewHolder.state_iv.setImageResource(R.drawable.visit_schedule_icon05);//状态图片，不可开始
                }


            }else{
                viewHolder.is_effected.setVisibility(View.INVISIBLE);//隐藏状态栏
                viewHolder.state_iv.setImageResource(R.drawable.visit_schedule_icon01);//当天生效状态图片
            }
        }else{//已过日期 分为结束的，以及未结束的
            viewHolder.is_effected.setVisibility(View.VISIBLE);
            if("2".equals(state)){
                if (isWork){
                    viewHolder.state_iv.setImageResource(R.drawable.visit_schedule_icon04);//状态图片,点开始
                }else{
                    viewHolder.state_iv.setImageResource(R.drawable.visit_schedule_icon05);//状态图片，不可开始
                }
            }else{//已经结束，则显示已结束
                viewHolder.state_iv.setImageResource(R.drawable.visit_schedule_icon03);//已完成
                viewHolder.is_effected.setVisibility(View.VISIBLE);
            }
        }

        if (temp){//临时日程
            viewHolder.visit_node_name.setText(context.getResources().getString(R.string.list_schedule_visit) + scheduleListBean.getRsObj().getList().get(position).getVisitNodeName() + context.getResources().getString(R.string.list_schedule_temp));
        }else {
            viewHolder.visit_node_name.setText(context.getResources().getString(R.string.list_schedule_visit) + scheduleListBean.getRsObj().getList().get(position).getVisitNodeName());
        }

        viewHolder.short_date.setText(scheduleListBean.getRsObj().getList().get(position).getVisitDate());
        scheduleListBean.getRsObj().getList().get(position).getVisitDate();
        viewHolder.visit_date.setText(scheduleListBean.getRsObj().getList().get(position).getVisitDate());
        viewHolder.start_time.setText(scheduleListBean.getRsObj().getList().get(position).getStartTime());

        // Values 1 to 7 map to Monday through Sunday. Any other value, including the 0 returned on
        // failure, leaves the text as it was last set on this cached row.
        int w = dateToWeek(position);
        if (w == 1) {
            viewHolder.visit_week_detail.setText("星期一");
        }
        if (w == 2) {
            viewHolder.visit_week_detail.setText("星期二");
        }
        if (w == 3) {
            viewHolder.visit_week_detail.setText("星期三");
        }
        if (w == 4) {
            viewHolder.visit_week_detail.setText("星期四");
        }
        if (w == 5) {
            viewHolder.visit_week_detail.setText("星期五");
        }
        if (w == 6) {
            viewHolder.visit_week_detail.setText("星期六");
        }
        if (w == 7) {
            viewHolder.visit_week_detail.setText("星期日");
        }
        return convertView;
    }
    /**
     * Passes the raw visit date to MyTools.dayForWeek and catches any Throwable, returning 0 in
     * that case so getView sets no weekday.
     */
    private int dateToWeek(int position) {
        String day = scheduleListBean.getRsObj().getList().get(position).getVisitDate();
        int Week = 0;
        try {
            Week = MyTools.dayForWeek(day);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return Week;
    }

    /**
     * Callback for taps on a row's delete menu; it receives the row position and the schedule id
     * as a string.
     */
    public static interface onDelClickListener{
        public void onDelClick(int position,String id);
    }
    static class viewHolder {
        TextView visit_node_name;
        TextView visit_date;
        TextView start_time;
        TextView visit_week_detail;
        TextView short_date;
        TextView del;
        ImageView state_iv;
        RelativeLayout menu_ry;
        View is_effected;

        LinearLayout ly_menu;
    }

}
