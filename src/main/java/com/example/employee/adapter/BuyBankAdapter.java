/*
 * Lists bank cards as single-choice rows whose checked state lives in each map's "ischeck" value
 * rather than in the RadioButtons. Tapping a button rewrites every map's flag, redraws the list
 * and stores the chosen index in the public position field. getView also updates that field for
 * any row it draws as checked. Rows whose "enable" is "false" hide the button, and rows of "type"
 * "3" open BankLimitActivity when their description is tapped.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.purse.BankLimitActivity;

import java.util.List;
import java.util.Map;

/**
 * 购买选择银行卡的适配器
 * @Name BuyBankAdapter
 */
public class BuyBankAdapter extends BaseAdapter {
    Context context;
    List<Map<String,String>>list;
    /**
     * Index of the chosen card: the last checked row that was drawn, or the last row tapped.
     */
    public int position;
    public BuyBankAdapter(Context context,List<Map<String,String>>list){
        this.context=context;
        this.list=list;
    }
    public BuyBankAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if(convertView==null){
            h=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.buy_bank_item,null);
            h.bank_name=(TextView)convertView.findViewById(R.id.bank_name);
            h.bank_num=(TextView)convertView.findViewById(R.id.bank_num);
            h.bank_select=(RadioButton)convertView.findViewById(R.id.bank_select);
            convertView.setTag(h);
        }else{
            h=(ViewHolder)convertView.getTag();
        }
        String bankcard=list.get(position).get("bankcard");
        h.bank_name.setText(list.get(position).get("title"));
        h.bank_num.setText(list.get(position).get("desc"));
        // Every map must carry "ischeck", "enable" and "type" strings, because equals is called on
        // each value. Any "ischeck" value other than "0" counts as checked.
        if(list.get(position).get("ischeck").equals("0")){
            h.bank_select.setChecked(false);
        }else{
            h.bank_select.setChecked(true);
            this.position=position;
        }
        //设置checked的点击事件
        setChecked(h.bank_select,position);
        // Disabled rows hide the button and grey the name; the else branch restores both on
        // recycled views.
        if(list.get(position).get("enable").equals("false")){
            h.bank_select.setVisibility(View.GONE);
            h.bank_name.setTextColor(Color.rgb(161, 161, 161));
        }else{
            h.bank_select.setVisibility(View.VISIBLE);
            h.bank_name.setTextColor(Color.rgb(51, 51, 51));
        }
        if(list.get(position).get("type").equals("3")){
          h.bank_num.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  Intent intent=new Intent(context,BankLimitActivity.class);
                  context.startActivity(intent);
              }
          });
        }else{
            // Clearing the listener matters because convertView may come from a type 3 row that
            // still carries the BankLimitActivity click handler.
            h.bank_num.setTextColor(Color.rgb(161,161,161));
            h.bank_num.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Replaces the button's listener on each bind so the handler captures this row's position. On
     * tap it sets every row to "0" and this row to "1", then notifyDataSetChanged redraws all rows
     * from the maps. For example, tapping row 2 of 4 leaves only row 2 checked.
     */
    private void setChecked(RadioButton bank_select, final int position) {
        bank_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count=list.size();
                for(int i=0;i<count;i++){
                    list.get(i).put("ischeck","0");
                }
                list.get(position).put("ischeck","1");
                notifyDataSetChanged();
                BuyBankAdapter.this.position=position;
            }
        });

    }

    static class ViewHolder{
       TextView bank_name,bank_num;
        RadioButton bank_select;

    }
}
