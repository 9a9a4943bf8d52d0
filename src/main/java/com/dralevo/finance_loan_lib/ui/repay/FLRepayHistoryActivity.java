/*
 * Lists the repayment records of one loan, whose id arrives as the "id" extra. They are fetched
 * once, as a single page of up to 100, when the screen is built. A loading dialog covers the
 * request and is hidden in the success callback and in both error callbacks. The fetched records
 * live only in the adapter. The click listener reads the same adapter data to pass the tapped
 * record's id to FLRepayHistoryDetailActivity.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.RepayRecordsAdapter;
import com.dralevo.finance_loan_lib.bean.RepayRecordsListBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayHistoryLayoutBinding;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 还款记录 of one loan ("id").
 */
public class FLRepayHistoryActivity extends BaseActivity<ActivityFlrepayHistoryLayoutBinding> {

    /**
     * Endpoint of the record list, requested through doGet with the parameters from the map in
     * queryRepayFlowRecord.
     */
    private final String queryRepayFlowRecord = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/queryRepayFlowRecord";
    /**
     * Created in initView before the request starts, so the success callback and the click
     * listener always find it set.
     */
    private RepayRecordsAdapter adapter;

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_history_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款记录");
        adapter = new RepayRecordsAdapter(this);
        mPageBinding.listview.setAdapter(adapter);
        mPageBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FLRepayHistoryActivity.this, FLRepayHistoryDetailActivity.class);
                // position indexes getResult directly because this list has no header view. The id
                // is concatenated with "" because the detail screen reads it back with
                // getStringExtra.
                intent.putExtra("id", adapter.getResult().get(position).getId() + "");
                startActivity(intent);
            }
        });
        // Runs after the adapter and listener are in place, so a fast response already has
        // somewhere to go.
        queryRepayFlowRecord();
    }

    private void queryRepayFlowRecord() {
        Map<String, Object> map = new HashMap<>();
        // The loan's id is forwarded as loanRecordId; a missing extra puts null into the map.
        map.put("loanRecordId", getIntent().getStringExtra("id"));
        // Only page 1 with a size of 100 is asked for, so at most the first 100 records the server
        // returns are shown.
        map.put("pageSize", 100);
        map.put("pageNum", 1);
        LoadingDialogManager.getInstance().showDialog(this, "还款记录查询中");
        HttpManager.getInstance().doGet(this, queryRepayFlowRecord, map, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                RepayRecordsListBean bean = JSON.parseObject(response, RepayRecordsListBean.class);
                // Clearing before adding keeps rows from doubling if the list is loaded again.
                // notifyDataSetChanged then redraws the rows.
                adapter.cleanList();
                adapter.addList(bean.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // The toast shows the exception's toString text, class name included.
                ToastUtil.show(FLRepayHistoryActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayHistoryActivity.this, msg);
            }
        });
    }
}
