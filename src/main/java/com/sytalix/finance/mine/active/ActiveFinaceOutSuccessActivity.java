/*
 * Shows the outcome screen after a current-account transfer out or a recharge, filling its texts
 * from the "flag", "money" and "time" entries of result. Both of its buttons close this screen
 * together with the activities returned by app.getBa() and app.getBa_one().
 */
package com.sytalix.finance.mine.active;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.view.TitleView;

public class ActiveFinaceOutSuccessActivity extends BaseActivity implements View.OnClickListener {

    TextView txt_title;
    ImageView im_bn;
    TextView money;
    TextView time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_active_out_success);
        findView();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_out_result);
        txt_title = (TextView) findViewById(R.id.txt_title);
        im_bn = (ImageView) findViewById(R.id.im_bn);
        money = (TextView) findViewById(R.id.money);
        time = (TextView) findViewById(R.id.time);
        titleView.setRight(R.string.app_complete, this);
        im_bn.setOnClickListener(this);
        // A flag of 1 switches the title and texts to the recharge wording. Any other value keeps
        // the transfer-out wording, and a missing flag falls back to the default 0 given here.
        if (result.getInt("flag", 0) == 1) {
            titleView.setTitle(R.string.activity_regarch_result);
            txt_title.setText("充值成功");
            money.setText("账户充值成功：" + result.getString("money") + "元");
        } else {
            money.setText("转出金额：" + result.getString("money") + "元");
        }
        // The estimated arrival line is filled only when a time was passed; otherwise the layout's
        // own text stays.
        if(!TextUtils.isEmpty(result.getString("time"))){
            time.setText("预估到账：" + result.getString("time") + "（节假日顺延）");
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int id_ = v.getId();
            // The complete button checks each stored activity for null before finishing it.
            if (id_ == titleView.getRightId()) {//完成
                finish();
                if (app.getBa() != null) {
                    app.getBa().finish();//结束其他页面
                }
                if (app.getBa_one() != null) {
                    app.getBa_one().finish();//结束其他页面
                }
            }
            // This path sets G.MAIN_FLAG to 1 before closing. Any exception thrown by the finish
            // calls is caught below and printed.
            if (id_==im_bn.getId()){
                G.MAIN_FLAG=1;
                app.getBa().finish();//结束其他页面
                app.getBa_one().finish();//结束其他页面
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
