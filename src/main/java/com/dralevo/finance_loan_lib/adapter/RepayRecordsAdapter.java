/*
 * Collects repayment records page by page for a list view. Each loaded page is appended, and the
 * list is emptied before a reload. Each row shows the account, the comma-formatted amount with 元,
 * the time and the status. Neither change notifies the view, so the caller refreshes it after
 * changing the list.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.RepayRecordsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款记录: the pages loaded so far, one row per repayment.
 */
public class RepayRecordsAdapter extends BaseAdapter {
    private Activity activity;
    private List<RepayRecordsListBean.ListBean> list = new ArrayList<>();

    public RepayRecordsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void cleanList() {
        list.clear();
    }

    public void addList(List<RepayRecordsListBean.ListBean> list) {
        // A null page is ignored, so the rows loaded so far stay as they are.
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public List<RepayRecordsListBean.ListBean> getResult() {
        // Returns the internal list itself, not a copy, so changes made through it change the
        // rows.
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(activity, R.layout.item_flrecords, null);
        }
        RepayRecordsListBean.ListBean bean = list.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(StringUtils.getNotNullStr(bean.getRepayAccount()));
        ((TextView) view.findViewById(R.id.tv_money)).setText(StringUtils.getCommaNumber(bean.getRepayMoney()) + "元");
        ((TextView) view.findViewById(R.id.tv_time)).setText(StringUtils.getNotNullStr(bean.getRepayTime()));
        ((TextView) view.findViewById(R.id.tv_status)).setText(StringUtils.getNotNullStr(bean.getStatus()));
        return view;
    }
}
