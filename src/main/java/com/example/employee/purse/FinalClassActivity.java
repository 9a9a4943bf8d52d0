/*
 * Shows a finance-class article list whose header is an image carousel that advances on its own,
 * with one dot per page. onCreate binds adapters to the empty items and topItems lists and sends a
 * request. onSuccess fills both lists from the "article" and "topList" arrays. When topItems is
 * not empty, setNeg builds the pages and dots, and the handler then moves one page every 1500 ms,
 * sharing currentPage with the page listener. Tapping a row or a carousel image opens the detail
 * screen with that entry's id.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.employee.MainActivity;
import com.example.employee.R;
import com.example.employee.adapter.FinalAdapter;
import com.example.employee.adapter.MyPagerAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class FinalClassActivity extends Activity implements
		View.OnClickListener, MyHttp.HttpResult {
	TitleLayout titleLayout;
	ListView listView;
	FinalAdapter listAdapter;
	List<Map<String, String>> items;// 每条Item
	List<Map<String, String>> topItems;// 头部滚动
	List<View> pageViews;// 轮番广告
	List<View> dotViews;// 圆点
	LinearLayout dotLayout;// 圆点
	MyPagerAdapter pagerAdapter;// 轮番适配
	ViewPager viewPager;// 轮番
	int currentIndex;// 循环中当前处理的图片下标
	/**
	 * Index of the carousel page on screen; onPageSelected writes it and the handler advances it,
	 * wrapping to 0 after the last dot.
	 */
	int currentPage = 0;// 当前滚动位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final_class);
		findView();
		initTitle();
		sendHttp();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Drops queued advance messages so the handler stops rescheduling itself and no longer
		// touches the pager once the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void findView() {
		pageViews = new ArrayList<View>();
		dotViews = new ArrayList<View>();
		// The carousel and its dots live in this separately inflated header, not in the activity
		// layout, so they are looked up on v.
		View v = LayoutInflater.from(this).inflate(R.layout.final_calss_top,
				null);
		viewPager = (ViewPager) v.findViewById(R.id.vPager);
		dotLayout = (LinearLayout) v.findViewById(R.id.ly_dot);
		// The adapter is built on pageViews, which stays empty until setNeg fills it and notifies
		// the adapter.
		pagerAdapter = new MyPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		titleLayout = (TitleLayout) findViewById(R.id.self_title);
		listView = (ListView) findViewById(R.id.list);
		items = new ArrayList<Map<String, String>>();
		topItems = new ArrayList<Map<String, String>>();
		listAdapter = new FinalAdapter(this, items);
		// The header takes list position 0, so row positions run one ahead of items indexes; older
		// ListView versions accept a header only before setAdapter.
		listView.addHeaderView(v);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 头部轮番所在位置不对应列表数据
				if (arg2 < 1) {
					return;
				}
				// 跳转到理财课堂详情
				 Intent intent = new Intent(FinalClassActivity.this,
				 FinalClassDetialActivity.class);
				 // Position 3, for example, is the third row and reads items index 2.
				 intent.putExtra("id", items.get(arg2 - 1).get("id"));
				 startActivity(intent);
			}
		});
	}

	private void initTitle() {
		titleLayout.setTitleText(R.string.purse_text_four);
		titleLayout.setRightView(View.GONE);
		titleLayout.setLeftView(this);
	}
	
	/**
	 * 顶部轮番
	 */
	private void setNeg() {
		View.OnClickListener listener = new View.OnClickListener() {// 顶部图片跳转

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FinalClassActivity.this,
						FinalClassDetialActivity.class);
				intent.putExtra("id", topItems.get((Integer) arg0.getTag()).get("id"));
				startActivity(intent);
			}
		};
		// Pages and dots are added in the same order as topItems, so index i means the same
		// article in all three lists.
		for (int i = 0; i < topItems.size(); i++) {
			currentIndex = i;
			View v = LayoutInflater.from(this).inflate(R.layout.final_vp_one,
					null);
			final ImageView imageView = (ImageView) v.findViewById(R.id.im);
			// The tag carries the entry index, so the one shared listener can find which topItems
			// entry was tapped.
			imageView.setTag(i);
			imageView.setOnClickListener(listener);
			pageViews.add(v);
			ImageView dot = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			params.rightMargin = 10;
			dot.setLayoutParams(params);
			dot.setBackgroundResource(R.drawable.dot_black_style);
			dotViews.add(dot);
			dotLayout.addView(dot);
			// The URL is G.address, then "/HSSCM", then the entry's picture path; the loading
			// drawable stays on failure, and the bitmap replaces it on success.
			ImageLoader.getInstance().loadImage(
					G.address + "/HSSCM"
							+ topItems.get(i).get("picture"),
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							imageView
									.setBackgroundResource(R.drawable.financial_banner_loading);
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							imageView
									.setBackgroundResource(R.drawable.financial_banner_loading);
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							imageView.setBackgroundDrawable(new BitmapDrawable(
									arg2));
						}
					});
		}
		pagerAdapter.notifyDataSetChanged();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Each scroll-state change queues another advance 1500 ms later, so auto-advance
				// resumes after a drag.
				handler.sendEmptyMessageDelayed(1, 1500);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// A newly selected page, whether swiped or set by the handler, highlights its dot,
				// records currentPage and clears queued advances.
				setDot(arg0);
				currentPage = arg0;
				handler.removeMessages(1);
			}
		});
	}

	/**
	 * Resets every dot to the plain style, then highlights only the dot at index, which must lie
	 * within dotViews.
	 */
	private void setDot(int index) {
		for (int i = 0; i < dotViews.size(); i++) {
			dotViews.get(i).setBackgroundResource(R.drawable.dot_style);
		}
		dotViews.get(index).setBackgroundResource(R.drawable.dot_black_style);
	}
	
	/**
	 * Each message with what equal to 1 moves the carousel one page forward and queues the next
	 * one 1500 ms later, so the loop runs until onDestroy clears it.
	 */
	private Handler handler = new Handler() {// 在这启动轮番

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// With three dots and currentPage 2, it becomes -1 and then 0 after the increment.
				if (currentPage == dotViews.size() - 1) {
					currentPage = -1;
				}
				currentPage++;
				setDot(currentPage);
				viewPager.setCurrentItem(currentPage);
				handler.sendEmptyMessageDelayed(1, 1500);
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == titleLayout.getLeftId()) {
			// If the launch carried g_f equal to 2, back opens MainActivity with the same flag;
			// any other value, including the default 0, just closes this screen.
			if (getIntent().getIntExtra("g_f", 0) == 2) {
				Intent i_main = new Intent(this, MainActivity.class);
				i_main.putExtra("g_f", 2);
				startActivity(i_main);
				finish();
			} else {
				finish();
			}
		}
	}

	private void sendHttp() {
		RequestParams params = new RequestParams();
		params.put("userName", UserBean.username);
		// Sends request code 1 with the user name as the only parameter; the reply returns through
		// onSuccess or onFailure on this activity.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address
				+ G.getArticleList, params, this);
	}

	@Override
	public void onFailure(int whichHttp, String message) {
	}

	@Override
	public void onSuccess(int whichHttp, String message) {
		Log.v("理财课堂数据", message);
		Map<String, String> map;
		// Each "article" entry becomes a string map with the same seven keys, appended to items in
		// server order.
		JSONArray array = JsonUtil.getJsonArray(message, "article");
		for (int i = 0; i < array.length(); i++) {
			map = new HashMap<String, String>();
			map.put("picture",
					JsonUtil.getJsonArraytoString(array, i, "picture"));
			map.put("goodNo", JsonUtil.getJsonArraytoString(array, i, "goodNo"));
			map.put("title", JsonUtil.getJsonArraytoString(array, i, "title"));
			map.put("order", JsonUtil.getJsonArraytoString(array, i, "order"));
			map.put("readerNo",
					JsonUtil.getJsonArraytoString(array, i, "readerNo"));
			map.put("creatTime",
					JsonUtil.getJsonArraytoString(array, i, "creatTime"));
			map.put("id", JsonUtil.getJsonArraytoString(array, i, "id"));
			items.add(map);
		}
		JSONArray topArray = JsonUtil.getJsonArray(message, "topList");
		for (int i = 0; i < topArray.length(); i++) {
			map = new HashMap<String, String>();
			map.put("picture",
					JsonUtil.getJsonArraytoString(topArray, i, "picture"));
			map.put("goodNo",
					JsonUtil.getJsonArraytoString(topArray, i, "goodNo"));
			map.put("title", JsonUtil.getJsonArraytoString(topArray, i, "title"));
			map.put("order", JsonUtil.getJsonArraytoString(topArray, i, "order"));
			map.put("readerNo",
					JsonUtil.getJsonArraytoString(topArray, i, "readerNo"));
			map.put("creatTime",
					JsonUtil.getJsonArraytoString(topArray, i, "creatTime"));
			map.put("id", JsonUtil.getJsonArraytoString(topArray, i, "id"));
			topItems.add(map);
		}
		// Only when there is at least one top entry does the carousel get pages, dots and its
		// timer.
		if (topItems.size() > 0) {
			setNeg();
			handler.sendEmptyMessageDelayed(1, 1500);
		}
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		if (getIntent().getIntExtra("g_f", 0) == 2) {
			Intent i_main = new Intent(this, MainActivity.class);
			i_main.putExtra("g_f", 2);
			startActivity(i_main);
			finish();
		} else {
			finish();
		}
	}
}
