/*
 * Shows the outstanding overdue-fee items, lets the user select some or all of them, and opens the
 * repayment screen with the chosen record ids and their total amount. Every resume sends a GET
 * request whose JSON becomes the bean that fills the header totals and the adapter's list. Every
 * selection change goes through reflushUI, which reads the adapter's count, amount and status to
 * set the footer and decide whether the commit button reacts. Committing needs the bean to have
 * been loaded by an earlier successful response.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.annotation.SuppressLint;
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
import com.dralevo.finance_loan_lib.adapter.RepayAdvanceOverDueAdapter;
import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestBean;
import com.dralevo.finance_loan_lib.databinding.FragmentOverdueBinding;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.io.Serializable;

import okhttp3.Call;

/**
 * @Describe 还逾期
 */
@SuppressLint("ValidFragment")
public class FLRepayOverdueFragment extends BaseFragment<FragmentOverdueBinding> implements View.OnClickListener {

    /**
     * Requested by getAdvanceRepayData with no parameters.
     */
    private final String advanceRepayOverDue = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/repayOverdueFeePage";

    /**
     * Created in initEvent; it owns the list and the selection state that reflushUI reads.
     */
    private RepayAdvanceOverDueAdapter adapter;
    /**
     * Null until the first successful response; onClick checks it so committing cannot proceed
     * before data arrives.
     */
    private AdvanceRepayInterestBean bean;

    @Override
    protected int setViewId() {
        return R.layout.fragment_overdue;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initEvent must come first because reflushUI dereferences the adapter.
        initEvent();
        reflushUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so coming back from the repayment activity shows fresh data.
        getAdvanceRepayData();
    }

    private void initEvent() {
        adapter = new RepayAdvanceOverDueAdapter(getActivity());
        mPageBinding.listview.setAdapter(adapter);
        mPageBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.changeSelect(position);
                reflushUI();
            }
        });
        mPageBinding.laySelectAll.setOnClickListener(this);
        // Selection changes raised from inside the adapter's own item views also end in a redraw.
        adapter.setCallback(new SingleSelectCallback() {
            @Override
            public void select(int position) {
                reflushUI();
            }
        });
    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.setVisibility(View.GONE);
        mPageBinding.tvCommit.setText("还逾期");
        mPageBinding.tvTitle.setText("未还逾期(元)");
        mPageBinding.tvSelectNum.setText("共" + adapter.getSelectNum() + "笔");
        mPageBinding.tvSeletAmount.setText("合计" + StringUtils.getCommaNumber(adapter.getSelectAmount()) + "元");
        // Status 0 shows the empty icon and disables commit. Status 2 shows the half icon and
        // enables it. Status 1 shows the full icon only when at least one loan record id exists;
        // with zero ids it looks like status 0. Any other value leaves the previous state.
        switch (adapter.getSelectStatus()) {
            case 0:
                mPageBinding.ivMenu.setBackgroundResource(R.drawable.select_circle_none);
                // Commit is disabled by removing its listener, and the gray background marks that
                // state.
                mPageBinding.tvCommit.setOnClickListener(null);
                mPageBinding.tvCommit.setBackgroundColor(getResources().getColor(R.color.gray_ccc));
                break;
            case 1:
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
    public void onClick(View view) {
        // Two separate checks; a view matches at most one.
        if (view == mPageBinding.laySelectAll) {
            adapter.changeSelectAll();
            reflushUI();
        }
        if (view == mPageBinding.tvCommit) {
            // Guards even when the button is active, for example when selected items yield an
            // empty id list.
            if (bean != null && adapter.getLoanRecordIdList().size() > 0) {
                Intent intent = new Intent(getActivity(), FLRepayAdvanceOverdueActivity.class);
                // The maximum input amount is the summed amount of the selected items.
                intent.putExtra("inputMaxMoney", adapter.getSelectAmount());
                intent.putExtra("loanRecordIdList", (Serializable) adapter.getLoanRecordIdList());
                // Request code 1; onActivityResult only delegates, so the refresh comes from
                // onResume.
                startActivityForResult(intent, 1);
            } else {
                ToastUtil.show(getActivity(), "请选择还款项");
            }
        }
    }

    /**
     * 获取还逾期数据
     */
    public void getAdvanceRepayData() {
        // The dialog shown here is hidden in each of the three callbacks.
        LoadingDialogManager.getInstance().showDialog(getActivity(), "还款逾期查询中");
        HttpManager.getInstance().doRestFulGet(getActivity(), advanceRepayOverDue, null, new RequestCallback() {
            @Override
            public void success(String data) {
                super.success(data);
                LoadingDialogManager.getInstance().hideDialog();
                // The bean is replaced whole, then the header, list and footer are rebuilt in that
                // order so reflushUI counts the new list.
                bean = JSON.parseObject(data, AdvanceRepayInterestBean.class);
                mPageBinding.tvAmount.setText(StringUtils.getCommaNumber(bean.getWaitRepayOverdueFeeTotal()));
                mPageBinding.tvNum.setText(bean.getNum() + "笔");
                adapter.setList(bean.getDetailVoList());
                adapter.notifyDataSetChanged();
                reflushUI();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // Shows the exception text to the user.
                ToastUtil.show(getActivity(), e.toString());
            }

            @Override
            public void onError(String data) {
                // This error path only hides the dialog and keeps the previous bean and list.
                super.onError(data);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
