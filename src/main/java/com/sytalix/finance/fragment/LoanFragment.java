/*
 * Loan screen with a title bar, an auto-scrolling image banner and a single EmployFragment placed
 * in R.id.loan_content. onCreateView runs findView, which sets the tab texts, adds the child,
 * styles the title and hides the second tab. initView then builds the banner through
 * CircleViewPager from ImageUrlBean.url_30 and starts a background thread that advances the banner
 * on the UI thread until onDestroy sets isStop. sendHttp posts the token under request code 1, and
 * onSuccess parses the returned JSON array of notices into data.
 */
package com.sytalix.finance.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.bean.LoanNoticeBean;
import com.sytalix.finance.loan.fragment.EmployFragment;
import com.sytalix.finance.tools.CircleViewPager;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.HttpTool.HttpResult;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 贷款
 */
public class LoanFragment extends Fragment implements OnTouchListener, HttpResult{
	
	//表头
	View title;
	//供应链
	TextView regular;
	//员工贷款
	TextView active;
	//当前view
	View view;
	
	//用于顶部滚动的ViewPager
	private ViewPager viewPager;

	/**
	 * The only fragment created or added to list by this class.
	 */
	Fragment employFragment;
	//ViewPager中各个页面的集合
	List<Fragment> list = new ArrayList<Fragment>();
	//借款人列表
	List<LoanNoticeBean> data = new ArrayList<LoanNoticeBean>();
	
	int index = 0;
	
	//滚动按钮部分
	CircleViewPager circleViewPager;
	//下面的原点
	private LinearLayout llDotGroup;
	/**
	 * Set on the main thread by onDestroy and polled by the banner thread, which sees it only at
	 * its next loop check, so one more sleep and one more step can still follow.
	 */
	private boolean isStop = false;
	//滚动间隔(毫秒)
	private long scrollTimeOffset = 3000;
	//图片地址集合
	List<String> imageUrls = new ArrayList<String>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_fragment_loan, container, false);
		findView(view);
		initView(view);
		return view;
	}

	private void findView(View view) {
		title = view.findViewById(R.id.title);
		regular = (TextView) title.findViewById(R.id.regular);
		active = (TextView) title.findViewById(R.id.active);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		
		regular.setText(R.string.activity_supply_loan);
		active.setText(R.string.activity_employ_loan);

		initViewPager();
		setTitle(true);
		regular.setOnTouchListener(this);
		active.setOnTouchListener(this);
		
		// Hides the employee tab, leaving only the supply-chain tab, whose styling setTitle(true)
		// has already applied.
		active.setVisibility(TextView.GONE);
		
		
	}

	//初始化ViewPager，分别添加需要展示的页面
	private void initViewPager(){
		employFragment = new EmployFragment();
		// The child goes into the host activity's fragment manager and is committed during
		// onCreateView.
		FragmentTransaction transaction = super.getFragmentManager().beginTransaction();
		transaction.add(R.id.loan_content, employFragment);
		list.add(employFragment);
		transaction.show(employFragment).commit();
	}
	
	private void setTitle(boolean bo) {
		if (bo) {
			regular.setTextColor(Color.rgb(239, 79, 79));
			regular.setBackgroundResource(R.drawable.fiance_title_regular);
			active.setTextColor(Color.rgb(204, 204, 204));
			active.setBackgroundResource(R.drawable.tranpent_bk);
		}else {
			regular.setTextColor(Color.rgb(204, 204, 204));
			regular.setBackgroundResource(R.drawable.tranpent_bk);
			active.setTextColor(Color.rgb(239, 79, 79));
			active.setBackgroundResource(R.drawable.fiance_title_active);
		}
	}
	
	/**
	 * 开启定时向右滚动线程
	 */
	private void startBannerScrollThread() {
		// Each pass sleeps scrollTimeOffset ms, which is about 3 seconds with 3000. It then
		// returns if the fragment is detached, and otherwise posts one banner step to the UI
		// thread, because the ViewPager must be changed there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!isStop) {
					SystemClock.sleep(scrollTimeOffset);
					if(getActivity() == null) {
						return;
					}
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 使ViewPager滑到下一页
							circleViewPager.startBannerScrollThread(viewPager);
						}
					});
				}
			}
		}).start();
	}
	
	@Override
	public void onDestroy() {
		// 停止滚动线程
		isStop = true;
		super.onDestroy();
	}
	
	/**
	 * 初始化顶部滚动部分
	 */
	private void initView(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		llDotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);
		circleViewPager=new CircleViewPager();
		// The cast requires a BaseActivity host; url_30 supplies the banner images.
		circleViewPager.initView((BaseActivity) getActivity(),viewPager,llDotGroup,ImageUrlBean.url_30);
		startBannerScrollThread();
	}
	
	//获取滚动消息
	private void sendHttp(){
		FormEncodingBuilder builder = new FormEncodingBuilder();
		// The token is taken from the host BaseActivity's app object, so this must run while the
		// fragment is attached.
		builder.add("token", ((BaseActivity) getActivity()).app.getToken());
		//市场供应链网络融资展示滚动通知显示
		HttpTool.sendHttp((BaseActivity) getActivity(), 1, "获取中", G.address
				+ G.getScfLoanRollInfo, builder, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		JSONArray array;
		try {
			// Unparsable JSON falls back to an empty array, so no beans are added and data is
			// unchanged.
			array = new JSONArray(result);
		} catch (JSONException e) {
			e.printStackTrace();
			array = new JSONArray();
		}
		// Each element yields a bean with three string fields read by key. Beans are appended to
		// data, which this class never clears, so repeated responses accumulate.
		for (int i = 0; i < array.length(); i++) {
			LoanNoticeBean bean=new LoanNoticeBean();
			bean.setFront_user_id(GsonTool.getValue(array, i, "front_user_id"));
			bean.setInvest_money(GsonTool.getValue(array, i, "invest_money"));
			bean.setOperate_time(GsonTool.getValue(array, i, "operate_time"));
			data.add(bean);
		}
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch on the tabs without switching anything.
		return true;
	}
	
}
