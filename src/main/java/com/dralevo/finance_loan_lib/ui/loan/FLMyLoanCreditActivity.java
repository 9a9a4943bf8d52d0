/*
 * Shows the user's remaining and total credit, a progress ring for the remaining share, a
 * per-product credit list, and information dialogs. initView sets up the adapter and header, then
 * listProductCredit fetches the amounts through UserInformationManager and fills the views. A
 * click on the dialog area or on a list item becomes a typeInfo string, which showDialog passes to
 * getNoticeForSupplierLoan. That request shows a loading dialog, parses the notice, and hands it
 * to DialogManager for display.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.os.Bundle;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.event.OnClickEvent;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.MyLoanCreditAdapter;
import com.dralevo.finance_loan_lib.bean.DialogInformationBean;
import com.dralevo.finance_loan_lib.bean.ListProductCreditBean;
import com.dralevo.finance_loan_lib.databinding.ActivityMyloanCreidtBinding;
import com.dralevo.finance_loan_lib.impl.DialogInformationCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.dralevo.finance_loan_lib.utils.TypefaceUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 我的额度
 */

public class FLMyLoanCreditActivity extends BaseActivity<ActivityMyloanCreidtBinding> {

    private MyLoanCreditAdapter adapter;
    /**
     * Endpoint that getNoticeForSupplierLoan queries, with typeInfo as its only parameter.
     */
    private final String getNoticeForSupplierLoan = "http://203.0.113.10:4455/api/content/mobile/notice/getNoticeForSupplierLoan";


    @Override
    protected int setViewId() {
        return R.layout.activity_myloan_creidt;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initEvent creates the adapter before listProductCredit can call adapter.setList on it.
        initEvent();
        reflushUI();
        listProductCredit();//余额，产品额度列表
    }

    private void initEvent() {
        adapter = new MyLoanCreditAdapter(this);
        mPageBinding.mlvList.setAdapter(adapter);

        // This area always asks for the share_credit notice, whatever the user type.
        mPageBinding.layDialog.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                showDialog("share_credit");
            }
        });


        adapter.setOnMyItemClickListener(new MyLoanCreditAdapter.OnMyItemClickListener() {
            @Override
            public void myClick(View view, int position) {
                //当前项点击的是什么
                if (FLConsts.USERTYPE == 0){
                    showDialog("user_loan");
                }else if (adapter.getList().get(position).getProductType()==0){
                    showDialog("share_credit");
                }else {
                    //其他三个品牌的介绍
                    String type = adapter.getList().get(position).getProductName();
                    // A String switch compares names with equals. A name outside the three cases
                    // falls to default and opens no dialog.
                    switch (type){

                        case "工程贷":
                            showDialog("engineer_loan");
                            break;

                        case "五金贷":
                            showDialog("ironware_loan");
                            break;

                        case "设备贷":
                            showDialog("equipment_loan");
                            break;
                        
                        default:
                            break;
                    }
                }
            }
        });
    }


    /**
     * The dialog appears only after the notice request succeeds. If the request fails, no dialog
     * opens and the user sees only the loading dialog close.
     */
    private void showDialog(String type) {
        getNoticeForSupplierLoan(type, new DialogInformationCallback() {
            @Override
            public void callback(DialogInformationBean bean) {
                DialogManager.getInstance().loanCreditCommonDialog(FLMyLoanCreditActivity.this, bean);
            }
        });
    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("我的额度");
        TypefaceUtils.setTypeface(this, mPageBinding.tvLoanAmount);

        // The hint row is visible only when USERTYPE is 1. Every other value hides it.
        mPageBinding.layHint.setVisibility(FLConsts.USERTYPE == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 查询产品可用授信
     */
    public void listProductCredit() {
        UserInformationManager.listProductCredit(this, new ResultsCallback() {
            @Override
            public void callback(boolean status, String response) {
                // When status is false nothing is updated, so the amount, ring and list keep
                // whatever they showed before.
                if (status) {
                    ListProductCreditBean bean = JSON.parseObject(response, ListProductCreditBean.class);
                    //更改字体大小
                    double residueSum = Double.parseDouble(StringUtils.getNotEmptyNumberString(bean.getCreditResidueSum()));
                    double totalSum = Double.parseDouble(StringUtils.getNotEmptyNumberString(bean.getCreditTotalSum()));
                    // Larger amounts get a smaller font so the number fits. For example, 250000 is
                    // at least 100000 but below 10000000, so it gets size 42, while 5000 gets 48.
                    if (residueSum>=10000000){
                        mPageBinding.tvLoanAmount.setTextSize(36);
                    }else if (residueSum>=100000){
                        mPageBinding.tvLoanAmount.setTextSize(42);
                    }else {
                        mPageBinding.tvLoanAmount.setTextSize(48);
                    }
                    mPageBinding.tvLoanAmount.setText(StringUtils.getCommaNumber(bean.getCreditResidueSum()));
                    mPageBinding.tvTotalSum.setText("总额度:" + StringUtils.getCommaNumber(bean.getCreditTotalSum()));
                    // Guards the division below, which with a total of 0 would give NaN or
                    // infinity. Instead the ring is set to 0 with the flag true.
                    if (totalSum == 0) {
                        mPageBinding.circleProgress.setCircleProgreeValue(0, true); //如果没有总额度，就全白显示
                    } else {
                        // Remaining divided by total, for example 30000 of 120000 gives 0.25.
                        mPageBinding.circleProgress.setCircleProgreeValue((float) (residueSum / totalSum), false);
                    }
                    adapter.setList(bean.getResultList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 查询公告信息 系统信息，其实是弹框用
     */
    private void getNoticeForSupplierLoan(String typeInfo, DialogInformationCallback callback) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("typeInfo", typeInfo);
        // The loading dialog opens before the request and is hidden in each of the three
        // callbacks, so every way the request ends closes it.
        LoadingDialogManager.getInstance().showDialog(this, "加载中");
        HttpManager.getInstance().doRestFulGet(this, getNoticeForSupplierLoan, map, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                // The caller's callback runs only on success, with the parsed bean.
                callback.callback(JSON.parseObject(response, DialogInformationBean.class));
            }

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                LoadingDialogManager.getInstance().hideDialog();
                // A transport exception shows its text as a toast. The message-only error path
                // just closes the loading dialog.
                ToastUtil.show(FLMyLoanCreditActivity.this, exception.toString());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }
}
