/*
 * Home screen built from server data: a list of four product rows with a banner header and a
 * classroom footer. onCreateView only sends request 22. Its result, handled on the UI thread,
 * calls initData, which runs findView to create the list, header banner and footer, fills four
 * MainBean rows and then sends request 10. The footer shows up to three classroom titles from that
 * response. Request 11 stores a head-image path in G.headUrl_str. Row taps route to
 * MainActivity.setPage or ClassRoomActivity, and the message area routes by login state.
 */
package com.sytalix.finance.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.adapter.MainAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.MainBean;
import com.sytalix.finance.bean.ClassRoomBean;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.main.classroom.ClassRoomActivity;
import com.sytalix.finance.mine.bill.AccountListActivity;
import com.sytalix.finance.tools.CircleViewPager;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.HttpTool.HttpResult;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements HttpResult {

	//listView
	ListView listView;
	//消息
	LinearLayout ly_right;
	//回退
	TextView back_em;
	
	//顶部的填充部分
	View head;
	//底部部分
	View foot;
	//底部的图文
	ImageView im_read;
	MainAdapter adapter;
	List<MainBean> data;
	//当前view
	View view;
	public boolean needBindingPhone = false;
	
	//用于顶部滚动的ViewPager
	private ViewPager viewPager;
	
	//滚动按钮部分
	CircleViewPager circleViewPager;
	//下面的原点
	private LinearLayout llDotGroup;
	/**
	 * Set by onDestroy and polled by the banner thread at the top of each loop pass.
	 */
	private boolean isStop = false;
	//滚动间隔(毫秒)
	private long scrollTimeOffset = 5000;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_fragment_main, container, false);
		// findView is not called here. The list, header banner and footer are built only in
		// initData, which runs after the requestCode 22 response. The footer that the requestCode
		// 10 handler writes into is created there as well, so initData sends that request.
		sendYearIncomeHttp();
		return view;
	}
	
	/**
	 * Sends type 0 under code 22; onSuccess routes that response to initData with the fixed, live
	 * and loan rates.
	 */
	private void sendYearIncomeHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", ((BaseActivity) getActivity()).app.getToken());
		builder.add("type", "0");
		HttpTool.sendHttp((BaseActivity) getActivity(), 22, G.address
				+ G.getHomeRate, builder, this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	private void findView(View view) {
		listView = (ListView) view.findViewById(R.id.listView);
		ly_right = (LinearLayout) view.findViewById(R.id.ly_right);
		back_em = (TextView) view.findViewById(R.id.back_em);
		data = new ArrayList<MainBean>();
		// The adapter is bound to data while it is still empty; initData fills it and then calls
		// notifyDataSetChanged.
		adapter = new MainAdapter(getActivity(), data);
		//填充
		head = LayoutInflater.from(getActivity()).inflate(R.layout.finance_header_main_item, null);
		initView(head);
		// Header and footer are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(head);
		foot = LayoutInflater.from(getActivity()).inflate(R.layout.finance_main_fragment_foot_item, null);
		
		im_read = (ImageView) foot.findViewById(R.id.im_read);
		// With a null url_23 the footer image keeps its layout default; otherwise it is loaded
		// with options built from index_4_icon.
		if (ImageUrlBean.url_23 != null) {
			ImageLoader.getInstance().displayImage(ImageUrlBean.url_23, im_read, ImageLoaderTool.setImageOptions(R.mipmap.index_4_icon));
		}
		listView.addFooterView(foot);
		listView.setAdapter(adapter);
		//点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
			// The header takes position 0, so rows 1–4 follow initData order. Live calls
			// setPage(2,false), fixed calls setPage(2,true), loan calls setPage(3,false), and the
			// fourth row opens ClassRoomActivity; the footer at position 5 does nothing.
			if (position == 1) {
				((MainActivity) getActivity()).setPage(position+1,false);
			}
			if (position == 2) {
				((MainActivity) getActivity()).setPage(position,true);
			}
			if (position == 3) {
				((MainActivity) getActivity()).setPage(position,false);
			}
			if (position == 4) {
				((BaseActivity) getActivity()).setIntent(ClassRoomActivity.class, null);
			}
			}
		});
		//消息
		ly_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user who is not logged in goes to LoginActivity, otherwise to
				// AccountListActivity.
				if (!((BaseActivity) getActivity()).app.IS_LOGIN()) {
					((BaseActivity) getActivity()).setIntent(LoginActivity.class, null);
				}else {
					((BaseActivity) getActivity()).setIntent(AccountListActivity.class, null);
				}
			}
		});
		
		//员工端回退键
		back_em.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClassName(getActivity(), "com.example.employee.MainActivity");
				startActivity(mIntent);
				getActivity().finish();
			}
		});
	}
	
	/**
	 * Must run on the UI thread after view is inflated. The five arrays are read in parallel by
	 * index i, so all of them must keep length 4.
	 */
	private void initData(final String live, final String fixed, final String loan) {
		findView(view);
		String[] title = {"活期","定期","贷款","核心企业入驻"};
		String[] sm = {"随存随取","基于供应链金融的稳健资产端","在线申请，最快24小时到账","免费获得金融增值服务"};
		// The fourth row has no rate, so its ll is the empty string; the loan argument lands in
		// the third row.
		String[] ll = {live,fixed,loan,""};
		String[] day = {"预期年化收益率","预期年化收益率","预期年化贷款利率","核心企业入驻"};
		int[] im = {R.mipmap.index_1_icon,R.mipmap.index_2_icon,R.mipmap.index_3_icon,R.mipmap.index_4_icon};
		for (int i = 0; i < title.length; i++) {
			MainBean bean = new MainBean();
			bean.setName(title[i]);
			bean.setSm(sm[i]);
			bean.setLl(ll[i]);
			bean.setDay(day[i]);
			bean.setIm(im[i]);
			data.add(bean);
		}
		adapter.notifyDataSetChanged();
		sendHttp();
	}
	
	/**
	 * 开启定时向右滚动线程
	 */
	private void startBannerScrollThread() {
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
	
	//首页的课堂
	private void sendHttp(){
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", ((BaseActivity) getActivity()).app.getToken());
		builder.add("begin", "0");
		// begin 0 and rows 3 ask for at most three items, which matches the three footer text
		// views filled in onSuccess.
		builder.add("rows", "3");
		builder.add("programaId", "1");
		builder.add("userType", "0");
		HttpTool.sendHttp((BaseActivity) getActivity(), 10, G.address
				+ G.getList, builder, this);
	}
	
	//获取图片
	private void sendImHttp(){
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", ((BaseActivity) getActivity()).app.getToken());
		// The code 11 response only updates G.headUrl_str.
		HttpTool.sendHttp((BaseActivity) getActivity(), 11, G.address
				+ G.headUrl, builder, this);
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
		// Banner images come from ImageUrlBean.banner; the scroll thread starts here, so the
		// banner exists only once request 22 has succeeded.
		circleViewPager.initView((BaseActivity) getActivity(),viewPager,llDotGroup,ImageUrlBean.banner);
		startBannerScrollThread();
	}
	

	@Override
	public void onSuccess(int requestCode, String result) {
		// Codes 22 and 10 touch views, so they post to the UI thread; code 11 only writes a static
		// field and needs no view.
		if (requestCode == 11) {
			G.headUrl_str = GsonTool.getValue(result, "headUrl");
			// Logs the full image address as G.address_im + "/" + the returned path.
			LogUtil.d("picAddress:" + G.address_im + "/"
			+ G.headUrl_str);
		}else if (requestCode == 22) {
			final String fixed = GsonTool.getValue(result, "fixed");
			final String live = GsonTool.getValue(result, "live");
			final String loan = GsonTool.getValue(result, "loan");
			final Activity activity = getActivity();
			// Attachment is checked both before posting and inside the Runnable, since the
			// fragment can detach between the two.
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) {
						return;
					}
					initData(live,fixed,loan);
				}
			});
		}else if (requestCode == 10) {
			// The "rows" value is parsed by Gson into ClassRoomBean items; null, empty or detached
			// returns before any view is touched.
			final List<ClassRoomBean> ll = new Gson().fromJson(GsonTool.getValue(result, "rows"), new TypeToken<List<ClassRoomBean>>(){}.getType());
			final Activity activity = getActivity();
			if (ll == null || ll.size() <= 0 || activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
						// Each size from 1 to 3 fills that many footer lines with a "[课堂]" prefix.
						// For example, two items set txt_one and txt_two and leave txt_three as
						// laid out; a size above three matches no branch and leaves the footer
						// unchanged.
						if (ll.size() == 1) {
							((TextView) foot.findViewById(R.id.txt_one)).setText("[课堂]"+ll.get(0).getTitle());
						}else if (ll.size() == 2) {
							((TextView) foot.findViewById(R.id.txt_one)).setText("[课堂]"+ll.get(0).getTitle());
							((TextView) foot.findViewById(R.id.txt_two)).setText("[课堂]"+ll.get(1).getTitle());
						}else if (ll.size() == 3) {
							((TextView) foot.findViewById(R.id.txt_one)).setText("[课堂]"+ll.get(0).getTitle());
							((TextView) foot.findViewById(R.id.txt_two)).setText("[课堂]"+ll.get(1).getTitle());
							((TextView) foot.findViewById(R.id.txt_three)).setText("[课堂]"+ll.get(2).getTitle());
						}
						
					
				}
			});
			
		}
	}

	@Override
	public void onFailure() {

	}

}
