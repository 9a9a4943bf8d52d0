/*
 * Drives a withdrawal form: it loads the user's holding and a bank card, takes an amount, and
 * after a pay-password check submits the withdrawal. Loading is a chain started by setOnClick. The
 * holdings request (22) comes first, and each of its successful responses sends the bank request
 * (11). Each keeps only the first returned item, in a public static field. The submit button works
 * only while the amount is non-empty and both statics are set, a test repeated after edits, in
 * onStart and after each response. Submitting goes through a balance check, a check that a pay
 * password is set, a password dialog, then request 1, whose success opens the success screen.
 */
package com.sytalix.finance.mine.active.fragment.fg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankStyleBean;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ProduceBean;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.active.ActiveFianceSelectActivity;
import com.sytalix.finance.mine.active.ActiveFianceSelectBankActivity;
import com.sytalix.finance.mine.active.ActiveFinaceOutSuccessActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.List;

/**
 * Requests 1, 11 and 22 report back to this class's onSuccess and are told apart by request code;
 * the pay-password check uses its own callback instead.
 */
public class BankFragment extends Fragment implements View.OnClickListener, HttpTool.HttpResult {
    View view;
    RelativeLayout ry_produce, ry_bank, ye_ry;
    TextView p_name, p_content, ye_money, b_name, b_content, tv_ts;
    EditText ed_money;
    Button bn;
    ImageView im_delete, icon, b_icon;

    /**
     * Static, so the holding outlives this instance's views; it fills the p_* card and the balance
     * text and supplies the id sent with the withdrawal; onDestroy sets it back to null.
     */
    public static SelectBankStyleBean selectBankStyleBean = null;
    /**
     * Also static; holds the first entry of the bank response and fills the b_* card with its
     * image, name and content.
     */
    public static ProduceBean produceBean = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_item_viewpager_fiance_out, null);
        findView(view);
        return view;
    }

    private void findView(View view) {
        ry_produce = (RelativeLayout) view.findViewById(R.id.ry_produce);
        ry_bank = (RelativeLayout) view.findViewById(R.id.ry_bank);
        ye_ry = (RelativeLayout) view.findViewById(R.id.ye_ry);
        p_name = (TextView) view.findViewById(R.id.p_name);
        p_content = (TextView) view.findViewById(R.id.p_content);
        ye_money = (TextView) view.findViewById(R.id.ye_money);
        b_name = (TextView) view.findViewById(R.id.b_name);
        tv_ts = (TextView) view.findViewById(R.id.tv_ts);
        tv_ts.setVisibility(View.VISIBLE);
        tv_ts.setText("工作日最快2小时到账");
        b_content = (TextView) view.findViewById(R.id.b_content);
        ed_money = (EditText) view.findViewById(R.id.ed_money);
        bn = (Button) view.findViewById(R.id.bn);
        im_delete = (ImageView) view.findViewById(R.id.im_delete);
        icon = (ImageView) view.findViewById(R.id.icon);
        b_icon = (ImageView) view.findViewById(R.id.b_icon);
        ry_produce.setOnClickListener(this);
        ry_bank.setOnClickListener(this);
        im_delete.setOnClickListener(this);
        ye_ry.setOnClickListener(this);
        // The watcher both restricts the amount format and re-evaluates after every edit whether
        // the submit button works.
        isValidate(ed_money);
    }


    private void isValidate(final EditText ed) {
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //删除“.”后面超过2位后的数据
                if (s.toString().contains(".")) {
                    // Digits after the dot = length - 1 - dot index; for "12.345" that is 6 - 1 -
                    // 2 = 3, above 2, so the text is cut to dot index + 3, giving "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText re-enters this watcher with the shorter text, which then passes;
                        // the selection call puts the cursor back at the end.
                        ed.setText(s);
                        ed.setSelection(s.length());
                    }
                }
                //如果".“在起始位置,则起始位置自动补0
                if (s.toString().trim().substring(0).equals(".")) {
                    // A lone "." becomes "0." with the cursor after the dot at position 2;
                    // substring(0) is the whole trimmed text.
                    s = "0" + s;
                    ed.setText(s);
                    ed.setSelection(2);
                }

                //如果起始位置为0,且第二位跟的不是".",则无法后续输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero may only be followed by a dot, so "05" collapses to "0" and
                    // the integer part never keeps a leading zero; the setText has already re-run
                    // the watcher, so this pass just returns.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        ed.setText(s.subSequence(0, 1));
                        ed.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is switched by attaching or removing its click listener, with the
                // background only showing the state; the same three-part test is repeated in
                // onStart and in both response handlers and must be kept in step with them.
                if (!TextUtils.isEmpty(ed_money.getText().toString().toString())
                        && selectBankStyleBean != null && produceBean != null) {
                    bn.setOnClickListener(BankFragment.this);
                    bn.setBackgroundResource(R.drawable.button_bk);
                } else {
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                }
            }
        });

    }

    /**
     * Public start of the load chain, asking for the first page of holdings (begin 0, 10 rows);
     * nothing in this class calls it, so data loads only when a caller does.
     */
    public void setOnClick() {
        sendListHttp(0, 10);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reads the statics on every start, so the button state and both cards reflect values
        // set while the fragment was stopped.
        if (!TextUtils.isEmpty(ed_money.getText().toString().toString())
                && selectBankStyleBean != null && produceBean != null) {
            bn.setOnClickListener(BankFragment.this);
            bn.setBackgroundResource(R.drawable.button_bk);
        } else {
            bn.setOnClickListener(null);
            bn.setBackgroundResource(R.drawable.un_button_bk);
        }
        if (selectBankStyleBean != null) {
            icon.setImageResource(R.mipmap.product_icon);
            p_name.setText(selectBankStyleBean.getShowName());
            p_content.setText("持有额度："+selectBankStyleBean.getMoney());
            ye_money.setText("" + selectBankStyleBean.getMoney());
            p_content.setVisibility(View.VISIBLE);
        }
        if (produceBean != null) {
            ImageLoader.getInstance().displayImage(produceBean.getImgUrl(), b_icon, ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
            b_icon.setVisibility(View.VISIBLE);
            b_name.setText(produceBean.getBankName());
            b_content.setText(produceBean.getBankContent());
            b_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the statics keeps a later instance from showing or submitting this instance's
        // selections.
        selectBankStyleBean = null;
        produceBean = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Plain ifs, not else-if, compare the clicked view's id against each clickable view in
        // turn.
        if (id == ry_produce.getId()) {
            Bundle bundle = new Bundle();
            // Both pickers get "type" = false and are opened through BaseActivity.setIntent.
            bundle.putBoolean("type", false);
            ((BaseActivity) getActivity()).setIntent(ActiveFianceSelectActivity.class, bundle);
        }
        if (id == ry_bank.getId()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("type", false);
            ((BaseActivity) getActivity()).setIntent(ActiveFianceSelectBankActivity.class, bundle);
        }
        if (id == bn.getId()) {
            // Compares the numbers BaseTool.isNumtoFloat returns for the entry and for the shown
            // balance, which comes from selectBankStyleBean.getMoney().
            if (BaseTool.isNumtoFloat(ed_money.getText().toString().trim()) > BaseTool.isNumtoFloat(ye_money.getText().toString().trim())) {
                BaseTool.toMSG(getActivity(), "转出金额不能大于可用余额");
                return;
            }
            // Compares the trimmed entry text with "0" as a string.
            if (ed_money.getText().toString().trim().equals("0")) {
                BaseTool.toMSG(getActivity(), "提现金额不能为0");
                return;
            }
            // Passing both checks only starts the asynchronous pay-password check; the withdrawal
            // itself is sent later from the password dialog.
            JudgeIsHasSetPwd();
        }
        if (id == im_delete.getId()) {
            ed_money.setText("");
        }
        if (id == ye_ry.getId()) {
            // Copies the whole balance in; the text watcher then applies its format rules, so a
            // balance with more than two decimals is cut to two.
            ed_money.setText(ye_money.getText().toString().trim());
        }
    }

    /**
     * Request 1; it reads selectBankStyleBean, which the button can only be live with when
     * non-null; account is fixed to "1" and fee to "0".
     */
    private void sendHttp(String pwd) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", ((BaseActivity) getActivity()).app.getToken());
        builder.add("payPwd",pwd);
        builder.add("liveInvestTotal", "" + selectBankStyleBean.getLiveInvestTotalId());
        builder.add("withdrawMoney", ed_money.getText().toString().trim());
        builder.add("account", "1");
        builder.add("fee", "0");
        HttpTool.sendHttp((BaseActivity) getActivity(), 1, "加载中", G.address + G.live, builder, this);
    }

    private void sendBankHttp() {
        com.squareup.okhttp.FormEncodingBuilder builder = new com.squareup.okhttp.FormEncodingBuilder();
        builder.add("token", ((BaseActivity) getActivity()).app.getToken());
        builder.add("type","0");
        // Request 11; sendListHttp's successful responses are the only caller, so the bank card
        // loads after the holdings response.
        HttpTool.sendHttp((BaseActivity) getActivity(), 11, "加载中", G.address + G.getBankToWithdraw, builder, this);

    }

    private void sendListHttp(int begin, int rows) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", ((BaseActivity) getActivity()).app.getToken());
        builder.add("begin", begin + "");
        builder.add("rows", rows + "");
        // Request 22; begin and rows page the list, but only its first item is kept.
        HttpTool.sendHttp((BaseActivity) getActivity(), 22, "加载中", G.address + G.getLiveLoans, builder, this);

    }

    @Override
    public void onSuccess(int requestCode, String data) {
        // Returns at once if the fragment is no longer attached, since every branch below uses
        // getActivity().
        if (getActivity() == null) {
            return;
        }
        if (requestCode == 11) {
            Gson gson = new Gson();
            java.lang.reflect.Type listType = new TypeToken<List<ProduceBean>>() {
            }.getType();
            List<ProduceBean> data1 = gson.fromJson(data, listType);
            // Only the first card is kept; an empty list leaves produceBean as it was.
            if (data1.size() > 0)
                produceBean = data1.get(0);
            // View changes are posted with runOnUiThread; this block repeats onStart's refresh of
            // the button and both cards.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(ed_money.getText().toString().toString())
                            && selectBankStyleBean != null && produceBean != null) {
                        bn.setOnClickListener(BankFragment.this);
                        bn.setBackgroundResource(R.drawable.button_bk);
                    } else {
                        bn.setOnClickListener(null);
                        bn.setBackgroundResource(R.drawable.un_button_bk);
                    }
                    if (selectBankStyleBean != null) {
                        icon.setImageResource(R.mipmap.product_icon);
                        p_name.setText(selectBankStyleBean.getShowName());
                        p_content.setText("持有额度："+selectBankStyleBean.getMoney());
                        ye_money.setText("" + selectBankStyleBean.getMoney());
                        p_content.setVisibility(View.VISIBLE);
                    }
                    if (produceBean != null) {
                        ImageLoader.getInstance().displayImage(produceBean.getImgUrl(), b_icon, ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
                        b_icon.setVisibility(View.VISIBLE);
                        b_name.setText(produceBean.getBankName());
                        b_content.setText(produceBean.getBankContent());
                        b_content.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (requestCode == 22) {
            Gson gson = new Gson();
            java.lang.reflect.Type listType = new TypeToken<List<SelectBankStyleBean>>() {
            }.getType();
            List<SelectBankStyleBean> data1 = gson.fromJson(data, listType);
            // A null or empty list keeps the previous holding and skips the view refresh.
            if (data1 != null && data1.size() > 0) {
                selectBankStyleBean = data1.get(0);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!TextUtils.isEmpty(ed_money.getText().toString().toString())
                                && selectBankStyleBean != null && produceBean != null) {
                            bn.setOnClickListener(BankFragment.this);
                            bn.setBackgroundResource(R.drawable.button_bk);
                        } else {
                            bn.setOnClickListener(null);
                            bn.setBackgroundResource(R.drawable.un_button_bk);
                        }
                        if (selectBankStyleBean != null) {
                            icon.setImageResource(R.mipmap.product_icon);
                            p_name.setText(selectBankStyleBean.getShowName());
                            p_content.setText("持有额度："+selectBankStyleBean.getMoney());
                            ye_money.setText("" + selectBankStyleBean.getMoney());
                            p_content.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            // Sent whatever the list held, so every successful holdings response is followed by
            // the bank request.
            sendBankHttp();
        } else {
            ((BaseActivity) getActivity()).app.getBa().finish();
            // Reached for any code other than 11 and 22, which here can only be request 1 from
            // sendHttp; the activity from app.getBa() and this fragment's activity are both
            // finished.
            getActivity().finish();
            Bundle bundle = new Bundle();
            // The amount is still read from ed_money here, after finish(), because finish() only
            // schedules teardown.
            bundle.putString("money", ed_money.getText().toString().trim());
            // The response's "day" value is passed to the success screen under the key "time".
            bundle.putString("time", GsonTool.getValue(data, "day"));
            ((BaseActivity) getActivity()).setIntent(ActiveFinaceOutSuccessActivity.class, bundle);
        }
    }

    /**
     * Failed requests 1, 11 and 22 are ignored, leaving state and views unchanged.
     */
    @Override
    public void onFailure() {
    }

    //判断是否已设置交易密码
    private void JudgeIsHasSetPwd() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", ((BaseActivity) getActivity()).app.getToken());
        // Uses request code 0 and its own callback, so the fragment's onSuccess never sees this
        // response; this overload passes no loading text.
        builder.add("type", "1");

        HttpTool.sendHttp((BaseActivity) getActivity(), 0, G.address + G.judgePayPwd, builder,
                new HttpTool.HttpResult() {
                    @Override
                    public void onSuccess(int requestCode, final String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String flag = GsonTool.getValue(response, "flag");
                                            LogUtil.d("支付密码验证值:" + flag);
                                            // Only the exact flag "0" means no pay password is
                                            // set; any other value, including a missing flag, goes
                                            // on to the amount dialog.
                                            if ("0".equals(flag)) {//未设置支付密码

                                                DialogTool.ComDialog(getActivity(), "请设置支付密码", new DialogTool.DPComplete() {
                                                    @Override
                                                    public void sucess(String pwd) {
                                                        Bundle bundle = new Bundle();
                                                        // Opens the password screen with "flag" = "set"; the
                                                        // withdrawal does not continue and must be started
                                                        // again from the button.
                                                        bundle.putString("flag", "set");
                                                        ((BaseActivity) getActivity()).setIntent(ForgetTradePwActivity.class, bundle);
                                                    }
                                                });

                                            } else {//已设置支付密码状态

                                                judgeCastAmount();
                                            }
                                        }
                                    });

                            }


                    // A failed check silently ends the submit attempt.
                    @Override
                    public void onFailure() {

                    }
                });
    }

    //判断转出金额
    private void judgeCastAmount() {
        // The dialog shows the amount in its message, and the password entered is passed straight
        // to sendHttp as payPwd.
        DialogTool.PasswordDialog((BaseActivity) getActivity(), true, "转出金额" + ed_money.getText().toString().trim() + "元", new DialogTool.DPComplete() {
            @Override
            public void sucess(String pwd) {
                sendHttp(pwd);
            }
        });
    }

}
