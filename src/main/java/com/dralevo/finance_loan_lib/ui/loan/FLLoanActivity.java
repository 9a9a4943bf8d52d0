/*
 * Drives the loan application screen: it loads loan products, the chosen product's terms,
 * receiving bank cards, agents and loan notes, and then submits an application. Every server call
 * runs asynchronously through HttpManager, and each success callback writes shared fields such as
 * productList, detailList, bankcardListBeanList and the adapters' selections before calling
 * reflushUI to redraw. The data loads in a chain: the product list leads to the product detail,
 * which fills detailList and drives the repayment preview, and the agent list leads to the bank
 * card list. Submitting is a strict chain: local checks, a server eligibility check, the trade
 * password (set first if missing), an SMS code, and then the POST of the application. Child
 * screens report back through onActivityResult request codes 1, 2, 11 and 13.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.ScreenUtils;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.bean.ReceiveAccountBean;
import com.zenraren.uilibrary.bean.RepayWaysBean;
import com.zenraren.uilibrary.bean.SingleSelectBean;
import com.zenraren.uilibrary.dialogview.UIDialogManager;
import com.zenraren.uilibrary.impl.DPComplete;
import com.zenraren.uilibrary.impl.SingleSelectCallback;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.LoanOperatorAdapter;
import com.dralevo.finance_loan_lib.adapter.LoanProductAdapter;
import com.dralevo.finance_loan_lib.bean.AddLoanRecordInputBean;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.dralevo.finance_loan_lib.bean.ExpectRepayPlanBean;
import com.dralevo.finance_loan_lib.bean.ListCompanyContractBean;
import com.dralevo.finance_loan_lib.bean.LoanExplainBean;
import com.dralevo.finance_loan_lib.bean.ProductDetailBean;
import com.dralevo.finance_loan_lib.bean.ProductDetailListBean;
import com.dralevo.finance_loan_lib.bean.ProductDetailListBean2;
import com.dralevo.finance_loan_lib.bean.ProductListBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlborrowMoneyLayoutBinding;
import com.dralevo.finance_loan_lib.dialog.BankcardVertificationCodeDialogFragment;
import com.dralevo.finance_loan_lib.impl.OperatorResultCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.BankcardBusinessManager;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.InputMoneyBusinessManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.LoanBusinessManager;
import com.dralevo.finance_loan_lib.manager.PasswordManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.ui.bankcard.FLAddBankcardActivity;
import com.dralevo.finance_loan_lib.ui.h5.FLAgreementActivity;
import com.dralevo.finance_loan_lib.ui.tradepassword.FLTradePasswordActivity;
import com.dralevo.finance_loan_lib.utils.SharepreUtil;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.dralevo.finance_loan_lib.view.SwipeLeftView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * @功能：填写借款信息页
 */
public class FLLoanActivity extends BaseActivity<ActivityFlborrowMoneyLayoutBinding> implements View.OnClickListener {
    private boolean agreement = false;//是否同意协议
    /**
     * Endpoint addresses for the screen's server calls; all go through doRestFulGet except
     * addLoanRecord, which is sent with doPost and a JSON body.
     */
    private final String listProductCreditVo = "http://203.0.113.10:4455/api/loan/mobile/loanProduct/listProductCreditVo";// 列出科部贷款产品
    private final String findLoanProductById = "http://203.0.113.10:4455/api/loan/mobile/loanProduct/findLoanProductById";//产品详情实体
    private final String getLoanTimetypeByLoanTime = "http://203.0.113.10:4455/api/loan/mobile/loanTimetype/getLoanTimetypeByLoanTime";//还款方式查询
    private final String getLoanTimetypeByRepayType = "http://203.0.113.10:4455/api/loan/mobile/loanTimetype/getLoanTimetypeByRepayType";//借款期限查询
    private final String addLoanRecord = "http://203.0.113.10:4455/api/loan/mobile/loanRecord/addLoanRecord";// 申请内外部借款
    private final String addLoanRecordMessage = "http://203.0.113.10:4455/api/loan/mobile/loanRecord/addLoanRecordMessage";//申请借款发送验证码
    private final String confirmCode = "http://203.0.113.10:4455/api/content/mobile/messageSend/confirmCode";//校验验证码
    private final String listCompanyContract = "http://203.0.113.10:4455/api/user/mobile/companyContract/listCompanyContract";//查询所有经办人
    private final String verifyApplayLoan = "http://203.0.113.10:4455/api/loan/mobile/loanRecord/verifyApplayLoan";//申请借款校验-判断用户是否有足额度没有到期借款
    private final String selectByType = "http://203.0.113.10:4455/api/basics/mobile/dictMap/selectByType";//借款说明

    /**
     * Product strip adapter; its getCurrentSelect() is the index into productList used everywhere
     * a credit id, credit total or remaining credit is read.
     */
    private LoanProductAdapter adapter;
    private List<ProductListBean> productList = new ArrayList<>();//列出科部贷款产品
    private ProductDetailBean productDetailBean;//产品详情实体
    /**
     * Repayment-type/loan-length groups built by getProductDetail2, one entry per distinct
     * combination; both the product detail load and the two filter queries replace it wholesale.
     */
    private List<ProductDetailListBean2> detailList = new ArrayList<>();//产品详情实体
    /**
     * Index into detailList for the chosen term and repayment type; -1 is treated as no selection
     * by reflushUI, and it is reset to 0 only when a product detail arrives with a non-null
     * timetype list.
     */
    private int currentSelect = 0;//借款期限

    /**
     * Index into bankcardListBeanList; getBankcardList resets it to 0 on each successful load, and
     * getCardholderIDNumber sets it to -1 when there is no agent to take an ID number from.
     */
    private int bankAccountSelect = 0;//选中的银行卡
    private List<BankcardListBean> bankcardListBeanList = new ArrayList<>();//银行卡列表

    /**
     * True when the agent is also the borrower; it decides whether the bank cards are looked up by
     * the selected agent's ID number, and it becomes the loaner flag (1 or 0) in the submitted
     * record.
     */
    private boolean isOpertor = true;//经办人是否为借款人
    private LoanOperatorAdapter loanOperatorAdapter;
    private List<ListCompanyContractBean> companyContractList = new ArrayList<>();//经办人实体类
    /**
     * Id of the agent last tapped in the list; cleared when the add-agent screen returns result 12
     * and used to find that agent again after result 14.
     */
    private String opeartionId = "";

    private List<LoanExplainBean> loanExplainBeanList = new ArrayList<>();//借款说明
    /**
     * -1 means no loan note chosen yet; for USERTYPE 1 the submit button refuses to continue while
     * it stays -1.
     */
    private int loanExplainBeanListSelect = -1;//借款说明-选择

    /**
     * Read from the saved login info in getData; it is the target of the application SMS and is
     * sent again with the code check.
     */
    String phone;
    /**
     * Held from the password dialog until the SMS code is confirmed, then passed to addLoanRecord.
     */
    String password;

    @Override
    protected int setViewId() {
        return R.layout.activity_flborrow_money_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Pan mode moves the window instead of resizing it, so the layout stays put when the
        // keyboard opens for the amount field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must come before getData, because the network callbacks started there write into the two
        // adapters that initEvent creates.
        initEvent();
        // The first draw comes before any data arrives, so the term fields stay blank and the bank
        // card row shows the add-card title.
        reflushUI();
        getData();

    }

    private void getData() {
        // The phone is read up front because SendSms and VerifySms use it later without reading it
        // again.
        phone = SharepreUtil.getLoginUserInfo(this).getPhone();
        // These three loads run in parallel; the bank card list waits for the agent list, because
        // with isOpertor true the card query needs the selected agent's ID number.
        getProduceList();//列出科部贷款产品
        getLoanExplain();
        listCompanyContract(new OperatorResultCallback() {
            @Override
            public void callback(List<ListCompanyContractBean> list) {
                loanOperatorAdapter.setList(list);
                // Picks the first agent so getCardholderIDNumber has an entry to read; with an
                // empty list the selection is left as it was.
                if(list.size() != 0){
                    loanOperatorAdapter.setCurrentSelect(0);
                }
                loanOperatorAdapter.notifyDataSetChanged();
                getBankcardList();
            }
        });
    }

    /**
     * 列出科部贷款产品
     */
    public void getProduceList() {
        LoadingDialogManager.getInstance().showDialog(this,"产品列表查询中");
        HttpManager.getInstance().doRestFulGet(this, listProductCreditVo, null, new RequestCallback() {
            @Override
            public void success(String string) {
                super.success(string);
                LoadingDialogManager.getInstance().hideDialog();
                // Replaces the list wholesale; the adapter is then given the same reference, so
                // adapter.getList() and productList stay the same object until the next load.
                productList = JSON.parseArray(string, ProductListBean.class);
                adapter.setList(productList);
                adapter.notifyDataSetChanged();

                if (StringUtils.isNotEmptyString(productList)){
                    // A credit total of "-1" leaves the amount hint without a ceiling; any other
                    // value shows the remaining credit as the current maximum.
                    if (productList.get(adapter.getCurrentSelect()).getCreditTotal().equals("-1") ){
                        mPageBinding.etMoney.setHint("请输入借款金额");
                    }else {
                        mPageBinding.etMoney.setHint("当前最多可借"+productList.get(adapter.getCurrentSelect()).getCreditResidue()+"元");
                    }
                    // Loaded only when at least one product came back, because the detail query
                    // reads the id of the selected product.
                    findLoanProductById();//产品详情
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * 产品详情实体
     */
    public void findLoanProductById(){
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The id comes from the product at the adapter's current index, so the selection must be
        // set before this is called, as changeProductSelect does.
        map.put("id", adapter.getList().get(adapter.getCurrentSelect()).getLoanProductId());

        LoadingDialogManager.getInstance().showDialog(this,"产品详情查询中");
        HttpManager.getInstance().doRestFulGet(this, findLoanProductById, map, new RequestCallback() {
            @Override
            public void success(String string) {
                super.success(string);
                LoadingDialogManager.getInstance().hideDialog();
                productDetailBean = JSON.parseObject(string, ProductDetailBean.class);

                if (productDetailBean.getLoanTimetypeVoList() != null){
                    // The raw timetype rows are merged into one entry per repayment type and
                    // length; the first merged entry becomes the default term.
                    detailList = getProductDetail2(productDetailBean.getLoanTimetypeVoList());
                    currentSelect = 0;
                }

                // Shows the fixed monthly repayment day as "每月N号", for example 15 gives "每月15号".
                mPageBinding.loanmoneyviewDeadline.getTv_content().setText("每月"+productDetailBean.getPerMonthRepaymentDay() + "号");
                mPageBinding.loanmoneyviewOrganization.getTv_content().setText(productDetailBean.getMoneySource().getName() + "");

                // The agreement links are rebuilt per product, because each product carries its
                // own list of protocols.
                setAgreement();

                reflushUI();
                // Recomputes the interest and first instalment for an amount already typed, now
                // using the new product's terms.
                reflushFirstRepay();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * Builds the clickable agreement line "阅读并同意《A》、《B》" from the product's protocols; each title
     * opens FLAgreementActivity with that protocol's id.
     */
    private void setAgreement() {
        String agreementText = "阅读并同意";
        for (int i = 0; i < productDetailBean.getLoanProtocolVos().size(); i++) {
            agreementText = agreementText + "《"+productDetailBean.getLoanProtocolVos().get(i).getName()+"》、";
        }
        // "阅读并同意" is 5 characters, so a longer text means at least one title was added, and the
        // trailing "、" is removed. With titles A and BC the text becomes "阅读并同意《A》、《BC》", 13
        // characters.
        if(agreementText.length() >5) {
            agreementText = agreementText.substring(0, agreementText.length() - 1);
        }
        SpannableString spannableString = new SpannableString(agreementText);
        // Running offset of the next "《": each title spans its name plus the two brackets, and the
        // step adds one more for the "、". With A and BC the spans are 5..8 and 9..13.
        int starLength = 5;
        for (int i = 0; i < productDetailBean.getLoanProtocolVos().size(); i++) {
            // Copied into a final local so each anonymous span opens its own protocol and not the
            // loop's last value.
            final int index = i;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.blue_108));    //设置文件颜色
                    ds.setUnderlineText(false);      //去掉下划线
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(FLLoanActivity.this, FLAgreementActivity.class);
                    intent.putExtra("id", productDetailBean.getLoanProtocolVos().get(index).getId() + "");
                    startActivity(intent);
                }
            };
            spannableString.setSpan(clickableSpan, starLength, starLength + productDetailBean.getLoanProtocolVos().get(i).getName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            starLength = starLength + productDetailBean.getLoanProtocolVos().get(i).getName().length() + 3;
        }

        // A second pass puts colour-only spans with an empty onClick on the separators. The start
        // is 5 plus that protocol's name length plus 2, so for A and BC the i=0 span covers 8..9,
        // the "、" after 《A》.
        for (int i = 0; i < productDetailBean.getLoanProtocolVos().size() - 1; i++) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.blue_108));    //设置文件颜色
                    ds.setUnderlineText(false);      //去掉下划线
                }

                @Override
                public void onClick(View widget) {
                }
            };
            spannableString.setSpan(clickableSpan, 5 + productDetailBean.getLoanProtocolVos().get(i).getName().length() + 2, 5 + productDetailBean.getLoanProtocolVos().get(i).getName().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A transparent highlight hides the press colour that would otherwise flash over a tapped
        // link.
        mPageBinding.tvAgreement.setHighlightColor(Color.TRANSPARENT);
        mPageBinding.tvAgreement.setText(spannableString);    //放置textview中
        // LinkMovementMethod is needed for ClickableSpan.onClick to receive touches at all.
        mPageBinding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }

    /**
     * 还款方式查询
     */
    public void getLoanTimetypeByLoanTime(String loanTime,SingleSelectCallback singleSelectCallback) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("loanProductId", productDetailBean.getId());
        map.put("loanTime", loanTime);

        LoadingDialogManager.getInstance().showDialog(this,"还款方式查询中");
        HttpManager.getInstance().doRestFulGet(this, getLoanTimetypeByLoanTime, map, new RequestCallback() {
            @Override
            public void success(String string) {
                super.success(string);
                LoadingDialogManager.getInstance().hideDialog();
                // currentSelect is not reset here; the dialog opened by the callback supplies the
                // new index into the replaced list.
                detailList = getProductDetail2(string);
                singleSelectCallback.select(1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * 借款期限查询
     */
    public void getLoanTimetypeByRepayType(int repayType,SingleSelectCallback singleSelectCallback) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("loanProductId", productDetailBean.getId());
        map.put("repayType", repayType);

        LoadingDialogManager.getInstance().showDialog(this,"借款期限查询中");
        HttpManager.getInstance().doRestFulGet(this, getLoanTimetypeByRepayType, map, new RequestCallback() {
            @Override
            public void success(String string) {
                super.success(string);
                LoadingDialogManager.getInstance().hideDialog();
                detailList = getProductDetail2(string);
                singleSelectCallback.select(1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * Debounce for the amount field: the text watcher removes and reposts delayRun, so the preview
     * runs only once typing pauses for 1000 ms.
     */
    private Handler handler = new Handler();
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            // The repayment preview runs first, and then the labels redraw from the current
            // detailList selection.
            reflushFirstRepay();
            reflushUI();
        }
    };

    /**
     * Wires every tappable view to onClick, creates both adapters and installs the swipe and
     * amount listeners.
     */
    @SuppressLint("NewApi")
    private void initEvent() {
        mParentPageBinding.commonHeaderContainer.getLay_back_one().setOnClickListener(this);
        mPageBinding.loanmoneyviewTerm.setOnClickListener(this);
        mPageBinding.loanmoneyviewType.setOnClickListener(this);
        mPageBinding.loanmoneyviewFirstpay.setOnClickListener(this);
        mPageBinding.bankcardview.setOnClickListener(this);
        mPageBinding.ivAgreement.setOnClickListener(this);
        mPageBinding.loanmoneyviewOperator.setOnClickListener(this);
        mPageBinding.layAddOperator.setOnClickListener(this);
        mPageBinding.loanmoneyviewLoanExplain.setOnClickListener(this);


        adapter = new LoanProductAdapter(this);
        mPageBinding.recycleviewProduct.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPageBinding.recycleviewProduct.setAdapter(adapter);
        // A product tap clears the amount and reloads the detail for the new product through
        // changeProductSelect.
        adapter.setOnMyItemClickListener(new LoanProductAdapter.OnMyItemClickListener() {
            @Override
            public void myClick(View view, int position) {
                changeProductSelect(position);
            }
        });

        loanOperatorAdapter = new LoanOperatorAdapter(this);
        mPageBinding.recycleviewOperator.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPageBinding.recycleviewOperator.setAdapter(loanOperatorAdapter);
        loanOperatorAdapter.setOnMyItemClickListener(new LoanOperatorAdapter.OnMyItemClickListener() {
            @Override
            public void modifyButtonClick(View view, int position) {
                // Editing an agent opens the agent screen with that entry; adding passes -1 so no
                // entry is attached.
                addOperator(position);
            }

            @Override
            public void itemClick(View view, int position) {
                // The tapped id is kept so the same agent can be selected again after the edit
                // screen returns result 14.
                opeartionId = loanOperatorAdapter.getList().get(position).getId();
                loanOperatorAdapter.setCurrentSelect(position);
                loanOperatorAdapter.notifyDataSetChanged();
                // The card list depends on the selected agent's ID number, so it is reloaded on
                // every agent change.
                getBankcardList();
            }

            @Override
            public void add() {
                addOperator(-1);
            }
        });

        mPageBinding.refreshableView.setOnSwipeListener(new SwipeLeftView.SwipeListener() {
            @Override
            public void onSwipeEnd() {
                // With 4 or fewer products all of them are shown already, so the full product
                // screen is only opened above that count. Its choice returns as resultCode 112
                // with an int extra "select".
                if (adapter.getList().size() <= 4) {
                    ToastUtil.show(FLLoanActivity.this, "暂无更多借款产品");
                    return;
                }

                Intent intent = new Intent(FLLoanActivity.this, FLAllBorrowProductActivity.class);
                // The list is cast to Serializable to travel in the Intent extras.
                intent.putExtra("list", (Serializable) adapter.getList());
                intent.putExtra("currentSelect", adapter.getCurrentSelect());
                startActivityForResult(intent, 1);
            }
        });

        mPageBinding.etMoney.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // With no products the amount is cleared. The non-empty check stops the loop,
                // because setText("") calls this listener again and then finds the text empty.
                if (productList.size() == 0){
                    ToastUtil.show(FLLoanActivity.this,"无借款产品");
                    if (StringUtils.isNotEmptyString(mPageBinding.etMoney.getText().toString())){
                        mPageBinding.etMoney.setText("");
                    }
                    return;
                }
                // The amount is checked against the remaining credit of the selected product as
                // the user types.
                InputMoneyBusinessManager.checkLoanMoney(s, mPageBinding.etMoney, productList.get(adapter.getCurrentSelect()).getCreditResidue(), FLLoanActivity.this);
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                // An empty field posts no new refresh, and the removal above also cancels any
                // pending one.
                if (!TextUtils.isEmpty(mPageBinding.etMoney.getText().toString())){
                    handler.postDelayed(delayRun, 1000);
                }
            }
        });
    }


    /**
     * Clearing the amount first also fires the text watcher, which with empty text cancels any
     * pending preview for the old product.
     */
    private void changeProductSelect(int position) {
        mPageBinding.etMoney.setText("");
        if (productList.get(position).getCreditTotal().equals("-1") ){
            mPageBinding.etMoney.setHint("请输入借款金额");
        }else {
            mPageBinding.etMoney.setHint("当前最多可借"+productList.get(position).getCreditResidue()+"元");
        }
        adapter.setCurrentSelect(position);
        adapter.notifyDataSetChanged();
        // The adapter's selection is updated before this call because findLoanProductById reads
        // the product id from that index.
        findLoanProductById();
    }

    /**
     * Redraws every field from state: agreement icon, term and repayment type, bank card row, loan
     * note and the agent views shown by user type. It is called after nearly every state change.
     */
    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("我要借钱");

        //同意协议
        mPageBinding.ivAgreement.setImageResource(agreement ? R.drawable.agree_select : R.drawable.agree_unselect);


        // The deadline row's icon is resized to 25 by 25 dp on each redraw.
        ScreenUtils.setViewdp(this,mPageBinding.loanmoneyviewDeadline.getIv_img(),25,25);

        //借款期限
        if (currentSelect != -1) {
            if (currentSelect < detailList.size()) {
                // A loan length type of 0 means months and any other value days, so 12 with type 0
                // shows "12个月" and 7 with type 1 shows "7天".
                mPageBinding.loanmoneyviewTerm.getTv_content().setText(detailList.get(currentSelect).getLoanLengthRecord() + (detailList.get(currentSelect).getLoanLengthType() == 0 ? "个月" : "天"));
                String[] repayTypes = new String[]{"到期还本付息","等额本息","先息后本"};
                // The repay type is used as an index into this array: 0 到期还本付息, 1 等额本息, 2 先息后本.
                mPageBinding.loanmoneyviewType.getTv_content().setText(repayTypes[detailList.get(currentSelect).getRepayType()]);
            }
        }

        //收款账户
        if (bankAccountSelect != -1) {
            if (bankAccountSelect < bankcardListBeanList.size()){
                // Newlines in the bank name are removed so the title stays on one line, for
                // example "某银行(尾号1234)".
                mPageBinding.bankcardview.setTitle(StringUtils.getNotNullStr(bankcardListBeanList.get(bankAccountSelect).getIssueBankName().replace("\n", "")) + "(尾号" + getLastFourString(bankcardListBeanList.get(bankAccountSelect).getCardNumber()) + ")");
                mPageBinding.bankcardview.setContent(StringUtils.getNotNullStr(bankcardListBeanList.get(bankAccountSelect).getTimeMessage()));
                if (StringUtils.isNotEmptyString(bankcardListBeanList.get(bankAccountSelect).getImgUrl())) {
                    // The card icon is loaded only when a URL is present; until it arrives the
                    // default bank card image is shown.
                    Picasso.with(this).load(bankcardListBeanList.get(bankAccountSelect).getImgUrl()).placeholder(R.drawable.bank_card_default).into(mPageBinding.bankcardview.getIv_img());
                }
            }else {
                // An out-of-range index, for example 0 against an empty list, falls back to the
                // add-card prompt.
                mPageBinding.bankcardview.setTitle("添加银行卡");
                mPageBinding.bankcardview.setContent("");
            }
        } else {
            mPageBinding.bankcardview.setTitle("添加银行卡");
            mPageBinding.bankcardview.setContent("");
        }

        // The submit listener is set again on each redraw; setting it again only replaces the one
        // already there.
        mPageBinding.tvCommit.setOnClickListener(this);

        //借款说明
        mPageBinding.loanmoneyviewLoanExplain.setVisibility(FLConsts.USERTYPE == 1 ? View.VISIBLE : View.GONE);
        if (FLConsts.USERTYPE == 1 && loanExplainBeanListSelect != -1) {
            if (loanExplainBeanList.size() > loanExplainBeanListSelect) {
                mPageBinding.loanmoneyviewLoanExplain.getTv_content().setText(loanExplainBeanList.get(loanExplainBeanListSelect).getDictValue());
            }
        }


        //经办人
        mPageBinding.loanmoneyviewInfOperator.setVisibility(FLConsts.USERTYPE == 0 ? View.GONE : View.VISIBLE);
        mPageBinding.layOperatorAdd.setVisibility(FLConsts.USERTYPE == 0 ? View.GONE : View.VISIBLE);
        mPageBinding.layOperatorList.setVisibility(FLConsts.USERTYPE == 0 ? View.GONE : View.VISIBLE);
        mPageBinding.loanmoneyviewOperator.setVisibility(FLConsts.USERTYPE == 0 ? View.GONE : View.VISIBLE);
    }

    private String getLastFourString(String cardNumber) {
        // String concatenation turns a null card number into the text "null" instead of throwing.
        cardNumber = "" + cardNumber;
        // Keeps the last four characters: "6222021234" gives "1234", and a number of 4 or fewer
        // characters, such as "123", comes back whole.
        if (cardNumber.length() > 4) {
            return cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
        }
        return cardNumber;
    }

    @Override
    public void onClick(View v) {
        // These are independent ifs, not else-ifs; each view matches at most one branch, and the
        // rest are skipped by their identity checks.
        if (v == mParentPageBinding.commonHeaderContainer.getLay_back_one()) {
            finish();
        }
        if (v == mPageBinding.loanmoneyviewTerm) {
            // With no terms loaded, or a stale index, the dialog is not opened.
            if (currentSelect >= detailList.size()){
                return;
            }
            // detailList is first refetched for the current repayment type, so the offered lengths
            // and the chosen index both refer to that new list.
            getLoanTimetypeByRepayType(detailList.get(currentSelect).getRepayType(), new SingleSelectCallback() {
                @Override
                public void select(int select) {
                    SingleSelectBean singleBean = new SingleSelectBean();
                    List<String> dataList = new ArrayList<>();
                    for (int i = 0; i < detailList.size(); i++) {
                        dataList.add(detailList.get(i).getLoanLengthRecord() + (detailList.get(i).getLoanLengthType() == 0 ? "个月" : "天"));
                    }
                    singleBean.setDataList(dataList);
                    singleBean.setTitle("选择任意期限都可提前还款");
                    // -1 opens the dialog with nothing preselected.
                    singleBean.setCurrentSelect(-1);
                    UIDialogManager.getInstance().singleSelectDialog(FLLoanActivity.this, singleBean, new SingleSelectCallback() {
                        @Override
                        public void select(int currentSelect) {
                            // The chosen index is stored straight into currentSelect, which points
                            // into detailList as refetched above.
                            FLLoanActivity.this.currentSelect = currentSelect;
                            reflushUI();
                            reflushFirstRepay();
                        }
                    });
                }
            });
        }
        if (v == mPageBinding.loanmoneyviewType) {
            if (currentSelect >= detailList.size()){
                return;
            }
            // The opposite filter: the list is refetched for the current loan length, so the
            // dialog offers only the repayment types available for that length.
            getLoanTimetypeByLoanTime(detailList.get(currentSelect).getLoanLengthRecord() + "", new SingleSelectCallback() {
                        @Override
                        public void select(int select) {
                            RepayWaysBean repayBean = new RepayWaysBean();
                            repayBean.setTitle("选择还款方式");
                            repayBean.setCurrentSelect(-1);
                            List<RepayWaysBean.ItemBean> dataList = new ArrayList<>();
                            for (int i = 0; i < detailList.size(); i++) {
                                switch (detailList.get(i).getRepayType()) {
                                    case 0:
                                        dataList.add(new RepayWaysBean.ItemBean("到期还本付息", "到期还本付息"));
                                        break;
                                    case 1:
                                        dataList.add(new RepayWaysBean.ItemBean("等额本息", "每期还款金额一样"));
                                        break;
                                    case 2:
                                        dataList.add(new RepayWaysBean.ItemBean("先息后本", "前期只需还利息，到期还本金"));
                                        break;
                                }
                            }


                            for (int i = 0; i < detailList.size(); i++) {
                                // Preselects the item whose title equals the repayment type now
                                // shown, so the current choice is highlighted.
                                if (mPageBinding.loanmoneyviewType.getTv_content().getText().toString().equals(dataList.get(i).getTitle())) {
                                    repayBean.setCurrentSelect(i);
                                    break;
                                }
                            }

                            repayBean.setDataList(dataList);
                            UIDialogManager.getInstance().selectRepayWays(FLLoanActivity.this, repayBean, new SingleSelectCallback() {
                                @Override
                                public void select(int currentSelect) {
                                    FLLoanActivity.this.currentSelect = currentSelect;
                                    reflushUI();
                                    reflushFirstRepay();
                                }
                            });
                        }
                    }

            );
        }
        if (v == mPageBinding.loanmoneyviewFirstpay) {
            // The repayment plan needs a numeric amount, so it is asked for before any request is
            // made.
            if (!StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText().toString())){
                ToastUtil.show(this, "请输入借款金额");
                return;
            }

            if (currentSelect >= detailList.size()){
                return;
            }

            // Uses the sub-range from the selected term that getActualListBean picks for the typed
            // amount. This call passes true and shows the result in a plan dialog;
            // reflushFirstRepay passes false and writes the result into the fields.
            LoanBusinessManager.expectRepayPlan(this, mPageBinding.etMoney.getText().toString(), detailList.get(currentSelect).getActualListBean(mPageBinding.etMoney.getText().toString()).getId(), productDetailBean.getId(), true, new ResultsCallback() {
                @Override
                public void callback(boolean success, String message) {
                    if (success) {
                        ExpectRepayPlanBean bean = JSON.parseObject(message, ExpectRepayPlanBean.class);
                        DialogManager.getInstance().repayPlanDialog2(FLLoanActivity.this, bean);
                    }
                }
            });
        }
        if (v == mPageBinding.loanmoneyviewOperator) {
            SingleSelectBean bean = new SingleSelectBean();
            final List<String> dataList = new ArrayList<>();
            dataList.add("是");
            dataList.add("否");
            bean.setDataList(dataList);
            bean.setTitle("经办人是否为借款人");
            bean.setCurrentSelect(-1);
            UIDialogManager.getInstance().singleSelectDialog(FLLoanActivity.this, bean, new SingleSelectCallback() {
                @Override
                public void select(int currentSelect) {
                    // 0 means the agent is the borrower. Either answer writes the chosen text into
                    // the row and reloads the cards, because the card lookup depends on the flag.
                    if (currentSelect == 0 ){
                        FLLoanActivity.this.isOpertor = true;
                        mPageBinding.loanmoneyviewOperator.getTv_content().setText(dataList.get(currentSelect));
                    }else {
                        FLLoanActivity.this.isOpertor = false;
                        mPageBinding.loanmoneyviewOperator.getTv_content().setText(dataList.get(currentSelect));
                    }
                    getBankcardList();
                }
            });
        }
        if (v == mPageBinding.bankcardview) {
            // Called first for its side effect too: with the agent as borrower and no agents, it
            // sets bankAccountSelect to -1 and redraws.
            String cardholder = getCardholderIDNumber();
            // For USERTYPE other than 0 a null ID number stops here, because the cards are looked
            // up by that number.
            if (FLConsts.USERTYPE != 0){
                if (cardholder == null){
                    return;
                }
            }
            if (FLConsts.USERTYPE == 0) {
                // USERTYPE 0 lists the user's own cards and ignores the ID number.
                BankcardBusinessManager.getBankcardList(this, new ResultsCallback() {
                    @Override
                    public void callback(boolean success, String message) {
                        if (success) {
                            bankcardListBeanList = JSON.parseArray(message, BankcardListBean.class);

                            ReceiveAccountBean receiveAccountBean = new ReceiveAccountBean();
                            // The dialog opens on the card now selected.
                            receiveAccountBean.setCurrentSelect(bankAccountSelect);
                            receiveAccountBean.setDefaultImage(R.drawable.bank_card_default);
                            receiveAccountBean.setTitle("收款账户");
                            List<ReceiveAccountBean.ItemBean> dataList = new ArrayList<>();
                            for (int i = 0; i < bankcardListBeanList.size(); i++) {
                                String item = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName().replace("\n", "")) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                                dataList.add(new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), item, StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage())));
                            }
                            receiveAccountBean.setDataList(dataList);



                            UIDialogManager.getInstance().selectReceiveAccount(FLLoanActivity.this, receiveAccountBean, new SingleSelectCallback() {
                                @Override
                                public void select(int currentSelect) {
                                    // -1 means the add-card entry was chosen; the add-card screen
                                    // returns under request code 2.
                                    if (currentSelect == -1) {
                                        startActivityForResult(new Intent(FLLoanActivity.this, FLAddBankcardActivity.class), 2);
                                    } else {
                                        bankAccountSelect = currentSelect;
                                        reflushUI();
                                    }
                                }
                            });

                        }
                    }
                });
            } else
                BankcardBusinessManager.getListByIdCardNumber(this, cardholder, new ResultsCallback() {
                    @Override
                    public void callback(boolean success, String message) {
                        if (success) {
                            bankcardListBeanList = JSON.parseArray(message, BankcardListBean.class);

                            ReceiveAccountBean receiveAccountBean = new ReceiveAccountBean();
                            receiveAccountBean.setCurrentSelect(bankAccountSelect);
                            receiveAccountBean.setDefaultImage(R.drawable.bank_card_default);
                            receiveAccountBean.setTitle("收款账户");
                            List<ReceiveAccountBean.ItemBean> dataList = new ArrayList<>();
                            for (int i = 0; i < bankcardListBeanList.size(); i++) {
                                String item = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName().replace("\n", "")) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                                dataList.add(new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), item, StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage())));
                            }
                            receiveAccountBean.setDataList(dataList);


                            UIDialogManager.getInstance().selectReceiveAccount(FLLoanActivity.this, receiveAccountBean, new SingleSelectCallback() {
                                @Override
                                public void select(int currentSelect) {
                                    if (currentSelect == -1) {
                                        startActivityForResult(new Intent(FLLoanActivity.this, FLAddBankcardActivity.class), 2);
                                    } else {
                                        bankAccountSelect = currentSelect;
                                        reflushUI();
                                    }
                                }
                            });

                        }
                    }
                });
        }
        if (v == mPageBinding.ivAgreement) {
            // Toggles the agreement consent; only the icon changes here, and submit checks the
            // flag.
            agreement = !agreement;
            reflushUI();
        }
        if (v == mPageBinding.tvCommit) {
            // Checks run in this order and stop at the first failure: amount, agreement, a bank
            // card, the amount limits, then the loan note for USERTYPE 1.
            if (StringUtils.isEmptyString(mPageBinding.etMoney.getText().toString())){
                ToastUtil.show(this, "请输入借款金额");
                return;
            }

            if (!agreement) {
                ToastUtil.show(this, "请阅读并同意借款协议");
                return;
            }

            if (StringUtils.isEmptyString(bankcardListBeanList)){
                ToastUtil.show(this, "请添加银行卡信息");
                return;
            }

            // cannotBorrowMoney shows its own message, so nothing more is shown here.
            if (cannotBorrowMoney()) {
                return;
            }

            if (FLConsts.USERTYPE == 1 && loanExplainBeanListSelect == -1) {
                ToastUtil.show(this, "请选择借款说明");
                return;
            }

            // The server eligibility check is the first network step; the password, SMS and submit
            // steps follow only from its callbacks.
            verifyLoan();
        }

        if (v == mPageBinding.layAddOperator) {
            addOperator(-1);
        }

        if (v == mPageBinding.loanmoneyviewLoanExplain) {
            // The note list is refetched when empty, for example after the first load failed, so
            // the user taps again once it arrives.
            if (StringUtils.isNotEmptyString(loanExplainBeanList)) {
                showLoanExplainBeanListDialog(loanExplainBeanList);
            } else {
                getLoanExplain();
            }
        }
    }

    /**
     * Shows the loan notes as a single-choice dialog starting at the current choice; the picked
     * index is stored, and reflushUI writes its text into the row.
     */
    private void showLoanExplainBeanListDialog(List<LoanExplainBean> list) {
        SingleSelectBean bean = new SingleSelectBean();
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            dataList.add(list.get(i).getDictValue());
        }
        bean.setDataList(dataList);
        bean.setCurrentSelect(loanExplainBeanListSelect);

        UIDialogManager.getInstance().singleSelectDialog(this, bean, new SingleSelectCallback() {
            @Override
            public void select(int currentSelect) {
                loanExplainBeanListSelect = currentSelect;
                reflushUI();
            }
        });
    }

    /**
     * Opens the add/edit agent screen under request code 13, attaching the agent at the given
     * index when it exists, for editing. Its results 12, 13 and 14 are handled in
     * onActivityResult.
     */
    private void addOperator(int selected) {
        Intent intent = new Intent(this, FLAddOperatorActivity.class);
        if (selected != -1) {
            if (selected < loanOperatorAdapter.getList().size()) {
                intent.putExtra("bean", (Serializable) loanOperatorAdapter.getList().get(selected));
            }
        }
        startActivityForResult(intent, 13);
    }

    /**
     * 申请借款校验-判断用户是否有足额度没有到期借款
     */
    private void verifyLoan() {
        // Asks the server whether a new loan may be applied for under the selected product and
        // credit id.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("loanProductId", productDetailBean.getId());
        map.put("creditId", productList.get(adapter.getCurrentSelect()).getCreditId());
        HttpManager.getInstance().doRestFulGet(this, verifyApplayLoan, map, new RequestCallback() {
            @Override
            public void success(String string) {
                super.success(string);
                // Boolean.parseBoolean is true only for "true" in any case, so any other reply,
                // including an empty one, is treated as refused.
                if (Boolean.parseBoolean(string)) {
                    showPassword();
                } else {
                    ToastUtil.show(FLLoanActivity.this, "您有借款尚未放款，暂时不能申请借款!");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        });
    }

    /**
     * Before the amount password dialog, checks whether a trade password exists. A result of 0
     * first opens the set-password dialog and saves the entry; the commit dialog opens only when
     * that save reports 1.
     */
    private void showPassword() {
        UserInformationManager.hasSetTransactionPassword(FLLoanActivity.this, new com.dralevo.finance_loan_lib.impl.SingleSelectCallback() {
            @Override
            public void select(int which) {
                if (which == 0) {
                    DialogManager.getInstance().setTradePasswordDialog(FLLoanActivity.this, new ResultsCallback() {
                        @Override
                        public void callback(boolean success, String message) {
                            //设置交易密码
                            PasswordManager.setPayPwd(FLLoanActivity.this, message, new com.dralevo.finance_loan_lib.impl.SingleSelectCallback() {
                                @Override
                                public void select(int which) {
                                    if (which == 1) {
                                        doCommit();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    doCommit();
                }
            }
        });
    }

    /**
     * 提交借款申请
     */
    private void doCommit() {
        // The amount is shown with comma grouping and the ¥ sign, for example "¥10,000" for 10000.
        // The entered password is kept in a field for the later submit.
        UIDialogManager.getInstance().PasswordDialog(this, true, "借款总额", "¥" + StringUtils.getCommaNumber(mPageBinding.etMoney.getText().toString()), new DPComplete() {
            @Override
            public void sucess(String password) {
                FLLoanActivity.this.password = password;
                VerifyPassword(password);
            }

            @Override
            public void forgetPassword() {
                // The forgot-password link opens the trade password screen and leaves this screen
                // as it is.
                Intent intent = new Intent(FLLoanActivity.this, FLTradePasswordActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Kept between sends so a resend restarts the countdown on the open dialog instead of opening
     * a second one.
     */
    private BankcardVertificationCodeDialogFragment vertifyCodeDialog;

    /**
     * A wrong password shows "密码错误"; a correct one moves on to sending the SMS code.
     */
    private void VerifyPassword(String password) {
        PasswordManager.checkPayPwd(this, password, new ResultsCallback() {
            @Override
            public void callback(boolean success, String message) {
                if (success) {
                    SendSms();
                } else {
                    ToastUtil.show(FLLoanActivity.this, "密码错误");
                }
            }
        });
    }


    private void SendSms() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("phone", phone);
        HttpManager.getInstance().doRestFulGet(this, addLoanRecordMessage, map, new RequestCallback() {
            @Override
            public void success(String string) {
                super.success(string);

                // A resumed dialog means this is a resend, so only the countdown restarts;
                // otherwise a new dialog is shown and wired up.
                if (vertifyCodeDialog != null && vertifyCodeDialog.isResumed()) {
                    vertifyCodeDialog.startCountdownTime();
                } else {
                    vertifyCodeDialog = new BankcardVertificationCodeDialogFragment(phone, "输入验证码");
                    ToastUtil.show(FLLoanActivity.this, "验证码发送成功");
                    FragmentTransaction ft = FLLoanActivity.this.getFragmentManager().beginTransaction();
                    vertifyCodeDialog.show(ft, "ft");
                    vertifyCodeDialog.startCountdownTime();
                    // The dialog reports a typed code with success true; false asks for a new
                    // code, which calls SendSms again and takes the resend branch.
                    vertifyCodeDialog.setCallback(new ResultsCallback() {
                        @Override
                        public void callback(boolean success, String message) {
                            if (success) {
                                VerifySms(message);
                            } else {
                                //重新获取验证码
                                SendSms();

                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtil.show(FLLoanActivity.this, e.toString());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        });
    }

    private void VerifySms(String message) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("phone", phone);
        map.put("code", message);
        // The node value is sent with the code so the server checks it against the loan
        // application message.
        map.put("node", "hsjr_apply_loan");
        HttpManager.getInstance().doRestFulGet(this, confirmCode, map, new RequestCallback() {
            @Override
            public void success(String string) {
                super.success(string);

                if (Boolean.parseBoolean(string)) {
                    // The password is read from the field set in doCommit, because this callback
                    // chain does not pass it along.
                    addLoanRecord(password);
                } else {
                    ToastUtil.show(FLLoanActivity.this, "短信验证码校验失败");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtil.show(FLLoanActivity.this, e.toString());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        });
    }


    /**
     * 申请内外部借款
     */
    private void addLoanRecord(String password) {
        // Builds the application from the current selections: the product and credit from
        // productList, the card from bankAccountSelect, and the repayment type and period from
        // detailList. The period id is the sub-range for the typed amount.
        AddLoanRecordInputBean bean = new AddLoanRecordInputBean();
        bean.setCreditId(productList.get(adapter.getCurrentSelect()).getCreditId());
        bean.setLoanableLimit(productList.get(adapter.getCurrentSelect()).getCreditTotal());
        bean.setApplyMoney(mPageBinding.etMoney.getText().toString());
        bean.setLoanProductId(productList.get(adapter.getCurrentSelect()).getLoanProductId());
        bean.setBankCardId(bankcardListBeanList.get(bankAccountSelect).getId());
        bean.setRepayType(detailList.get(currentSelect).getRepayType());
        bean.setLoanPeriodId(detailList.get(currentSelect).getActualListBean(mPageBinding.etMoney.getText().toString()).getId());
        bean.setPaypwd(password);
        bean.setApplyLocation(FLConsts.LOCATION);
        // Only USERTYPE 1 and above send agent details, taken from the agent selected in the
        // adapter.
        if (FLConsts.USERTYPE != 0) {
            ListCompanyContractBean contractBean = loanOperatorAdapter.getList().get(loanOperatorAdapter.getCurrentSelect());
            bean.setAgentName(contractBean.getName());
            bean.setPhone(contractBean.getPhone());
            bean.setCardNo(contractBean.getIdcard());
        }

        if (FLConsts.USERTYPE == 1) {
            bean.setLoanExplain(loanExplainBeanList.get(loanExplainBeanListSelect).getDictValue());
        }

        // The borrower flag is sent as 1 when the agent is the borrower and 0 otherwise.
        if (isOpertor) {
            bean.setLoaner(1);
        } else {
            bean.setLoaner(0);
        }



        LoadingDialogManager.getInstance().showDialog(this,"借款申请中");
        HttpManager.getInstance().doPost(this, addLoanRecord, JSON.toJSONString(bean), new RequestCallback() {
            @Override
            public void success(String string) {
                super.success(string);
                LoadingDialogManager.getInstance().hideDialog();

                Intent intent = new Intent(FLLoanActivity.this, FLLoanResultActivity.class);
                intent.putExtra("loanMoney",mPageBinding.etMoney.getText().toString());
                // Request code 11 makes onActivityResult finish this screen whenever the result
                // screen closes.
                startActivityForResult(intent, 11);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this, e.toString());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * 查询所有经办人
     */
    private void listCompanyContract(OperatorResultCallback resultCallback) {
        // Fetches the agents, toggles between the add-agent prompt and the agent list, and passes
        // the list to the caller, which decides the selection.
        LoadingDialogManager.getInstance().showDialog(this,"查询经办人");
        HttpManager.getInstance().doRestFulGet(this, listCompanyContract, null, new RequestCallback() {
            @Override
            public void success(String string) {
                super.success(string);
                LoadingDialogManager.getInstance().hideDialog();
                // A null reply keeps the previous list, so the size checks below never see null
                // from this path.
                if (string != null) {
                    companyContractList = JSON.parseArray(string, ListCompanyContractBean.class);
                }
                mPageBinding.layOperatorAdd.setVisibility(companyContractList.size() == 0 ? View.VISIBLE : View.GONE);
                mPageBinding.layOperatorList.setVisibility(companyContractList.size() != 0 ? View.VISIBLE : View.GONE);

                if (resultCallback != null) {
                    resultCallback.callback(companyContractList);
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }


    /**
     * 刷新第一次还款金额
     */
    private void reflushFirstRepay() {
        // Calculates the interest, first repayment date and first instalment for the typed amount.
        // It returns quietly when no terms are loaded or the amount is not a number.
        if ( detailList.size() == 0 || !StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText().toString())){
            return;
        }

        // Runs the same limit checks as submit, so a bad amount shows its message after the typing
        // pause and no preview is requested.
        if (cannotBorrowMoney()){
            return;
        }

        LoanBusinessManager.expectRepayPlan(this, mPageBinding.etMoney.getText().toString(), detailList.get(currentSelect).getActualListBean(mPageBinding.etMoney.getText().toString()).getId(), productDetailBean.getId(), false,new ResultsCallback() {
            @Override
            public void callback(boolean success, String message) {
                if (success) {
                    ExpectRepayPlanBean bean = JSON.parseObject(message, ExpectRepayPlanBean.class);
                    mPageBinding.loanmoneyviewInterest.getTv_content().setText(bean.getRepayInterest() + "元");
                    mPageBinding.loanmoneyviewFirstpay.getTv_content().setText(bean.getFirstPeriodRepayDate() + "");
                    // The first instalment total is shown with comma grouping, for example 1234.5
                    // as "1,234.5".
                    mPageBinding.loanmoneyviewFirstpay.setContent2Text(StringUtils.getCommaNumber(bean.getFirstPeriodRepayTotal()));
                }
            }
        });
    }

    /**
     * Returns true, after showing a message, when the typed amount breaks any limit: the product
     * minimum, the remaining credit unless the credit total is "-1", the product step, or the
     * selected term's min/max range. Double.valueOf expects a numeric string.
     */
    private boolean cannotBorrowMoney() {
        double loanMoney = Double.valueOf(mPageBinding.etMoney.getText().toString());
        if (loanMoney < productDetailBean.getMinLoanMoney()) {
            ToastUtil.show(FLLoanActivity.this, "最小借款金额为" + productDetailBean.getMinLoanMoney() + "元");
            return true;
        }

        if (!productList.get(adapter.getCurrentSelect()).getCreditTotal().equals("-1")  &&  loanMoney > Double.parseDouble(productList.get(adapter.getCurrentSelect()).getCreditResidue())) {
            ToastUtil.show(FLLoanActivity.this, "当前最多可借" + productList.get(adapter.getCurrentSelect()).getCreditResidue() + "元");
            return true;
        }

        // The amount above the minimum must be a whole number of steps. With minimum 1000 and step
        // 500, 2200 gives (2200-1000)%500 = 200 and is rejected, while 2500 gives 0 and passes.
        if ((loanMoney - productDetailBean.getMinLoanMoney()) % productDetailBean.getIncrementMoney() != 0) {
            Log.e("error", "" + (loanMoney - productDetailBean.getMinLoanMoney()) % productDetailBean.getIncrementMoney());
            ToastUtil.show(FLLoanActivity.this, "借款金额应为" + productDetailBean.getIncrementMoney() + "元的整数倍");
            return true;
        }

        if (detailList.size() == 0) {
            ToastUtil.show(FLLoanActivity.this, "无可借产品");
            return true;
        }

        // The merged term maximum is the widest value across its sub-ranges, so this is the upper
        // bound for the whole term.
        if (loanMoney > Double.parseDouble(detailList.get(currentSelect).getMaxApplyMoney())) {
            ToastUtil.show(FLLoanActivity.this, "当前最多可借" + detailList.get(currentSelect).getMaxApplyMoney() + "元");
            return true;
        }


        // The same bounds are checked again as BigDecimal. BigDecimal.compareTo returns exactly
        // -1, 0 or 1, so == -1 means below and == 1 means above.
        BigDecimal moneyBig = new BigDecimal(StringUtils.getNotExceptionBigDecimal(mPageBinding.etMoney.getText().toString()));
        BigDecimal creditResidueBig = new BigDecimal(StringUtils.getNotExceptionBigDecimal(productList.get(adapter.getCurrentSelect()).getCreditResidue()));
        BigDecimal minApplyMoneyBig = new BigDecimal(StringUtils.getNotExceptionBigDecimal(detailList.get(currentSelect).getMinApplyMoney()));
        BigDecimal maxApplyMoneyBig = new BigDecimal(StringUtils.getNotExceptionBigDecimal(detailList.get(currentSelect).getMaxApplyMoney()));
        if (productList.size() != 0 && detailList.size() != 0) {
            if (moneyBig.compareTo(minApplyMoneyBig) == -1) {
                ToastUtil.show(FLLoanActivity.this, "最小借款金额为" + detailList.get(currentSelect).getMinApplyMoney() + "元");
                return true;
            } else if (moneyBig.compareTo(maxApplyMoneyBig) == 1) {
                ToastUtil.show(FLLoanActivity.this, "当前最多可借" + detailList.get(currentSelect).getMaxApplyMoney() + "元");
                return true;
            } else if (!productList.get(adapter.getCurrentSelect()).getCreditTotal().equals("-1") && (moneyBig.compareTo(creditResidueBig) == 1)) {
                ToastUtil.show(FLLoanActivity.this, "当前最多可借" + productList.get(adapter.getCurrentSelect()).getCreditResidue() + "元");
                return true;
            }
        } else {
            ToastUtil.show(FLLoanActivity.this, "无可借产品");
            return true;
        }
        return false;
    }


    /**
     * 获取银行卡列表
     */
    private void getBankcardList() {
        // Every successful load resets the selection to the first card and redraws. For USERTYPE
        // other than 0 a missing ID number ends the load without a request.
        String cardholder = getCardholderIDNumber();
        if (FLConsts.USERTYPE != 0){
            if (cardholder == null){
                return;
            }
            BankcardBusinessManager.getListByIdCardNumber(this, cardholder, new ResultsCallback() {
                @Override
                public void callback(boolean success, String message) {
                    if (success) {
                        bankcardListBeanList = JSON.parseArray(message, BankcardListBean.class);
                        bankAccountSelect = 0;
                        reflushUI();
                    }
                }
            });
        }else {
            BankcardBusinessManager.getBankcardList(this, new ResultsCallback() {
                @Override
                public void callback(boolean success, String message) {
                    if (success) {
                        bankcardListBeanList = JSON.parseArray(message, BankcardListBean.class);
                        bankAccountSelect = 0;
                        reflushUI();
                    }
                }
            });
        }
    }




    /**
     * Returns the selected agent's ID number when the agent is the borrower. With no agents it
     * returns null and clears the card selection as a side effect. When isOpertor is false it
     * returns the initial value unchanged.
     */
    private String getCardholderIDNumber() {
        String carType = "";
        if (isOpertor) {
            if (loanOperatorAdapter != null && StringUtils.isNotEmptyString(loanOperatorAdapter.getList())) {
                carType = loanOperatorAdapter.getList().get(loanOperatorAdapter.getCurrentSelect()).getIdcard();
            } else {
                carType = null;
                bankAccountSelect = -1;
                reflushUI();
            }
        }
        return carType;
    }

    /**
     * 借款说明
     */
    private void getLoanExplain(){
        // Loan notes come from the dictionary type "supplier_types"; on success the first entry is
        // chosen by default.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("type", "supplier_types");

        LoadingDialogManager.getInstance().showDialog(this,"查询借款说明");
        HttpManager.getInstance().doRestFulGet(this, selectByType, map, new RequestCallback() {
            @Override
            public void success(String string) {
                super.success(string);
                LoadingDialogManager.getInstance().hideDialog();
                loanExplainBeanList = JSON.parseArray(string, LoanExplainBean.class);
                if (loanExplainBeanList.size() != 0) {
                    loanExplainBeanListSelect = 0;
                    reflushUI();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is the result screen; this screen closes once it returns, whatever its
        // result.
        if (requestCode == 11) {
            finish();
        }
        if (requestCode == 2) {
            // After the add-card screen the list is reloaded only when it was empty; an existing
            // list is kept with its current selection.
            if (bankcardListBeanList.size() == 0) {
                getBankcardList();
            }
        }
        // Checked by result code, not request code: 112 carries the product chosen on the full
        // product screen, with 0 as the default.
        if (resultCode == 112) {
            changeProductSelect(data.getExtras().getInt("select", 0));
        }

        if (requestCode == 13) {
            switch (resultCode){
                // Result 12 clears the remembered agent id, reloads the agents, selects the first
                // and reloads the cards.
                case 12:
                    opeartionId = "";
                    listCompanyContract(new OperatorResultCallback() {
                        @Override
                        public void callback(List<ListCompanyContractBean> list) {
                            loanOperatorAdapter.setList(list);
                            if(list.size() != 0){
                                loanOperatorAdapter.setCurrentSelect(0);
                            }
                            loanOperatorAdapter.notifyDataSetChanged();
                            getBankcardList();
                        }
                    });
                    break;
                case 13:
                    // Result 13 reloads the agent list only, leaving the adapter's selection index
                    // and the cards as they were.
                    listCompanyContract(new OperatorResultCallback() {
                        @Override
                        public void callback(List<ListCompanyContractBean> list) {
                            loanOperatorAdapter.setList(list);
                            loanOperatorAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
                case 14:
                    listCompanyContract(new OperatorResultCallback() {
                        @Override
                        public void callback(List<ListCompanyContractBean> list) {
                            // Result 14 reselects the agent with the remembered id, or index 0 if
                            // none matches. For USERTYPE 0 every pass assigns i, so it ends on the
                            // last index, for example 2 in a list of three.
                            int selected = 0;
                            for (int i = 0; i < list.size(); i++) {
                                if (FLConsts.USERTYPE == 0 ){
                                    selected = i;
                                }else if (opeartionId.equals(list.get(i).getId())){
                                    selected = i;
                                }
                            }
                            loanOperatorAdapter.setList(list);
                            loanOperatorAdapter.setCurrentSelect(selected);
                            loanOperatorAdapter.notifyDataSetChanged();
                            getBankcardList();
                        }
                    });
                    break;
            }
        }
    }



    /**
     * 合并还款方式和借款期限相同的产品详情
     */
    private List<ProductDetailListBean2> getProductDetail2(String detailJson) {
        return getProductDetail2(JSON.parseArray(detailJson, ProductDetailListBean.class));
    }

    /**
     * 合并还款方式和借款期限相同的产品详情
     */
    private List<ProductDetailListBean2> getProductDetail2(List<ProductDetailListBean> data) {
        // Merges rows that share repayment type, loan length and length unit into one entry. The
        // entry's min/max widen to cover every row, and each later row's id, range and annual rate
        // are appended as a sub-range. Example: two 12-month rows of repay type 1 with 1000–5000
        // and 5000–20000 become one entry spanning 1000–20000.
        List<ProductDetailListBean2> productDetailList2 = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ProductDetailListBean bean = data.get(i);
            int index = exist(productDetailList2, bean);
            if (index == -1) {
                productDetailList2.add(new ProductDetailListBean2(bean));
            } else {
                // The range is widened only when the entry already holds sub-ranges; the amounts
                // are stored as strings and compared after converting them to Double.
                if (productDetailList2.get(index).getActualList().size() != 0) {
                    if (Double.valueOf(bean.getMinApplyMoney()) < Double.valueOf(productDetailList2.get(index).getMinApplyMoney())) {
                        productDetailList2.get(index).setMinApplyMoney(bean.getMinApplyMoney());
                    }
                    if (Double.valueOf(bean.getMaxApplyMoney()) > Double.valueOf(productDetailList2.get(index).getMaxApplyMoney())) {
                        productDetailList2.get(index).setMaxApplyMoney(bean.getMaxApplyMoney());
                    }
                }
                productDetailList2.get(index).addActualList(new ProductDetailListBean2.ActualListBean(bean.getId(),bean.getMinApplyMoney(), bean.getMaxApplyMoney(), bean.getAnnualRate()));
            }
        }

        return productDetailList2;
    }

    /**
     * @return 如果有相同项就返回position，否则返回-1
     */
    private int exist(List<ProductDetailListBean2> productDetailList2, ProductDetailListBean productDetailListBean) {
        // Linear scan matching on all three keys, so the merge takes time quadratic in the row
        // count; it returns the first match.
        for (int i = 0; i < productDetailList2.size(); i++) {
            ProductDetailListBean2 bean = productDetailList2.get(i);
            if (bean.getRepayType() == productDetailListBean.getRepayType() && bean.getLoanLengthRecord() == productDetailListBean.getLoanLengthRecord() && bean.getLoanLengthType() == productDetailListBean.getLoanLengthType()) {
                return i;
            }
        }

        return -1;
    }


}
