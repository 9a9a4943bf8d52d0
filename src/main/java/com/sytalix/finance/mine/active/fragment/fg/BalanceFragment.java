/*
 * Lets the user enter an amount to transfer out of a current-account product and submits it with
 * the payment password. On creation it loads the product list and keeps the first entry in the
 * static selectBankStyleBean. onStart and the list response both use that entry to fill the
 * product name, held amount and available balance. The submit button gets a click listener only
 * while an amount is entered and a product is held. A submit runs in order: amount checks, a
 * request asking whether a payment password is set, a password dialog, and then the transfer
 * request, whose success dialog closes this screen and app.getBa().
 */
package com.sytalix.finance.mine.active.fragment.fg;

import android.app.Activity;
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
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.active.ActiveFianceSelectActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.List;

/**
 * 活期转出金额
 */
public class BalanceFragment extends Fragment implements View.OnClickListener, HttpTool.HttpResult {
    RelativeLayout ry_produce, ry_bank;
    TextView p_name, p_content, b_name, b_content;
    EditText ed_money;
    ImageView icon, b_icon, im_delete;
    RelativeLayout ye_ry;
    TextView ye_money;
    Button bn;
    /**
     * Static, so it outlives this fragment instance and can be assigned from any class; onDestroy
     * resets it to null.
     */
    public static SelectBankStyleBean selectBankStyleBean;

    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_item_viewpager_fiance_out, null);
        findView(view);
        sendListHttp(0, 10);
        return view;
    }

    private void findView(View view) {
        ry_produce = (RelativeLayout) view.findViewById(R.id.ry_produce);
        ry_bank = (RelativeLayout) view.findViewById(R.id.ry_bank);
        ye_ry = (RelativeLayout) view.findViewById(R.id.ye_ry);
        p_name = (TextView) view.findViewById(R.id.p_name);
        p_content = (TextView) view.findViewById(R.id.p_content);
        b_name = (TextView) view.findViewById(R.id.b_name);
        b_content = (TextView) view.findViewById(R.id.b_content);
        ye_money = (TextView) view.findViewById(R.id.ye_money);
        ed_money = (EditText) view.findViewById(R.id.ed_money);
        bn = (Button) view.findViewById(R.id.bn);
        im_delete = (ImageView) view.findViewById(R.id.im_delete);
        icon = (ImageView) view.findViewById(R.id.icon);
        b_icon = (ImageView) view.findViewById(R.id.b_icon);
        ry_produce.setOnClickListener(this);
        // The bank row is hidden and is never shown again by this fragment.
        ry_bank.setVisibility(View.GONE);
        ye_ry.setOnClickListener(this);
        im_delete.setOnClickListener(this);
        // Installs the amount filter and the button-enabling logic on the amount field.
        isValidate(ed_money);

    }

    /**
     * Adds a TextWatcher that rewrites the entry into a money format and turns the submit button
     * on or off after each change. Each setText inside onTextChanged runs the watcher again on the
     * new text.
     */
    private void isValidate(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Keeps at most two digits after the point. In "12.345" the point is at index
                    // 2 and 6 - 1 - 2 = 3 decimals follow, so the text is cut at index 5, giving
                    // "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enabled only when the field is non-empty and a product is held. Otherwise the
                // listener is removed, so taps do nothing.
                if (TextUtils.isEmpty(ed_money.getText().toString().toString())
                        || selectBankStyleBean == null) {
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                } else {
                    bn.setOnClickListener(BalanceFragment.this);
                    bn.setBackgroundResource(R.drawable.button_bk);
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the enabling check and refreshes the product fields, so a selectBankStyleBean
        // set while this screen was stopped is shown when it returns.
        if (TextUtils.isEmpty(ed_money.getText().toString().toString())
                || selectBankStyleBean == null) {
            bn.setOnClickListener(null);
            bn.setBackgroundResource(R.drawable.un_button_bk);
        } else {
            bn.setOnClickListener(BalanceFragment.this);
            bn.setBackgroundResource(R.drawable.button_bk);
        }
        if (selectBankStyleBean != null) {
            icon.setImageResource(R.mipmap.product_icon);
            p_name.setText(selectBankStyleBean.getShowName());
            p_content.setText("持有额度：" + selectBankStyleBean.getMoney());
            // The available balance shown here is the value used by the submit check and by the
            // balance row.
            ye_money.setText("" + selectBankStyleBean.getMoney());
            p_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static product keeps a later instance from starting with this one's
        // selection.
        selectBankStyleBean = null;
    }

    @Override
    public void onClick(View v) {
        int id_ = v.getId();
        if (id_ == ry_produce.getId()) {//产品选择
            Bundle bundle = new Bundle();
            // Opens the product picker with the boolean "type" set to true.
            bundle.putBoolean("type", true);
            ((BaseActivity) getActivity()).setIntent(ActiveFianceSelectActivity.class, bundle);

        }
        if (id_ == bn.getId()) {//提交
            // Both texts are parsed with BaseTool.isNumtoFloat. An amount above the shown balance
            // stops here with a message.
            if (BaseTool.isNumtoFloat(ed_money.getText().toString().trim()) > BaseTool.isNumtoFloat(ye_money.getText().toString().trim())) {
                BaseTool.toMSG(getActivity(), "转出金额不能大于可用余额");
                return;
            }
            if (ed_money.getText().toString().trim().equals("0")) {
                BaseTool.toMSG(getActivity(), "提现金额不能为0");
                return;
            }
            // When both checks pass, this starts the password-check chain instead of submitting
            // directly.
            JudgeIsHasSetPwd();
        }
        if (id_ == im_delete.getId()) {//清除
            ed_money.setText("");
        }
        if (id_ == ye_ry.getId()) {//余额赋值
            // Copies the shown balance into the field. This runs the watcher, which enables the
            // button if a product is held.
            ed_money.setText(ye_money.getText().toString().trim());
        }
    }

    /**
     * 网络请求
     */
    private void sendHttp(String payPws) {
        // Sends the transfer with tag 1 and a loading text. withdrawMoney is the trimmed field
        // text, account and fee are fixed to "0", and the product id comes from
        // selectBankStyleBean.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", ((BaseActivity) getActivity()).app.getToken());
        builder.add("payPwd", payPws);
        builder.add("liveInvestTotal", "" + selectBankStyleBean.getLiveInvestTotalId());
        builder.add("withdrawMoney", ed_money.getText().toString().trim());
        builder.add("account", "0");
        builder.add("fee", "0");//手续费
        HttpTool.sendHttp((BaseActivity) getActivity(), 1, "加载中", G.address + G.live, builder, this);
    }

    //活期产品列表

    private void sendListHttp(int begin, int rows) {
        // Requests the first page of current-account products under tag 33, which onSuccess uses
        // to tell this reply apart from the transfer reply.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", ((BaseActivity) getActivity()).app.getToken());
        builder.add("begin", "" + begin);
        builder.add("rows", "" + rows);
        HttpTool.sendHttp((BaseActivity) getActivity(), 33, G.address + G.getLiveLoans, builder, this);
    }

    @Override
    public void onSuccess(int tag, String json) {
        // Tag 33 is the product list. Any other tag reaching this listener is the transfer result
        // from sendHttp.
        if (tag == 33) {
            List<SelectBankStyleBean> list = new Gson().fromJson(json, new TypeToken<List<SelectBankStyleBean>>() {
            }.getType());
            // An empty or null list leaves selectBankStyleBean unchanged, so the button stays
            // disabled if no product was held.
            if (list != null && list.size() > 0) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The first product is chosen automatically. It is stored before the UI update so
                // the runnable reads it.
                selectBankStyleBean = list.get(0);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(ed_money.getText().toString().toString())
                                || selectBankStyleBean == null) {
                            bn.setOnClickListener(null);
                            bn.setBackgroundResource(R.drawable.un_button_bk);
                        } else {
                            bn.setOnClickListener(BalanceFragment.this);
                            bn.setBackgroundResource(R.drawable.button_bk);
                        }
                        if (selectBankStyleBean != null) {
                            icon.setImageResource(R.mipmap.product_icon);
                            p_name.setText(selectBankStyleBean.getShowName());
                            p_content.setText("持有额度：" + selectBankStyleBean.getMoney());
                            ye_money.setText("" + selectBankStyleBean.getMoney());
                            p_content.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On success, the dialog's confirm finishes app.getBa() and then this
                    // fragment's activity.
                    DialogTool.OutSuccessDialog(getActivity(), new DialogTool.DPComplete() {
                        @Override
                        public void sucess(String st) {

                            ((BaseActivity) getActivity()).app.getBa().finish();//结束其他页面
                            getActivity().finish();
                        }
                    });
                }
            });

        }
    }

    /**
     * Asks the server, with type "3", whether a payment password exists. It uses its own listener
     * with tag 0, so the reply never reaches this fragment's onSuccess, where any tag other than
     * 33 would show the transfer success dialog.
     */
    private void JudgeIsHasSetPwd() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", ((BaseActivity) getActivity()).app.getToken());
        builder.add("type", "3");
        HttpTool.sendHttp((BaseActivity) getActivity(), 0, G.address + G.judgePayPwd, builder, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(int tag, final String json) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String msg = GsonTool.getValue(json, "flag");
                        LogUtil.d("支付密码验证值:" + msg);
                        // A flag of "0" leads to the set-password screen with flag "set". Any
                        // other value goes on to the password dialog.
                        if ("0".equals(msg)) {//0 表示尚未设置
                            DialogTool.ComDialog(getActivity(), "请设置支付密码", new DialogTool.DPComplete() {
                                @Override
                                public void sucess(String st) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("flag", "set");
                                    ((BaseActivity) getActivity()).setIntent(ForgetTradePwActivity.class, bundle);
                                }
                            });
                        } else {
                            judgeCastAmount();//支付金额
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void judgeCastAmount() {
        // Shows the amount in the password dialog and passes the entered password straight to
        // sendHttp.
        DialogTool.PasswordDialog(((BaseActivity) getActivity()), true,"转出金额" + ed_money.getText().toString().trim() + "元", new DialogTool.DPComplete() {
            @Override
            public void sucess(String pwd) {
                sendHttp(pwd);
            }
        });
    }

    @Override
    public void onFailure() {

    }
}
