/*
 * Builds the advance-repayment screen as a TabLayout bound to a ViewPager of repayment fragments.
 * When FLConsts.USERTYPE is 0, it first requests overdue-fee data. If the response lists detail
 * items, it shows three tabs (principal, interest, overdue). Otherwise, including on any error, it
 * shows two tabs (principal, interest). Other user types get the two tabs straight away. When a
 * child activity returns RESULT_OK, this screen returns RESULT_OK to its caller and finishes.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.TabPageAdapter;
import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvanceLayoutBinding;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.ui.FLConsts;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 提前还款
 */
public class FLRepayAdvanceActivity extends BaseActivity<ActivityFlrepayAdvanceLayoutBinding> {

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_advance_layout;
    }

    /**
     * Tab references are kept as fields. tab3 is only assigned when the overdue tab is built.
     */
    TabLayout.Tab tab1 ;
    TabLayout.Tab tab2 ;
    TabLayout.Tab tab3 ;

    String[] mTabNames;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initEvent();
        reflushUI();
    }

    private boolean repayPrinciple = true;

    private void initEvent() {
        // Only user type 0 waits on the network before any tabs exist. All other types build the
        // two-tab layout synchronously.
        if (FLConsts.USERTYPE == 0) {
            getAdvanceRepayData();
        } else {
            addTab2();
        }

    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款");
    }

    /**
     * Shared by addTab2 and addTab3, which append to it, so fragment positions must line up with
     * the mTabNames order used for the same adapter.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    public void getAdvanceRepayData() {
        HttpManager.getInstance().doRestFulGet(this, advanceRepayOverDue, null, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                bean = JSON.parseObject(response, AdvanceRepayInterestBean.class);
                // Three tabs appear only when parsing produced a bean and its detail list has at
                // least one entry.
                if (bean != null && bean.getDetailVoList().size() > 0) {
                    addTab3();
                } else {
                    addTab2();
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // On failure the screen falls back to the two-tab layout so principal and interest
                // repayment stay reachable.
                addTab2();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
                addTab2();
            }
        });
    }

    private AdvanceRepayInterestBean bean;
    private final String advanceRepayOverDue = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/repayOverdueFeePage";

    private void addTab2() {
        // The true fragment sits at position 0 under "还本金" and the false one at position 1 under
        // "还利息".
        mFragmentList.add(new FLRepayAdvanceFragment(true));
        mFragmentList.add(new FLRepayAdvanceFragment(false));

        tab1 = mPageBinding.tl.newTab();
        tab1.setText("还本金");
        tab2 = mPageBinding.tl.newTab();
        tab2.setText("还利息");
        // These manually added tabs are cleared by setupWithViewPager below, which recreates the
        // tabs from the adapter's page titles.
        mPageBinding.tl.addTab(tab1);
        mPageBinding.tl.addTab(tab2);

        // Name order must match mFragmentList order, since the adapter receives both arrays.
        mTabNames = new String[]{"还本金", "还利息"};
        TabPageAdapter mAdapter = new TabPageAdapter(getSupportFragmentManager(), mFragmentList, mTabNames);
        mPageBinding.viewpager.setAdapter(mAdapter);

        mPageBinding.tl.setupWithViewPager(mPageBinding.viewpager); //将TabLayout和ViewPager进行关联，让两者联动起来
    }

    private void addTab3() {
        mFragmentList.add(new FLRepayAdvanceFragment(true));
        mFragmentList.add(new FLRepayAdvanceFragment(false));
        // The overdue fragment is third, matching "还逾期" at index 2 of mTabNames.
        mFragmentList.add(new FLRepayOverdueFragment());

        tab1 = mPageBinding.tl.newTab();
        tab1.setText("还本金");
        tab2 = mPageBinding.tl.newTab();
        tab2.setText("还利息");
        tab3 = mPageBinding.tl.newTab();
        tab3.setText("还逾期");
        mPageBinding.tl.addTab(tab1);
        mPageBinding.tl.addTab(tab2);
        mPageBinding.tl.addTab(tab3);

        mTabNames = new String[]{"还本金", "还利息", "还逾期"};
        TabPageAdapter mAdapter = new TabPageAdapter(getSupportFragmentManager(), mFragmentList, mTabNames);
        mPageBinding.viewpager.setAdapter(mAdapter);

        mPageBinding.tl.setupWithViewPager(mPageBinding.viewpager); //将TabLayout和ViewPager进行关联，让两者联动起来
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes this screen. A cancelled child leaves the tabs open.
        if (resultCode == RESULT_OK) {
            pageBackFinish();
        }
    }

    private void pageBackFinish() {
        // Returning RESULT_OK sends control back to FLRepayActivity, whose onActivityResult
        // refetches the repayment summary.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
