/*
 * Home screen of the loan module. It reads the user type and name from the launch extras into
 * FLConsts, requests the location, and then either runs the login flow or goes straight to
 * getData. getData starts several independent async requests: user info, messages, the rolling
 * notice, the credit summary, banner pictures, the floating ad and a popup ad. Each callback
 * stores its result in a field or view, and most then call reflushUI, which redraws the header,
 * banner and ad from those fields. Every sub-screen is opened with request code 1, so returning
 * from any of them refreshes the unread messages and the credit summary.
 */
package com.dralevo.finance_loan_lib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.AndroidPermission;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenraren.uilibrary.banner.listener.OnBannerListener;
import com.zenraren.uilibrary.banner.loader.ImageLoader;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ListProductCreditBean;
import com.dralevo.finance_loan_lib.bean.MessageBean;
import com.dralevo.finance_loan_lib.bean.PicturesBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlmainLayoutBinding;
import com.dralevo.finance_loan_lib.impl.PicturesCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.LocationManager;
import com.dralevo.finance_loan_lib.manager.MessageBusinessManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.ui.bankcard.FLBankcardListActivity;
import com.dralevo.finance_loan_lib.ui.h5.FLWebViewActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanRecordsActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLMyLoanCreditActivity;
import com.dralevo.finance_loan_lib.ui.message.FLHelpActivity;
import com.dralevo.finance_loan_lib.ui.message.FLMessageActivity;
import com.dralevo.finance_loan_lib.ui.repay.FLRepayActivity;
import com.dralevo.finance_loan_lib.utils.BusinessManager;
import com.dralevo.finance_loan_lib.utils.SharepreUtil;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.dralevo.finance_loan_lib.utils.TypefaceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * -放款项目首页
 */
public class FLMainActivity extends BaseActivity<ActivityFlmainLayoutBinding> implements View.OnClickListener {

    private final String addUser = "http://203.0.113.10:4455/api/user/mobile/user/addUser";

    /**
     * Requested by listLoopLoanRecord, whose raw response body becomes the notice text.
     */
    private final String listLoopLoanRecord = "http://203.0.113.10:4455/api/loan/mobile/loanRecord/listLoopLoanRecord";

    /**
     * Queried by getBlackList with the logged-in userId; only an isBlacklist value of "0" lets the
     * user reach the loan screen.
     */
    private final String isBlacklist = "http://203.0.113.10:4455/api/user/mobil/userBlacklist/isBlacklist";

    /**
     * Chooses the red-dot or plain message icon in reflushUI; every message fetch recomputes it.
     */
    private boolean hasNewMessage = false;
    /**
     * Banner entries in server order; reflushUI maps them to addresses by index, so a banner click
     * position indexes this same list.
     */
    private List<PicturesBean> pictureList = new ArrayList<>();
    /**
     * Only the first entry is ever displayed or used for clicks.
     */
    private List<PicturesBean> advertise = new ArrayList<>();
    /**
     * Set only by the floating-picture callback; decides whether the ad view is visible or
     * invisible.
     */
    private boolean showAdvertise = false;
    /**
     * When false, the login flow is skipped and data loads right after the location result.
     */
    private boolean needLogin = true;

    @Override
    protected int setViewId() {
        return R.layout.activity_flmain_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Missing extra defaults to true, so a plain launch always goes through login.
        needLogin = getIntent().getBooleanExtra("needLogin",true);
        AndroidPermission.accessInternalPermission(this);
        if (getIntent().getExtras() != null) {
            // Defaults apply only when extras exist but lack these keys; with no extras at all,
            // FLConsts keeps whatever values it already held.
            FLConsts.USERTYPE = getIntent().getExtras().getInt("userType", 2);
            FLConsts.USERNAME = getIntent().getExtras().getString("userName", "ceshi");
        }

        initEvent();
        // Draws the header and an empty banner at once, before any async data arrives.
        reflushUI();
        // Starts the chain: login and data loading wait for the location callback.
        initLocation();
    }

    private void initLocation() {
        LocationManager.getInstance().requestLocation(this, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                if (isSuccess) {
                    // Result is stored as returned for later requests to read.
                    FLConsts.LOCATION = result;
                } else {
                    // On failure an empty string is stored rather than leaving the previous value.
                    FLConsts.LOCATION = "";
                }
                if(needLogin){
                    BusinessManager.getInstance().financeLoginIn(FLMainActivity.this, FLConsts.USERTYPE + "", FLConsts.USERNAME, new SingleSelectCallback() {
                        @Override
                        public void select(int position) {
                            // The login callback reports 1 to continue; any other position closes
                            // this screen.
                            if (position == 1) {
                                getData();
                            } else {
                                FLMainActivity.this.finish();
                            }
                        }
                    }, true);
                }else{
                    getData();
                }
            }
        });
    }

    /**
     * Starts each request without waiting for the others; callbacks may arrive in any order, and
     * each one updates only its own fields or views.
     */
    private void getData() {
        UserInformationManager.getUserInfo(this, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                if (isSuccess) {
                    // Caches the raw user-info result; a failed request leaves the cache
                    // untouched.
                    SharepreUtil.setLoginUserInfo(FLMainActivity.this,result);
                }
            }
        });
        // 获取最新消息
        getMessageInformation();
        // 获取轮播内容
        listLoopLoanRecord();
        listProductCredit();
        //获取banner和弹窗广告
        UserInformationManager.getPicturesByType(this, "home_page_banner", new PicturesCallback() {
            @Override
            public void callback(boolean isSuccess, List<PicturesBean> picturesBeans) {
                if (isSuccess) {
                    pictureList = picturesBeans;
                    reflushUI();
                }
            }
        });
        UserInformationManager.getPicturesByType(this, "home_page_float_picture", new PicturesCallback() {
            //返回主页透明广告图
            @Override
            public void callback(boolean isSuccess, List<PicturesBean> picturesBeans) {
                // Ignored unless the request succeeded and returned a non-empty list, so a failure
                // keeps the previous ad state.
                if (isSuccess && StringUtils.isNotEmptyString(picturesBeans)) {
                    advertise = picturesBeans;
                    showAdvertise = StringUtils.isNotEmptyString(advertise);
                    // The image loads only when the first address is non-empty, but showAdvertise
                    // is already true either way.
                    if (StringUtils.isNotEmptyString(advertise.get(0).getAddress())) {
                        Picasso.with(FLMainActivity.this).load(advertise.get(0).getAddress()).placeholder(R.drawable.empty_message).into(mPageBinding.ivAdvertise);
                    }
                    reflushUI();
                }
            }
        });
        //加载弹窗广告
        UserInformationManager.showFloatDialog(this,"home_advertisement");
    }

    private void getBlackList() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The userId comes from the stored login information.
        map.put("userId", app.share.com.okhttp.utils.SharepreUtil.getLoginUserInformation(this).getUserId());
        HttpManager.getInstance().doRestFulGet(this, isBlacklist, map, new RequestCallback() {
            public void success(String response) {
                super.success(response);
                // Any value other than the string "0" counts as blacklisted and shows a toast
                // instead of opening the loan screen.
                if(JSONObject.parseObject(response).getString("isBlacklist").equals("0")){
                    startActivityForResult(new Intent(FLMainActivity.this, FLLoanActivity.class), 1);
                }else{
                    ToastUtil.show(FLMainActivity.this, "该用户是黑名单用户不可借款");
                }
                LoadingDialogManager.getInstance().hideDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtil.show(FLMainActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        });
    }

    /*** 获取消息 */
    private void getMessageInformation() {
        MessageBusinessManager.messageList(this, 1, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                // Reset before checking the result, so a failed fetch clears the red dot.
                hasNewMessage = false;
                if (isSuccess) {
                    MessageBean bean = JSON.parseObject(result, MessageBean.class);
                    // Only an unread count of exactly zero hides the red dot.
                    if (bean.getUnRead() == 0) {
                        hasNewMessage = false;
                    } else {
                        hasNewMessage = true;
                    }
                }
                reflushUI();
            }
        });
    }

    /*** 初始化 */
    private void initEvent() {
        // The header wires its own back action; the message menu uses this activity's onClick.
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setOnClickListener(this);
        mPageBinding.layLoanCredit.setOnClickListener(this);
        mPageBinding.tvLoanMoney.setOnClickListener(this);
        mPageBinding.tvRepayMoney.setOnClickListener(this);
        mPageBinding.tvLoanHistory.setOnClickListener(this);
        mPageBinding.tvRepayHistory.setOnClickListener(this);
        mPageBinding.tvBankcard.setOnClickListener(this);
        mPageBinding.ivAdvertise.setOnClickListener(this);
    }

    /*** 刷新UI */
    private void reflushUI() {
        // Rebuilds the whole header, banner and ad state from the fields, so it is called again
        // after each async result.
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("借款");
        mParentPageBinding.commonHeaderContainer.getIv_menu_one().setImageResource(hasNewMessage ? R.drawable.financeloan_message_redpoint : R.drawable.financeloan_message);
        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<>();
        // Addresses are collected in list order, so banner position i matches pictureList.get(i)
        // in the click handler.
        for (int i = 0; i < pictureList.size(); i++) {
            list.add(pictureList.get(i).getAddress());
        }
        mPageBinding.banner
                .setImages(list)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // An empty path leaves the image view as it is.
                        if (StringUtils.isNotEmptyString(path)) {
                            Picasso.with(context).load((String) path).placeholder(R.drawable.banner_none).into(imageView);
                        }
                    }
                })
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // A banner without a target address does nothing when tapped.
                        if (StringUtils.isEmptyString(pictureList.get(position).getToAddress())) {
                            return;
                        }
                        Intent intent = new Intent(FLMainActivity.this, FLWebViewActivity.class);
                        intent.putExtra("title", StringUtils.getNotNullStr(pictureList.get(position).getName()));
                        intent.putExtra("url", StringUtils.getNotNullStr(pictureList.get(position).getToAddress()));
                        startActivityForResult(intent, 1);
                    }
                })
                .start();
        //金额字体
        TypefaceUtils.setTypeface(this, mPageBinding.tvLoanAmount);

        // INVISIBLE keeps the ad's layout space even when there is no ad.
        mPageBinding.ivAdvertise.setVisibility(showAdvertise ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Every click is checked for the permission first; if it is denied, only the toast is
        // shown.
        if (!AndroidPermission.accessInternalPermission(this)) {
            Toast.makeText(this, "请允许网络权限", Toast.LENGTH_SHORT).show();
            return;
        }
        if (v == mParentPageBinding.commonHeaderContainer.getLay_menu_one()) { //消息
            startActivityForResult(new Intent(this, FLMessageActivity.class), 1);
        }
        if (v == mPageBinding.layLoanCredit) { //额度查询
            startActivityForResult(new Intent(this, FLMyLoanCreditActivity.class), 1);
        }
        // Loan does not open directly; getBlackList decides after a server check.
        if (v == mPageBinding.tvLoanMoney) { //我要借款
            getBlackList();
        }
        if (v == mPageBinding.tvRepayMoney) { //我要还款
            startActivityForResult(new Intent(this, FLRepayActivity.class), 1);
        }
        if (v == mPageBinding.tvLoanHistory) { //借款记录
            Intent intent = new Intent(this, FLLoanRecordsActivity.class);
            intent.putExtra("selectLoanRecords",true);
            startActivityForResult(intent, 1);
        }
        if (v == mPageBinding.tvRepayHistory) { //还款记录
            // The repayment-history entry opens FLHelpActivity.
            startActivityForResult(new Intent(this, FLHelpActivity.class), 1);
        }
        if (v == mPageBinding.tvBankcard) { //我的银行卡
            startActivityForResult(new Intent(this, FLBankcardListActivity.class), 1);
        }
        // Requires a loaded ad list, and opens the web page only when the first entry's status is
        // 0.
        if (v == mPageBinding.ivAdvertise && StringUtils.isNotEmptyString(advertise)) { //透明广告点击
            if(advertise.get(0).getStatus() == 0){
                Intent intent = new Intent(this, FLWebViewActivity.class);
                intent.putExtra("title", StringUtils.getNotNullStr(advertise.get(0).getName()));
                intent.putExtra("url", StringUtils.getNotNullStr(advertise.get(0).getToAddress()));
                startActivityForResult(intent, 1);
            }
        }
    }

    public void listLoopLoanRecord() {
        // The dialog is hidden on success and on both error paths.
        LoadingDialogManager.getInstance().showDialog(this, "获取轮播内容");
        HttpManager.getInstance().doGet(this, listLoopLoanRecord, null, new RequestCallback() {
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                // An empty response hides the notice row; otherwise the raw response text is
                // shown.
                mPageBinding.layNotice.setVisibility(StringUtils.isNotEmptyString(response) ? View.VISIBLE : View.GONE);
                mPageBinding.tvNotice.setText(response + "");
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLMainActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    //额度查询
    public void listProductCredit() {
        UserInformationManager.listProductCredit(this, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                if (isSuccess) {
                    ListProductCreditBean creditCommodityBean = JSON.parseObject(result, ListProductCreditBean.class);
                    mPageBinding.tvHintInformation.setText(StringUtils.getNotNullStr(creditCommodityBean.getDayRate()));
                    // A needRepay of 0 hides the repay button; any other value shows it.
                    mPageBinding.tvRepayMoney.setVisibility(creditCommodityBean.getNeedRepay() == 0 ? View.GONE : View.VISIBLE);
                    String temp = StringUtils.getCommaNumber(creditCommodityBean.getCreditResidueSum());
                    mPageBinding.tvLoanAmount.setText(temp);
                    // Shrinks the amount's font when the formatted text is long, so it fits the
                    // layout.
                    mPageBinding.tvLoanAmount.setTextSize(getLoanCreditTextSize(temp));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All sub-screens use request code 1, so returning from any of them refreshes the message
        // dot and the credit figures.
        if (requestCode == 1) {
            getMessageInformation();
            listProductCredit();
        }
    }

    /**
     * Returns 60 for strings of up to 10 characters and 40 for longer ones; "1,000,000" (9
     * characters) gives 60, while "10,000,000.00" (13 characters) gives 40. setTextSize reads the
     * value as sp.
     */
    private int getLoanCreditTextSize(String amount){
        int size = 60;
        if(amount.length()>10){
            size = 40;
        }
        return size;
    }
}
