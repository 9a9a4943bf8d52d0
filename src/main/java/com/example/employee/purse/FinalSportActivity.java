/*
 * Loads a list of people with like counts from the server, shows it under a header with a search
 * box, and lets the user send a like for one row. onSuccess with request code 1 fills data with
 * every row and pp_list with the first 30. It then copies data into data_search, the list the
 * adapter shows. Each edit of the search box rebuilds data_search from data. A like from the
 * adapter sends request code 11, and a success reply clears all three lists and reloads through
 * sendHttp. The text_prize link passes pp_list on to FinalPrizeActivity.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.FinalSportAdapter;
import com.example.employee.adapter.FinalSportAdapter.DoComplete;
import com.example.employee.app.G;
import com.example.employee.bean.PrizePeople;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.http.MyHttp.HttpResult;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Acts as its own HttpResult, so both requests come back to onSuccess and are told apart by the
 * what code given to MyHttp.sendHttp: 1 for the list, 11 for a like.
 */
public class FinalSportActivity extends Activity implements OnClickListener,
		HttpResult {
	TitleLayout self_title;
	ListView listview;
	FinalSportAdapter adapter;
	TextView search, tv_click, p_num, text_prize, dz_prize, tv_end;
	EditText search_ed;
	/**
	 * data keeps every row of the last list response; data_search holds the subset currently
	 * shown, as the same map objects rather than copies.
	 */
	List<Map<String, String>> data, data_search;
	/**
	 * Static, so the values outlive this activity instance; each is set only when its response
	 * field holds a non-empty number, and otherwise keeps its previous value.
	 */
	public static int DZ_NUM, MZ_NUM;
	/**
	 * Created with the activity, so a text_prize click before the first reply passes an empty
	 * list.
	 */
	ArrayList<PrizePeople> pp_list = new ArrayList<PrizePeople>();
	int l;
	RelativeLayout ry_bom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final_sport);
		findView();
		initTitle();
		// The request goes out before the visibility test below, and its reply arrives later
		// through onSuccess.
		sendHttp();
		String time = "2015-12-11 23:59:59";
		// Same fixed timestamp and sign test as FinalPrizeActivity: a positive result shows
		// ry_bom, anything else sets it GONE, and nothing later changes it.
		int a = MyTools.comPareTime(time);
		if (a > 0) {
			ry_bom.setVisibility(View.VISIBLE);
		} else {
			ry_bom.setVisibility(View.GONE);

		}
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		listview = (ListView) findViewById(R.id.listview);
		ry_bom = (RelativeLayout) findViewById(R.id.ry_bom);

		data = new ArrayList<Map<String, String>>();
		data_search = new ArrayList<Map<String, String>>();
		// The adapter reports a position in data_search, and sendDzHttp indexes data_search too.
		// The list header also shifts ListView positions by one unless
		// the adapter accounts for it.
		adapter = new FinalSportAdapter(FinalSportActivity.this, data_search,
				new DoComplete() {
					@Override
					public void doing(int positon) {
						sendDzHttp(positon);

					}
				});
		tv_click = (TextView) findViewById(R.id.tv_click);
		// Inflated with a null parent and added as a list header, so the count, search box and the
		// two prize links scroll with the rows. Their views must be looked up on v, not on the
		// activity.
		View v = LayoutInflater.from(FinalSportActivity.this).inflate(
				R.layout.final_sport_top_item, null);
		p_num = (TextView) v.findViewById(R.id.p_num);
		search = (TextView) v.findViewById(R.id.search);
		// tv_end and tv_click come from the activity layout, unlike the header views around them.
		tv_end = (TextView) findViewById(R.id.tv_end);

		search_ed = (EditText) v.findViewById(R.id.search_ed);

		text_prize = (TextView) v.findViewById(R.id.text_prize);

		dz_prize = (TextView) v.findViewById(R.id.dz_prize);
		// setFlags replaces every paint flag with UNDERLINE_TEXT_FLAG alone, which is why
		// antialiasing is switched back on right after.
		text_prize.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		text_prize.getPaint().setAntiAlias(true);// 抗锯齿
		dz_prize.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		dz_prize.getPaint().setAntiAlias(true);// 抗锯齿

		// The header is added before setAdapter, which older ListView versions require.
		listview.addHeaderView(v);
		listview.setAdapter(adapter);

		tv_click.setOnClickListener(this);
		search.setOnClickListener(this);
		text_prize.setOnClickListener(this);
		dz_prize.setOnClickListener(this);
		search_ed.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so filtering is live. Trimming makes input of only spaces
				// count as empty, which shows all rows.
				search(FinalSportActivity.this.search_ed.getText().toString()
						.trim());

			}
		});

	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_sport);
		self_title.setRightView(0, R.string.title_activity_gz, this);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			finish();
		}
		if (id == self_title.getRightId()) {
			startActivity(new Intent(FinalSportActivity.this,
					SportRuleActivity.class));
		}
		if (id == tv_click.getId()) {
			startActivity(new Intent(FinalSportActivity.this,
					PrizeResultActivity.class));
		}
		// The search button only hides the soft keyboard; the text watcher has already filtered
		// the list.
		if (id == search.getId()) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(search_ed.getWindowToken(), 0);
		}
		if (id == text_prize.getId()) {
			Intent it = new Intent(FinalSportActivity.this,
					FinalPrizeActivity.class);
			// Passes pp_list as it stands at click time: empty before the first reply, otherwise
			// the first 30 rows.
			it.putParcelableArrayListExtra("people", pp_list);
			startActivity(it);
		}
		if (id == dz_prize.getId()) {
			startActivity(new Intent(FinalSportActivity.this,
					PrizeResultActivity.class));
		}
	}

	private void sendHttp() {
		RequestParams params = new RequestParams();
		params.put("userName", UserBean.username);
		params.put("imel", G.IMEI);
		// Request code 1 routes the reply to the list branch of onSuccess, and a new progress
		// dialog from MyDialog.NetDialog goes with each call.
		MyHttp.sendHttp(MyDialog.NetDialog(FinalSportActivity.this),
				FinalSportActivity.this, 1, G.address + G.listAll, params,
				FinalSportActivity.this);
	}

	private void sendDzHttp(int position) {
		RequestParams params = new RequestParams();
		params.put("userName", UserBean.username);
		// position indexes data_search, the shown subset, so the like goes to the person in that
		// row even while a search is active.
		params.put("targetUserName", data_search.get(position).get("userName"));
		params.put("imel", G.IMEI);
		MyHttp.sendHttp(MyDialog.NetDialog(FinalSportActivity.this),
				FinalSportActivity.this, 11, G.address + G.like, params,
				FinalSportActivity.this);
	}

	/**
	 * Failures are ignored: the lists and counts keep their previous contents.
	 */
	@Override
	public void onFailure(int what, String response) {

	}

	@Override
	public void onSuccess(int what, String response) {
		LogUtil.d("数据" + response);
		if (what == 1) {
			// parseInt only runs when the value passes both the isNumeric check and the
			// empty-string check. For example, "3" sets DZ_NUM to 3, while an empty value leaves
			// it unchanged.
			if (MyTools
					.isNumeric(JsonUtil.getJsontoString(response, "UclickedNum"))
					&& !JsonUtil.getJsontoString(response, "UclickedNum")
							.equals("")) {
				DZ_NUM = Integer.parseInt(JsonUtil.getJsontoString(response,
						"UclickedNum"));

			}
			if (MyTools
					.isNumeric(JsonUtil.getJsontoString(response, "MclickedNum"))
					&& !JsonUtil.getJsontoString(response, "MclickedNum")
							.equals("")) {
				MZ_NUM = Integer.parseInt(JsonUtil.getJsontoString(response,
						"MclickedNum"));

			}
			JSONArray array = JsonUtil.getJsonArray(response, "list");
			p_num.setText(JsonUtil.getJsontoString(response, "peopleNum"));
			tv_end.setText(JsonUtil.getJsontoString(response, "nextTime"));
			// This local l shadows the field of the same name.
			int l = array.length();
			for (int i = 0; i < l; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("employeeNo",
						JsonUtil.getJsonArraytoString(array, i, "employeeNo"));
				map.put("likeNum",
						JsonUtil.getJsonArraytoString(array, i, "likeNum"));
				map.put("name",
						JsonUtil.getJsonArraytoString(array, i, "name"));
				map.put("money",
						JsonUtil.getJsonArraytoString(array, i, "money"));
				map.put("userName",
						JsonUtil.getJsonArraytoString(array, i, "userName"));
				map.put("deptname",
						JsonUtil.getJsonArraytoString(array, i, "deptname"));
				map.put("sex", JsonUtil.getJsonArraytoString(array, i, "sex"));
				map.put("likeNum",
						JsonUtil.getJsonArraytoString(array, i, "likeNum"));
				map.put("isLike",
						JsonUtil.getJsonArraytoString(array, i, "isLike"));
				data.add(map);
				// Only indices 0 to 29 become PrizePeople, matching FinalPrizeActivity's 30 slots.
				// With 45 rows, rows 30 to 44 appear in the list but not on the prize screen.
				if (i < 30) {
					PrizePeople p = new PrizePeople(JsonUtil.getJsonArraytoString(
							array, i, "name"), JsonUtil.getJsonArraytoString(
							array, i, "deptname"), JsonUtil
							.getJsonArraytoString(array, i, "likeNum"));
					pp_list.add(p);
				}
			}

			// Every row is added to data_search here whatever text is in the search box; the next
			// edit refilters.
			for (int k = 0, len = data.size(); k < len; k++) {
				data_search.add(data.get(k));
			}

			adapter.notifyDataSetChanged();

		}
		if (what == 11) {
			// The list branch only appends, so all three lists are cleared before the reload;
			// otherwise every row would be duplicated and pp_list would grow past 30.
			if (JsonUtil.getJsontoString(response, "msg").equals("success")) {
				data.clear();
				data_search.clear();
				pp_list.clear();
				// Notifying right after clearing keeps the adapter in step with the emptied list
				// until the reload arrives.
				adapter.notifyDataSetChanged();
				sendHttp();
			}
			if (JsonUtil.getJsontoString(response, "msg").equals("end")) {
				// Any msg other than "success" or "end" is ignored.
				MyTools.toMSG(FinalSportActivity.this, "活动已结束,不能再点赞！");
			}
		}

	}

	/** 搜索获取某一人 */
	private void search(String keywords) {
		// Rebuilds data_search from data on every call instead of narrowing the last result, so
		// deleting characters widens the match again.
		data_search.clear();
		// 返回一个布尔型的字符串空判断
		boolean empty = TextUtils.isEmpty(keywords);
		if (!empty) {
			// 输入框有输入
			for (int i = 0; i < data.size(); i++) {
				// Matching is a plain case-sensitive substring test on the name: the keyword "an"
				// matches "Han" but not "HAN".
				String name = data.get(i).get("name");
				// 查询名字
				if (name.contains(keywords)) {
					data_search.add(data.get(i));
				}
			}
		} else {
			// 输入框没有输入
			for (int i = 0; i < data.size(); i++) {
				data_search.add(data.get(i));
			}
		}
		adapter.notifyDataSetChanged();
	}
}
