/*
 * Lays out a month of attendance records as grid cells. An optional run of blank cells comes
 * first, so that day one falls under the right column. Each real cell takes a background and
 * colors from its record's style code; then today's date and the bk_style flag may override them.
 * The title size is chosen last, from the text that ended up in the title. Today's date string is
 * fixed once in the constructor and compared with each record's getDate value.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.bean.CanlendarBean;
import com.example.employee.tools.MyTools;

import java.util.Calendar;
import java.util.List;

/**
 * 有背景签到日历的的适配器
 * @Name CanlendarAdapter
 */
public class CanlendarAdapter extends BaseAdapter {
    Context context;
    List<CanlendarBean>list;
    /**
     * Number of blank cells before the first record; 7 means no offset, so records start at
     * position 0.
     */
    int first;

    public CanlendarAdapter(Context context, List<CanlendarBean> list, int first) {
        this.context = context;
        this.list = list;
        this.first = first;

        // Today's year, month and day are captured here once, so the adapter keeps comparing
        // against the day it was built.
        c= Calendar.getInstance();
        year=c.get(Calendar.YEAR)+"";
        month= MyTools.addToZero(c.get(Calendar.MONTH) + 1);
        day=MyTools.addToZero(c.get(Calendar.DAY_OF_MONTH));

    }

    @Override
    public int getCount() {
        // With first 3 and 30 records the grid has 33 cells; with first 7 it has exactly 30.
        if(first==7){
            return list.size();
        }else{
            return list.size()+first;
        }

    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder h;
        if(convertView==null){
            h=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.calendar_ly_item,null);
            convertView.setTag(h);
        }else{
            h=(ViewHolder)convertView.getTag();
        }
        // The child views are looked up on every call, not only on inflation, so the holder is
        // refilled each time.
        h.day=(TextView)convertView.findViewById(R.id.day);
        h.title=(TextView)convertView.findViewById(R.id.title);
        h.ly=(LinearLayout)convertView.findViewById(R.id.ly);
        h.ly_in=(LinearLayout)convertView.findViewById(R.id.ly_in);
        h.ly_current=(LinearLayout)convertView.findViewById(R.id.ly_current);
        if(first==7){
            // Without an offset, position indexes the list directly. Style codes 0, 4, 8, 2 and 3
            // get the error background and red text, -1 gets a teal title, and any other code gets
            // grey text.
            h.day.setText(list.get(position).getDay());
            h.title.setText(list.get(position).getTitle());
            //异常
            if("0".equals(list.get(position).getStyle())||"4".equals(list.get(position).getStyle())||"8".equals(list.get(position).getStyle())||"2".equals(list.get(position).getStyle())||"3".equals(list.get(position).getStyle())){
                h.ly.setBackgroundResource(R.drawable.sign_error);
                h.day.setTextColor(Color.rgb(237,70,77));
                h.title.setTextColor(Color.rgb(237,70,77));
            }else{
                if("-1".equals(list.get(position).getStyle())){
                    h.ly.setBackgroundResource(R.drawable.sign_ok);
                    h.day.setTextColor(Color.rgb(51, 51, 51));
                    h.title.setTextColor(Color.rgb(97,199,193));
                }else{
                    h.ly.setBackgroundResource(R.drawable.sign_ok);
                    h.day.setTextColor(Color.rgb(51, 51, 51));
                    h.title.setTextColor(Color.rgb(102, 102, 102));
                }
            }

//            bk_style为1时显示标题，否则按与当天相差的小时数决定显示标题还是状态
            if(list.get(position).getBk_style().equals("1")){
                h.title.setText(list.get(position).getTitle());
            }else{
                // Outside bk_style 1, the cell shows the record's own title when getNumHuors for
                // the record date against today returns a positive count. Otherwise it shows the
                // status word for the record's style code.
                long hours= MyTools.getNumHuors(list.get(position).getDate()+" 00:00:00",year+"-"+ month+"-"+day+" 00:00:00");
                if(hours>0){
                    h.title.setText(list.get(position).getTitle());
                }else{
                    h.title.setText(getStatus(list.get(position).getStyle()));
                }
            }

        }else{
            // True only for positions below first, which are the blank lead-in cells; with first
            // 3, positions 0 to 2 stay empty.
            if(position<=first&&position!=first){
                h.day.setText("");
                h.title.setText("");
            }else{
                // Real cells shift back by first, so with first 3, position 3 shows the first
                // record.
                h.day.setText(list.get(position-first).getDay());
                h.title.setText(list.get(position-first).getTitle());
                if("0".equals(list.get(position-first).getStyle())||"4".equals(list.get(position-first).getStyle())||"8".equals(list.get(position-first).getStyle())||"2".equals(list.get(position-first).getStyle())||"3".equals(list.get(position-first).getStyle())){
                    h.ly.setBackgroundResource(R.drawable.sign_error);
                    h.day.setTextColor(Color.rgb(237, 70, 77));
                    h.title.setTextColor(Color.rgb(237, 70, 77));
                }else{
                    if("-1".equals(list.get(position-first).getStyle())){
                        h.ly.setBackgroundResource(R.drawable.sign_ok);
                        h.day.setTextColor(Color.rgb(51,51,51));
                        h.title.setTextColor(Color.rgb(97,199,193));
                    }else{
                        h.ly.setBackgroundResource(R.drawable.sign_ok);
                        h.day.setTextColor(Color.rgb(51, 51, 51));
                        h.title.setTextColor(Color.rgb(102,102,102));
                    }
                }
//                bk_style为1时显示标题，否则按与当天相差的小时数决定显示标题还是状态
                if(list.get(position-first).getBk_style().equals("1")){
                    h.title.setText(list.get(position-first).getTitle());
                }else{
                    long hours=MyTools.getNumHuors(list.get(position-first).getDate()+" 00:00:00",year+"-"+month+"-"+day+" 00:00:00");
                    if(hours>0){
                        h.title.setText(list.get(position-first).getTitle());
                    }else{
                        h.title.setText(getStatus(list.get(position-first).getStyle()));
                    }
                }
            }
        }
        if(first==7){
            // Runs after the style colors, so today's cell always ends with the highlighted
            // background and white text. An error style also marks the inner ly_current layout.
            if((year+"-"+ month+"-"+day).equals(list.get(position).getDate())){
                h.ly.setBackgroundResource(R.drawable.canlendar_day_ly);
                h.day.setTextColor(Color.rgb(255,255,255));
                h.title.setTextColor(Color.rgb(255,255,255));
                if("0".equals(list.get(position).getStyle())||"4".equals(list.get(position).getStyle())||"8".equals(list.get(position).getStyle())||"2".equals(list.get(position).getStyle())||"3".equals(list.get(position).getStyle())){
                    h.ly_current.setBackgroundResource(R.drawable.sign_error);
                }
            }
        }else{
            // Blank cells skip the today check, since position minus first would be negative
            // there.
            if((position<=first&&position!=first)){

            }else if(((year+"-"+ month+"-"+day).equals(list.get(position-first).getDate()))){
                h.ly.setBackgroundResource(R.drawable.canlendar_day_ly);
                h.day.setTextColor(Color.rgb(255,255,255));
                h.title.setTextColor(Color.rgb(255, 255, 255));
                if("0".equals(list.get(position-first).getStyle())||"4".equals(list.get(position-first).getStyle())||"8".equals(list.get(position-first).getStyle())||"2".equals(list.get(position-first).getStyle())||"3".equals(list.get(position-first).getStyle())){
                    h.ly_current.setBackgroundResource(R.drawable.sign_error);
                }
            }
        }
        if(first==7){
            // bk_style 1 gives the inner layout its in-day background, and for style 0 it turns
            // the earlier red text white. Other records and blank cells get the unday background.
            if(list.get(position).getBk_style().equals("1")){
                h.ly_in.setBackgroundResource(R.drawable.canlendar_in_day_ly);
                if("0".equals(list.get(position).getStyle())){
                    h.day.setTextColor(Color.rgb(255,255,255));
                    h.title.setTextColor(Color.rgb(255,255,255));
                }
            }else{
                h.ly_in.setBackgroundResource(R.drawable.canlendar_unday_ly);
            }
        }else{
            if(position<=first&&position!=first){
                h.ly_in.setBackgroundResource(R.drawable.canlendar_unday_ly);
            }else{
                if(list.get(position-first).getBk_style().equals("1")){
                    h.ly_in.setBackgroundResource(R.drawable.canlendar_in_day_ly);
                    if("0".equals(list.get(position - first).getStyle())){
                        h.day.setTextColor(Color.rgb(255,255,255));
                        h.title.setTextColor(Color.rgb(255,255,255));
                    }
                }else{
                    h.ly_in.setBackgroundResource(R.drawable.canlendar_unday_ly);
                }
            }
        }


        // Decided last because the title text depends on every earlier branch. A title longer than
        // two characters after trimming drops to 7sp, while a two-character status word stays at
        // 10sp.
        if(h.title.getText().toString().trim().length()>2){
            h.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
        }else{
            h.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        }


        return convertView;
    }
    /**
     * Maps style codes to status words: 0 abnormal, 1 normal, 2 rest, 3 leave, and any other code
     * also reads as rest. The style must not be null, because equals is called on it.
     */
    private String getStatus(String style){
        if(style.equals("0")){
            return "异常";
        }else if(style.equals("1")){
            return "正常";
        }else if(style.equals("2")){
            return "休息";
        }else if(style.equals("3")){
            return "请假";
        }
        return "休息";
    }
    /**
     * Today's calendar and its text parts, set in the constructor and read in getView.
     */
    Calendar c;
    String year,month,day;
    static class ViewHolder{
       TextView day;
       TextView title;
       LinearLayout ly,ly_in,ly_current;
    }
}
