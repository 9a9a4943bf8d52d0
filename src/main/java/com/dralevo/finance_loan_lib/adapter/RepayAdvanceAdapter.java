/*
 * Shows loans as selectable rows and turns the choice into a total and a list of loan record ids.
 * The rows and a parallel list of Boolean flags are replaced together. Taps and the select-all
 * action flip flags and redraw. The sum, count and id methods read each flag by the same index as
 * its row. The overridable getItemAmount picks the amount a row shows and counts for.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestBean;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Loans to choose for an early repayment of principal (repayPrinciple) or of interest; keeps
 * which rows are chosen and what they add up to.
 */
public class RepayAdvanceAdapter extends BaseAdapter {
    protected Activity activity;
    private boolean repayPrinciple;
    private List<AdvanceRepayInterestBean.DetailVoListBean> list = new ArrayList<>();
    /**
     * Flag i belongs to row i. setList keeps both lists the same length, and getSelectAmount,
     * getLoanRecordIdList and getView rely on that when they index selects by a row position.
     */
    private List<Boolean> selects = new ArrayList<>();
    private SingleSelectCallback callback;

    public RepayAdvanceAdapter(Activity activity, boolean repayPrinciple) {
        this.activity = activity;
        this.repayPrinciple = repayPrinciple;
    }

    public void setCallback(SingleSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * A new list starts with nothing chosen.
     */
    public void setList(List<AdvanceRepayInterestBean.DetailVoListBean> list) {
        // A null list becomes an empty one, so later size() calls need no null check. A non-null
        // list is kept by reference, not copied, and the view is not notified here.
        this.list = list == null ? new ArrayList<AdvanceRepayInterestBean.DetailVoListBean>() : list;
        selects = new ArrayList<>();
        for (int i = 0; i < this.list.size(); i++) {
            selects.add(false);
        }
    }

    /**
     * The amount a row counts for.
     */
    protected String getItemAmount(AdvanceRepayInterestBean.DetailVoListBean bean) {
        // With repayPrinciple true a row counts its waitRepayMoney, otherwise its
        // waitRepayInterest. A subclass may replace this choice, and the row text and the sum both
        // follow it.
        return repayPrinciple ? bean.getWaitRepayMoney() : bean.getWaitRepayInterest();
    }

    public void changeSelect(int position) {
        // A position outside the rows throws from the list. notifyDataSetChanged then redraws the
        // circle icons.
        selects.set(position, !selects.get(position));
        notifyDataSetChanged();
    }

    /**
     * Chooses every row, or none when all are chosen already.
     */
    public void changeSelectAll() {
        // Example: with 3 rows and 2 chosen, the status is 2, so every flag becomes true. With all
        // 3 chosen, every flag becomes false.
        boolean all = getSelectStatus() == 1;
        for (int i = 0; i < selects.size(); i++) {
            selects.set(i, !all);
        }
        notifyDataSetChanged();
    }

    public int getSelectNum() {
        int num = 0;
        for (Boolean select : selects) {
            if (select) {
                num++;
            }
        }
        return num;
    }

    /**
     * 0 none chosen, 1 all chosen, 2 some.
     */
    public int getSelectStatus() {
        int num = getSelectNum();
        // This is tested before the zero case, so an empty list (0 of 0) reports 1, all chosen.
        if (num == selects.size()) {
            return 1;
        }
        return num == 0 ? 0 : 2;
    }

    public String getSelectAmount() {
        BigDecimal amount = BigDecimal.ZERO;
        for (int i = 0; i < list.size(); i++) {
            if (selects.get(i)) {
                // Each chosen amount first goes through StringUtils.getNotExceptionBigDecimal. The
                // running sum stays a BigDecimal, so decimal text adds up exactly.
                amount = amount.add(new BigDecimal(StringUtils.getNotExceptionBigDecimal(getItemAmount(list.get(i)))));
            }
        }
        // The sum is rounded once, at the end, to 2 places half up. For example, 100.5 + 0.125 =
        // 100.625 gives "100.63", and nothing chosen gives "0.00". toPlainString keeps exponent
        // notation out of the text.
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public List<String> getLoanRecordIdList() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (selects.get(i)) {
                ids.add(list.get(i).getLoanRecordId());
            }
        }
        return ids;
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
            view = View.inflate(activity, R.layout.item_flrepay_select, null);
        }
        AdvanceRepayInterestBean.DetailVoListBean bean = list.get(position);
        ImageView ivSelect = (ImageView) view.findViewById(R.id.iv_select);
        // The icon is set on every bind because a recycled row still shows the state of the
        // position it had before.
        ivSelect.setBackgroundResource(selects.get(position) ? R.drawable.select_circle_all : R.drawable.select_circle_none);
        // A new listener is set on each bind, so a recycled row acts on its current position.
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the callback runs, so the callback already sees the new
                // state in the count and the sum.
                changeSelect(position);
                if (callback != null) {
                    callback.select(position);
                }
            }
        });
        ((TextView) view.findViewById(R.id.tv_title)).setText(StringUtils.getNotNullStr(bean.getLoanProductName()) + " 借款" + StringUtils.getCommaNumber(bean.getApplyMoney()) + "元");
        ((TextView) view.findViewById(R.id.tv_money)).setText(StringUtils.getCommaNumber(getItemAmount(bean)) + "元");
        ((TextView) view.findViewById(R.id.tv_time)).setText(StringUtils.getNotNullStr(bean.getLendTime()));
        return view;
    }
}
