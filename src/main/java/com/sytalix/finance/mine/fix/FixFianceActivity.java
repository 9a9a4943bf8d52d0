/*
 * Shows the user's fixed-term investment records as three swipeable list pages, each a
 * FixFianceFragment with its own type, under a tab row, a column header row and three summary
 * texts. onCreate builds the views, then requests totals under flag 1 and a second request under
 * flag 10. Only the flag 1 reply is read; doSomethings writes its three values into the summary
 * texts. Tab clicks, swipes and the title's date dialog all go through the page index:
 * setViewPager records it in position_flag and restyles the tabs and headers. The date dialog then
 * uses position_flag to refresh the fragment on screen.
 */
package com.sytalix.finance.mine.fix;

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
import com.sytalix.finance.mine.fix.fragment.FixFianceFragment;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 定期理财
 */
public class FixFianceActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    ViewPager viewPager;
    LinearLayout ly_zr, ly_zc, ly_sy, ly_ing;
    TextView zr, zc, sy, ing;
    TextView txt_one, txt_two, txt_three, txt_four;
    TextView total, yglx, cyzc;
    View view_zr, view_zc, view_sy, view_ing;
    FixFianceFragment oneFm;
    FixFianceFragment twoFm;
    FixFianceFragment threeFm;
    FixFianceFragment fourFm;
    List<View> v_l;
    ArrayList<Fragment> list = new ArrayList<Fragment>();
    /**
     * Index of the page last passed to setViewPager. It defaults to 0 and is set to 1 while
     * findView opens the pager, so the date dialog finds a matching branch from the start.
     */
    private int position_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_fix_fiance);
        findView();
        sendHttp();
        sendDotHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_fix_fiance);
        titleView.setRight(R.string.activity_active_select,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Opens the date selection dialog. Only the begin and end strings from the
                        // completion callback are used; its int argument is ignored.
                        DialogTool.SelectDialog(
                                FixFianceActivity.this, false, true,
                                null,
                                new DialogTool.DialogCompleteWithDate() {

                                    @Override
                                    public void sucess(String begin, String end,int in) {
                                        // position_flag is a page index: page 0 holds twoFm
                                        // (type "1") and page 1 oneFm (type "0"), so the page on
                                        // screen is refreshed. Each branch passes a fixed range of
                                        // begin 0 and rows 100 plus the chosen dates.
                                        if (position_flag == 0) {
                                            twoFm.sendListHttp(0, 100, begin, end, "1");
                                        }
                                        if (position_flag == 1) {
                                            oneFm.sendListHttp(0, 100, begin, end, "0");
                                        }
                                        if (position_flag == 2) {
                                            threeFm.sendListHttp(0, 100, begin, end, "2");
                                        }
                                    }
                                });
                    }
                }
        );

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
        ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
        ly_sy = (LinearLayout) findViewById(R.id.ly_sy);
        ly_ing = (LinearLayout) findViewById(R.id.ly_ing);

        zr = (TextView) findViewById(R.id.zr);
        zc = (TextView) findViewById(R.id.zc);
        sy = (TextView) findViewById(R.id.sy);
        ing = (TextView) findViewById(R.id.ing);

        txt_one = (TextView) findViewById(R.id.txt_one);
        txt_two = (TextView) findViewById(R.id.txt_two);
        txt_three = (TextView) findViewById(R.id.txt_three);
        txt_four = (TextView) findViewById(R.id.txt_four);


        total = (TextView) findViewById(R.id.total);
        yglx = (TextView) findViewById(R.id.yglx);
        cyzc = (TextView) findViewById(R.id.cyzc);

        view_zr = findViewById(R.id.view_zr);
        view_zc = findViewById(R.id.view_zc);
        view_sy = findViewById(R.id.view_sy);
        view_ing = findViewById(R.id.view_ing);

        // Each fragment's type is set before it is added to the pager, because the fragment sends
        // that type with its first request and uses it to map reply rows.
        oneFm = new FixFianceFragment();
        oneFm.type = "0";
        twoFm = new FixFianceFragment();
        twoFm.type = "1";
        threeFm = new FixFianceFragment();
        threeFm.type = "2";

        // Pages hold type 1, type 0 and type 2 in that order, so the tab and header indexes below
        // differ from the type values.
        list.add(twoFm);
        list.add(oneFm);
        list.add(threeFm);

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
        // Swipes reach setViewPager through onPageSelected, which keeps position_flag, the tab
        // colors and the headers in step with the page shown.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                setViewPager(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Opening on page 1 shows oneFm (type "0"). The page change calls onPageSelected, so
        // setViewPager sets position_flag to 1 here.
        viewPager.setCurrentItem(1);

        ly_zr.setOnClickListener(this);
        ly_ing.setOnClickListener(this);
        ly_zc.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each tab maps to a page: ly_zr to 0 (type 1), ly_ing to 1 (type 0) and ly_zc to 2 (type
        // 2). setViewPager is called directly because ViewPager does not report onPageSelected
        // when the chosen page is already current, so restyling would otherwise be skipped. When
        // the page does change, onPageSelected runs setViewPager again with the same index.
        int id = v.getId();
        if (id == R.id.ly_zr) {
            setViewPager(0);
            viewPager.setCurrentItem(0);
        } else if (id == R.id.ly_ing) {
            setViewPager(1);
            viewPager.setCurrentItem(1);
        } else if (id == R.id.ly_zc) {
            setViewPager(2);
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Posts the token with type 0 under request flag 10. onSuccess handles only flag 1, so the
     * reply to this request is not read here.
     */
    private void sendDotHttp() {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("token", app.getToken());
        formEncodingBuilder.add("type", "0");
        HttpTool.sendHttp(this, 10, G.address + G.mine_dot, formEncodingBuilder, this);

    }

    /**
     * Requests the totals under flag 1, passing a loading text to HttpTool; the reply is handled
     * in onSuccess.
     */
    private void sendHttp() {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("token", app.getToken());
        HttpTool.sendHttp(this, 1, "加载中", G.address + G.regularTotal, formEncodingBuilder, this);
    }

    /**
     * Filled by onSuccess from the flag 1 reply and read by doSomethings once the handler delivers
     * message 1.
     */
    String complete, raising, investHold;

    @Override
    public void onSuccess(int flag, String result) {
        // Stores the three values and posts message 1 instead of setting the views here;
        // doSomethings updates the views when that message arrives.
        if (flag == 1) {
            complete = GsonTool.getValue(result, "complete");
            raising = GsonTool.getValue(result, "raising");
            investHold = GsonTool.getValue(result, "investHold");
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        // complete is shown as it is, while the other two values get the 元 unit appended, e.g.
        // 1200 becomes 1200元.
        if (msg.what == 1) {
            total.setText(complete);
            yglx.setText(raising + "元");
            cyzc.setText(investHold + "元");
        }
    }

    /** 设置Tab显示 */
    private void setViewPager(int position) {
        this.position_flag = position;
        setName(position_flag);
        // Resets all four tabs, including sy, to grey text and the app_color_er bar, then colors
        // only the selected tab with rgb(241, 78, 79) and app_title. Index 0 lights zr, 1 lights
        // ing and 2 lights zc; any other index leaves every tab grey.
        zr.setTextColor(Color.rgb(149, 149, 149));
        view_zr.setBackgroundResource(R.color.app_color_er);
        zc.setTextColor(Color.rgb(149, 149, 149));
        view_zc.setBackgroundResource(R.color.app_color_er);
        sy.setTextColor(Color.rgb(149, 149, 149));
        view_sy.setBackgroundResource(R.color.app_color_er);
        ing.setTextColor(Color.rgb(149, 149, 149));
        view_ing.setBackgroundResource(R.color.app_color_er);
        if (position == 1) {
            ing.setTextColor(Color.rgb(241, 78, 79));
            view_ing.setBackgroundResource(R.color.app_title);
        }
        if (position == 0) {
            zr.setTextColor(Color.rgb(241, 78, 79));
            view_zr.setBackgroundResource(R.color.app_title);
        }

        if (position == 2) {
            zc.setTextColor(Color.rgb(241, 78, 79));
            view_zc.setBackgroundResource(R.color.app_title);
        }
    }

    /**
     * 设置列表表头
     *
     * @param position
     */
    private void setName(int position) {
        // Headers follow the keys one to four that the page's fragment fills. Page 0 (type 1)
        // shows name, rate, amount and purchase time. Page 1 (type 0) shows name, amount, expected
        // income and days left. Page 2 (type 2) shows name, amount, earned income and settle date.
        // Other indexes keep the current headers.
        switch (position) {
            case 0:
                txt_one.setText("产品名称");
                txt_two.setText("年化收益");
                txt_three.setText("投资额度(元)");
                txt_four.setText("购买时间");
                break;
            case 1:
                txt_one.setText("产品名称");
                txt_four.setText("剩余天数");
                txt_two.setText("投资额度(元)");
                txt_three.setText("预期收益(元)");
                break;
            case 2:
                txt_one.setText("产品名称");
                txt_two.setText("投资额度");
                txt_three.setText("赚取收益");
                txt_four.setText("结清日期");
                break;
            default:
                break;
        }

    }
}
