/*
 * Fills a calendar grid inside a dialog from maps keyed "day", "title" and "date". The number of
 * blank lead-in cells comes from ChangeApplyEditorActivity.first rather than from a field. Cells
 * before that offset stay empty, and real cells show their day and title. The cell whose date
 * matches today, captured in the constructor, is highlighted, and the other real cells get a grey
 * day background.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.attendance.ChangeApplyEditorActivity;
import com.example.employee.tools.MyTools;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 *对话框Dialog中的Adapter
 * @Name CanlendarDialogAdapter
 */
public class CanlendarDialogAdapter extends BaseAdapter {
    Context context;
    List<Map<String,String>>list;
    public CanlendarDialogAdapter(Context context, List<Map<String,String>> list) {
        this.context = context;
        this.list = list;

        // Today is joined as year-month-day and compared with each map's "date" value, so the
        // dates must be written in the same form.
        c= Calendar.getInstance();
        year=c.get(Calendar.YEAR)+"";
        month= MyTools.addToZero(c.get(Calendar.MONTH)+1);
        day=MyTools.addToZero(c.get(Calendar.DAY_OF_MONTH));

    }

    @Override
    public int getCount() {
        // The static offset is read on every call, so it must be set before the list is shown, and
        // any change to it shifts every cell. 7 means no blank cells; 3 with 31 entries gives 34
        // cells.
        if(ChangeApplyEditorActivity.first==7){
            return list.size();
        }else{
            return list.size()+ChangeApplyEditorActivity.first;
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
        h.day=(TextView)convertView.findViewById(R.id.day);
        h.title=(TextView)convertView.findViewById(R.id.title);
        h.ly=(LinearLayout)convertView.findViewById(R.id.ly);
        h.ly_in=(LinearLayout)convertView.findViewById(R.id.ly_in);
        h.ly_current=(LinearLayout)convertView.findViewById(R.id.ly_current);
        if(ChangeApplyEditorActivity.first==7){
            h.day.setText(list.get(position).get("day"));

                h.title.setText(list.get(position).get("title"));

        }else{
            // Holds only below the offset; first 2 leaves positions 0 and 1 blank and shows the
            // first entry at position 2.
            if(position<=ChangeApplyEditorActivity.first&&position!=ChangeApplyEditorActivity.first){
                h.day.setText("");
                h.title.setText("");
            }else{
                h.day.setText(list.get(position-ChangeApplyEditorActivity.first).get("day"));
                h.title.setText(list.get(position-ChangeApplyEditorActivity.first).get("title"));

            }
        }
        if(ChangeApplyEditorActivity.first==7){
            // Both branches set the background and both colors, so a recycled cell that was
            // today's is fully reset.
            if((year+"-"+ month+"-"+day).equals(list.get(position).get("date"))){
                h.ly.setBackgroundResource(R.drawable.canlendar_day_ly);
                h.day.setTextColor(Color.rgb(255,255,255));
                h.title.setTextColor(Color.rgb(255,255,255));
            }else{
                h.ly.setBackgroundResource(R.drawable.canlendar_hy_day_ly);
                h.day.setTextColor(Color.rgb(102,102,102));
                h.title.setTextColor(Color.rgb(102,102,102));
            }

        }else{
            // Blank cells get no background or color change here; their text was already cleared
            // above.
            if((position<=ChangeApplyEditorActivity.first&&position!=ChangeApplyEditorActivity.first)){

            }else if(((year+"-"+ month+"-"+day).equals(list.get(position-ChangeApplyEditorActivity.first).get("date")))){
                h.ly.setBackgroundResource(R.drawable.canlendar_day_ly);
                h.day.setTextColor(Color.rgb(255, 255, 255));
                h.title.setTextColor(Color.rgb(255, 255, 255));
            }else{
                h.ly.setBackgroundResource(R.drawable.canlendar_hy_day_ly);
                h.day.setTextColor(Color.rgb(102,102,102));
                h.title.setTextColor(Color.rgb(102,102,102));
            }
        }
        return convertView;
    }
    /**
     * Today's date parts, filled once in the constructor.
     */
    Calendar c;
    String year,month,day;

    static class ViewHolder{
        TextView day;
        TextView title;
        LinearLayout ly,ly_in,ly_current;
    }
}
