/*
 * Shows one day's visit schedule, where each row gives the start time, address and visited node
 * name, plus a swipe menu that reports the schedule id to a delete listener. Temporary visits get
 * a string-resource suffix after the node name. The flag given at construction decides, for the
 * adapter's whole life, whether rows use that swipe layout or a fixed placeholder layout that
 * binds no data. Whether the delete view shows depends on comparing the shared visit date in RsObj
 * with today's date, both parsed with the pattern yyyy-MM-dd.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.bean.ScheduleArrangeBean;
import com.example.employee.swpielistview.SwipeItemLayout;
import com.example.employee.tools.MyTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 日程安排
 */
public class ScheduleAdapter extends BaseAdapter {

    private Context context;
    private ScheduleArrangeBean scheduleArrangeBean;
    /**
     * Fixed at construction; because it never changes, a recycled view always has the layout this
     * flag chose.
     */
    boolean flag;
    private onDelClick onDelClick;

    public void setOnDelClick(ScheduleAdapter.onDelClick onDelClick) {
        this.onDelClick = onDelClick;
    }

    public interface onDelClick {
        void onDelClick(int position, String scheduleId);
    }

    public List<ScheduleArrangeBean.RsObjBean.ListBean> getList() {
        // Requires a bean with a non-null RsObj.
        return scheduleArrangeBean.getRsObj().getList();
    }

    public ScheduleAdapter(Context context, ScheduleArrangeBean scheduleArrangeBean, boolean flag) {
        this.context = context;
        this.scheduleArrangeBean = scheduleArrangeBean;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // A null bean, RsObj or list gives zero rows.
        return scheduleArrangeBean != null && scheduleArrangeBean.getRsObj() != null
                && scheduleArrangeBean.getRsObj().getList() != null ? scheduleArrangeBean.getRsObj().getList().size() : 0;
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
            viewHoler holer = new viewHoler();
            // With the flag off, the placeholder row gets an empty holder: every field stays null
            // and the binding below is skipped.
            if (flag) {
                View v = LayoutInflater.from(context).inflate(R.layout.swipe_item_menu, null);
                View n = LayoutInflater.from(context).inflate(R.layout.activity_schedule_item, null);
                view = new SwipeItemLayout(n, v, null, null);
                holer.tv_time = (TextView) view.findViewById(R.id.schedule_item_time);
                holer.tv_name = (TextView) view.findViewById(R.id.schedule_item_person);
                holer.del_v = view.findViewById(R.id.del_v);
                holer.tv_address = (TextView) view.findViewById(R.id.address);
                holer.menu_ry = (RelativeLayout) view.findViewById(R.id.menu_ry);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.activity_schedule_null, null);
            }
            view.setTag(holer);
        }
        viewHoler holder = (viewHoler) view.getTag();

        if (flag) {
            holder.tv_time.setText(scheduleArrangeBean.getRsObj().getList().get(position).getStartTime());
            holder.tv_address.setText(scheduleArrangeBean.getRsObj().getList().get(position).getVisitAddress());
            // Temporary visits get the list_schedule_temp string appended after the node name.
            if (scheduleArrangeBean.getRsObj().getList().get(position).isIsTemp()) {
                holder.tv_name.setText("拜访:" + scheduleArrangeBean.getRsObj().getList().get(position).getVisitNodeName()
                        + context.getResources().getString(R.string.list_schedule_temp));
            } else {
                holder.tv_name.setText("拜访:" + scheduleArrangeBean.getRsObj().getList().get(position).getVisitNodeName());
            }
            boolean enable = scheduleArrangeBean.getRsObj().getList().get(position).isEnable();
            String state = scheduleArrangeBean.getRsObj().getList().get(position).getState();
            // The visit date is shared by all rows and comes from RsObj, not from the row.
            String dateTime = scheduleArrangeBean.getRsObj().getVisitDate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long visitDate = 0;
            try {
                Date d1 = sdf.parse(MyTools.getDateFormat1());
                Date d2 = sdf.parse(dateTime);
                // This is the difference in milliseconds of today minus the visit date: positive
                // for a past visit, zero for today, negative for a future one. For a visit one day
                // earlier, both parses land at midnight and differ by about 86,400,000.
                visitDate = d1.getTime() - d2.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The delete view starts hidden for every row, recycled or not, and a future visit
            // keeps it hidden.
            holder.del_v.setVisibility(View.GONE);
            // Past visits show the delete view, while today's show it unless the state is "1".
            if (visitDate >= 0) {
                if (visitDate == 0) {
                    if (!"1".equals(state)) {
                        holder.del_v.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.del_v.setVisibility(View.VISIBLE);
                }
            }
            holder.menu_ry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guarded, so taps made before a listener is set do nothing.
                    if (onDelClick != null) {
                        onDelClick.onDelClick(position, scheduleArrangeBean.getRsObj().getList().get(position).getScheduleId() + "");
                    }
                }
            });
        }

        return view;
    }

    /**
     * One holder class serves both layouts, and on the placeholder layout it stays empty.
     */
    static class viewHoler {
        TextView tv_time, tv_name, tv_address;
        View del_v;
        RelativeLayout menu_ry;
    }
}
