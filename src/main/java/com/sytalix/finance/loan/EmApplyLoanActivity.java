/*
 * Runs the loan application screen: it loads the loan products, the user's remaining loan limit,
 * the term options for the chosen product and amount, and the user's bank cards, then posts the
 * application. Each request carries a numeric flag (0 products, 1 terms, 2 cards, 3 apply, 10
 * remaining limit); onSuccess parses the response into fields and sends a handler message with the
 * same number, which doSomethings turns into screen updates or dialogs. The fields position,
 * protocol, borrowProduct and loanType hold the current choices. setBnListener re-reads them after
 * each change, so submit is clickable only once an amount, a card and the agreement are all set.
 */
package com.sytalix.finance.loan;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.BankLimit;
import com.sytalix.finance.bean.LoanTypeMode;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/***
 * 申请贷款
 *
 */
public class EmApplyLoanActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

    TextView yuan, pro, edGb;
    RelativeLayout ry_bank, ly_qx, ryEdit;
    TextView rato, month, type, day;
    TextView bank_num, bank_name, bank_hint;
    /**
     * Index into data of the chosen bank card; -1 means no card is chosen, and both setBnListener
     * and the submit checks treat it that way.
     */
    int position = -1;
    TextView lx_one;
    CheckBox cb;
    ImageView im;
    EditText yg_lx;
    TextView ed;//借款金额
    Button bn;
    List<BankCardBean> data;
    /**
     * Term options for the current product and amount, one map per option, keyed by the server
     * field names plus "show" and "name". When it is empty, a tap on the term row requests it
     * instead of opening the picker.
     */
    List<Map<String, String>> deadList = new ArrayList<Map<String, String>>();
    /**
     * Set to the last product id while the product list is parsed, then to the first product by
     * message 0. The type picker replaces it later.
     */
    String borrowProduct = "";// 借款产品ID
    /**
     * Id of the chosen term option; it is cleared when the product changes, because the terms
     * depend on the product.
     */
    String loanType = "";// 借款类型ID
    String loanId = "";
    /**
     * Agreement flag sent with the application: "1" when the checkbox is ticked and "0" otherwise.
     */
    String protocol = "0";

    private LinearLayout mSelectLoanType;
    /**
     * Product entries shown by the loan type dialog, filled from the flag 0 response.
     */
    private List<LoanTypeMode> mTypeModelList = new ArrayList<LoanTypeMode>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_em_apply_loan);
        findView();
        // Only the product list is requested here; message 0 then picks the first product and asks
        // for its remaining limit.
        sendHttpProduct();// 请求贷款产品
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so the remaining-limit hint is refreshed
        // after returning from other screens.
        sendLoanMoneyHttp();
    }

    List<Map<String, String>> productList;

    /**
     * Binds the views and attaches listeners; it must run before any request because the response
     * handlers write into these views and lists.
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        ry_bank = (RelativeLayout) findViewById(R.id.ry_bank);
        mSelectLoanType = (LinearLayout) findViewById(R.id.select_type_loan_layout);

        titleView.setTitle(R.string.activity_apply_loan);
        titleView.setRight(R.string.activity_loan_record, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setIntent(LoanRecordActivity.class, null);
            }
        });

        bn = (Button) findViewById(R.id.bn);
        ed = (TextView) findViewById(R.id.ed);
        pro = (TextView) findViewById(R.id.pro);
        yg_lx = (EditText) findViewById(R.id.yg_lx);
        lx_one = (TextView) findViewById(R.id.lx_one);
        bank_hint = (TextView) findViewById(R.id.bank_hint);
        ly_qx = (RelativeLayout) findViewById(R.id.ly_qx);
        ryEdit = (RelativeLayout) findViewById(R.id.ryEdit);
        data = new ArrayList<BankCardBean>();
        productList = new ArrayList<Map<String, String>>();

        edGb = (TextView) findViewById(R.id.edGb);
        rato = (TextView) findViewById(R.id.rato);
        month = (TextView) findViewById(R.id.month);
        type = (TextView) findViewById(R.id.type);
        day = (TextView) findViewById(R.id.day);

        bank_num = (TextView) findViewById(R.id.bank_num);
        bank_name = (TextView) findViewById(R.id.bank_name);
        yuan = (TextView) findViewById(R.id.yuan);
        im = (ImageView) findViewById(R.id.im);

        cb = (CheckBox) findViewById(R.id.cb);

        ry_bank.setOnClickListener(this);

        ly_qx.setOnClickListener(this);
        ryEdit.setOnClickListener(this);
        pro.setOnClickListener(this);
        mSelectLoanType.setOnClickListener(this);

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The agreement state feeds both the submit request and the button's enabled
                // state, so the button is re-evaluated on every toggle.
                if (isChecked) {
                    protocol = "1";
                } else {
                    protocol = "0";
                }
                setBnListener();
            }
        });
    }

    /**
     * Gates the submit button. It needs a non-empty amount, position not -1 and protocol not "0".
     * If any is missing, the click listener is removed and the grey background is applied, so taps
     * do nothing. Otherwise this activity becomes the listener and the active background is shown.
     */
    private void setBnListener() {
        if (TextUtils.isEmpty(ed.getText().toString())) {
            bn.setOnClickListener(null);
            bn.setBackgroundResource(R.drawable.un_button_bk);
        } else {
            if (position == -1) {
                bn.setOnClickListener(null);
                bn.setBackgroundResource(R.drawable.un_button_bk);
            } else {
                if ("0".equals(protocol)) {
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                } else {
                    bn.setOnClickListener(this);
                    bn.setBackgroundResource(R.drawable.button_bk);
                }
            }
        }
    }

    /**
     * Starts the blinking effect on edGb, shown while the amount dialog is open.
     */
    private void setAmation() {
        AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.alpha_circle);
        edGb.startAnimation(alphaAnimation);
    }

    @Override
    public void onClick(View v) {
        // The same conditions setBnListener uses are checked again here, with a message for each,
        // and an amount that parses to 0 is also rejected.
        if (v.getId() == bn.getId()) {// 申请
            if (TextUtils.isEmpty(ed.getText().toString().trim())) {
                BaseTool.toMSG(this, "请填写贷款金额");
                return;
            }
            if (BaseTool.isNumtoDouble(ed.getText().toString().trim()) == 0) {
                BaseTool.toMSG(this, "贷款金额不能为0");
                return;
            }
            if (position == -1) {
                BaseTool.toMSG(this, "请选择银行卡");
                return;
            }
            if ("0".equals(protocol)) {
                BaseTool.toMSG(this, "请勾选贷款协议");
                return;
            }

            sendApplyHttp();
        }

        if (v.getId() == ry_bank.getId()) {// 选择银行卡
            // The old list and selection are dropped before refetching, so position can never
            // point into a list that has changed; submit stays disabled until a card is picked
            // again.
            data.clear();
            position = -1;
            setBnListener();
            sendBankHttp();
        }

        if (v.getId() == ly_qx.getId()) {// 选择期限
            if (deadList != null && deadList.size() > 0) {
                DialogTool.SelectMapDialog(EmApplyLoanActivity.this, "选择贷款期限", deadList,
                        new DialogTool.DComplete() {

                            @Override
                            public void sucess(int m) {
                                // Copies the picked term into the view, mirroring the default
                                // chosen in message 1.
                                rato.setText(deadList.get(m).get("invest_rate"));
                                month.setText(deadList.get(m).get("dead_line"));
                                type.setText(deadList.get(m).get("loan_type_name"));
                                // The expression is evaluated left to right, so the integer
                                // addition happens before the string join: a repay_date of "14"
                                // becomes 14 + 1, shown as "15".
                                day.setText((int) BaseTool.isNumtoDouble(deadList.get(m).get("repay_date")) + 1 + "");
                                loanType = deadList.get(m).get("id");
                                // Expected interest is amount × rate × months × 30 days / (360
                                // days × 100 percent). For example, 10000 at rate 12 for 6 months
                                // gives 10000 × 12 × 6 × 30 / 36000 = 600.
                                double lx = (BaseTool.isNumtoDouble(ed.getText().toString()) *
                                        BaseTool.isNumtoDouble(deadList.get(m).get("invest_rate")) *
                                        BaseTool.isNumtoDouble(deadList.get(m).get("dead_line")) * 30) / (360 * 100);
                                yg_lx.setText("" + BaseTool.saveTwo(lx));
                            }
                        });
            } else {
                // Term options depend on the amount, so none can be fetched until one is entered.
                if (TextUtils.isEmpty(ed.getText().toString().trim())) {
                    BaseTool.toMSG(this, "请填写贷款金额");
                    return;
                }
                sendHttpDeadline();
            }
        }

        if (v.getId() == mSelectLoanType.getId()) {
            showDialog(new SelectLoanTypeDialog(EmApplyLoanActivity.this, R.style.data_filling_dialog, "选择贷款类型", borrowProduct, mTypeModelList, new ChooseDialogCallBack() {
                @Override
                public void chooseData(String chooseData, String chooseId) {
                    // An empty choice is ignored. A new product clears the old terms and term id,
                    // refetches terms if an amount exists, and refreshes the remaining limit for
                    // that product.
                    if (!"".equals(chooseData)) {
                        lx_one.setText(chooseData);
                        borrowProduct = chooseId;
                        deadList.clear();
                        loanType = "";
                        if (!TextUtils.isEmpty(ed.getText().toString().trim())) {
                            sendHttpDeadline();
                        }
                        sendLoanMoneyHttp();
                    }
                }
            }));
        }

        if (v.getId() == ryEdit.getId()) {
            // The hint is cleared and the blinking marker shown while the number dialog is open;
            // the marker is hidden again only after an accepted amount.
            ed.setHint("");
            setAmation();
            edGb.setVisibility(View.VISIBLE);
            // 填写金额 回调
            DialogTool.DecimalDialog(this, "请输入数字", ed, new DialogTool.DPComplete() {

                @Override
                public void sucess(String str) {
                    if (TextUtils.isEmpty(str)) {
                        BaseTool.toMSG(EmApplyLoanActivity.this, "请输入数字");
                        return;
                    }
                    if (BaseTool.isNumtoDouble(ed.getText().toString().trim()) == 0) {
                        BaseTool.toMSG(EmApplyLoanActivity.this, "贷款金额不能为0");
                        ed.setText("");
                        return;
                    }
                    // The cap is the remaining limit last stored by the flag 10 response; an
                    // amount above it is cleared.
                    if (BaseTool.isNumtoDouble(app.getUserBean().getMxLoanMoney()) < BaseTool.isNumtoDouble(str)) {
                        BaseTool.toMSG(EmApplyLoanActivity.this, "最大可贷额度为" + app.getUserBean().getMxLoanMoney() + "元");
                        ed.setText("");
                        return;
                    }
                    // Amounts must be whole hundreds: 1250 % 100 is 50 and is rejected, while 1200
                    // % 100 is 0 and triggers the term request.
                    double eNum = BaseTool.isNumtoDouble(str) % 100;
                    if (eNum == 0) {
                        sendHttpDeadline();
                        edGb.setVisibility(View.GONE);
                    } else {
                        BaseTool.toMSG(EmApplyLoanActivity.this, "输入数字必须是100的整数倍");
                        ed.setText("");
                    }

                    // Runs after every branch that does not return early, including a rejected
                    // multiple of 100, so the button reflects whether ed still holds an amount.
                    setBnListener();// 提交按钮
                }
            });
        }

        if (v.getId() == pro.getId()) {// 借款协议
            setIntent(ProtocolActivity.class, null);
        }
    }

    /**
     * 展示弹窗
     *
     * @param dialog
     */
    private void showDialog(Dialog dialog) {
        // The dialog is shown first, then its window is anchored to the bottom and stretched to
        // the full display width.
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
    }

    // 获取贷款产品
    private void sendHttpProduct() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        // The product request sends type "2" as a fixed value.
        builder.add("type", "2");
        HttpTool.sendHttp(EmApplyLoanActivity.this, 0, "获取中", G.address + G.loanProduct, builder, this);
    }

    // 获取贷款期限
    private void sendHttpDeadline() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        builder.add("borrowProductId", borrowProduct);
        // The term request needs both the chosen product and the current amount; changing either
        // calls it again.
        builder.add("money", ed.getText().toString().trim());
        HttpTool.sendHttp(EmApplyLoanActivity.this, 1, "获取中", G.address + G.queryConnInfo, builder, this);
    }

    // 银行卡列表
    private void sendBankHttp() {
        // The card list is cleared here as well, so each response fills an empty list.
        data.clear();
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        HttpTool.sendHttp(EmApplyLoanActivity.this, 2, G.address + G.queryBankCardList, builder, this);
    }

    // 申请提交
    private void sendApplyHttp() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        builder.add("loanMoney", ed.getText().toString().trim());
        builder.add("loanTypeId", loanType);
        builder.add("borrowProduct", borrowProduct);
        // Reads the chosen card by position, so this relies on the guard in onClick that position
        // is not -1 and indexes the current data.
        builder.add("bankCardName", data.get(position).getBankName());
        builder.add("bankCardNo", data.get(position).getBankNo());
        builder.add("openName", data.get(position).getOpenName());
        builder.add("protocol", protocol);
        HttpTool.sendHttp(EmApplyLoanActivity.this, 3, "申请中", G.address + G.applyLoan, builder, this);
    }

    // 借款金额借款情况
    private void sendLoanMoneyHttp() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        // Sent with an empty product id when called from onStart before any product has been
        // loaded.
        builder.add("borrowProductId", borrowProduct);
        HttpTool.sendHttp(EmApplyLoanActivity.this, 10, G.address + G.employInfo, builder, this);
    }

    @Override
    public void onSuccess(int flag, String result) {
        if (flag == 0) {// 贷款产品
            JSONArray json = null;
            try {
                json = new JSONArray(result);
            } catch (JSONException e) {
                json = new JSONArray();
                e.printStackTrace();
            }
            for (int i = 0; i < json.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", GsonTool.getValue(json, i, "id"));
                map.put("name", GsonTool.getValue(json, i, "name"));
                // Overwritten on every pass, so after the loop it holds the last product's id
                // until message 0 resets it to the first.
                borrowProduct = GsonTool.getValue(json, i, "id");// 借款产品ID

                LoanTypeMode modes = new LoanTypeMode();
                modes.setTypeName(GsonTool.getValue(json, i, "name"));
                modes.setIsChoose(false);
                modes.setTypeId(GsonTool.getValue(json, i, "id"));
                mTypeModelList.add(modes);

                productList.add(map);
            }
            handler.sendEmptyMessage(0);
        }

        if (flag == 1) {// 期限
            // The previous terms are dropped first, so a new response replaces rather than extends
            // the list.
            deadList.clear();
            JSONArray json = null;
            try {
                json = new JSONArray(result);
            } catch (JSONException e) {
                json = new JSONArray();
                e.printStackTrace();
            }
            for (int i = 0; i < json.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("show", "0");
                map.put("repay_date", GsonTool.getValue(json, i, "repay_date"));// 还款日期
                map.put("invest_rate", GsonTool.getValue(json, i, "invest_rate"));
                map.put("dead_line_type", GsonTool.getValue(json, i, "dead_line_type"));
                map.put("show_unit", GsonTool.getValue(json, i, "show_unit"));
                map.put("loan_type_name", GsonTool.getValue(json, i, "loan_type_name"));
                map.put("id", GsonTool.getValue(json, i, "id"));
                map.put("loan_type", GsonTool.getValue(json, i, "loan_type"));
                map.put("dead_line", GsonTool.getValue(json, i, "dead_line"));// 借款期限
                // "name" is the label the term picker shows, built as the month count with a
                // months suffix.
                map.put("name", GsonTool.getValue(json, i, "dead_line") + "个月");// 借款期限
                deadList.add(map);
            }
            handler.sendEmptyMessage(1);
        }

        if (flag == 2) {// 银行卡列表
            JSONArray json = null;
            try {
                json = new JSONArray(result);
            } catch (JSONException e) {
                json = new JSONArray();
                e.printStackTrace();
            }
            for (int i = 0; i < json.length(); i++) {
                BankCardBean bean = new BankCardBean();
                bean.setBankCode(GsonTool.getValue(json, i, "bankCode"));
                bean.setBankContent(GsonTool.getValue(json, i, "bankContent"));
                bean.setBankId(GsonTool.getValue(json, i, "bankId"));
                bean.setBankName(GsonTool.getValue(json, i, "bankName"));// 银行名称
                bean.setBankNo(GsonTool.getValue(json, i, "bankNo"));// 银行卡号
                bean.setId(GsonTool.getValue(json, i, "id"));
                bean.setImgUrl(GsonTool.getValue(json, i, "imgUrl"));
                bean.setPhoneNum(GsonTool.getValue(json, i, "phoneNum"));
                bean.setUserId(GsonTool.getValue(json, i, "userId"));
                bean.setType(GsonTool.getValue(json, i, "type"));
                bean.setPayClass(GsonTool.getValue(json, i, "payClass"));
                bean.setImgName(GsonTool.getValue(json, i, "imgName"));
                bean.setOpenName(GsonTool.getValue(json, i, "openName"));// 姓名

                // Each card's bankLimit field is itself parsed as a JSON array of per-card limits;
                // if it does not parse, the card gets an empty limit list.
                JSONArray bankjson = null;
                try {
                    bankjson = new JSONArray(GsonTool.getValue(json, i, "bankLimit"));
                } catch (JSONException e) {
                    bankjson = new JSONArray();
                    e.printStackTrace();
                }
                List<BankLimit> limitList = new ArrayList<BankLimit>();
                for (int j = 0; j < bankjson.length(); j++) {
                    BankLimit lit = new BankLimit();
                    lit.setDayLimit(GsonTool.getValue(bankjson, j, "dayLimit"));// 单日限额
                    lit.setPenLimit(GsonTool.getValue(bankjson, j, "penLimit"));// 单次限额
                    limitList.add(lit);
                }
                bean.setBankLimit(limitList);
                data.add(bean);
            }
            handler.sendEmptyMessage(2);
        }
        if (flag == 3) {// 申请成功
            // The new application's id is kept for the result screen opened by message 3.
            loanId = GsonTool.getValue(result, "id");
            handler.sendEmptyMessage(3);
        }


        if (flag == 10) {// 剩余可贷金额
            // Stores the remaining limit on the shared user bean, where the amount dialog reads it
            // as the cap.
            app.getUserBean().setMxLoanMoney(GsonTool.getValue(result, "subMoney"));
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {
            // Defaults the selection to the first product and requests its remaining limit; with
            // no products, nothing is selected and borrowProduct keeps the last parsed value.
            if (productList.size() > 0) {
                lx_one.setText(productList.get(0).get("name"));
                borrowProduct = productList.get(0).get("id");
                lx_one.setText(productList.get(0).get("name"));
                borrowProduct = productList.get(0).get("id");// 借款产品ID
                sendLoanMoneyHttp();
            }
        }
        if (msg.what == 1) {// 期限
            // The first term option becomes the default, and its interest uses the same formula as
            // the picker.
            if (deadList != null && deadList.size() > 0) {
                rato.setText(deadList.get(0).get("invest_rate"));
                month.setText(deadList.get(0).get("dead_line"));
                type.setText(deadList.get(0).get("loan_type_name"));
                day.setText((int) BaseTool.isNumtoDouble(deadList.get(0).get("repay_date")) + 1 + "日");
                loanType = deadList.get(0).get("id");

                double lx = (BaseTool.isNumtoDouble(ed.getText().toString()) *
                        BaseTool.isNumtoDouble(deadList.get(0).get("invest_rate")) *
                        BaseTool.isNumtoDouble(deadList.get(0).get("dead_line")) * 30) / (360 * 100);
                yg_lx.setText("" + BaseTool.getSaveTwo(lx));
            }
        }

        if (msg.what == 2) {// 银行卡
            // Opens the card picker only after the list has arrived. Picking a card sets position,
            // shows the card's name, last four digits and icon, and re-evaluates the submit
            // button.
            DialogTool.LoanWithDrawDialog(EmApplyLoanActivity.this, "选择银行卡", data, new DialogTool.DComplete() {

                @Override
                public void sucess(int m) {
                    position = m;
                    bank_name.setText(data.get(position).getBankName());
                    bank_num.setText("尾号为" + BaseTool.getWithOutDotLastStr(data.get(position).getBankNo(), 4));
                    ImageLoader.getInstance().displayImage(data.get(position).getImgUrl(), im, ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
                    im.setVisibility(View.VISIBLE);
                    bank_hint.setVisibility(View.GONE);
                    setBnListener();// 提交按钮
                }
            });
        }

        if (msg.what == 3) {// 申请成功
            // The amount and application id are passed to the result screen, and this screen is
            // closed so Back does not return to the filled form.
            Bundle b = new Bundle();
            b.putString("money", ed.getText().toString().trim());
            b.putString("id", loanId);
            setIntent(ApplyLoanResultActivity.class, b);
            finish();
        }
        if (msg.what == 10) {
            // The remaining limit saved by the flag 10 response is shown as the amount hint.
            ed.setHint("剩余可用" + BaseTool.filterStr(app.getUserBean().getMxLoanMoney(), ","));
        }
    }
}
