/*
 * Loads the repayment plan of the loan in result's "id" once, when the screen is created.
 * onSuccess passes the raw reply through handler. doSomethings fills six summary labels from its
 * top-level fields and appends the instalments under "node" to the list. There is no refresh, so
 * the list is filled a single time.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.PaymentScheduleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.PaymentScheduleBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class RepaymentScheduleActivity extends BaseActivity implements HttpTool.HttpResult {
  /**
   * Summary labels, each filled with a prefix, a value from the reply and a unit.
   */
  TextView yhbj, yihbj, yhqs, yhlx, yihlx, yihqs;
  ListView listView;
  List<PaymentScheduleBean> data;
  PaymentScheduleAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.finance_activity_repament_schedule);
    findView();
    sendHttp();
  }

  private void findView() {
    titleView = (TitleView) findViewById(R.id.titleView);
    titleView.setTitle(R.string.activity_payment_schedule);
    listView = (ListView) findViewById(R.id.listView);
    yhbj = (TextView) findViewById(R.id.yhbj);
    yihbj = (TextView) findViewById(R.id.yihbj);
    yhqs = (TextView) findViewById(R.id.yhqs);
    yhlx = (TextView) findViewById(R.id.yhlx);
    yihlx = (TextView) findViewById(R.id.yihlx);
    yihqs = (TextView) findViewById(R.id.yihqs);
    data = new ArrayList<PaymentScheduleBean>();
    adapter = new PaymentScheduleAdapter(this, data);
    listView.setAdapter(adapter);
  }

  private void sendHttp() {
    FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
    formEncodingBuilder.add("token", app.getToken());
    formEncodingBuilder.add("loanId", result.getString("id"));
    HttpTool.sendHttp(this, 0, "加载中",
        G.address + G.repayPlan, formEncodingBuilder, this);
  }

  @Override
  public void onSuccess(int type, String json) {
    Message msg = new Message();
    msg.what = 1;
    // Nothing is parsed here; the whole JSON string travels in msg.obj and is read in
    // doSomethings.
    msg.obj = json;
    handler.sendMessage(msg);
  }

  @Override
  public void onFailure() {}

  @Override
  public void doSomethings(Message msg) {
    super.doSomethings(msg);
    if (msg.what == 1) {
      String json = (String) msg.obj;
      // A corpus value of "5000" is shown as "应还本金：5000元"; the other labels follow the same
      // prefix, value and unit pattern.
      yhbj.setText("应还本金：" + GsonTool.getValue(json, "corpus") + "元");
      yihbj.setText("已还本金：" + GsonTool.getValue(json, "backedCorpus") + "元");
      yhqs.setText("应还期数：" + GsonTool.getValue(json, "period") + "期");
      yhlx.setText("应还利息：" + GsonTool.getValue(json, "interest") + "元");
      yihlx.setText("已还利息：" + GsonTool.getValue(json, "backedInterest") + "元");
      yihqs.setText("已还期数：" + GsonTool.getValue(json, "backedPeriod") + "期");
      // The TypeToken subclass keeps the generic type, so Gson builds PaymentScheduleBean items
      // rather than plain maps. fromJson returns null for a null or empty string, and the check
      // below skips that case.
      List<PaymentScheduleBean> list =
          new Gson().fromJson(GsonTool.getValue(json, "node"),
              new TypeToken<List<PaymentScheduleBean>>() {}.getType());
      if (list != null) {
        // Appends without clearing, which is enough because sendHttp runs only from onCreate.
        data.addAll(list);
        adapter.notifyDataSetChanged();
      }
    }
  }

}
