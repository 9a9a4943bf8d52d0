/*
 * Feeds a list view from a list of strings. Each string goes into the tv_content text of an
 * inflated item_overdue_fee row. The caller's list is kept by reference, so the row count and
 * texts follow that list, and an item id is just its position.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

import java.util.List;

/**
 * One line per overdue fee text.
 */
public class OverdueFeeAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> list;

    public OverdueFeeAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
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
            // A recycled row is reused as it is and only its text is reset below, so a new row is
            // inflated only when none is passed in.
            view = View.inflate(activity, R.layout.item_overdue_fee, null);
        }
        ((TextView) view.findViewById(R.id.tv_content)).setText(list.get(position));
        return view;
    }
}
