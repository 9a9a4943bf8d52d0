/*
 * Shows pay records as ListView rows, one string map per row, with a ViewHodler cached in each
 * row's tag. Values are read by fixed keys (paymonth, createTime, takeHomePay, payable, cutMoney)
 * and passed through MyTools helpers before display, and money amounts get the 元 suffix.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.tools.MyTools;

import java.util.List;
import java.util.Map;

/**
 * getCount follows the list passed in; the adapter keeps that reference, so any change to it needs
 * notifyDataSetChanged.
 */
public class PayAdapter extends BaseAdapter {

    Context context;
    List<Map<String,String>>data;

    public PayAdapter(Context context, List<Map<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // The holder is built only for a freshly inflated row and kept as its tag for later reuse.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_item_ry,null);
            hodler= new ViewHodler();
            hodler.pay_month = (TextView) convertView.findViewById(R.id.pay_month);
            hodler.pay_date = (TextView) convertView.findViewById(R.id.pay_date);
            hodler.pay_money = (TextView) convertView.findViewById(R.id.pay_money);
            hodler.get_money = (TextView) convertView.findViewById(R.id.get_money);
            hodler.kc_money = (TextView) convertView.findViewById(R.id.kc_money);

            convertView.setTag(hodler);
        }else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // Every field is rewritten on each bind, so a recycled row shows nothing of its previous
        // record. The month goes through MyTools.getLastTwo, and each amount goes through
        // MyTools.getSaveTwo before 元 is appended.
        hodler.pay_month.setText(MyTools.getLastTwo(data.get(position).get("paymonth")));
        hodler.pay_date.setText(data.get(position).get("createTime"));
        hodler.pay_money.setText(MyTools.getSaveTwo(data.get(position).get("takeHomePay"))+"元");
        hodler.get_money.setText("应发工资："+MyTools.getSaveTwo(data.get(position).get("payable"))+"元");
        hodler.kc_money.setText("扣除款项："+MyTools.getSaveTwo(data.get(position).get("cutMoney"))+"元");
        return convertView;
    }

    static class ViewHodler{
        TextView pay_month;
        TextView pay_date;
        TextView pay_money;
        TextView get_money;
        TextView kc_money;
    }
}
