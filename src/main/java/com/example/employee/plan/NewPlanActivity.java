/*
 * Screen for composing a visit plan: a list header holds the plan name, company, cycle mode,
 * effective and deadline dates and a strip of attention people; the rows are schedule entries
 * staged locally; the footer has add and save buttons. Every click goes through one onClick that
 * dispatches by view id. Company, route and node come back from chooser screens through
 * onActivityResult, and attention people arrive through onNewIntent. weekId is shared state: it
 * sets how the deadline is derived from the effective date and is sent as planType. Save turns the
 * staged entries into JSON, posts them with the form fields, and on a "200" flag opens the plan
 * detail screen.
 */
package com.example.employee.plan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.AddAttentionAdapter;
import com.example.employee.adapter.ScheduleListAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.AddScheduleUpBean;
import com.example.employee.bean.AttentionDetailBean;
import com.example.employee.bean.ScheduleListDateBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.example.employee.tools.pickers.picker.DatePicker;
import com.example.employee.tools.pickers.picker.DateTimePicker;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * Implements MyHttp.HttpResult so that responses to requests sent with this as the callback come
 * back to onSuccess or onFailure, tagged with the request-type constant they were sent with.
 */
public class NewPlanActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	/**
	 * Values 2 to 5 are used as activity request and result codes and are matched in
	 * onActivityResult. Values 0, 6 and 7 tag MyHttp requests and are matched in onSuccess, so the
	 * two groups are compared in separate callbacks.
	 */
	private static final int ADD_SCHEDULE = 1;// 新增计划
	private static final int RESULT_NODE = 2;// 渠道节点
	private static final int RESULT_CORP = 3;// 渠道公司
	private static final int RESULT_ROUTE = 4;// 渠道路径
	private static final int RESULT_LIST = 5;// 添加列表
	private static final int CREATE_SCHEDULE = 0;// 生成日程
	private static final int SAVE = 6;// 计划保存
	private static final int DEL_SCHEDULE = 7;// 删除日程
	private TitleLayout self_title;
	private ListView list;
	private TextView company;// 选择公司
	private ImageView new_plan_type_iv;// 日程模式
	/**
	 * Rows in the list header; these three get this activity as their click listener in findView.
	 */
	private LinearLayout choose_company_layout, effective_date_layout, deadline_layout;
	private EditText planName_et;
	private TextView effective_date, deadline;
	/**
	 * Both buttons live in the list footer view, not in the activity layout.
	 */
	private Button activity_new_plan_add_schedule, save;// 添加日程listview脚布局按钮
	// 添加日程listview头布局
	private View headView;
	// 添加日程listview脚布局
	private View footView;
	/**
	 * Created anew on each WeekPopwindow call; the cycle branches in onClick dismiss it, and those
	 * option views only get a listener after it has been assigned.
	 */
	private PopupWindow popupWindow;
	/**
	 * Content of the add-schedule dialog, inflated once and reused by every dialog that
	 * addTempSchedule creates.
	 */
	private View view;// 添加日程
	private TextView close;
	private RelativeLayout choose_route_layout, choose_node_layout, schedule_time;
	private TextView node, route, date;
	/**
	 * Replaced by a new Dialog on each add; the close and confirm branches dismiss the current
	 * one.
	 */
	private Dialog scheduleDlg;
	/**
	 * Inflated once and reused as the content of every cycle popup.
	 */
	private View weekView;// 时间段设置dialog视图及视图中的ImageView
	private ImageView one_week, two_week, three_week, fourth_week, define_week;
	/**
	 * corpId comes from the company chooser or the starting intent and is passed to the route
	 * chooser. lineIdRoute comes from the route chooser, is passed to the node chooser and is
	 * stored on each staged entry.
	 */
	private String corpName, corpId, corpNameRoute, lineNameRoute, lineIdRoute;
	private String year_eff, month_eff, day_eff;
	/**
	 * Number of weeks parsed from weekId, used to set the deadline to the effective date plus
	 * weekIndex*7-1 days.
	 */
	private int weekIndex;
	/**
	 * Visit date as year/month/day with slashes, set by the time picker; the confirm branch turns
	 * the slashes into dashes.
	 */
	private String currentData;
	/**
	 * visit_time is written by the time picker callback as "year-month-day hour:minute".
	 */
	private String visit_time, planName;// 拜访时间, 计划名称
	/**
	 * planDate holds only the day part of the picked date; time holds "hour:minute"; nodeId and
	 * nodeName come from the node chooser.
	 */
	private String planDate, time, nodeId, nodeName;
	/**
	 * Cycle mode from "1" to "5". It is sent as planType and forwarded to the detail screen, and
	 * "5" is the only value that enables the deadline picker.
	 */
	private String weekId = "1";// 拜访周期默认为一周
	/**
	 * Weekday text that MyTools.getWeekByDateStr derives from the picked visit date.
	 */
	private String week;
	private String content;// 拜访内容
	private EditText visit_content;
	private int planId;
	private String visitdate;
	/**
	 * Read from MyApplication in findView and read again in startHttpSave before each save.
	 */
	private String token, visitServerUrl;
	// 添加日程组件
	private Button add_schedule_confirm_bt;
	private ScheduleListAdapter adapter;
	/**
	 * Horizontal strip of attention people; its adapter carries an extra footer view used to add
	 * more.
	 */
	private RecyclerView add_attention_rv;
	private AddAttentionAdapter addAttentionAdapter;
	/**
	 * People attached to the plan. onNewIntent appends to this list, the delete callback removes
	 * from it, and startHttpSave sends their codes as approverId.
	 */
	List<AttentionDetailBean> attentionData = new ArrayList<AttentionDetailBean>();
	/**
	 * Scratch list of attention codes, rebuilt on each save.
	 */
	List<String> imgs_tx = new ArrayList<String>();

	/**
	 * Staged schedule entries. The same list object goes into scheduleListAdapter and every
	 * ScheduleListAdapter built on confirm, and startHttpSave reads it by index.
	 */
	private List<ScheduleListDateBean> listData;
	/**
	 * Its getCount gates saving and bounds the loop that builds the upload list.
	 */
	private ScheduleListAdapter scheduleListAdapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// findView must run before initData, because initData writes into header views that
		// findView looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_plan_listview);
		findView();
		initData();
		initTitle();
	}

	/**
	 * Inflates the header, the footer, the add-schedule dialog view and the cycle popup view, then
	 * wires the header and footer clicks. Dialog and popup controls get their listeners later,
	 * when addTempSchedule or WeekPopwindow shows them.
	 */
	private void findView() {
		self_title = findViewById(R.id.title_name);
		list = findViewById(R.id.list);
		// 添加日程listview头部
		headView = LayoutInflater.from(this).inflate(R.layout.activity_new_plan_item_head, null, false);
		company = headView.findViewById(R.id.company);
		new_plan_type_iv = headView.findViewById(R.id.activity_new_plan_type_iv);// 日程周期
		choose_company_layout = headView.findViewById(R.id.choose_company_layout);
		planName_et = headView.findViewById(R.id.plan_name);
		add_attention_rv = headView.findViewById(R.id.add_attention_rv);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		add_attention_rv.setLayoutManager(linearLayoutManager);
		addAttentionAdapter = new AddAttentionAdapter(NewPlanActivity.this, attentionData);
		add_attention_rv.setAdapter(addAttentionAdapter);
		// Removes the tapped person by adapter position and redraws the strip.
		addAttentionAdapter.setOnDelAttention(new AddAttentionAdapter.onDelAttention() {
			@Override
			public void onDel(int position) {//删除关注人
				attentionData.remove(position);
				addAttentionAdapter.notifyDataSetChanged();
			}
		});
		// Footer cell of the attention strip; tapping it opens AddAttentionActivity with flag
		// "new_plan".
		View attentionFoot = LayoutInflater.from(this).inflate(R.layout.add_attention_add, null);
		addAttentionAdapter.addFooterView(attentionFoot);
		addAttentionAdapter.setOnClickWhich(new AddAttentionAdapter.onClickWhich() {
			@Override
			public void onWhich() {
				// Uses startActivity, not startActivityForResult, so the chosen people are read in
				// onNewIntent, which looks for returnFlag "gzr_detail_new".
				Intent intent=new Intent(NewPlanActivity.this,AddAttentionActivity.class);
				intent.putExtra("flag","new_plan");
				startActivity(intent);
			}
		});

		effective_date_layout = headView.findViewById(R.id.effective_date_layout);
		deadline_layout = headView.findViewById(R.id.deadline_layout);
		effective_date = headView.findViewById(R.id.effective_date);
		deadline = headView.findViewById(R.id.deadline);
		list.addHeaderView(headView);
		// 日程listview脚布局
		footView = LayoutInflater.from(this).inflate(R.layout.activity_new_plan_item_foot, null, false);
		activity_new_plan_add_schedule = footView.findViewById(R.id.activity_new_plan_add_schedule);
		save = footView.findViewById(R.id.save);
		list.addFooterView(footView);
		// 添加日程view
		view = LayoutInflater.from(this).inflate(R.layout.dialog_add_schedule, null);
		close = view.findViewById(R.id.close);
		choose_route_layout = view.findViewById(R.id.choose_route_layout);// 渠道路径
		choose_node_layout = view.findViewById(R.id.choose_node_layout);// 渠道节点
		schedule_time = view.findViewById(R.id.schedule_time);// 日程时间
		route = view.findViewById(R.id.route);
		node = view.findViewById(R.id.node);
		date = view.findViewById(R.id.date);
		add_schedule_confirm_bt = view.findViewById(R.id.add_schedule_confirm_bt);
		// 初始化周期视图
		weekView = LayoutInflater.from(this).inflate(R.layout.new_plan_dialog, null);
		one_week = weekView.findViewById(R.id.one_week);
		two_week = weekView.findViewById(R.id.two_week);
		three_week = weekView.findViewById(R.id.three_week);
		fourth_week = weekView.findViewById(R.id.fourth_week);
		define_week = weekView.findViewById(R.id.define_week);
		choose_route_layout = view.findViewById(R.id.choose_route_layout);
		choose_node_layout = view.findViewById(R.id.choose_node_layout);
		schedule_time = view.findViewById(R.id.schedule_time);
		visit_content = view.findViewById(R.id.visit_content);
		// Only header and footer controls are bound here; the dialog and popup controls are bound
		// each time they are shown.
		effective_date_layout.setOnClickListener(this);
		deadline_layout.setOnClickListener(this);
		new_plan_type_iv.setOnClickListener(this);
		choose_company_layout.setOnClickListener(this);
		activity_new_plan_add_schedule.setOnClickListener(this);
		save.setOnClickListener(this);
		// 获取保存到MyApplcation中的token
		MyApplication application = (MyApplication) getApplication();
		token = (String) application.get("token");
		visitServerUrl = (String) application.get("visitServerUrl");
		// The list is created before the adapter so that the adapter and startHttpSave both work
		// on this one list.
		listData = new ArrayList<ScheduleListDateBean>();
		scheduleListAdapter = new ScheduleListAdapter(this, listData);
		list.setAdapter(scheduleListAdapter);
		list.setOnItemClickListener(mOnItemClick);
	}

	/**
	 * A tap on any row posts a DEL_SCHEDULE request whose only parameter is the token, to G.head +
	 * visitServerUrl + G.delete.
	 */
	private AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			RequestParams param = new RequestParams();
			param.put("token", token);
			MyHttp.sendHttp(MyDialog.NetDialog(NewPlanActivity.this), NewPlanActivity.this, DEL_SCHEDULE, G.head + visitServerUrl + G.delete, param,
					NewPlanActivity.this);
		}
	};

	/**
	 * Sets the defaults first (today as effective date, a deadline derived by MyTools.getzhou7,
	 * icon for one week), then lets intent extras override them. The mode method for the incoming
	 * type recomputes the deadline from the effective date; for example, type "2" gives effective
	 * day D and deadline D+13. Begin and end extras are applied last, so they replace any computed
	 * dates.
	 */
	private void initData() {
		new_plan_type_iv.setImageResource(R.drawable.visit_type_icon01);
		effective_date.setText(MyTools.getDateFormat1());
		effective_date.setTextColor(Color.rgb(51, 51, 51));
		deadline.setText(MyTools.getzhou7(MyTools.getDateFormat1()));
		deadline.setTextColor(Color.rgb(51, 51, 51));
		String returnPlanType = getIntent().getStringExtra("type");
		String returnCorpName = getIntent().getStringExtra("corpName");
		String returnBeginDate = getIntent().getStringExtra("startTime");
		String returnEndDate = getIntent().getStringExtra("endTime");
		String returnNamePlan = getIntent().getStringExtra("planName");
		// The type values "1" to "5" match weekId and the planType sent on save. The mode methods
		// only recompute the deadline and icon, so weekId is set alongside them.
		if ("1".equals(returnPlanType)) {
			oneWeek();
			weekId = "1";
		} else if ("2".equals(returnPlanType)) {
			twoWeek();
			weekId = "2";
		} else if ("3".equals(returnPlanType)) {
			threeWeek();
			weekId = "3";
		} else if ("4".equals(returnPlanType)) {
			fourWeek();
			weekId = "4";
		} else if ("5".equals(returnPlanType)) {
			defineWeek();
			weekId = "5";
		}
		// A name extra is applied only when non-empty; the company is applied whenever the extra
		// is present, together with its corpId.
		if (!TextUtils.isEmpty(returnNamePlan)) {
			planName_et.setText(returnNamePlan);
			planName_et.setTextColor(Color.rgb(51, 51, 51));
		}
		if (returnCorpName != null) {
			corpName = returnCorpName;
			corpId = getIntent().getStringExtra("corpId");
			company.setText(returnCorpName);
			company.setTextColor(Color.rgb(51, 51, 51));
		}
		// If only one of the two date extras is present, the other field is set to null, which a
		// TextView shows as empty.
		if (returnBeginDate != null || returnEndDate != null) {
			effective_date.setText(returnBeginDate);
			deadline.setText(returnEndDate);
		}
	}

	/**
	 * Title bar setup; setLeftView(this) routes the back arrow click into onClick, where it is
	 * matched by getLeftId.
	 */
	private void initTitle() {
		self_title.setTitleText(R.string.title_activty_new_plan);
		self_title.setLeftViewDrawerable(R.drawable.visit_back_arrow);
		self_title.setLeftTextColor(Color.rgb(51, 51, 51));
		self_title.setTitleColor(Color.rgb(51, 51, 51));
		self_title.setBackCorlor(R.color.schedule_color_white);
		self_title.setLeftView(this);
	}

	/**
	 * Single dispatcher for the header, footer, popup and dialog controls. The branches are
	 * independent ifs, so after finish() the remaining id checks still run.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			finish();
		}
		// Opens the cycle popup, whose five option views are handled in the branches below.
		if (id == new_plan_type_iv.getId()) {
			WeekPopwindow();
		}
		// Each option recomputes the deadline, records its mode in weekId and closes the popup.
		// The mode methods do not read weekId, so the order of the first two steps does not
		// matter.
		if (id == one_week.getId()) {
			oneWeek();
			weekId = "1";// 一周
			popupWindow.dismiss();
		}
		if (id == two_week.getId()) {
			twoWeek();
			weekId = "2";// 二周
			popupWindow.dismiss();
		}
		if (id == three_week.getId()) {
			threeWeek();
			weekId = "3";// 三周
			popupWindow.dismiss();
		}
		if (id == fourth_week.getId()) {
			fourWeek();
			weekId = "4";// 四周
			popupWindow.dismiss();
		}
		if (id == define_week.getId()) {
			defineWeek();
			weekId = "5";// 自定周
			popupWindow.dismiss();
		}
		// Save requires a non-empty name, a company other than the placeholder text and at least
		// one staged entry, checked in that order.
		if (id == R.id.save) {
			// 校验计划名称
			if (TextUtils.isEmpty(planName_et.getText())) {
				MyTools.toMSG(this, "请填写计划名称");
				return;
			}
			// 校验拜访公司
			if ("选择公司".equals(company.getText().toString())) {
				MyTools.toMSG(this, "请选择公司");
				return;
			}
			// 校验填写计划
			if (scheduleListAdapter.getCount() == 0) {
				MyTools.toMSG(this, "请添加日程");
			} else {
				startHttpSave();
			}
		}
		//选择公司
		if (id == R.id.choose_company_layout) {
			Intent new_plan_next = new Intent(this, ChooseCompanyActivity.class);
			startActivityForResult(new_plan_next, RESULT_CORP);
		}
		// Adding an entry requires a company, because the route chooser opened from the dialog is
		// given corpId.
		if (id == R.id.activity_new_plan_add_schedule) { // 点击添加日程(本地暂存日程)
			if ("选择公司".equals(company.getText().toString())) {
				MyTools.toMSG(this, "请选择公司");
			} else {
				addTempSchedule();
			}
		}
		// Route result comes back under RESULT_ROUTE; onActivityResult then fills the route label
		// and resets the node label.
		if (id == R.id.choose_route_layout) {
			// 跳转选择渠道页
			Intent next_choose = new Intent(this, ChooseRouteActivity.class);
			next_choose.putExtra("corpId", corpId);// 公司id
			startActivityForResult(next_choose, RESULT_ROUTE);
		}
		// The node chooser is given the line id from the route result; before a route is chosen
		// this value is null.
		if (id == R.id.choose_node_layout) {
			Intent next_choose = new Intent(this, ChooseNodeActivity.class);
			next_choose.putExtra("lineId", lineIdRoute);// 线路编号id
			startActivityForResult(next_choose, RESULT_NODE);
		}
		if (id == R.id.schedule_time) {
			onYearMonthDayTimePicker(v);// 选择日期时间
			date.setTextColor(Color.rgb(51, 51, 51));
		}
		if (id == R.id.effective_date_layout) { // 生效时间
			onSelectEffDate();
		}
		// Deadline can be picked by hand only in custom mode; in the other modes it follows from
		// the effective date.
		if (id == R.id.deadline_layout) { // 截止日期
			if ("5".equals(weekId)) {
				onSelectDeadlineDate();
			}
		}
		// 关闭日程页面
		if (id == R.id.close) {
			route.setText("选择渠道路径");
			route.setTextColor(Color.rgb(153, 153, 153));
			node.setText("选择渠道节点");
			node.setTextColor(Color.rgb(153, 153, 153));
			date.setText("选择拜访时间");
			date.setTextColor(Color.rgb(153, 153, 153));
			visit_content.setText("");
			visit_content.setHint("请填写拜访内容");
			scheduleDlg.dismiss();
		}
		// Each guard compares a label against its placeholder, so a value counts as chosen only
		// after the matching picker or chooser has changed the label. With a date chosen,
		// currentData has been set by the picker callback and is non-null below.
		if (id == R.id.add_schedule_confirm_bt) {
			if ("选择渠道路径".equals(route.getText().toString())) {
				MyTools.toMSG(this, "请选择渠道路径");
				return;
			}
			if ("选择渠道节点".equals(node.getText().toString())) {
				MyTools.toMSG(this, "请选择渠道节点");
				return;
			}
			if ("选择拜访时间".equals(date.getText().toString())) {
				MyTools.toMSG(this, "请选择拜访时间");
				return;
			}
			if (TextUtils.isEmpty(visit_content.getText().toString())) {
				MyTools.toMSG(this, "请填写拜访内容");
				return;
			}
			visit_content.setTextColor(Color.rgb(51, 51, 51));
			content = visit_content.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("content", content);// 拜访内容
			intent.putExtra("nodeName", nodeName);// 拜访客户
			// Sets the result this activity returns to its caller, which is delivered only when
			// the activity finishes.
			setResult(RESULT_LIST, intent);
			// The picker's year/month/day becomes year-month-day with dashes, the visit date
			// format stored on the entry.
			String visitDate = currentData.replace('/', '-');// 拜访日期

			ScheduleListDateBean bean = new ScheduleListDateBean();
			bean.setVisitContent(content);
			bean.setClientName(nodeName);
			bean.setData(planDate);
			bean.setVisitDate(visitDate);
			bean.setTime(time);
			bean.setWeek(week);
			bean.setNodeId(nodeId);
			bean.setLineId(lineIdRoute);
			scheduleListAdapter.addData(bean);
			// A fresh adapter over the same listData is installed on the list, while the
			// scheduleListAdapter field keeps the earlier instance used by the save checks and the
			// upload loop.
			ScheduleListAdapter adapter = new ScheduleListAdapter(NewPlanActivity.this, listData);
			list.setAdapter(adapter);
			// Route, node and date labels are not reset here; addTempSchedule resets them the next
			// time the dialog opens.
			scheduleDlg.dismiss();
			visit_content.setText("");
			visit_content.setTextColor(Color.rgb(51, 51, 51));
		}
	}

	/**
	 * 选择截止时间
	 */
	private void onSelectDeadlineDate() {
		// The effective date text is read by fixed positions 0-4, 5-7 and 8-10, so it must be
		// yyyy-MM-dd with a zero-padded month and day; a shorter or differently shaped text throws
		// while parsing. For example, a text ending in "-05-09" gives month 5 and day 9.
		final DatePicker picker = new DatePicker(this);
		String effectiveDate = effective_date.getText().toString();
		int effective_year = Integer.parseInt(effectiveDate.substring(0, 4));
		int effective_month = Integer.parseInt(effectiveDate.substring(5, 7));
		int effective_day = Integer.parseInt(effectiveDate.substring(8, 10));
		picker.setWeightEnable(true);
		picker.setRangeStart(effective_year, effective_month, effective_day);
		picker.setCanLoop(false);	//不循环滚动
		picker.setWheelModeEnable(true);
		picker.setTopPadding(15);
		picker.setRangeStart(effective_year, effective_month, effective_day);
		// The picker allows dates from the effective date up to a fixed end of 2200-12-12.
		picker.setRangeEnd(2200, 12, 12);
		picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			@Override
			public void onDatePicked(String year, String month, String day) {
				deadline.setText(year + "-" + month + "-" + day);
				date.setTextColor(Color.rgb(51, 51, 51));
			}
		});
		picker.show();
	}

	/**
	 * 选择生效时间
	 */
	private void onSelectEffDate() {
		// The range starts today, so the effective date cannot be set in the past.
		final DatePicker picker = new DatePicker(this);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		picker.setCanLoop(false);
		picker.setWheelModeEnable(true);
		picker.setTopPadding(15);
		picker.setRangeStart(year, month, day);
		picker.setRangeEnd(2200, 12, 12);
		picker.setWeightEnable(true);
		picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			@Override
			public void onDatePicked(String year, String month, String day) {
				effective_date.setText(year + "-" + month + "-" + day);
				//获得生效时间
				if ("5".equals(weekId))  //自定义截止周
				{
					deadline.setText(year + "-" + month + "-" + day);
				} else {
					year_eff = year;
					month_eff = month;
					day_eff = day;
					// convertToInt falls back to 0. This branch runs only for weekId "1" to "4",
					// giving offsets 6, 13, 20 and 27 days; for example, "3" gives 3*7-1 = 20, the
					// same offset threeWeek uses.
					weekIndex = MyTools.convertToInt(weekId, 0);
					effective_date.getText().toString();

					deadline.setText(MyTools.getDateStr(year + "-" + month + "-" + day, weekIndex * 7 - 1));
					date.setTextColor(Color.rgb(51, 51, 51));
				}
			}
		});

		// Updates the picker title as each wheel turns, so it shows the full date being scrolled
		// to.
		picker.setOnWheelListener(new DatePicker.OnWheelListener() {
			@Override
			public void onYearWheeled(int index, String year) {
				picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
			}

			@Override
			public void onMonthWheeled(int index, String month) {
				picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
			}

			@Override
			public void onDayWheeled(int index, String day) {
				picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
			}
		});
		picker.show();
	}

	/**
	 * 选择日程时间
	 *
	 * @param view
	 */
	private void onYearMonthDayTimePicker(View view) {
		// Limits the visit date to the range from the effective date to the deadline, both parsed
		// from the fields by fixed positions. convertToInt replaces only an unreadable year with
		// the current year; month and day go through parseInt and throw on bad text.
		DateTimePicker picker = new DateTimePicker(this, 3);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		//最小日期
		picker.setDateRangeStart(year, month, day);
		//最大日期
		String effectiveDate = deadline.getText().toString();
		int endYear = MyTools.convertToInt(effectiveDate.substring(0, 4), year);
		int endMonth = Integer.parseInt(effectiveDate.substring(5, 7));
		int endDay = Integer.parseInt(effectiveDate.substring(8, 10));
		String beginDate = effective_date.getText().toString();
		int startYear = MyTools.convertToInt(beginDate.substring(0, 4), year);
		int startMonth = Integer.parseInt(beginDate.substring(5, 7));
		int startDay = Integer.parseInt(beginDate.substring(8, 10));

		// These replace the today-based start set above, so the lower bound is the effective date.
		picker.setDateRangeStart(startYear, startMonth, startDay);
		picker.setDateRangeEnd(endYear, endMonth, endDay);

		//选中日期
		if (year >= startYear && month >= startMonth && day >= startDay)//当天的年份月份和天数大于等于开始时间
		{
			picker.setSelectedItem(year, month, day, hour, minute);//默认选中时间
		} else {
			picker.setSelectedItem(startYear, startMonth, startDay, hour, minute);//默认选中时间
		}

		picker.setWeightEnable(true);

		picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {

			@Override
			public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
				time = hour + ":" + minute;
				planDate = day;
				currentData = year + "/" + month + "/" + day;
				date.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
				week = MyTools.getWeekByDateStr(year + "-" + month + "-" + day);
				visit_time = year + "-" + month + "-" + day + " " + hour + ":" + minute;
			}
		});
		picker.show();
	}

	/**
	 * 日程模式-自定义周
	 */
	private void defineWeek() {
		//选择一次日期后面自动显示7天日期
		if (!TextUtils.isEmpty(effective_date.getText().toString()) && !TextUtils.isEmpty(deadline.getText().toString())) {
			// When both date fields have text, it sets the custom icon and a 7-day window
			// (effective date + 6). Otherwise it resets the effective date to today and the
			// deadline to today + 1, leaving the icon unchanged.
			new_plan_type_iv.setImageResource(R.drawable.visit_type_icon05);
			deadline.setText(MyTools.getDateStr(effective_date.getText().toString(), 6));
			date.setTextColor(Color.rgb(51, 51, 51));
		} else {
			effective_date.setText(MyTools.getDateFormat1());
			effective_date.setTextColor(Color.rgb(51, 51, 51));
			deadline.setText(MyTools.getDateStr(MyTools.getDateFormat1(), 1));
			deadline.setTextColor(Color.rgb(51, 51, 51));
		}
	}

	/**
	 * 日程模式-四周
	 */
	private void fourWeek() {
		//选择一次日期后面自动显示28天日期
		if (!TextUtils.isEmpty(effective_date.getText().toString()) && !TextUtils.isEmpty(deadline.getText().toString())) {
			// Four weeks: deadline = effective date + 27, so a plan starting on day D covers D
			// through D+27, which is 28 days. The fallback branch uses a one-week offset of 6 and
			// does not change the icon.
			new_plan_type_iv.setImageResource(R.drawable.visit_type_icon04);
			deadline.setText(MyTools.getDateStr(effective_date.getText().toString(), 27));
			date.setTextColor(Color.rgb(51, 51, 51));
		} else {
			effective_date.setText(MyTools.getDateFormat1());
			effective_date.setTextColor(Color.rgb(51, 51, 51));
			deadline.setText(MyTools.getDateStr(MyTools.getDateFormat1(), 6));
			deadline.setTextColor(Color.rgb(51, 51, 51));
		}
	}

	/**
	 * 日程模式-三周
	 */
	private void threeWeek() {
		// 选择一次日期后面自动显示21天日期
		if (!TextUtils.isEmpty(effective_date.getText().toString()) && !TextUtils.isEmpty(deadline.getText().toString())) {
			// Three weeks: deadline = effective date + 20, so 21 days including the start day; the
			// fallback branch again uses 6.
			new_plan_type_iv.setImageResource(R.drawable.visit_type_icon03);
			deadline.setText(MyTools.getDateStr(effective_date.getText().toString(), 20));
			date.setTextColor(Color.rgb(51, 51, 51));
		} else {
			effective_date.setText(MyTools.getDateFormat1());
			effective_date.setTextColor(Color.rgb(51, 51, 51));
			deadline.setText(MyTools.getDateStr(MyTools.getDateFormat1(), 6));
			deadline.setTextColor(Color.rgb(51, 51, 51));
		}
	}

	/**
	 * 日程模式-两周
	 */
	private void twoWeek() {
		// 选择一次日期后面自动显示14天日期
		if (!TextUtils.isEmpty(effective_date.getText().toString()) && !TextUtils.isEmpty(deadline.getText().toString())) {
			// Two weeks: deadline = effective date + 13, so 14 days including the start day; the
			// fallback branch again uses 6.
			new_plan_type_iv.setImageResource(R.drawable.visit_type_icon02);
			deadline.setText(MyTools.getDateStr(effective_date.getText().toString(), 13));
			date.setTextColor(Color.rgb(51, 51, 51));
		} else {
			effective_date.setText(MyTools.getDateFormat1());
			effective_date.setTextColor(Color.rgb(51, 51, 51));
			deadline.setText(MyTools.getDateStr(MyTools.getDateFormat1(), 6));
			deadline.setTextColor(Color.rgb(51, 51, 51));
		}
	}

	/**
	 * 日程模式-一周
	 */
	private void oneWeek() {
		// 选择一次日期后面自动显示7天日期
		if (!TextUtils.isEmpty(effective_date.getText().toString()) && !TextUtils.isEmpty(deadline.getText().toString())) {
			// One week: deadline = effective date + 6, so 7 days including the start day. This
			// branch is the usual path, since initData fills both fields first.
			new_plan_type_iv.setImageResource(R.drawable.visit_type_icon01);
			deadline.setText(MyTools.getDateStr(effective_date.getText().toString(), 6));
			date.setTextColor(Color.rgb(51, 51, 51));
		} else {
			effective_date.setText(MyTools.getDateFormat1());
			effective_date.setTextColor(Color.rgb(51, 51, 51));
			deadline.setText(MyTools.getDateStr(MyTools.getDateFormat1(), 6));
			deadline.setTextColor(Color.rgb(51, 51, 51));
		}
	}

	/**
	 * Builds the save request: token, plan fields, dates passed through MyTools.strToDate,
	 * approver codes and the staged entries as a JSON array. It posts them tagged SAVE, and the
	 * reply is handled in onSuccess.
	 */
	private void startHttpSave() {

		//取出token和visitUrl
		MyApplication application = (MyApplication) getApplication();
		token = (String) application.get("token");
		visitServerUrl = (String) application.get("visitServerUrl");

		//开始时间
		String effectiveDate = effective_date.getText().toString();

		//保存日期
		String startTime = MyTools.strToDate(effectiveDate);

		//截至日期
		String deadline_time = deadline.getText().toString();

		//保存日期
		String endTime = MyTools.strToDate(deadline_time);

		planName = planName_et.getText().toString().trim();

		//创建计划传入参数
		RequestParams params = new RequestParams();
		params.put("token", token);
		if ("".equals(planId)) {
			params.put("planId", "");//计划id
		} else {
			params.put("planId", planId);
		}
		params.put("corpId", corpId);//主体机构
		params.put("planName", planName);//计划名称
		params.put("planType", weekId);//计划类型 1 –一周（默认） 2 -二周 3-三周  4 –四周 5 -自定义周
		params.put("startTime", startTime);//生效日期
		params.put("endTime", endTime);//截止日期(天数，周）
		// Cleared first, so that saving again after a failed reply does not repeat codes.
		imgs_tx.clear();
		for(int i=0;i<attentionData.size();i++){
			String code=attentionData.get(i).getCode();
			imgs_tx.add(code);
		}
		// The bracketed, comma-separated text from List.toString is handed to MyTools.getStrSplit
		// to build the approverId value.
		params.put("approverId", MyTools.getStrSplit(imgs_tx.toString()));//关注人
		// 截取选择时间的日期和时分部分（结果未使用）
		visit_time.substring(0,10);
		visit_time.substring(11,visit_time.length());

		List<AddScheduleUpBean> scheduleLists = new ArrayList<>();
		// Bounded by the adapter's count but indexed into listData, so both must hold the same
		// number of entries.
		for(int c = 0; c < scheduleListAdapter.getCount(); c++) {
			AddScheduleUpBean bean = new AddScheduleUpBean();
			// Concatenating with "" turns a null id into the text "null" rather than failing.
			bean.setLineId(listData.get(c).getLineId() + "");
			bean.setNodeId(listData.get(c).getNodeId() + "");
			bean.setStartTime(listData.get(c).getTime());
			bean.setVisitDate(listData.get(c).getVisitDate());
			bean.setVisitContent(listData.get(c).getVisitContent());
			scheduleLists.add(bean);
		}

		Gson gson = new Gson();
		// Gson writes each AddScheduleUpBean as a JSON object keyed by its field names.
		String json = gson.toJson(scheduleLists);
		params.put("scheduleList", json);//计划内容

		MyHttp.sendHttp(MyDialog.NetDialog(this), this, SAVE, G.head + visitServerUrl + G.addPlan, params, this);
	}

	/**
	 * 添加日程--本地暂存
	 */
	private void addTempSchedule() {
		// Resets the labels to their placeholders before showing, so the confirm guards start from
		// "not chosen". The content text is left as it is, and only its hint is set.
		route.setText("选择渠道路径");
		route.setTextColor(Color.rgb(153, 153, 153));
		node.setText("选择渠道节点");
		node.setTextColor(Color.rgb(153, 153, 153));
		date.setText("选择拜访时间");
		date.setTextColor(Color.rgb(153, 153, 153));
		visit_content.setHint("请填写拜访内容");
		scheduleDlg = new Dialog(this, R.style.Theme_Transparent);
		// A View can have only one parent, so the reused view is detached from the previous
		// dialog's container before setContentView.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}
		scheduleDlg.setCanceledOnTouchOutside(false);
		scheduleDlg.setContentView(view);
		Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = d.getWidth();   //当前屏幕宽度
		int height = d.getHeight(); //当前屏幕高度
		Window dialogWindow = scheduleDlg.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// Dialog size comes from the display size; for example, a 1080x1920 display gives
		// 864x1344.
		lp.width = (int) (width * 0.8); //宽度为当前屏幕80%
		lp.height = (int) (height * 0.7); //高度为当前屏幕70%
		scheduleDlg.show();
		//点击事件绑定
		close.setOnClickListener(this);
		choose_route_layout.setOnClickListener(this);
		choose_node_layout.setOnClickListener(this);
		schedule_time.setOnClickListener(this);
		add_schedule_confirm_bt.setOnClickListener(this);
	}

	/**
	 * 选择日程周期
	 */
	private void WeekPopwindow() {
		//创建视图
		popupWindow = new PopupWindow(weekView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null background lets outside taps and the back key dismiss the popup on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true); //设置popupwindow外部可单击

		//设置背景透明度
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);

		//设置监听器
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f; //关闭时恢复透明度
				getWindow().setAttributes(lp);

			}
		});
		popupWindow.showAtLocation(headView, Gravity.CENTER, 0, 0);// 相对于整个listview布局居中显示

		//监听
		one_week.setOnClickListener(this);
		two_week.setOnClickListener(this);
		three_week.setOnClickListener(this);
		fourth_week.setOnClickListener(this);
		define_week.setOnClickListener(this);
	}

	@Override
	public void onSuccess(int requestType, String response) {
		// Both handled requests treat success as the JSON "flag" field equal to the string "200".
		if (requestType == CREATE_SCHEDULE) {
			if ("200".equals(JsonUtil.getJsontoString(response, "flag"))) {
				MyTools.toMSG(NewPlanActivity.this, "日程已生成");
			} else {
				MyTools.toMSG(NewPlanActivity.this, "生成日程失败!");
			}
		}
		if (requestType == SAVE) {
			if ("200".equals(JsonUtil.getJsontoString(response, "flag"))) {
				// Hands the new plan's summary to the detail screen: state "0", finishRate "0",
				// totalNum from the staged count, and planId read from rsObj.planId in the reply.
				// finish() then keeps back navigation from returning to this form.
				Intent intent = new Intent(this, PlanDetailActivity.class);
				intent.putExtra("type", weekId);// 计划类型
				intent.putExtra("corpName", corpName);
				intent.putExtra("startTime", effective_date.getText());
				intent.putExtra("endTime", deadline.getText());
				intent.putExtra("type", weekId);
				intent.putExtra("state", "0");
				intent.putExtra("planName", planName);// 计划名称
				intent.putExtra("finishRate", "0");
				intent.putExtra("finishNum", "");
				intent.putExtra("totalNum", "" + scheduleListAdapter.getList().size());
				intent.putExtra("visitdate", visitdate);
				intent.putExtra("corpName", corpName);
				intent.putExtra("planId", JsonUtil.getJsontoJsontoString(response,"rsObj","planId"));
				startActivity(intent);
				finish();
			} else {
				// On a non-200 flag the server's msg is shown, and only when it is non-empty.
				String msg = JsonUtil.getJsontoString(response, "msg");
				if (!TextUtils.isEmpty(msg)) {
					MyTools.toMSG(NewPlanActivity.this, msg);
				}
			}
		}
	}
	@Override
	public void onFailure(int requestType, String msg) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									final Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// A chooser that returns no data changes nothing. resultCode is not checked, so any
		// returned data is applied.
		if (result == null) {
			return;
		}
		if (requestCode == RESULT_NODE) {
			nodeName = result.getStringExtra("nodeName");// 渠道名称
			nodeId = result.getStringExtra("nodeId");// 渠道名称Id
			node.setTextColor(Color.rgb(51, 51, 51));
			node.setText(nodeName);
		}
		if (requestCode == RESULT_CORP) {
			corpName = result.getStringExtra("corpName");
			corpId = result.getStringExtra("corpId");
			company.setText(corpName);
			company.setTextColor(Color.rgb(51, 51, 51));
		}
		// A new route also resets the node label, because node choices depend on the line id that
		// was passed to the node chooser.
		if (requestCode == RESULT_ROUTE) {
			corpNameRoute = result.getStringExtra("corpName");// 主体机构
			lineNameRoute = result.getStringExtra("lineName");
			lineIdRoute = result.getStringExtra("lineId");
			route.setText(lineNameRoute);
			route.setTextColor(Color.rgb(51, 51, 51));
			node.setText("选择渠道节点");
			node.setTextColor(Color.rgb(153, 153, 153));
		}
		if (requestCode == RESULT_LIST) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String returnFlag = intent.getStringExtra("returnFlag");
		if ("gzr_detail_new".equals(returnFlag)) {
			 List<AttentionDetailBean> attentionDatas = (List<AttentionDetailBean>) intent.getSerializableExtra("attention");
			for (int i = 0; i < attentionDatas.size(); i++) {
				// Copies only code and name into new beans before appending them to the existing
				// people.
				AttentionDetailBean item = new AttentionDetailBean();
				String name = attentionDatas.get(i).getName();
				item.setCode(attentionDatas.get(i).getCode());
				item.setName(name);
				attentionData.add(item);
			}
			//自定义的list去重
		for (int s = 0; s < attentionData.size() - 1; s++) {
				HashSet<AttentionDetailBean> set = new HashSet<AttentionDetailBean>(attentionData);
				attentionData.clear();
				attentionData.addAll(set);
			}
			addAttentionAdapter.notifyDataSetChanged();
		}
	}


}
