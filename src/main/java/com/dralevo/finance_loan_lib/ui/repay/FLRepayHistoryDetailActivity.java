/*
 * Shows one repayment record, fetched by the "id" extra as soon as the screen is built. The
 * response is parsed into the same ListBean type the history list uses for its rows. Four labelled
 * lines are filled from it. A loading dialog covers the request and every outcome hides it. Errors
 * are shown as toasts and leave the labels as the layout has them.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.os.Bundle;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.RepayRecordsListBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayHistoryDetailLayoutBinding;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 还款详情 of one repayment ("id").
 */
public class FLRepayHistoryDetailActivity extends BaseActivity<ActivityFlrepayHistoryDetailLayoutBinding> {

    /**
     * Endpoint of a single record, requested through doRestFulGet with the id from the map.
     */
    private final String getRepayFlowRecord = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/getRepayFlowRecord";

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_history_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款详情");
        // A LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // This is the id string that FLRepayHistoryActivity puts from the tapped row.
        map.put("id", getIntent().getStringExtra("id"));
        LoadingDialogManager.getInstance().showDialog(this, "还款详情查询中");
        HttpManager.getInstance().doRestFulGet(this, getRepayFlowRecord, map, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                // The body is read as one ListBean, not a list wrapper, so its fields must match a
                // single record.
                RepayRecordsListBean.ListBean bean = JSON.parseObject(response, RepayRecordsListBean.ListBean.class);
                // Each line joins a fixed Chinese label with the field's value. Only the amount
                // goes through getCommaNumber and gets 元 appended.
                mPageBinding.tvRepayMoney.setText("还款金额：" + StringUtils.getCommaNumber(bean.getRepayMoney()) + "元");
                mPageBinding.tvRepayTime.setText("还款时间：" + StringUtils.getNotNullStr(bean.getRepayTime()));
                mPageBinding.tvRepayAccount.setText("还款账户：" + StringUtils.getNotNullStr(bean.getRepayAccount()));
                mPageBinding.tvStatus.setText("状态：" + StringUtils.getNotNullStr(bean.getStatus()));
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // The toast shows the exception's toString text, as the history list does.
                ToastUtil.show(FLRepayHistoryDetailActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayHistoryDetailActivity.this, msg);
            }
        });
    }
}
