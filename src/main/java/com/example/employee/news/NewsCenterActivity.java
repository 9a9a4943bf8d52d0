/*
 * Shows news in tabs: one per category fetched from the server, plus a leading all-news tab and a
 * trailing recruitment tab that opens another screen. onCreate requests the category list with
 * request code 0. A successful reply builds the tab headers and one pull-to-refresh list per tab
 * inside a ViewPager, then requests page 1 of the first tab. Each news request carries code 1 plus
 * its tab, and onSuccess and onFailure use that code to send rows, page counters and
 * load-indicator stops to the tab that asked. The per-tab lists and arrays share one index and are
 * filled by setNeg, so nothing may read them before it runs.
 */
package com.example.employee.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.MainActivity;
import com.example.employee.R;
import com.example.employee.adapter.NewPgAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.recruit.RecruitActivity;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.xlistview.XListView;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

@SuppressWarnings("deprecation")
public class NewsCenterActivity extends Activity implements View.OnClickListener,MyHttp.HttpResult,XListView.IXListViewListener{
	TitleLayout self_title;
	LinearLayout new_top_ly,new_top_ly_five;
	ViewPager viewpager;
	HorizontalScrollView hs;
	/**
	 * Horizontal pixel offset the scrolling tab strip is moved to when a page is selected.
	 */
	int w_l;
	MyPagerAdapter pa;
	NewPgAdapter n_adapter;
	List<View> p_list;
	List<XListView> x_listviewt;
	List<NewPgAdapter> new_adapter;
	List<Map<String, Object>> top_list;//顶部
	List<List<Map<String, String>>> new_list;//文章
	List<Map<String, String>>data;//分类
	/**
	 * Stays true until a page for the tab loads successfully; together with TOUCH_f it lets
	 * setColor fetch a tab's first page only once.
	 */
	boolean[]Net_f;//网络请求控制
	boolean[]TOUCH_f;//点击控制
	int[]Net_p;//网络请求页码
	/**
	 * Index of the previously selected page, compared with the new one to decide the scroll
	 * direction.
	 */
	int v_c_p=0;
	boolean h_f;//滚动
	/**
	 * When set, the headers share the fixed row and the scrollable strip is hidden.
	 */
	boolean FIVE_F;//是否是5个全屏
	/**
	 * Index of the selected tab. A news response's request code is 1 plus the tab that sent it, so
	 * its page goes to that tab even after another tab was selected.
	 */
	int position=0;
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_center);
		findView();
		initTitle();
		sendHttp();
	}
	private void findView(){
		new_list=new ArrayList<List<Map<String, String>>>();
		self_title=(TitleLayout)findViewById(R.id.self_title);
		new_top_ly=(LinearLayout)findViewById(R.id.new_top_ly);
		new_top_ly_five=(LinearLayout)findViewById(R.id.new_top_ly_five);
		viewpager=(ViewPager)findViewById(R.id.viewpager);
		hs=(HorizontalScrollView)findViewById(R.id.hs);
		p_list=new ArrayList<View>();
		x_listviewt=new ArrayList<XListView>();
		pa=new MyPagerAdapter(p_list);
		new_adapter=new ArrayList<NewPgAdapter>();
		top_list=new ArrayList<Map<String,Object>>();
		data = new ArrayList<Map<String,String>>();
	}
	private void initTitle(){
		self_title.setTitleText(R.string.title_news_center);
		self_title.setRightView(8);
		self_title.setLeftView(this);
	}
	/**
	 * Builds all per-tab state for length tabs, where length must equal data.size() because each
	 * header reads its name from data. Example: 3 server categories give data of 5 (all, 3
	 * categories, recruitment), so length is 5, not below 5, and the scrolling strip is used; 2
	 * categories give 4 and the fixed row.
	 */
	private void setNeg(int length) {
		Net_f=new boolean[length];
		TOUCH_f=new boolean[length];
		Net_p=new int[length];
		for (int i = 0; i < length; i++) {
			Net_f[i]=true;
			TOUCH_f[i]=true;
			Net_p[i]=1;
		}
		if (length<5) {
			FIVE_F=true;
			new_top_ly_five.setVisibility(View.VISIBLE);
			hs.setVisibility(View.GONE);
		}
		else {
			FIVE_F=false;
			new_top_ly_five.setVisibility(View.GONE);
			hs.setVisibility(View.VISIBLE);	
		}
		for (int i = 0; i < length; i++) {
			// Each header gets weight 1, so in the fixed row all headers share the width equally.
			View view=LayoutInflater.from(this).inflate(R.layout.new_top_ly, null);
			TextView tv=(TextView)view.findViewById(R.id.loan_text);
			tv.setText(data.get(i).get("name"));
			tv.setTextColor(Color.rgb(153, 153, 153));
			View lv=view.findViewById(R.id.loan_view);
			lv.setBackgroundResource(R.color.app_center_bk);
			/**设置view的宽度**/
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.weight=(float)1.0;
			view.setLayoutParams(lp);
			if(FIVE_F)
				new_top_ly_five.addView(view);
			else
				new_top_ly.addView(view);
			Map<String, Object>map=new HashMap<String, Object>();
			map.put("textview", tv);
			map.put("view", lv);
			map.put("v", view);
			top_list.add(map);
			/**添加listview**/
			View listv=LayoutInflater.from(this).inflate(R.layout.new_list_view, null);
			// The tab's row list starts empty and is handed to its adapter, so rows appended later
			// in onSuccess appear after notifyDataSetChanged.
			new_list.add(new ArrayList<Map<String,String>>());
			XListView listView= (XListView) listv.findViewById(R.id.listview);
			n_adapter=new NewPgAdapter(this,new_list.get(i));
			listView.setAdapter(n_adapter);
			new_adapter.add(n_adapter);
			p_list.add(listv);
			x_listviewt.add(listView);
			listView.setXListViewListener(this);
			listView.setPullLoadEnable(true);
		}
		// Starts the scroll offset at the first header's width as measured at this moment.
		w_l=((View)top_list.get(0).get("v")).getWidth();
		viewpager.setAdapter(pa);
		((TextView)top_list.get(0).get("textview")).setTextColor(Color.rgb(153, 153, 153));
		((View)top_list.get(0).get("view")).setBackgroundResource(R.color.app_login_bk);
		setListener();
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The last page is the recruitment entry: landing on it opens RecruitActivity and
				// steps the pager back one page, so that tab's list is not left showing.
				if (position==top_list.size()-1) {
					Intent intent=new Intent(NewsCenterActivity.this,RecruitActivity.class);
					startActivity(intent);
					viewpager.setCurrentItem(position-1);
				}
				else {
					setColor(position);
					w_l=0;
					// Sums the widths of headers 0 to position-2. Moving right then adds header
					// position-1, and moving left subtracts header position. Example with 100px
					// headers: going from 2 to 3 gives 200+100=300; going from 3 to 2 gives
					// 100-100=0.
					for (int i = 0; i < position-1; i++) {
						int w=((View)top_list.get(i).get("v")).getWidth();
						w_l=w_l+w;
					}
					if (position>v_c_p) {
						h_f=true;
					}
					else h_f=false;
					v_c_p=position;
					if (h_f) {
						if (position>0) {
							int w=((View)top_list.get(position-1).get("v")).getWidth();
							w_l=w_l+w;
						}
					}
					else {
						int w=((View)top_list.get(position).get("v")).getWidth();
						w_l=w_l-w;
					}
					hs.smoothScrollTo(w_l, 0);
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	private void setListener(){
		final int count=top_list.size();
		for (int i = 0; i < count; i++) {
			// Copied into a final local so each listener keeps its own header index.
			final int position=i;
			((View)top_list.get(i).get("v")).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The listener returns true for every event, so the header consumes the whole
					// gesture and only finger-up acts. Tapping the last header opens recruitment
					// without changing the page.
					switch (event.getAction()) {
					 case MotionEvent.ACTION_UP: 
						if (position==count-1) {
							Intent intent=new Intent(NewsCenterActivity.this,RecruitActivity.class);
							startActivity(intent);
						}
						else {
							viewpager.setCurrentItem(position);
							setColor(position);
						}
						 break;
					}
					return true;
				}
			});
		}
		for (int i = 0; i < count; i++) {
			x_listviewt.get(i).setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(NewsCenterActivity.this,NewsCenterDetialActivity.class);
				// Reads rows of the currently selected tab, using the list's item position minus
				// one as the row index.
				intent.putExtra("id", new_list.get(NewsCenterActivity.this.position).get(position-1).get("id"));
				startActivity(intent);
			}});
		}
	}
	/**
	 * Highlights header p and clears all others, records p as the selected tab, then may start
	 * that tab's first fetch.
	 */
	private void setColor(int p){
		position=p;
		for (int i = 0; i < top_list.size(); i++) {
			((TextView)top_list.get(i).get("textview")).setTextColor(Color.rgb(153, 153, 153));
			((View)top_list.get(i).get("view")).setBackgroundResource(R.color.app_center_bk);
		}
		((TextView)top_list.get(p).get("textview")).setTextColor(Color.rgb(225, 62, 63));
		((View)top_list.get(p).get("view")).setBackgroundResource(R.color.app_login_bk);
		// Fires only while the tab has never loaded and has not yet been requested by a selection.
		// Clearing TOUCH_f at once stops reselection during the request from sending duplicates.
		if (Net_f[p]&&TOUCH_f[p]) {
			sendNewHttp(p,Net_p[position]);
			TOUCH_f[p]=false;
		}
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==self_title.getLeftId()) {
			int g_f=this.getIntent().getIntExtra("g_f", 0);
			if (g_f==1) {
				Intent intent=new Intent(NewsCenterActivity.this,MainActivity.class);
				intent.putExtra("g_f", 1);
				startActivity(intent);
				finish();
			}else {
				finish();
			}
		}
	}
	/**
	 * 请求数据
	 */
	private void sendHttp(){
		RequestParams params=new RequestParams();
		// Request code 0 marks the category response in onSuccess; news pages use 1 plus their tab.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this,0, G.address+G.address_news+G.queryByCategory, params,this);
	}
	/**
	 * Requests one page of the tab's category. Request code 1+position routes the reply back to
	 * this tab.
	 */
	private void sendNewHttp(int position,int page){
		RequestParams params=new RequestParams();
		params.put("categoryId",data.get(position).get("categoryId"));
		params.put("currentPage", page);
		params.put("workNumber", UserBean.employeeNo);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this,1+position, G.address+G.address_news+G.queryByNews, params,this);
	}
	/**
	 * Serves the prebuilt per-tab list views from p_list; pages are never created or recycled,
	 * only attached and detached.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;
		
		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * Category failures (code 0) are ignored. For a news tab, the page counter is stepped back so
	 * the next load-more asks for the same page again; it never drops below 1.
	 */
	@Override
	public void onFailure(int code, String result) {
		if (code>=1) {
			onLoad(code-1);
			if (Net_p[code-1]>1) {
				Net_p[code-1]--;
			}
		}
	}

	@Override
	public void onSuccess(int code, String result) {
		LogUtil.d("新闻"+result);
		if (code>=1) {
			int tab=code-1;
			onLoad(tab);
			// On "yes" the page's rows are appended to the tab. Any other result marks the list
			// footer as fully loaded.
			if (JsonUtil.getJsontoString(result, "result").equals("yes")) {
				JSONArray ja=JsonUtil.getJsonArray(result, "news");
				int l=ja.length();
				for (int i = 0; i < l; i++) {
					Map<String, String>map=new HashMap<String, String>();
					map.put("id", JsonUtil.getJsonArraytoString(ja, i, "id"));
					map.put("title", JsonUtil.getJsonArraytoString(ja, i, "title"));
					map.put("createTime", JsonUtil.getJsonArraytoString(ja, i, "createTime"));
					map.put("imgUrl", JsonUtil.getJsonArraytoString(ja, i, "imgUrl"));
					map.put("readingQuantity", JsonUtil.getJsonArraytoString(ja, i, "readingQuantity"));
					new_list.get(tab).add(map);
				}
				new_adapter.get(tab).notifyDataSetChanged();
				// The tab now counts as loaded, so selecting it again in setColor sends no
				// request.
				Net_f[tab]=false;
			}
			else {
				x_listviewt.get(tab).setFootViewText("已全部加载完成");
			}
		}
		else {
			if (JsonUtil.getJsontoString(result, "result").equals("yes")) {
				JSONArray ja=JsonUtil.getJsonArray(result, "categorys");
				int l=ja.length();
				// The all-news entry with an empty categoryId is added only when at least one
				// category came back.
				if (l>0) {
					Map<String, String>map0=new HashMap<String, String>();
					map0.put("name", "全部");
					map0.put("categoryId", "");
					data.add(map0);
				}
				for (int i = 0; i < l; i++) {
					Map<String, String>map=new HashMap<String, String>();
					map.put("name", JsonUtil.getJsonArraytoString(ja, i, "categoryName"));
					map.put("categoryId", JsonUtil.getJsonArraytoString(ja, i, "categoryId"));
					data.add(map);
				}
				// The recruitment entry is always added, but tabs are built only when categories
				// exist.
				Map<String, String>map2=new HashMap<String, String>();
				map2.put("name", "招聘");
				map2.put("categoryId", "0");
				data.add(map2);
				if (ja.length()>0) {
					// Adds 2 for the all-news and recruitment entries, so the length matches
					// data.size().
					setNeg(ja.length()+2);
					// position is still 0 here, so this loads page 1 of the all-news tab.
					sendNewHttp(0,Net_p[position]);
				}
			}
		}
	}
	
	/**
	 * Stops both refresh and load-more on the tab that sent the request, whichever one is running.
	 */
	private void onLoad(int tab) {
		x_listviewt.get(tab).stopRefresh();
		x_listviewt.get(tab).stopLoadMore();
		x_listviewt.get(tab).setRefreshTime("刚刚");
	}
	
	
	@Override
	public void onRefresh() {
		// Pull-down refresh reloads the first page in place of the tab's list.
		Net_p[position]=1;
		// Rows are cleared before the request so the reply replaces the list instead of appending
		// to it.
		new_list.get(position).clear();
		new_adapter.get(position).notifyDataSetChanged();
		sendNewHttp(position, Net_p[position]);
		LogUtil.d("页码"+Net_p[position]);
		
	}
	@Override
	public void onLoadMore() {
		// The page number moves forward before sending; onFailure moves it back if the request
		// fails.
		Net_p[position]++;
		sendNewHttp(position, Net_p[position]);
		LogUtil.d("页码"+Net_p[position]);
	}
	@Override
	public void onBackPressed() {
		// With g_f equal to 1, leaving reopens MainActivity with the same flag; otherwise the
		// screen just closes.
		int g_f=this.getIntent().getIntExtra("g_f", 0);
		if (g_f==1) {
			Intent intent=new Intent(NewsCenterActivity.this,MainActivity.class);
			intent.putExtra("g_f", 1);
			startActivity(intent);
			finish();
		}else {
			finish();
		}
	}
	/**
	 * Configures the given WebView for wide, zoomable, single-column pages with JavaScript on.
	 */
	private void intiWeb(WebView mWebView) {
		WebSettings webSettings = mWebView.getSettings();
		// 设置webview推荐使用的窗口
		webSettings.setUseWideViewPort(true);
		// 设置webview加载的页面的模式
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);// 启用JS脚本
		webSettings.setSupportZoom(true);// 设置是否支持缩放

		// 设置网页布局类型
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 设置缩放工具
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		// 设置图片加载
		webSettings.setLoadsImagesAutomatically(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			// 重写shouldOverrideUrlLoading方法
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url); //当加载网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管则返回true,否则返回false由当前webview控制。
				// Returning true after loadUrl keeps every navigated link inside this WebView.
				return true;
			}
		});
	}
}
