/*
 * Hosts the application-records fragment at index 0 and the repayment-records fragment at index 1
 * in a ViewPager, kept in step with a two-title tab bar. The starting tab comes from the intent
 * extra "selectLoanRecords": true or missing means index 0. Tab taps move the pager, and page
 * changes move the tab highlight, so the two stay consistent in both directions.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import app.share.com.base.BaseActivity;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.FragmentPagerAdapter;
import com.dralevo.finance_loan_lib.databinding.ActivityFlloanRecordsLayoutBinding;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;

import java.util.ArrayList;

/**
 * 金融贷款借记录
 * 包括申请记录跟还款记录
 */
public class FLLoanRecordsActivity extends BaseActivity<ActivityFlloanRecordsLayoutBinding> {

    private boolean selectLoanRecords = true;//标志是否选中申请记录

    private ArrayList<Fragment> mFragmentList = new ArrayList<>();//两个tab的fragment


    @Override
    protected int setViewId() {
        return R.layout.activity_flloan_records_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        reflushUI();
        initEvent();
    }



    private void initEvent(){
        mFragmentList .add(new FLLoanRecordsFragment());
        mFragmentList .add(new FLRepayRecordsFragment());

        // getExtras() is used without a null check, so the launcher must supply an extras bundle.
        // Only the key may be absent, in which case it defaults to true.
        selectLoanRecords = getIntent().getExtras().getBoolean("selectLoanRecords", true);
        mPageBinding.twotitletabbar.setSelectLeft(selectLoanRecords);

        //ViewPager的适配器
        mPageBinding.viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // A limit of 2 keeps both fragments alive, so switching tabs does not recreate them.
        mPageBinding.viewpager.setOffscreenPageLimit(2);
        // true gives page 0 and false gives page 1, matching the order the fragments were added.
        mPageBinding.viewpager.setCurrentItem(selectLoanRecords ? 0 : 1);
        mPageBinding.viewpager.setOnPageChangeListener(new MyOnPageChangeListener());

        mPageBinding.twotitletabbar.registerCallback(new SingleSelectCallback() {
            @Override
            public void select(int index) {
               // The tab index is used directly as the page index.
               mPageBinding.viewpager.setCurrentItem(index);
            }
        });

    }


    private void reflushUI(){
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("借还记录");
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //两个页面按钮切换事件
            mPageBinding.twotitletabbar.setSelectLeft(position == 0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
