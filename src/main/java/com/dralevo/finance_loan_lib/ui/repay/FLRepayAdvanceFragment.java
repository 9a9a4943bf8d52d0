/*
 * Shows the loan records that can be repaid early and lets the user pick some of them, in either
 * principal or interest mode, chosen by a boolean argument. On each resume it fetches the records
 * for the active mode, fills the header totals and the list adapter, and redraws the footer. Every
 * selection change, whether an item click, the adapter's own callback or select-all, goes through
 * reflushUI. reflushUI recomputes the count, the sum, the select-all icon and whether commit is
 * enabled. Commit opens the principal or interest activity with the selected record ids, but only
 * once data has loaded.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.share.com.base.BaseFragment;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.RepayAdvanceAdapter;
import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestBean;
import com.dralevo.finance_loan_lib.databinding.FragmentFlrepayAdvanceLayoutBinding;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.io.Serializable;

import okhttp3.Call;

/**
 * 提前还款 本利息共用布局
 */
public class FLRepayAdvanceFragment extends BaseFragment<FragmentFlrepayAdvanceLayoutBinding> implements View.OnClickListener {

    @Override
    protected int setViewId() {
        // One layout serves both modes; only texts and endpoints differ.
        return R.layout.fragment_flrepay_advance_layout;
    }

    /**
     * Android re-creates fragments through the public no-argument constructor, so the mode must
     * come from the arguments bundle, not a field.
     */
    public FLRepayAdvanceFragment() {
    }

    /**
     * The flag goes into arguments so it survives re-creation through the empty constructor.
     */
    public FLRepayAdvanceFragment(boolean repayPrinciple) {
        Bundle args = new Bundle();
        args.putBoolean("repayPrinciple", repayPrinciple);
        setArguments(args);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read the mode before initEvent, because the adapter is built with it.
        repayPrinciple = getArguments().getBoolean("repayPrinciple");
        initEvent();
        // Draws the footer before any data arrives, with whatever the empty adapter reports.
        reflushUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the repayment
        // activity.
        getAdvanceRepayData();
    }

    private RepayAdvanceAdapter adapter;
    /**
     * Overwritten from arguments in initView before first use.
     */
    private boolean repayPrinciple = true;

    private void initEvent() {
        adapter = new RepayAdvanceAdapter(getActivity(), repayPrinciple);
        mPageBinding.listview.setAdapter(adapter);

        mPageBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.changeSelect(position);
                reflushUI();
            }
        });

        mPageBinding.laySelectAll.setOnClickListener(this);
        // Selection changes made inside the adapter's rows also redraw the footer.
        adapter.setCallback(new SingleSelectCallback() {
            @Override
            public void select(int position) {
                reflushUI();
            }
        });
    }

    private void reflushUI() {
        // Hides the parent's header on every redraw.
        mParentPageBinding.commonHeaderContainer.setVisibility(View.GONE);
        mPageBinding.tvCommit.setText(repayPrinciple ? "还本金" : "还利息");
        mPageBinding.tvTitle.setText(repayPrinciple ? "未还本金(元)" : "未还利息(元)");
        mPageBinding.tvSelectNum.setText("共" + adapter.getSelectNum() + "笔");
        mPageBinding.tvSeletAmount.setText("合计" + StringUtils.getCommaNumber(adapter.getSelectAmount()) + "元");
        // The adapter's status chooses the select-all icon (none, all or half) and whether commit
        // is clickable.
        switch (adapter.getSelectStatus()) {
            case 0:
                mPageBinding.ivMenu.setBackgroundResource(R.drawable.select_circle_none);
                // Removing the listener and greying the button together make commit inert.
                mPageBinding.tvCommit.setOnClickListener(null);
                mPageBinding.tvCommit.setBackgroundColor(getResources().getColor(R.color.gray_ccc));
                break;
            case 1:
                // Status 1 with no selected ids, for example when the list is empty, is drawn like
                // status 0.
                if (adapter.getLoanRecordIdList().size() > 0) {
                    mPageBinding.ivMenu.setBackgroundResource(R.drawable.select_circle_all);
                    mPageBinding.tvCommit.setOnClickListener(this);
                    mPageBinding.tvCommit.setBackgroundResource(R.drawable.button_blue108_without_border);
                } else {
                    mPageBinding.ivMenu.setBackgroundResource(R.drawable.select_circle_none);
                    mPageBinding.tvCommit.setOnClickListener(null);
                    mPageBinding.tvCommit.setBackgroundColor(getResources().getColor(R.color.gray_ccc));
                }
                break;
            case 2:
                mPageBinding.ivMenu.setBackgroundResource(R.drawable.select_circle_half);
                mPageBinding.tvCommit.setOnClickListener(this);
                mPageBinding.tvCommit.setBackgroundResource(R.drawable.button_blue108_without_border);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Two separate checks, so one click is tested against both views.
        if (v == mPageBinding.laySelectAll) {
            adapter.changeSelectAll();
            reflushUI();
        }
        if (v == mPageBinding.tvCommit) {
            // A non-null bean means at least one response has been parsed.
            if (bean != null && adapter.getLoanRecordIdList().size() > 0) {
                if (repayPrinciple) {
                    Intent intent = new Intent(getActivity(), FLRepayAdvancePrincipalActivity.class);
                    // The selected sum becomes the upper limit for the principal amount; the
                    // interest activity receives only the ids.
                    intent.putExtra("inputMaxMoney", adapter.getSelectAmount());
                    intent.putExtra("loanRecordIdList", (Serializable) adapter.getLoanRecordIdList());
                    // Request code 1; onActivityResult only delegates, so the refresh comes from
                    // onResume.
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(getActivity(), FLRepayAdvanceInterestActivity.class);
                    intent.putExtra("loanRecordIdList", (Serializable) adapter.getLoanRecordIdList());
                    startActivityForResult(intent, 1);
                }
            } else {
                ToastUtil.show(getActivity(), "请选择还款项");
            }
        }
    }

    /**
     * 获取API接口数据
     */
    public void getAdvanceRepayData() {
        // The dialog is shown before the request and hidden in each callback below.
        LoadingDialogManager.getInstance().showDialog(getActivity(), repayPrinciple ? "还款本金查询中" : "还款利息查询中");
        HttpManager.getInstance().doRestFulGet(getActivity(), repayPrinciple ? advanceRepayCapitalPage : advanceRepayInterestPage, null, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                // The same bean type serves both modes; the total shown is picked by mode.
                bean = JSON.parseObject(response, AdvanceRepayInterestBean.class);
                mPageBinding.tvAmount.setText(StringUtils.getCommaNumber(repayPrinciple ? bean.getWaitRepayMoneyTotal() : bean.getWaitRepayInterestTotal()));
                mPageBinding.tvNum.setText(bean.getNum() + "笔");
                // Replacing the list and notifying the adapter comes before reflushUI, so the
                // count and sum are computed from the new records.
                adapter.setList(bean.getDetailVoList());
                adapter.notifyDataSetChanged();
                reflushUI();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(getActivity(), e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * Stays null until the first successful response, which keeps commit from proceeding.
     */
    private AdvanceRepayInterestBean bean;

    /**
     * Paged endpoints, one per mode, selected by repayPrinciple.
     */
    private final String advanceRepayCapitalPage = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/advanceRepayCapitalPage";
    private final String advanceRepayInterestPage = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/advanceRepayInterestPage";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
