/*
 * Hosts the borrowing-record screen: four tab headers above a ViewPager of four fragments, plus a
 * money text filled from the server. Page order is fixed at creation: a LoanRecordFragment with i
 * 0, then one with i 1, then a RepaymentBillFragment, then a LoanRecordFragment with i 3. Tab
 * indexes 0 to 3 for zr, zc, hk and sb match those pages. Tapping a tab and swiping both go
 * through setViewPager, which restyles the headers, so the highlight and the visible page stay in
 * step. sendHttp runs once in onCreate after findView, and its response reaches doSomethings
 * through the handler.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.FragmentAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class LoanRecordActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    LinearLayout ly_zr, ly_zc, ly_hk, ly_sb;
    TextView zr, zc, hk, sb;
    TextView money;
    View view_zr, view_zc, view_sb, view_hk;
    ViewPager viewPager;


    /**
     * Must stay in the same order as the tab indexes used by onClick and setViewPager.
     */
    List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_loan_record);
        findView();
        sendHttp();
    }

    /**
     * 初始化控件
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_loan_record);
        ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
        ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
        ly_hk = (LinearLayout) findViewById(R.id.ly_hk);
        ly_sb = (LinearLayout) findViewById(R.id.ly_sb);

        zr = (TextView) findViewById(R.id.zr);
        zc = (TextView) findViewById(R.id.zc);
        hk = (TextView) findViewById(R.id.hk);
        sb = (TextView) findViewById(R.id.sb);
        money = (TextView) findViewById(R.id.money);

        view_zr = findViewById(R.id.view_zr);
        view_zc = findViewById(R.id.view_zc);
        view_sb = findViewById(R.id.view_sb);
        view_hk = findViewById(R.id.view_hk);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<>();
        LoanRecordFragment fragment1 = new LoanRecordFragment();
        fragment1.i = 0;
        fragmentList.add(fragment1);

        LoanRecordFragment fragment2 = new LoanRecordFragment();
        fragment2.i = 1;
        fragmentList.add(fragment2);

        // Page 2 uses the repayment bill fragment instead of a LoanRecordFragment with i 2; its
        // own i is set to 0.
        RepaymentBillFragment fragment = new RepaymentBillFragment();
        fragment.i = 0;
        fragmentList.add(fragment);

        LoanRecordFragment fragment3 = new LoanRecordFragment();
        fragment3.i = 3;
        fragmentList.add(fragment3);


        // The cast works only because fragmentList was created as an ArrayList above.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), (ArrayList<Fragment>) fragmentList);
        viewPager.setAdapter(fragmentAdapter);

        ly_zr.setOnClickListener(this);
        ly_zc.setOnClickListener(this);
        ly_sb.setOnClickListener(this);
        ly_hk.setOnClickListener(this);

        // Keeps up to two pages on each side of the current one alive: from page 0, pages 1 and 2
        // stay attached, and from page 3, pages 1 and 2 do.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Swipes highlight the matching tab; a tap also reaches here when setCurrentItem
                // changes the page, which only repeats the same styling.
                setViewPager(arg0);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ly_zr.getId()) {
            // The header is styled before the page changes, so a tap on the tab already shown
            // still restyles it even though no page event follows.
            setViewPager(0);
            viewPager.setCurrentItem(0);
        }
        if (id == ly_zc.getId()) {
            setViewPager(1);
            viewPager.setCurrentItem(1);
        }
        if (id == ly_hk.getId()){
            setViewPager(2);
            viewPager.setCurrentItem(2);
        }
        if (id == ly_sb.getId()) {
            setViewPager(3);
            viewPager.setCurrentItem(3);
        }
    }


    /**
     * Sets all four headers to grey text with the appColor underline, then marks only the header
     * for type with red text and the app_title underline; a type outside 0 to 3 leaves every
     * header grey.
     */
    private void setViewPager(int type) {
        zr.setTextColor(Color.rgb(149, 149, 149));
        view_zr.setBackgroundResource(R.color.appColor);
        zc.setTextColor(Color.rgb(149, 149, 149));
        view_zc.setBackgroundResource(R.color.appColor);

        hk.setTextColor(Color.rgb(149,149,149));
        view_hk.setBackgroundResource(R.color.appColor);

        sb.setTextColor(Color.rgb(149, 149, 149));
        view_sb.setBackgroundResource(R.color.appColor);

        if (type == 0) {
            zr.setTextColor(Color.rgb(241, 78, 79));
            view_zr.setBackgroundResource(R.color.app_title);
        }
        if (type == 1) {
            zc.setTextColor(Color.rgb(241, 78, 79));
            view_zc.setBackgroundResource(R.color.app_title);
        }
        if (type == 2){
            hk.setTextColor(Color.rgb(241,78,79));
            view_hk.setBackgroundResource(R.color.app_title);
        }
        if (type == 3) {
            sb.setTextColor(Color.rgb(241, 78, 79));
            view_sb.setBackgroundResource(R.color.app_title);
        }
    }

    /**
     * 请求接口 获取借款记录页面资金信息
     */
    private void sendHttp(){
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token",app.getToken());
        // Sends request id 1 and the token; onSuccess does not look at the id.
        HttpTool.sendHttp(LoanRecordActivity.this,1,"获取中",G.address+G.queryUserDebtAmount,builder,LoanRecordActivity.this);
    }

    @Override
    public void onSuccess(int requestId,String json) {
        Message msg =  new Message();
        msg.what = 0;
        msg.obj = json;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure() {

    }


    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0){
            // The whole response body is placed in the money text as received, without picking any
            // field out of the JSON.
            money.setText(msg.obj.toString());
        }

    }
}
