/*
 * Trade password menu screen: it picks the set or reset wording for its entry from the user's
 * isPayPwd flag, and opens the forgot-password or change-password screen when either row is
 * tapped.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**
 * 交易密码
 */
public class TradePasswordActivity extends BaseActivity implements OnClickListener {
    RelativeLayout ry_forget, ry_change;

    TextView set_txt;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_trade_password);
        findView();
        app.setBa(this);
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_trade_password);
        ry_forget= (RelativeLayout) findViewById(R.id.ry_forget);
        ry_change= (RelativeLayout) findViewById(R.id.ry_change);
        set_txt = (TextView) findViewById(R.id.set_txt);
        // An isPayPwd value of "1" shows the reset wording and any other value shows the set
        // wording; equals is called on the value itself, so getIsPayPwd must not return null here.
        if (app.getUserBean().getIsPayPwd().equals("1")) {
            set_txt.setText("重置交易密码");
        }else {
            set_txt.setText("设置交易密码");
        }
        ry_forget.setOnClickListener(this);
        ry_change.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two checks run one after the other, and each row opens its own screen with no extras
        // passed.
        if (v.getId()==ry_forget.getId()){
            setIntent(ForgetTradePwActivity.class,null);
        }
        if (v.getId()==ry_change.getId()){
            setIntent(ChangeTradePwActivity.class,null);
        }
    }
}
