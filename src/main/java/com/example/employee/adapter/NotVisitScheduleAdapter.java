/*
 * Shows the entries of a ScheduleListBean as swipeable rows, each a SwipeItemLayout wrapping the
 * schedule row and a delete menu. For every entry it sets a title from the visit node name, the
 * visit date, the start time and the weekday. It also picks a status icon by comparing the visit
 * date with today and reading the entry's state and enable flag. Only temporary entries get the
 * swipe menu, whose tap reports the position and schedule id through onDelClickListener. setData
 * replaces the bean and redraws; clear empties its list.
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

/**
 * 未拜访日程表
 *
 */
public class NotVisitScheduleAdapter extends BaseAdapter {

    /**
     * Row views are keyed by list position. Each position inflates its view once and reuses it
     * afterwards, so the convertView offered by the ListView is not used.
     */
    Map<Integer, View> mMap = new HashMap<Integer, View>();

    private Context context;

    private ScheduleListBean scheduleListBean;

    public NotVisitScheduleAdapter(Context context,
                                   ScheduleListBean scheduleListBean) {
        this.context = context;
        this.scheduleListBean = scheduleListBean;
    }

    public void setData(ScheduleListBean scheduleListBean) {
        this.scheduleListBean = scheduleListBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int itemCount = 0;
        // A missing bean, result object or list all give a count of zero.
        if (scheduleListBean != null && scheduleListBean.getRsObj() != null &&
                scheduleListBean.getRsObj().getList() != null) {
            itemCount = scheduleListBean.getRsObj().getList().size();
        }

        return itemCount;
    }

    public void clear() {
        // Sets the list to null, so getCount reports zero until setData supplies a new bean.
        scheduleListBean.getRsObj().setList(null);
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

        final View view;
        viewHolder viewHolder;

        // On the first bind for this position, inflates the menu and main layouts, wraps them in a
        // SwipeItemLayout and caches the child lookups in a holder tagged on the wrapper.
        if (mMap.get(position) == null) {
            viewHolder = new viewHolder();

            View leftView = LayoutInflater.from(context).inflate(R.layout.swipe_item_menu,null);
            View mainView = LayoutInflater.from(context).inflate(R.layout.activity_not_visit_schdule,null);

            view = new SwipeItemLayout(mainView,leftView,null,null);

            viewHolder.visit_node_name = (TextView) view.findViewById(R.id.visit_node_name);
            viewHolder.is_effected = view.findViewById(R.id.is_effected);
            viewHolder.del = (TextView) view.findViewById(R.id.delete_bn);
            viewHolder.visit_date = (TextView) view.findViewById(R.id.visit_date);
            //开始时间
            viewHolder.start_time = (TextView) view.findViewById(R.id.start_time);
            viewHolder.short_date = (TextView) view.findViewById(R.id.short_date);
            viewHolder.state_iv = (ImageView) view.findViewById(R.id.state_iv);

            viewHolder.divide = view.findViewById(R.id.divide);
            viewHolder.visit_week_detail = (TextView) view.findViewById(R.id.visit_week_detail);
            viewHolder.menu_ry = (RelativeLayout) view.findViewById(R.id.menu_ry);

            viewHolder.visit_date.setTag(position); // 给控件设置tag

            view.setTag(viewHolder);
            mMap.put(position, view);
        } else {

            view = mMap.get(position);

            viewHolder = (viewHolder) view.getTag();
        }

        // Tapping the menu reports the position and the schedule id converted to a string.
        viewHolder.menu_ry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelClickListener.onDelClick(position,scheduleListBean.getRsObj().getList().get(position).getScheduleId()+"");
            }
        });

        final String state = scheduleListBean.getRsObj().getList()
                .get(position).getState();


        final boolean isTemp = scheduleListBean.getRsObj().getList()
                .get(position).isIsTemp();
        // Temporary entries get the list_schedule_temp string appended after the node name; both
        // forms start with list_schedule_visit.
        if(isTemp){
            viewHolder.visit_node_name.setText(context.getResources().getString(R.string.list_schedule_visit) +
                    scheduleListBean.getRsObj().getList()
                            .get(position).getVisitNodeName()+context.getResources().getString(R.string.list_schedule_temp));
        }else{
            viewHolder.visit_node_name.setText(context.getResources().getString(R.string.list_schedule_visit) +
                    scheduleListBean.getRsObj().getList()
                            .get(position).getVisitNodeName());
        }

        viewHolder.visit_date.getTag();

        SwipeItemLayout swipeItemLayout = (SwipeItemLayout) view;
        // The swipe menu is enabled only for temporary entries.
        if (!isTemp) {
            swipeItemLayout.setIS_SHOW_MENU(false);
        }else{
            swipeItemLayout.setIS_SHOW_MENU(true);
        }
        viewHolder.menu_ry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelClickListener.onDelClick(position,scheduleListBean.getRsObj().getList().get(position).getScheduleId()+"");
            }
        });

        viewHolder.visit_date.setText(scheduleListBean.getRsObj().getList()
                .get(position).getVisitDate());
        viewHolder.start_time.setText(scheduleListBean.getRsObj().getList()
                .get(position).getStartTime());
        viewHolder.short_date.setText(scheduleListBean.getRsObj().getList()
                .get(position).getVisitDate());
        final boolean enable = scheduleListBean.getRsObj().getList()
                .get(position).isEnable();

        // Each pass parses the string from MyTools.getDateFormat1() and this row's visit date with
        // the yyyy-MM-dd pattern, then subtracts them to get today minus the visit date in
        // milliseconds.
        for (int i = 0; i < scheduleListBean.getRsObj().getList().size(); i++) {
            String visitDate = scheduleListBean.getRsObj().getList()
                    .get(position).getVisitDate();
            java.text.SimpleDateFormat sf = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd");
            Date d1 = null;
            Date d2 = null;
            long diff = 0;
            // If either string fails to parse, the exception is printed and diff stays 0, so the
            // row is treated as due today.
            try {
                d1 = sf.parse(MyTools.getDateFormat1());
                d2 = sf.parse(visitDate);
                diff = d1.getTime() - d2.getTime();// 差值为毫秒
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A negative diff means the visit is ahead. For a visit one day later, diff is
            // -86400000, which hides is_effected and shows icon02.
            if (diff < 0) {
                viewHolder.is_effected.setVisibility(View.INVISIBLE);
                viewHolder.state_iv
                        .setImageResource(R.drawable.visit_schedule_icon02);
            } else if (diff == 0) {
                // On the visit day, state "2" shows is_effected with icon04 when enabled or icon05
                // when not; other states get icon01.
                if ("2".equals(state)) {
                    viewHolder.is_effected.setVisibility(View.VISIBLE);
                    if (enable) {
                        viewHolder.state_iv
                                .setImageResource(R.drawable.visit_schedule_icon04);
                    } else {
                        viewHolder.state_iv
                                .setImageResource(R.drawable.visit_schedule_icon05);
                    }
                } else {
                    viewHolder.state_iv
                            .setImageResource(R.drawable.visit_schedule_icon01);
                }

            } else {
                // Past visits show is_effected. State "2" uses the same enabled and disabled
                // icons, while any other state gets icon03 and makes the divider visible.
                viewHolder.is_effected.setVisibility(View.VISIBLE);
                if ("2".equals(state)) {
                    if (enable) {
                        viewHolder.state_iv
                                .setImageResource(R.drawable.visit_schedule_icon04);
                    } else {
                        viewHolder.state_iv
                                .setImageResource(R.drawable.visit_schedule_icon05);
                    }
                } else {

                    viewHolder.state_iv
                            .setImageResource(R.drawable.visit_schedule_icon03);
                    viewHolder.divide.setVisibility(View.VISIBLE);

                }
            }
        }
        // The result of dayForWeek maps 1 to Monday through 7 to Sunday. A 0, returned when
        // parsing throws, leaves the weekday text as it was.
        int dateWeek = dateToWeek(position);

        if (dateWeek == 1) {
            viewHolder.visit_week_detail.setText("星期一");
        }
        if (dateWeek == 2) {
            viewHolder.visit_week_detail.setText("星期二");
        }
        if (dateWeek == 3) {
            viewHolder.visit_week_detail.setText("星期三");
        }
        if (dateWeek == 4) {
            viewHolder.visit_week_detail.setText("星期四");
        }
        if (dateWeek == 5) {
            viewHolder.visit_week_detail.setText("星期五");
        }
        if (dateWeek == 6) {
            viewHolder.visit_week_detail.setText("星期六");
        }
        if (dateWeek == 7) {
            viewHolder.visit_week_detail.setText("星期日");
        }


        return view;
    }

    /**
     * Any Throwable from MyTools.dayForWeek is printed and turned into 0.
     */
    private int dateToWeek(int position) {
        String visitDate = scheduleListBean.getRsObj().getList()
                .get(position).getVisitDate();
        int week = 0;
        try {
            week = MyTools.dayForWeek(visitDate);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return week;
    }

    static class viewHolder {
        View is_effected;
        TextView visit_node_name;
        TextView visit_date;
        TextView start_time;
        TextView short_date;
        TextView visit_week_detail;
        ImageView state_iv;
        View divide;
        TextView del;
        RelativeLayout menu_ry;
    }

    /**
     * Exposes the list held by the current bean; it is null after clear.
     */
    public List<ScheduleListBean.RsObjBean.ListBean> getList() {
        return scheduleListBean.getRsObj().getList();
    }

    private onDelClickListener onDelClickListener;

    public void setOnDelClickListener(NotVisitScheduleAdapter.onDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    /**
     * Receives the position and the schedule id as a string when a row's delete menu is tapped.
     */
    public interface onDelClickListener {
       void onDelClick(int position,String scheduleId);
    }
}
