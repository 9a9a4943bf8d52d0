/*
 * Dialog that lists loan types by name with single choice and checks the item whose typeId equals
 * chooseId. onCreate resets every item's isChoose flag to match chooseId. A tap moves the flag to
 * the tapped row, dismisses and reports that row's name and id; cancel dismisses and reports two
 * empty strings. The list passed in is the caller's own, so the flags changed here are visible to
 * the caller.
 */
package com.sytalix.finance.loan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.LoanTypeMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing the loan types, the current one checked. Picking one hands its name
 * and id to the callback; cancelling hands empty texts.
 */
public class SelectLoanTypeDialog extends Dialog {
    private String title;
    /**
     * May be null or match no item; then no row is checked.
     */
    private String chooseId;
    /**
     * Not copied; setIsChoose calls change the caller's objects.
     */
    private List<LoanTypeMode> list;
    private ChooseDialogCallBack callBack;

    public SelectLoanTypeDialog(Context context, int theme, String title, String chooseId,
                                List<LoanTypeMode> list, ChooseDialogCallBack callBack) {
        super(context, theme);
        this.title = title;
        this.chooseId = chooseId;
        this.list = list;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_dialog_select_loan_type);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        List<String> names = new ArrayList<String>();
        for (LoanTypeMode mode : list) {
            // An item with a null typeId is never chosen. The flag is reset on every item, so
            // stale choices from an earlier showing are cleared.
            mode.setIsChoose(mode.getTypeId() != null && mode.getTypeId().equals(chooseId));
            names.add(mode.getTypeName());
        }
        ListView listView = (ListView) findViewById(R.id.lv_type);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, names));
        // Checking is done after setAdapter, since ListView checks positions against the adapter
        // it holds. In single-choice mode each check clears the one before, so with duplicate ids
        // the last match stays checked.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoose()) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one flag ends true, the tapped position, whatever the flags were before.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsChoose(i == position);
                }
                // Dismisses before calling back, so the callback may open another dialog without
                // this one still showing.
                dismiss();
                callBack.chooseData(list.get(position).getTypeName(), list.get(position).getTypeId());
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Empty strings, not null, tell the callback that nothing was chosen.
                callBack.chooseData("", "");
            }
        });
    }
}
