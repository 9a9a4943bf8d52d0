/*
 * Shows the user's live-money holdings: a header with total income and held amount, loaded once on
 * create, and four swipeable pages, each an AtivityFianceFragment told its index through a "type"
 * argument. Tapping a tab or swiping goes through setViewPager, which keeps position_flag, the
 * highlighted tab and the column captions matched to the page. The title's right button opens a
 * date dialog whose range is sent only to the fragment on the current page. The amount reply is
 * parsed in onSuccess and written to the views in doSomethings.
 */
package com.sytalix.finance.mine.active;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.FragmentAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.active.fragment.AtivityFianceFragment;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.DialogTool.DialogCompleteWithDate;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.HttpTool.HttpResult;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;

/**
 * 活钱理财
 */
public class ActiveFianceActivity extends BaseActivity implements OnClickListener, HttpResult {

    /**
     * Set in onSuccess and kept until doSomethings writes them into the total and hold views.
     */
    String liveHold, allIncome;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_active_fiance);
        findView();
        sendCodeHttp();
        app.setBa(this);
    }


    ViewPager viewPager;
    TextView zr, zc, sy, cp;
    LinearLayout ly_zr, ly_zc, ly_sy, ly_cp;
    View view_zr, view_zc, view_sy, view_cp;
    TextView zr_txt, zc_txt;
    TextView total, hold;

    TextView vp_left, vp_center, vp_right;

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_active_fiance);
        // The right-hand title action opens a date-range dialog and reloads only the list of the
        // page being shown.
        titleView.setRight(R.string.activity_active_select, new OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogTool.SelectDialog(ActiveFianceActivity.this, false, true, null, new DialogCompleteWithDate() {

                    @Override
                    public void sucess(String startdata, String endData, int type) {
                        // position_flag picks the fragment, and each reload asks for rows from
                        // offset 0 with a page size of 100 within the chosen dates. Example: on
                        // page 2, threeFm gets (0, 100, start, end).
                        if (position_flag == 0) {
                            firstFm.sendListHttp(0, 100, startdata, endData);
                        }
                        if (position_flag == 1) {
                            twoFm.sendListHttp(0, 100, startdata, endData);
                        }
                        if (position_flag == 2) {
                            threeFm.sendListHttp(0, 100, startdata, endData);
                        }
                        if (position_flag == 3) {
                            fourFm.sendListHttp(0, 100, startdata, endData);
                        }
                    }
                });
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
        ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
        ly_sy = (LinearLayout) findViewById(R.id.ly_sy);
        ly_cp = (LinearLayout) findViewById(R.id.ly_cp);

        zr = (TextView) findViewById(R.id.zr);
        zc = (TextView) findViewById(R.id.zc);
        cp = (TextView) findViewById(R.id.cp);
        vp_left = (TextView) findViewById(R.id.vp_left);
        vp_center = (TextView) findViewById(R.id.vp_center);
        vp_right = (TextView) findViewById(R.id.vp_right);
        zr_txt = (TextView) findViewById(R.id.zr_txt);
        zc_txt = (TextView) findViewById(R.id.zc_txt);
        total = (TextView) findViewById(R.id.total);
        hold = (TextView) findViewById(R.id.hold);
        sy = (TextView) findViewById(R.id.sy);

        view_zr = findViewById(R.id.view_zr);
        view_zc = findViewById(R.id.view_zc);
        view_sy = findViewById(R.id.view_sy);
        view_cp = findViewById(R.id.view_cp);

        firstFm = new AtivityFianceFragment();
        twoFm = new AtivityFianceFragment();
        threeFm = new AtivityFianceFragment();
        fourFm = new AtivityFianceFragment();
        list.add(firstFm);
        list.add(twoFm);
        list.add(threeFm);
        list.add(fourFm);
        // Index i becomes each fragment's "type" argument, so the page 0 fragment gets 0 and the
        // page 3 fragment gets 3. The arguments are set before the adapter is attached.
        for (int i = 0; i < 4; i++) {
            Fragment fm = list.get(i);
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fm.setArguments(bundle);
        }
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
        // Swipes use the same setViewPager as tab taps, so position_flag keeps following the page.
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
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
        // Page 3 is the first page shown. setViewPager runs first so the highlight, captions and
        // position_flag already match it, even if no page-change callback fires for the start
        // page.
        setViewPager(3);
        viewPager.setCurrentItem(3);

        ly_zr.setOnClickListener(this);
        ly_zc.setOnClickListener(this);
        ly_sy.setOnClickListener(this);
        ly_cp.setOnClickListener(this);

        // When G.DimissionFlag is "1", zr_txt gets no listener and tapping it does nothing.
        if ("1".equals(G.DimissionFlag)) {
            zr_txt.setOnClickListener(null);
        } else {
            zr_txt.setOnClickListener(this);
        }
        zc_txt.setOnClickListener(this);
    }

    /**
     * 当前显示界面
     */
    private int position_flag;
    /**
     * Holds the four fragments in page order; both the argument loop and the adapter read them
     * from here.
     */
    ArrayList<Fragment> list = new ArrayList<Fragment>();
    AtivityFianceFragment firstFm, twoFm, threeFm, fourFm;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The tab-to-page mapping is not in field order: ly_cp is page 0, ly_zr is 1, ly_zc is 2
        // and ly_sy is 3.
        if (id == R.id.ly_cp) {
            setViewPager(0);
            viewPager.setCurrentItem(0);
        } else if (id == R.id.ly_zr) {
            setViewPager(1);
            viewPager.setCurrentItem(1);
        } else if (id == R.id.ly_zc) {
            setViewPager(2);
            viewPager.setCurrentItem(2);
        } else if (id == R.id.ly_sy) {
            setViewPager(3);
            viewPager.setCurrentItem(3);
        } else if (id == R.id.zc_txt) {
            setIntent(ActiveFinaceOutActivity.class, null);
        } else if (id == R.id.zr_txt) {
            // Instead of opening another screen, zr_txt sets G.MAIN_FLAG to 2 and closes this one.
            G.MAIN_FLAG = 2;
            finish();
        }
    }


    /**
     * 加载持有金额和收益
     */
    private void sendCodeHttp() {
        // Only the token is sent; the reply comes back to onSuccess with reason 1.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        HttpTool.sendHttp(this, 1, "加载中", G.address + G.currentTotal, builder, this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int reason, String result) {
        // A message is sent for every reason, but only reason 1 sets what to 1, so any other reply
        // leaves the header views unchanged.
        Message handlerMessage = new Message();
        if (reason == 1) {
            handlerMessage.what = 1;
            liveHold = GsonTool.getValue(result, "liveHold");
            allIncome = GsonTool.getValue(result, "allIncome");
        }
        handler.sendMessage(handlerMessage);
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        // The view update runs here and not in onSuccess. hold gets a currency suffix, while total
        // is shown exactly as received.
        if (msg.what == 1) {
            total.setText(allIncome);
            hold.setText(liveHold + "元");
        }
    }

    /**
     * Resets all four tabs to grey text and the default underline colour, sets the captions, then
     * marks only the tab at arg0 with red text and the title colour. Any value outside 0 to 3
     * leaves every tab grey.
     */
    private void setViewPager(int arg0) {
        position_flag = arg0;
        cp.setTextColor(Color.rgb(149, 149, 149));
        zr.setTextColor(Color.rgb(149, 149, 149));
        view_zr.setBackgroundResource(R.color.app_color_er);
        view_cp.setBackgroundResource(R.color.app_color_er);
        zc.setTextColor(Color.rgb(149, 149, 149));
        view_zc.setBackgroundResource(R.color.app_color_er);
        sy.setTextColor(Color.rgb(149, 149, 149));
        view_sy.setBackgroundResource(R.color.app_color_er);
        setName(arg0);
        if (arg0 == 0) {
            cp.setTextColor(Color.rgb(241, 78, 79));
            view_cp.setBackgroundResource(R.color.app_title);
        }
        if (arg0 == 1) {
            zr.setTextColor(Color.rgb(241, 78, 79));
            view_zr.setBackgroundResource(R.color.app_title);
        }
        if (arg0 == 2) {
            zc.setTextColor(Color.rgb(241, 78, 79));
            view_zc.setBackgroundResource(R.color.app_title);
        }
        if (arg0 == 3) {
            sy.setTextColor(Color.rgb(241, 78, 79));
            view_sy.setBackgroundResource(R.color.app_title);
        }
    }

    /**
     * Sets the three column captions for the page. Page 0 shows product, held amount and annual
     * yield. Pages 1 to 3 show amount and product, and the right column shows the transfer-in,
     * transfer-out or arrival time.
     */
    private void setName(int arg0) {

        if (arg0 == 0) {
            vp_left.setText("产品名称");
            vp_center.setText("持有额度(元)");
            vp_right.setText("年化收益");
        }
        if (arg0 == 1) {
            vp_left.setText("金额");
            vp_center.setText("产品名称");
            vp_right.setText("转入时间");
        }
        if (arg0 == 2) {
            vp_left.setText("金额");
            vp_center.setText("产品名称");
            vp_right.setText("转出时间");
        }
        if (arg0 == 3) {
            vp_left.setText("金额");
            vp_center.setText("产品名称");
            vp_right.setText("到账时间");
        }
    }

}
