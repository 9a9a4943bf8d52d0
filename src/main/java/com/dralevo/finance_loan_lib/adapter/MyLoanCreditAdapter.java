/*
 * Backs a list of loan products and their credit. setList replaces the whole list. getView fills
 * each row and attaches a click listener that passes the row position to the registered
 * OnMyItemClickListener. Rows use the item_flrecords layout, whose four text views show the
 * product name, available credit, total credit and daily rate.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ProductListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的额度: one row per loan product with its credit; a row tap goes to the listener.
 */
public class MyLoanCreditAdapter extends BaseAdapter {
    private Activity activity;
    private List<ProductListBean> list = new ArrayList<>();
    private OnMyItemClickListener listener;

    public interface OnMyItemClickListener {
        void myClick(View view, int position);
    }

    public MyLoanCreditAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<ProductListBean> list) {
        // A null list becomes an empty one, so getCount and getView never see null. A non-null
        // list is kept without copying, and the caller still has to notify the view after setList.
        this.list = list == null ? new ArrayList<ProductListBean>() : list;
    }

    public List<ProductListBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(activity, R.layout.item_flrecords, null);
        }
        // A total of exactly "-1" leaves the total line empty. Any other value, null included, is
        // formatted, and null shows as 0.00.
        ProductListBean bean = list.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(StringUtils.getNotNullStr(bean.getProductName()));
        ((TextView) view.findViewById(R.id.tv_money)).setText("可用额度" + StringUtils.getCommaNumber(bean.getCreditResidue()) + "元");
        ((TextView) view.findViewById(R.id.tv_time)).setText("-1".equals(bean.getCreditTotal()) ? "" : "总额度" + StringUtils.getCommaNumber(bean.getCreditTotal()) + "元");
        ((TextView) view.findViewById(R.id.tv_status)).setText("日利率万" + StringUtils.getNotNullStr(bean.getDayRate()));
        // A new listener is set on every bind, so a recycled row reports its current position, not
        // the one it had when it was created.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is registered are ignored.
                if (listener != null) {
                    listener.myClick(v, position);
                }
            }
        });
        return view;
    }
}
