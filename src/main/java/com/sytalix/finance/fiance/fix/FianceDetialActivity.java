/*
 * Shows the detail page of one product for the "id" in result, in one of two modes picked by
 * result's "type" flag: an existing investment, sent with its "investId", or a plain product.
 * sendHttp posts the token and loan id to one of two endpoints, and onSuccess parses the reply
 * into fianceDetialBean and posts message 1. doSomethings then fills the widgets, animates the
 * progress bar and decides whether the buy button stays active. onClick opens the other screens,
 * passing the same id in a Bundle.
 */
package com.sytalix.finance.fiance.fix;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.activity.ProtocolActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.FianceDetialBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.ProgressView;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

public class FianceDetialActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
  SwipeRefreshLayout swipeRefreshLayout;
  Button bn;
  RelativeLayout ry_describe;
  RelativeLayout ry_invest;
  RelativeLayout ry_payment_schedule;
  RelativeLayout ry_protocol;
  /**
   * Stays null until the first successful reply; bn only gets its click listener in doSomethings
   * after that reply, so the bn branch of onClick finds it set.
   */
  FianceDetialBean fianceDetialBean;
  ProgressView progressView;
  LinearLayout ly_buy;
  LinearLayout ly_qxrq;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.finance_activity_finace_detial);
    findView();
    setTitle();
    sendHttp();
    // For an investment opened with index "0", lastDay shows result's "lastDay" between the two
    // literals. With any other index the text from the layout is left as it is; in product mode it
    // is cleared.
    if (result.getBoolean("type", false)) {
      String str = result.getString("index");
      if ("0".equals(str)) {
        TextView tv = (TextView) findViewById(R.id.lastDay);
        String d = result.getString("lastDay");
        tv.setText("剩余" + d + "到期");
      }
    } else {
      TextView tv = (TextView) findViewById(R.id.lastDay);
      tv.setText("");
    }
  }

  TextView name, rato, lcqx_txt, jd, sykt, jh_name, day_txt, money_txt, qxrq, hkfs, xmms, tzqk,
      tzqk_num, gmed, yqsy, sjsy, gmsj, qxsj, dqsj;

  private void findView() {
    titleView = (TitleView) findViewById(R.id.title_ly);
    swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
    swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
    swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
    bn = (Button) findViewById(R.id.bn);
    ry_describe = (RelativeLayout) findViewById(R.id.ry_describe);
    ry_invest = (RelativeLayout) findViewById(R.id.ry_invest);
    ry_protocol = (RelativeLayout) findViewById(R.id.ry_protocol);
    ry_payment_schedule = (RelativeLayout) findViewById(R.id.ry_payment_schedule);
    progressView = (ProgressView) findViewById(R.id.progressView);
    ly_buy = (LinearLayout) findViewById(R.id.ly_buy);
    ly_qxrq = (LinearLayout) findViewById(R.id.ly_qxrq);
    name = (TextView) findViewById(R.id.name);
    rato = (TextView) findViewById(R.id.rato);
    lcqx_txt = (TextView) findViewById(R.id.lcqx_txt);
    jd = (TextView) findViewById(R.id.jd);
    sykt = (TextView) findViewById(R.id.sykt);
    jh_name = (TextView) findViewById(R.id.jh_name);
    day_txt = (TextView) findViewById(R.id.day_txt);
    money_txt = (TextView) findViewById(R.id.money_txt);
    qxrq = (TextView) findViewById(R.id.qxrq);
    hkfs = (TextView) findViewById(R.id.hkfs);
    xmms = (TextView) findViewById(R.id.xmms);
    tzqk = (TextView) findViewById(R.id.tzqk);
    tzqk_num = (TextView) findViewById(R.id.tzqk_num);
    gmed = (TextView) findViewById(R.id.gmed);
    yqsy = (TextView) findViewById(R.id.yqsy);
    sjsy = (TextView) findViewById(R.id.sjsy);
    gmsj = (TextView) findViewById(R.id.gmsj);
    qxsj = (TextView) findViewById(R.id.qxsj);
    dqsj = (TextView) findViewById(R.id.dqsj);
    // In investment mode the purchase block (ly_buy) is visible and jh_name gets the return-plan
    // label; in product mode the block is gone and the repayment-plan label is used.
    if (result.getBoolean("type")) {
      ly_buy.setVisibility(View.VISIBLE);
      jh_name.setText("回款计划");
    } else {
      ly_buy.setVisibility(View.GONE);
      jh_name.setText("还款计划");
    }
    ry_describe.setOnClickListener(this);
    ry_invest.setOnClickListener(this);
    ry_payment_schedule.setOnClickListener(this);
    ry_protocol.setOnClickListener(this);
    // Refresh repeats the first request unchanged; a new reply replaces fianceDetialBean and
    // message 1 rewrites every field.
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        sendHttp();
      }
    });
  }

  private void setTitle() {
    titleView.setTitle(R.string.activity_fiance_detial);
  }

  @Override
  public void onClick(View v) {
    // Each target gets the loan id under "id"; the protocol branch later replaces it.
    Bundle b = new Bundle();
    b.putString("id", result.getString("id"));
    int id = v.getId();
    // Logged-in users get the product terms copied into the Bundle for FianceBuyActivity. The
    // deadline is joined with "" to make it a String. Users who are not logged in go to
    // LoginActivity with no extras.
    if (id == bn.getId()) {
      if (app.IS_LOGIN()) {
        b.putString("rato", fianceDetialBean.getInvestRate());
        b.putString("start_money", fianceDetialBean.getStartInvestMoney());
        b.putString("day", fianceDetialBean.getDeadline() + "");
        b.putString("unit", fianceDetialBean.getLoanUnit());
        b.putString("increase", fianceDetialBean.getIncreaselMoney());
        b.putString("remain", fianceDetialBean.getRemainMoney());
        b.putString("name", fianceDetialBean.getShowName());
        b.putString("bom", fianceDetialBean.getRateCalculateType());
        b.putString("deal_id", fianceDetialBean.getDealId());
        app.setBa(this);
        setIntent(FianceBuyActivity.class, b);
      } else {
        setIntent(LoginActivity.class, null);
      }
    }
    // These rows need fianceDetialBean, which stays null until the first successful response, so
    // tapping them before then does nothing.
    if (id == ry_describe.getId() && fianceDetialBean != null) {
      b.putString("txt", fianceDetialBean.getIntroductions());
      setIntent(FianceDescribeActivity.class, b);
    }
    // Needs only the loan id, so it works before the detail has loaded.
    if (id == ry_invest.getId()) {
      setIntent(InvestPeopleActivity.class, b);
    }
    // In investment mode the schedule comes from BackScheduleActivity keyed by investId; otherwise
    // RepaymentScheduleActivity gets just the loan id.
    if (id == ry_payment_schedule.getId()) {
      if (result.getBoolean("type")) {
        b.putString("investId", result.getString("investId"));
        setIntent(BackScheduleActivity.class, b);
      } else {
        setIntent(RepaymentScheduleActivity.class, b);
      }
    }
    if (id == ry_protocol.getId() && fianceDetialBean != null) {
      // Overwrites the loan id put at the top with the deal id from the reply.
      b.putString("id", fianceDetialBean.getDealId());
      setIntent(ProtocolActivity.class, b);
    }
  }

  private void sendHttp() {
    FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
    formEncodingBuilder.add("token", app.getToken());
    formEncodingBuilder.add("loanId", result.getString("id"));
    // The two modes differ only in the endpoint and in the extra investId field; both pass request
    // code 0 and the loading text.
    if (result.getBoolean("type")) {
      formEncodingBuilder.add("investId", result.getString("investId"));
      HttpTool.sendHttp(this, 0, "加载中",
          G.address + G.productDetail, formEncodingBuilder, this);
    } else {
      HttpTool.sendHttp(this, 0, "加载中",
          G.address + G.productDetail_no, formEncodingBuilder, this);
    }
  }

  @Override
  public void onSuccess(int type, String json) {
    // The request code is ignored because this screen sends just one kind of request. The widgets
    // are filled later from doSomethings, not in this callback.
    fianceDetialBean = GsonTool.getBean(json, FianceDetialBean.class);
    handler.sendEmptyMessage(1);
  }

  @Override
  public void onFailure() {}

  @Override
  public void doSomethings(Message msg) {
    super.doSomethings(msg);
    // A failed request (-1 from HttpTool) stops the pull-to-refresh spinner.
    if (msg.what == -1) {
      swipeRefreshLayout.setRefreshing(false);
    }
    // 加载标
    if (msg.what == 1) {
      swipeRefreshLayout.setRefreshing(false);
      // biddingProgress is a 0–1 fraction scaled to percent; for example 0.375 animates "l" from 0
      // to 37.5 over 1000 ms, and jd shows 37% because the int cast truncates.
      float l = BaseTool.isNumtoFloat(fianceDetialBean.getBiddingProgress());// 0-1
      // ObjectAnimator drives the property by name, so ProgressView must expose a float setter for
      // "l".
      ObjectAnimator anim = ObjectAnimator.ofFloat(progressView, "l", 0f, l * 100);
      anim.setDuration(1000);
      anim.start();

      // Wallet products viewed in product mode hide the repayment-plan row.
      if ("1".equals(fianceDetialBean.getIsWallet()) && !result.getBoolean("type")) {
        ry_payment_schedule.setVisibility(View.GONE);
      }

      name.setText(fianceDetialBean.getShowName());
      rato.setText(fianceDetialBean.getInvestRate());
      jd.setText("进度" + (int) (l * 100) + "%");
      sykt.setText("剩余可投" + fianceDetialBean.getRemainMoney());
      lcqx_txt.setText("理财期限(" + fianceDetialBean.getLoanUnit() + ")");
      day_txt.setText(fianceDetialBean.getDeadline() + "");
      money_txt.setText(fianceDetialBean.getStartInvestMoney() + "元");
      qxrq.setText(fianceDetialBean.getRateCalculateType());
      // Investment mode shows a fixed repayment text and hides the interest-start row; product
      // mode shows the server's repayment type.
      if (result.getBoolean("type")) {
        hkfs.setText("到期次日，本息一次性返还至钱包账户");
        ly_qxrq.setVisibility(View.GONE);
      } else {
        hkfs.setText(fianceDetialBean.getRepayType());
      }
      tzqk.setText("已投资人数");
      tzqk_num.setText(fianceDetialBean.getTotalInvestMan() + "人");

      // Only the bidding status keeps bn clickable, labelled for a repeat purchase or a first
      // investment. Any other status disables it, greys it and shows the status as its text.
      if (fianceDetialBean.getLoanStatus().equals("投标中")) {// 投标中才可以去投资
        bn.setOnClickListener(this);
        if (result.getBoolean("type")) {
          bn.setText("再次购买");
        } else {
          bn.setText("立即投资");
        }
      } else {
        bn.setOnClickListener(null);
        bn.setBackgroundResource(R.drawable.un_button_bk);
        bn.setText(fianceDetialBean.getLoanStatus());
      }

      // Checked after the status branch so that couldInvest "N" disables bn even while bidding,
      // keeping the label set above.
      if ("N".equals(fianceDetialBean.getCouldInvest())) {
        bn.setOnClickListener(null);
        bn.setBackgroundResource(R.drawable.un_button_bk);
      }

      // The purchase block mixes values passed in result (amount, purchase time) with income
      // figures from the reply. TextUtils.isEmpty treats null and "" alike, so a missing interest
      // start time falls back to the rate calculation type.
      if (result.getBoolean("type")) {
        gmed.setText(result.getString("money"));
        yqsy.setText(fianceDetialBean.getExpectedIncome());
        sjsy.setText(fianceDetialBean.getRealIncome());
        gmsj.setText(result.getString("operateTime"));
        if (TextUtils.isEmpty(fianceDetialBean.getStartInterestTime())) {
          qxsj.setText(fianceDetialBean.getRateCalculateType());
        } else {
          qxsj.setText(fianceDetialBean.getStartInterestTime());
        }
        String str = result.getString("index");
        // Index "2" shows the actual completion time; any other index shows the expected one.
        if ("2".equals(str)) {
          dqsj.setText(fianceDetialBean.getCompleteTime());
        } else {
          dqsj.setText(fianceDetialBean.getExpectTime());
        }
      }
    }
  }

}
