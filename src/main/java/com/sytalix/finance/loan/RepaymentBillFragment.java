/*
 * Lists a user's loans in one of two states, chosen by the public field i: repaying (0) or settled
 * (any other value). Each onStart clears the list and requests up to 100 rows from offset 0 from
 * the matching endpoint. onSuccess maps each JSON row into a RepaymentBillBean and appends the
 * rows on the UI thread. Tapping a row opens a detail activity with the row's id; the repaying
 * list also passes bean fields. Some bean fields hold JSON values other than their names suggest:
 * moneySource carries "yh" and serialNum carries "loanMoney".
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentBillAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.RepaymentBillBean;
import com.sytalix.finance.tools.DateTool;
import com.sytalix.finance.tools.DoubleTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RepaymentBillFragment extends Fragment implements HttpTool.HttpResult {
    View view;
    ListView listView;
    TextView tishi, bnApply;
    List<RepaymentBillBean> data;
    RepaymentBillAdapter adapter;
    boolean needLoad = true;
    /**
     * Must be set before onCreateView, because the adapter receives it in findView. The click
     * handler and onSuccess read it later.
     */
    public int i;// 0：还款中，其他：已结清

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_item_viewpager, null);
        findView(view);
        return view;
    }

    private void findView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        tishi = (TextView) view.findViewById(R.id.tishi);
        bnApply = (TextView) view.findViewById(R.id.bnApply);
        data = new ArrayList<RepaymentBillBean>();
        adapter = new RepaymentBillAdapter(getActivity(), data, i);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                needLoad = true;
                Bundle bundle = new Bundle();
                // The bean's getters feed the detail screen's keys. "money" receives the row's yh
                // value via getMoneySource, and "loanMoney" receives its loanMoney value via
                // getSerialNum.
                bundle.putString("id", data.get(position).getId());
                if (i == 0) {
                    bundle.putString("time", data.get(position).getCreateTime());
                    bundle.putString("type", data.get(position).getType());
                    bundle.putString("money", data.get(position).getMoneySource());
                    bundle.putString("loanMoney", data.get(position).getSerialNum());
                    ((BaseActivity)getActivity()).setIntent(RepaymentBillDetialActivity.class,bundle);
                } else {
                    ((BaseActivity)getActivity()).setIntent(RepaymentCompleteActivity.class,bundle);
                }
            }
        });

        // The hint text stays visible until a response with rows hides it. bnApply is hidden here,
        // so its listener has no effect unless the button is made visible.
        tishi.setText("暂时没有还款记录");
        bnApply.setVisibility(View.GONE);
        bnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).setIntent(EmApplyLoanActivity.class, null);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreateView refreshes the list each time the fragment
        // restarts, for example on return from a detail activity.
        sendHttp();
    }

    private void sendHttp() {
        // The list is cleared first because onSuccess appends; without this, rows would be
        // duplicated on every restart.
        data.clear();
        adapter.notifyDataSetChanged();
        FormEncodingBuilder formBody = new FormEncodingBuilder();
        formBody.add("token", ((BaseActivity) getActivity()).app.getToken());
        formBody.add("begin", "0");
        formBody.add("rows", "100");
        if (i == 0) {
            // The repaying list uses the sendHttp overload without a message text, while the
            // settled list passes one.
            HttpTool.sendHttp((BaseActivity) getActivity(), 0,
                    G.address + G.queryUserLoanRepaying, formBody, this);
        } else{
            HttpTool.sendHttp((BaseActivity) getActivity(), 1, "加载中",
                    G.address + G.queryUserLoanComplete, formBody, this);
        }
    }

    @Override
    public void onSuccess(int what, String result) {
        needLoad = false;
        JSONArray array = GsonTool.getArray(result, "rows");
        final List<RepaymentBillBean> rows = new ArrayList<RepaymentBillBean>();
        // The loop's i is the row index, so this.i below is the tab field.
        for (int i = 0; i < array.length(); i++) {
            RepaymentBillBean bean = new RepaymentBillBean();
            bean.setBorrow_product_name(GsonTool.getValue(array, i, "borrow_product_name"));
            bean.setId(GsonTool.getValue(array, i, "id"));
            if (this.i == 0) {
                bean.setMoneySource(GsonTool.getValue(array, i, "yh"));// 已还
                bean.setType(GsonTool.getValue(array, i, "loanType"));
                bean.setCreateTime(GsonTool.getValue(array, i, "createTime"));
                // yh is parsed as a number and formatted by DoubleTool with 2 as the decimal
                // count.
                bean.setLoanMoney(DoubleTool.formatDouble(DoubleTool.isNumtoDouble(GsonTool.getValue(array, i, "yh")),2,true));
                bean.setCompleteTime(GsonTool.getValue(array, i, "noCropus"));
                // A day value of "-" is shown as "/"; any other value gets "日" appended, so "5"
                // becomes "5日".
                if ("-".equals(GsonTool.getValue(array, i, "day"))) {
                    bean.setRepayingInterest("/");
                } else{
                    bean.setRepayingInterest(GsonTool.getValue(array, i, "day") + "日");
                }
                bean.setSerialNum(GsonTool.getValue(array, i, "loanMoney"));
            } else {
                bean.setLoanMoney(GsonTool.getValue(array, i, "loan_money"));
                // Reformats completeTime from the date-time pattern to date only, dropping the
                // time part.
                bean.setCompleteTime(DateTool.getDate(GsonTool.getValue(array, i, "completeTime"), "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"));
                bean.setRepayingInterest(GsonTool.getValue(array, i, "repayInterest"));
            }
            bean.setId(GsonTool.getValue(array, i, "id"));
            rows.add(bean);
        }
        // The activity is checked only after parsing; if the fragment has detached, the parsed
        // rows are dropped.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                data.addAll(rows);
                // The empty-list hint is hidden once any rows exist.
                if(data.size() > 0){
                    tishi.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFailure() {

    }
}
