/*
 * Shows the unpaid repayment total above a ViewPager with two RepaymentBillFragment pages. The
 * pages change either by swiping or by tapping the ly_zr and ly_zc tabs, and both paths go through
 * setViewPager to restyle the tab headers. Each onStart posts the token to the queryNopayInfos
 * endpoint. onSuccess adds four amounts from the reply and stores the result on app's user bean,
 * and doSomethings reads it back into money.
 */
package com.sytalix.finance.loan;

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
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DoubleTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class RepaymentBillActivity extends BaseActivity implements
		View.OnClickListener, HttpTool.HttpResult {

	LinearLayout ly_zr;
	LinearLayout ly_zc;
	TextView zr;
	TextView zc;
	TextView money;
	View view_zr;
	View view_zc;
	/**
	 * Holds two fragments, with index 0 matching the zr tab and index 1 matching the zc tab.
	 */
	List<Fragment> v_l;
	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_repayment_bill);
		findView();

	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_repyment_bill);
		titleView.setRight(R.string.activity_repayment_record, this);
		ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
		ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
		zr = (TextView) findViewById(R.id.zr);
		zc = (TextView) findViewById(R.id.zc);
		money = (TextView) findViewById(R.id.money);
		view_zr = findViewById(R.id.view_zr);
		view_zc = findViewById(R.id.view_zc);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		v_l = new ArrayList<Fragment>();
		// Each fragment gets its page index through field i before the adapter sees it. That index
		// is the same position setViewPager highlights.
		for (int i = 0; i < 2; i++) {
			RepaymentBillFragment f = new RepaymentBillFragment();
			f.i = i;
			v_l.add(f);
		}
		// The cast holds because v_l was created as an ArrayList just above.
		viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),
				(ArrayList<Fragment>) v_l));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the tab highlight in step when the user swipes instead of tapping.
				setViewPager(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		ly_zr.setOnClickListener(this);
		ly_zc.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The request is sent from onStart rather than onCreate, so the total is fetched again
		// each time the screen becomes visible, for example after returning from
		// RepaymentRecordActivity.
		sendHttp();
	}

	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		HttpTool.sendHttp(this, 0,
				G.address + G.queryNopayInfos, fb, this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == titleView.getRightId()) {
			// Opens the record screen with an empty Bundle.
			setIntent(RepaymentRecordActivity.class, new Bundle());
		}
		if (id == ly_zr.getId()) {
			// A tap styles the tab first and then moves the pager. If the page changes,
			// onPageSelected calls setViewPager again with the same index, which gives the same
			// look.
			setViewPager(0);
			viewPager.setCurrentItem(0);
		}
		if (id == ly_zc.getId()) {
			setViewPager(1);
			viewPager.setCurrentItem(1);
		}
	}

	/**
	 * First resets both tabs to grey text with the appColor bar, then colours only the chosen tab
	 * red with the app_title bar. Any index other than 0 or 1 leaves both tabs grey.
	 */
	private void setViewPager(int i) {
		zr.setTextColor(Color.rgb(149, 149, 149));
		view_zr.setBackgroundResource(R.color.appColor);
		zc.setTextColor(Color.rgb(149, 149, 149));
		view_zc.setBackgroundResource(R.color.appColor);
		if (i == 0) {
			zr.setTextColor(Color.rgb(241, 78, 79));
			view_zr.setBackgroundResource(R.color.app_title);
		}
		if (i == 1) {
			zc.setTextColor(Color.rgb(241, 78, 79));
			view_zc.setBackgroundResource(R.color.app_title);
		}
	}

	@Override
	public void onSuccess(int teg, String result) {
		if (teg == 0) {
			// Converts whlx, lxyqznj, bjyqlx and bjyqznj with isNumtoDouble and adds them. For
			// example, 10.5 + 0 + 200 + 1.25 gives 211.75, which formatDouble(l, 2, true) turns
			// into a two-decimal string.
			Double l = DoubleTool.add(
					DoubleTool.isNumtoDouble(GsonTool.getValue(result, "whlx")),
					DoubleTool.isNumtoDouble(GsonTool.getValue(result,
							"lxyqznj")),
					DoubleTool.isNumtoDouble(GsonTool.getValue(result,
							"bjyqlx")),
					DoubleTool.isNumtoDouble(GsonTool.getValue(result,
							"bjyqznj")));
			// The total goes onto app's user bean rather than a field of this activity, and
			// doSomethings reads it back from there.
			app.getUserBean().setNoLoanMoney(
					DoubleTool.formatDouble(l, 2, true));
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			money.setText(BaseTool.getSaveTwo(app.getUserBean()
					.getNoLoanMoney()));
		}
	}

}
