/*
 * Backs a list of loan records that grows page by page. Callers clear it with cleanList for a
 * fresh load and append each page with addList. Neither method notifies the list view, so callers
 * must do that themselves. getView fills one row from a ResultBean, formatting the amount with
 * getCommaNumber and turning the status code into a label through getStatusText.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.LoanRecordsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款记录: the pages loaded so far, one row per loan.
 */
public class LoanRecordsAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * getResult returns this same list, so changes made through it show up in the rows.
     */
    private List<LoanRecordsListBean.ResultBean> list = new ArrayList<>();

    public LoanRecordsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void cleanList() {
        list.clear();
    }

    public void addList(List<LoanRecordsListBean.ResultBean> list) {
        // A null page adds nothing and leaves the loaded rows as they are.
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public List<LoanRecordsListBean.ResultBean> getResult() {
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
            // A recycled row is reused as it is, and every text below is set again, so no old
            // values remain.
            view = View.inflate(activity, R.layout.item_flrecords, null);
        }
        // getCommaNumber gives "0.00" for a missing or unreadable amount, so that row reads 0.00元;
        // 1234.5 shows as 1,234.50元.
        LoanRecordsListBean.ResultBean bean = list.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(StringUtils.getNotNullStr(bean.getLoanProductName()));
        ((TextView) view.findViewById(R.id.tv_money)).setText(StringUtils.getCommaNumber(bean.getApplyMoney()) + "元");
        ((TextView) view.findViewById(R.id.tv_time)).setText(StringUtils.getNotNullStr(bean.getGmtCreate()));
        ((TextView) view.findViewById(R.id.tv_status)).setText(getStatusText(bean.getLoanStatus()));
        return view;
    }

    private String getStatusText(String loanStatus) {
        // getNotNullStr turns null into "", which matches no case. A missing status therefore
        // falls through to the empty label, the same as an unknown one.
        switch (StringUtils.getNotNullStr(loanStatus)) {
            case "approval":
                return "审批中";
            case "wait_giving_money":
                return "待放款";
            case "complete":
                return "已结清";
            case "approval_fail":
                return "审批未通过";
            case "wait_giving_money_fail":
                return "放款失败";
            case "overdue":
                return "已逾期";
            case "using":
                return "使用中";
        }
        return "";
    }
}
