/*
 * Shows the detail screen for one loan record, laid out by a status string and filled from three
 * backend queries. initView reads the record id and a starting status from the launching Intent
 * and wires the click handler. It then lays out the views for that status and starts the
 * repayment-summary and record-detail requests; the detail reply can replace the status and lay
 * the screen out again. showLoanDetail switches between a loan-detail pane and a repayment pane,
 * and the repayment pane's data is fetched the first time that pane is shown. Click actions depend
 * on cached reply beans: if a needed bean has not arrived, the click sends the request again
 * instead of acting.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.bean.CommonStatusBean;
import com.zenraren.uilibrary.bean.SingleSelectBean;
import com.zenraren.uilibrary.dialogview.UIDialogManager;
import com.zenraren.uilibrary.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.AgreementBean;
import com.dralevo.finance_loan_lib.bean.ExpectRepayPlanBean;
import com.dralevo.finance_loan_lib.bean.LoanDetailHeadBean;
import com.dralevo.finance_loan_lib.bean.LoanRecordDetailBean;
import com.dralevo.finance_loan_lib.bean.RepayedInfoBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlloanDetailLayoutBinding;
import com.dralevo.finance_loan_lib.impl.AgreementBeanCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.LoanBusinessManager;
import com.dralevo.finance_loan_lib.ui.h5.FLAgreementActivity;
import com.dralevo.finance_loan_lib.ui.repay.FLRepayHistoryActivity;
import com.dralevo.finance_loan_lib.ui.repay.FLSingleRepayActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FLLoanDetailActivity extends BaseActivity<ActivityFlloanDetailLayoutBinding> implements View.OnClickListener {
    /**
     * Starts as "approval" but is replaced in initView by the "loanStatus" extra and later by the
     * server reply; reflushUI, getStatusBarData and getStatusIcon all branch on it.
     */
    private String loanStatus = "approval";
    /**
     * True shows the loan-detail pane with the left tab highlighted; false shows the repayment
     * pane with the right tab highlighted.
     */
    private boolean showLoanDetail = true;
    /**
     * Null until getLoanRecordDetail succeeds; the agreement action needs its protocol ids.
     */
    private LoanRecordDetailBean loanDetailLeftBean;
    /**
     * Set only when queryRepayedInfoByRecordId gets a non-empty reply; while it stays null, every
     * switch to the repayment tab sends the query again.
     */
    private RepayedInfoBean loanDetailRightBean;
    /**
     * Filled by loanDetailRepayShow; the overdue-fee dialog and the repay button both need it and
     * send the request again while it is null.
     */
    private LoanDetailHeadBean loanDetailHeadBean;
    /**
     * Record id from the "id" extra, sent as "id" or "loanRecordId" in every request and passed on
     * to the history, agreement and repay screens.
     */
    private String id = "";
    /**
     * Endpoints for the four queries, each used by the method with the same name.
     */
    private final String getLoanRecordDetail = "http://203.0.113.10:4455/api/loan/mobile/loanRecord/getLoanRecordDetail";
    private final String loanDetailRepayShow = "http://203.0.113.10:4455/api/loan/mobile/repayPlan/loanDetailRepayShow";
    private final String queryRepayedInfoByRecordId = "http://203.0.113.10:4455/api/loan/mobile/repayPlan/queryRepayedInfoByRecordId";
    private final String getProtocolist = "http://203.0.113.10:4455/api/content/mobile/protocol/getProtocolist";
    /**
     * While false, as it starts, the status in the detail reply replaces the one the caller passed
     * in.
     */
    private boolean useFrontPageStatus = false;
    @Override
    protected int setViewId() {
        return R.layout.activity_flloan_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Expects the Intent to carry extras holding both "id" and "loanStatus"; the status is
        // compared with equals throughout reflushUI.
        id = getIntent().getExtras().getString("id");
        loanStatus=getIntent().getExtras().getString("loanStatus");
        initEvent();
        // The first layout uses the status passed in; it is redone once the detail reply brings
        // the server's status.
        reflushUI();
        // Only the header summary and the loan detail load at start; repayment records wait until
        // their tab is chosen.
        loanDetailRepayShow();
        getLoanRecordDetail();
    }

    /**
     * Sets every status-dependent visibility and the tab styling from loanStatus and
     * showLoanDetail alone, so it can be called again after either field changes.
     */
    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("借款详情");
        // getStatusBarData is called twice here and builds a new bean each time; each call also
        // sets layMeun, ivFail and rlReason as a side effect.
        if (getStatusBarData() == null) {
            mPageBinding.commonstatusbar.setVisibility(View.GONE);
        } else {
            mPageBinding.commonstatusbar.setVisibility(View.VISIBLE);
            mPageBinding.commonstatusbar.setUI(getStatusBarData());
        }
        // Unknown statuses fall back to a default icon inside getStatusIcon.
        mPageBinding.ivStatus.setImageResource(getStatusIcon());
        //应付金额：逾期、使用中显示
        mPageBinding.tvShouldPay.setVisibility(loanStatus.equals("overdue") || loanStatus.equals("using") ? View.VISIBLE : View.GONE);
        //逾期费用： 逾期状态显示
        mPageBinding.layOverdueFee.setVisibility(loanStatus.equals("overdue") ? View.VISIBLE : View.GONE);
        //偿还计划： 逾期和使用中显示
        mPageBinding.rlayRepayPlan.setVisibility(loanStatus.equals("overdue") || loanStatus.equals("using") ? View.VISIBLE : View.GONE);
        // Exactly one tab is blue with white text; for example, showLoanDetail false gives the
        // left tab a gray border with black_333 text and fills the right tab blue.
        mPageBinding.tvLoanDetail.setBackgroundResource(showLoanDetail?R.drawable.half_oval_blue_left:R.drawable.half_oval_gray_border_left);
        mPageBinding.tvLoanDetail.setTextColor(getResources().getColor(showLoanDetail?R.color.white:R.color.black_333));
        mPageBinding.tvRepayDetail.setBackgroundResource(!showLoanDetail?R.drawable.half_oval_blue_right:R.drawable.half_oval_gray_border_right);
        mPageBinding.tvRepayDetail.setTextColor(getResources().getColor(!showLoanDetail?R.color.white:R.color.black_333));
        //借款明细显示 则 还款记录隐藏
        mPageBinding.layLoanDetail.setVisibility(showLoanDetail ? View.VISIBLE : View.GONE);
        //还款记录显示 则 借款明细隐藏
        mPageBinding.layRepayDetail.setVisibility(!showLoanDetail ? View.VISIBLE : View.GONE);
        //合同相关 逾期 完成 使用中 显示
        boolean show=loanStatus.equals("overdue") ||loanStatus.equals("complete") || loanStatus.equals("using");
        // Setting layMeun here overrides the value getStatusBarData chose, so for "approval_fail"
        // it ends up hidden; ivFail and rlReason keep the earlier choice.
        mPageBinding.layMeun.setVisibility(show ? View.VISIBLE : View.GONE);
        mPageBinding.loandetialitemviewTime.setVisibility(show ? View.VISIBLE : View.GONE);
        mPageBinding.loandetialitemviewSeeAgreement.setVisibility(show ? View.VISIBLE : View.GONE);

        // Uses the same overdue-or-using condition as the amount-due line and the repayment plan
        // row.
        mPageBinding.tvCommit.setVisibility(loanStatus.equals("overdue") || loanStatus.equals("using")? View.VISIBLE : View.GONE);
        mPageBinding.tvCommit.setText("还款");

    }

    /**
     * Builds a three-step progress bar only for the states before disbursement. Progress 1 marks
     * the review step and 2 the disbursement step; a failed state swaps that step's icon for a
     * failed one and shows the reason row. Any other status returns null, which hides the bar in
     * reflushUI.
     */
    public CommonStatusBean getStatusBarData() {
        CommonStatusBean data = new CommonStatusBean();
        List<CommonStatusBean.Item> list = new ArrayList<>();
        switch (loanStatus) {
            case "approval":
                data.setProgress(1);
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_success, "申请成功"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_wait_green, "审核中"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_wait_gray, "放款"));

                mPageBinding.layMeun.setVisibility(View.GONE);
                mPageBinding.ivFail.setVisibility(View.GONE);
                mPageBinding.rlReason.setVisibility(View.GONE);
                break;
            case "approval_fail":
                data.setProgress(1);
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_success, "申请成功"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_failed, "审核失败"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_wait_gray, "放款"));
                mPageBinding.layMeun.setVisibility(View.VISIBLE);
                mPageBinding.ivFail.setVisibility(View.GONE);
                mPageBinding.rlReason.setVisibility(View.VISIBLE);

                break;
            case "wait_giving_money":
                data.setProgress(2);
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_success, "申请成功"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_success, "审核通过"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_wait_green, "放款中"));

                mPageBinding.layMeun.setVisibility(View.GONE);
                mPageBinding.ivFail.setVisibility(View.GONE);
                mPageBinding.rlReason.setVisibility(View.GONE);

                break;
            // For example, "wait_giving_money_fail" gives progress 2, steps success, success and
            // failed, and a visible reason row.
            case "wait_giving_money_fail":
                data.setProgress(2);
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_success, "申请成功"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_success, "审核通过"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_failed, "放款失败"));
                mPageBinding.layMeun.setVisibility(View.VISIBLE);
                mPageBinding.ivFail.setVisibility(View.GONE);
                mPageBinding.rlReason.setVisibility(View.VISIBLE);
                break;
            default:
                mPageBinding.layMeun.setVisibility(View.GONE);
                mPageBinding.ivFail.setVisibility(View.GONE);
                mPageBinding.rlReason.setVisibility(View.GONE);
                // Returning null skips setList, and the caller takes null to mean the bar is
                // hidden.
                return null;
        }
        data.setList(list);
        return data;
    }


    /**
     * Maps each of the seven known statuses to its own icon; any other value returns date_icon.
     */
    public int getStatusIcon() {
        switch (loanStatus) {
            case "approval":
                return R.drawable.loanstatus_approval;
            case "wait_giving_money":
                return R.drawable.loanstatus_wait_giving_money;
            case "complete":
                return R.drawable.loanstatus_complete;
            case "approval_fail":
                return R.drawable.loanstatus_approval_fail;
            case "wait_giving_money_fail":
                return R.drawable.loanstatus_wait_giving_money_fail;
            case "overdue":
                return R.drawable.loanstatus_overdue;
            case "using":
                return R.drawable.loanstatus_using;
        }
        return R.drawable.date_icon;

    }
    @Override
    public void onClick(View v) {
        // If the fee data hasn't loaded, the tap only sends the request again and the dialog needs
        // a second tap; otherwise three lines list the interest, principal and late fees, each
        // number passed through getCommaNumber with the yuan suffix.
        if (v == mPageBinding.ivOverdueDetail) {//逾期费用 点击显示dialog ---明细
            if (loanDetailHeadBean == null) {
                loanDetailRepayShow();
            } else {
                List<String> itemData = new ArrayList<>();
                itemData.add("利息逾期费用" + StringUtils.getCommaNumber(loanDetailHeadBean.getOverdueInterestFee()) + "元");
                itemData.add("本金逾期费用" + StringUtils.getCommaNumber(loanDetailHeadBean.getOverdueCapitalFee()) + "元");
                itemData.add("本金滞纳金" + StringUtils.getCommaNumber(loanDetailHeadBean.getOverdueFine()) + "元");
                DialogManager.getInstance().showOverdueFeeDailog(this, itemData);
            }


        }
        // The plan is fetched fresh on every tap; the reply text is parsed into
        // ExpectRepayPlanBean and handed straight to the dialog.
        if (v == mPageBinding.rlayRepayPlan) {//还款计划-- 显示还款计划
            LoanBusinessManager.loanRecord(this, id, new ResultsCallback() {
                @Override
                public void callback(boolean isSuccess, String msg) {
                    ExpectRepayPlanBean expectRepayPlanBean = JSON.parseObject(msg, ExpectRepayPlanBean.class);
                    DialogManager.getInstance().repayPlanDialog(FLLoanDetailActivity.this, expectRepayPlanBean);

                }
            });
        }
        //借款明细的效果显示
        if (v == mPageBinding.tvLoanDetail) {
            // Only a real change of tab redraws; the detail data was already requested in
            // initView, so nothing is fetched.
            if (!showLoanDetail) {
                showLoanDetail = true;
                reflushUI();
            }
        }
        //还款记录的效果显示
        if (v == mPageBinding.tvRepayDetail) {
            // The first switch to this pane sends the repayment-record query; later switches reuse
            // loanDetailRightBean once it is set.
            if (showLoanDetail) {
                showLoanDetail = false;
                reflushUI();
                if (loanDetailRightBean == null) {
                    queryRepayedInfoByRecordId();
                }
            }
        }
        //查看合同
        if (v == mPageBinding.loandetialitemviewSeeAgreement) {
            // Protocol ids come from the detail reply, so without it the tap only fetches the
            // detail again.
            if (loanDetailLeftBean == null) {
                getLoanRecordDetail();
            } else {
                getProtocolist(loanDetailLeftBean.getProtocolIds(), new AgreementBeanCallback() {
                    @Override
                    public void callback(List<AgreementBean> agreementBeans) {//选择合同查看
                        // Each agreement name is wrapped in book-title marks, in the same order as
                        // agreementBeans, and -1 is passed as the current selection, which is not
                        // the index of any entry.
                        SingleSelectBean selectBean=new SingleSelectBean();
                        List<String> datas=new ArrayList<>();
                        for(int i=0;i<agreementBeans.size();i++){
                            datas.add("《"+agreementBeans.get(i).getName()+"》");
                        }
                        selectBean.setDataList(datas);
                        selectBean.setTitle("查看合同");
                        selectBean.setCurrentSelect(-1);
                        UIDialogManager.getInstance().singleSelectDialog(FLLoanDetailActivity.this, selectBean, new SingleSelectCallback() {
                            @Override
                            public void select(int position) {
                                // position indexes agreementBeans directly because the option list
                                // was built in the same order.
                                Intent intent=new Intent(FLLoanDetailActivity.this, FLAgreementActivity.class);
                                intent.putExtra("id",agreementBeans.get(position).getId());
                                intent.putExtra("loanRecordId",id);
                                startActivity(intent);
                                //跳转到合同的详情
                            }
                        });
                    }
                });
            }
        }
        //历史
        if (v == mPageBinding.loandetialitemviewSeeHistory) {
            //查看还款记录
            Intent intent = new Intent(this, FLRepayHistoryActivity.class);
            // The history screen gets the same record id.
            intent.putExtra("id", id);
            startActivity(intent);
        }
        //还款
        if (v == mPageBinding.tvCommit) {
            // The repay screen needs the outstanding amount as its input ceiling, so the header
            // data must have loaded first.
            if (loanDetailHeadBean == null) {
                loanDetailRepayShow();
            } else {
                //还款
                Intent intent = new Intent(this, FLSingleRepayActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("inputMaxMoney",loanDetailHeadBean.getWaitRepayMoney());
                // Request code 1; onActivityResult refreshes everything when this screen returns.
                startActivityForResult(intent,1);
            }
        }
    }


    private void initEvent() {
        // Every clickable view goes to the single onClick, which tells them apart by identity.
        mPageBinding.ivOverdueDetail.setOnClickListener(this);
        mPageBinding.rlayRepayPlan.setOnClickListener(this);
        mPageBinding.tvLoanDetail.setOnClickListener(this);
        mPageBinding.tvRepayDetail.setOnClickListener(this);
        mPageBinding.loandetialitemviewSeeAgreement.setOnClickListener(this);
        mPageBinding.loandetialitemviewSeeHistory.setOnClickListener(this);
        mPageBinding.tvCommit.setOnClickListener(this);
        mPageBinding.ivFail.setOnClickListener(this);
    }

    //查询借款详情
    private void getLoanRecordDetail() {
        // A single "id" parameter; the insertion-ordered map keeps the order in which parameters
        // are passed to doRestFulGet.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        // The loading dialog is hidden in the success path and in both error callbacks, so every
        // outcome closes it.
        LoadingDialogManager.getInstance().showDialog(this, "借款明细获取中");
        HttpManager.getInstance().doRestFulGet(this, getLoanRecordDetail, map, new RequestCallback() {
            @Override
            public void success(String s) {
                super.success(s);
                LoadingDialogManager.getInstance().hideDialog();
                // Cached for the agreement action, which reads getProtocolIds from it.
                loanDetailLeftBean = JSON.parseObject(s, LoanRecordDetailBean.class);
                // Replacing the status and calling reflushUI re-runs getStatusBarData, so the bar,
                // the icon and the section visibility follow the server's status.
                if(!useFrontPageStatus){
                    loanStatus = loanDetailLeftBean.getLoanStatus();
                    reflushUI();
                }
                // Fills the loan-detail pane: product, amount, period, rate, repayment type, bank
                // card, fund source and agreement period.
                mPageBinding.loandetialitemviewProductName.setContent(StringUtils.getNotNullStr(loanDetailLeftBean.getLoanProductName()));
                mPageBinding.loandetialitemviewLoanAmount.setContent(StringUtils.getCommaNumber(loanDetailLeftBean.getApplyMoney()) + "元");
                mPageBinding.loandetialitemviewMonth.setContent(StringUtils.getNotNullStr(loanDetailLeftBean.getLoanPeriod()));
                mPageBinding.loandetialitemviewInterest.setContent(StringUtils.getNotNullStr(loanDetailLeftBean.getLoanRate()));

                mPageBinding.loandetialitemviewRepayType.setContent(StringUtils.getNotNullStr(loanDetailLeftBean.getRepayType()));
                mPageBinding.loandetialitemviewBankcard.setContent(StringUtils.getNotNullStr(loanDetailLeftBean.getBankCard()));
                mPageBinding.loandetialitemviewOrganization.setContent(StringUtils.getNotNullStr(loanDetailLeftBean.getMoneySource()));
                mPageBinding.loandetialitemviewTime.setContent(StringUtils.getNotNullStr(loanDetailLeftBean.getAgreementPeriod()));
                //有申请说明时 显示备注
                if (!TextUtils.isEmpty(loanDetailLeftBean.getApplyDescription())) {
                    mPageBinding.rlReason.setVisibility(View.VISIBLE);
                    mPageBinding.tvReason.setText(StringUtils.getNotNullString((loanDetailLeftBean.getApplyDescription())));
                } else {
                    mPageBinding.rlReason.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // A transport failure shows the exception text; the string overload below shows
                // the server's message.
                ToastUtil.show(FLLoanDetailActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this, msg);
            }
        });
    }

    //查询借款人还款详情
    private void loanDetailRepayShow() {
        // Unlike the other queries, this one uses doGet with a plain HashMap, keyed by
        // "loanRecordId".
        Map<String, Object> map = new HashMap<>();
        LoadingDialogManager.getInstance().showDialog(this,"还款数据获取中");
        map.put("loanRecordId", id);
        HttpManager.getInstance().doGet(this, loanDetailRepayShow, map, new RequestCallback() {
            @Override
            public void success(String s) {
                super.success(s);
                LoadingDialogManager.getInstance().hideDialog();
                // Cached for the overdue-fee dialog and the repay button's amount limit.
                loanDetailHeadBean = JSON.parseObject(s, LoanDetailHeadBean.class);
                //进行数据的显示
                mPageBinding.tvLoanAmount.setText(StringUtils.getCommaNumber(loanDetailHeadBean.getWaitRepayMoney()));
                // Joins the current due date with the amount due, for example a due date, then the
                // due label, then the comma-formatted amount with the yuan suffix.
                mPageBinding.tvShouldPay.setText(loanDetailHeadBean.getCurRepayDay() + " 应还" + StringUtils.getCommaNumber(loanDetailHeadBean.getRepayMoney()) + "元");
                // The pending and total overdue fees fill the overdue section, which reflushUI
                // shows only for "overdue".
                mPageBinding.tvOverdueFeeWait.setText(StringUtils.getCommaNumber(loanDetailHeadBean.getWaitOverdueFee()));
                mPageBinding.tvOverdueFeeAll.setText(StringUtils.getCommaNumber(loanDetailHeadBean.getTotalOverdueFee()));
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this, msg);
            }
        });
    }


    //查询还款记录
    private void queryRepayedInfoByRecordId() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Shares the loading dialog with the other queries and hides it on every outcome.
        LoadingDialogManager.getInstance().showDialog(this,"还款数据获取中");
        map.put("loanRecordId", id);
        HttpManager.getInstance().doRestFulGet(this, queryRepayedInfoByRecordId, map, new RequestCallback() {
            @Override
            public void success(String s) {
                super.success(s);
                LoadingDialogManager.getInstance().hideDialog();
                // An empty body leaves loanDetailRightBean null and the pane unchanged, so the
                // next switch to the tab queries again.
                if (StringUtils.isNotEmptyString(s)) {
                    loanDetailRightBean = JSON.parseObject(s, RepayedInfoBean.class);

                    // Four amounts already paid: principal, interest, overdue fee and
                    // early-repayment fee, each with the yuan suffix.
                    mPageBinding.loandetialitemviewHaspayCapital.setContent(StringUtils.getCommaNumber(loanDetailRightBean.getActualRepayCapital()) + "元");
                    mPageBinding.loandetialitemviewHaspayInterest.setContent(StringUtils.getCommaNumber(loanDetailRightBean.getActualRepayInterest()) + "元");
                    mPageBinding.loandetialitemviewPenalty.setContent(StringUtils.getCommaNumber(loanDetailRightBean.getActualOverdueFee()) + "元");
                    mPageBinding.loandetialitemviewTransferFee.setContent(StringUtils.getCommaNumber(loanDetailRightBean.getPreRepayFee()) + "元");
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this, msg);
            }
        });
    }


    //查询协议
    private void getProtocolist(String ids, AgreementBeanCallback callback) {
        // The protocol id string from the detail reply is sent unchanged as the single "ids"
        // parameter.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        LoadingDialogManager.getInstance().showDialog(this, "获取协议列表");
        map.put("ids", ids);
        HttpManager.getInstance().doRestFulGet(this, getProtocolist, map, new RequestCallback() {
            @Override
            public void success(String s) {
                super.success(s);
                LoadingDialogManager.getInstance().hideDialog();
                // The reply is parsed as a JSON array; the callback runs only on success, and
                // errors show a toast instead.
                List<AgreementBean> agreementBeans = JSON.parseArray(s, AgreementBean.class);
                callback.callback(agreementBeans);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on every return, whatever the request or result code: it reloads the header
        // summary, the detail (which may change the status) and the repayment records.
        loanDetailRepayShow();
        getLoanRecordDetail();
        queryRepayedInfoByRecordId();
    }
}
