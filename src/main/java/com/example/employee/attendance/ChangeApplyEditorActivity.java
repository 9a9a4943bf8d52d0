/*
 * Lets an employee file a shift-change request, either type 106 (swap with a colleague) or type
 * 107 (cover). onCreate fetches the user's own schedule for the current month. onSuccess turns
 * each reply into a month grid that a calendar dialog shows, and tapping a day records a shift
 * date. People picked in AttendPeopleActivity come back through onActivityResult into hb_parmas
 * (the colleague) or sp_parmas (the approvers). Choosing the colleague's shift first fetches their
 * schedule and then opens a second calendar. select_y and select_m hold the month that both grids
 * are built for, and submit validates every field before posting.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.CanlendarDialogAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.AttendPeople;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.CircleImageView;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Every view click goes to onClick. Every request returns to onSuccess with the integer key it was
 * sent with: 1 for the user's own schedule, 11 and 111 for the colleague's schedule, and 4 for the
 * submission.
 */
public class ChangeApplyEditorActivity extends Activity implements
		View.OnClickListener, MyHttp.HttpResult {

	TitleLayout self_title;
	LinearLayout ly_add;
	TextView style_txt;
	ImageView im_add;
	CircleImageView im_out;
	RelativeLayout select_ry, select_ry_one;
	TextView hour_txt, hour_txt_one, type_name, submit;
	LinearLayout ly_add_one, ly_add_two;
	ImageView im_add_one, im_add_three;
	EditText ed_reason;
	/**
	 * Index of the entry chosen in the type dialog: 0 maps to type 106 and 1 maps to type 107.
	 */
	int type_postion;
	/**
	 * Holds the two selectable request types that findView builds, each with type_name, id and
	 * type_no.
	 */
	List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	/**
	 * Own shifts parsed from key 1 replies. Each reply appends maps with status, signDate, nane
	 * and type, where type is signDate and nane joined by "/".
	 */
	List<Map<String, String>> data_one = new ArrayList<Map<String, String>>();
	/**
	 * The colleague's shifts in the same map shape, cleared before each key 11 or 111 reply is
	 * parsed.
	 */
	List<Map<String, String>> data_two = new ArrayList<Map<String, String>>();
	// 获取日历
	Calendar c = null;
	/**
	 * Weekday of the first day of the month most recently built by either setCanlendarData method;
	 * public and static, so it is readable without this instance.
	 */
	public static int first;
	/**
	 * Year and 1-based month (Calendar.MONTH + 1) of the grids; either calendar dialog updates
	 * them when it moves to another month.
	 */
	int select_y;
	int select_m;
	/**
	 * Usernames of the chosen colleague; only index 0 is used, both as opposite_username and to
	 * fetch their schedule.
	 */
	ArrayList<String> hb_parmas = new ArrayList<String>();
	/**
	 * Approver usernames, joined into audit on submit.
	 */
	ArrayList<String> sp_parmas = new ArrayList<String>();
	/**
	 * apply_time_date and opposite_time_date come from the day tapped in each calendar; the other
	 * fields are filled in sendHttp.
	 */
	String apply_time_date, opposite_time_date, opposite_username,
			type, reason, audit, post_time_date;
	/**
	 * Day cells of the user's own calendar, which adapter_dlg displays; setCanlendarData rebuilds
	 * them in place.
	 */
	List<Map<String, String>> data_dlg = new ArrayList<Map<String, String>>();
	CanlendarDialogAdapter adapter_dlg;
	/**
	 * Day cells of the colleague's calendar, which adapter_dlg_one displays; setCanlendarData_one
	 * rebuilds them.
	 */
	List<Map<String, String>> data_dlg_one = new ArrayList<Map<String, String>>();
	CanlendarDialogAdapter adapter_dlg_one;

	/**
	 * findView must run before the first request so the adapters exist when the key 1 reply fills
	 * them. The month string is padded by addToZero, so month 3 becomes "03".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_apply_editor);
		c = Calendar.getInstance();
		// c.YEAR reaches the static Calendar.YEAR through the instance.
		select_y = c.get(c.YEAR);
		select_m = c.get(c.MONTH) + 1;
		findView();
		initTitle();
		// 获取当前月的
		sendTypeHttp(c.get(Calendar.YEAR) + "-"
				+ MyTools.addToZero((c.get(Calendar.MONTH) + 1)),
				UserBean.username, 1);
	}

	private void findView() {
		adapter_dlg = new CanlendarDialogAdapter(this, data_dlg);
		adapter_dlg_one = new CanlendarDialogAdapter(this, data_dlg_one);
		self_title = (TitleLayout) findViewById(R.id.self_title);
		ly_add = (LinearLayout) findViewById(R.id.ly_add);
		ly_add_one = (LinearLayout) findViewById(R.id.ly_add_one);
		ly_add_two = (LinearLayout) findViewById(R.id.ly_add_two);
		style_txt = (TextView) findViewById(R.id.style_txt);
		im_add = (ImageView) findViewById(R.id.im_add);
		im_out = (CircleImageView) findViewById(R.id.im_out);
		im_add_one = (ImageView) findViewById(R.id.im_add_one);
		im_add_three = (ImageView) findViewById(R.id.im_add_three);
		select_ry = (RelativeLayout) findViewById(R.id.select_ry);
		hour_txt = (TextView) findViewById(R.id.hour_txt);
		select_ry_one = (RelativeLayout) findViewById(R.id.select_ry_one);
		hour_txt_one = (TextView) findViewById(R.id.hour_txt_one);
		type_name = (TextView) findViewById(R.id.type_name);
		ed_reason = (EditText) findViewById(R.id.ed_reason);
		submit = (TextView) findViewById(R.id.submit);
		// The type_no values match the type codes that sendHttp posts.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type_name", "换班");
		map.put("id", "");
		map.put("type_no", "106");
		Map<String, String> map_one = new HashMap<String, String>();
		map_one.put("type_name", "顶班");
		map_one.put("id", "");
		map_one.put("type_no", "107");
		data.add(map);
		data.add(map_one);
		// The title's left view gets its listener in initTitle instead.
		ly_add.setOnClickListener(this);
		select_ry.setOnClickListener(this);
		select_ry_one.setOnClickListener(this);
		im_add_one.setOnClickListener(this);
		im_add_three.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_change);
		self_title.setRightView(View.GONE);
		// Passing this routes the back button to onClick, which recognises it by getLeftId.
		self_title.setLeftView(this);

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == self_title.getLeftId())
			this.finish();

		// Position 0 (type 106) shows the colleague-shift row. Position 1 (type 107) hides it,
		// because a cover request sends only the applicant's shift.
		if (id == ly_add.getId()) {
			MyDialog.AttendTypeDialog(this, ly_add, data,
					new MyDialog.PhoneComplete() {

						@Override
						public void sucess(int postion) {
							style_txt.setText(data.get(postion).get("type_name")
									+ "申请");
							type_postion = postion;
							if (postion == 0) {
								select_ry_one.setVisibility(View.VISIBLE);
								im_out.setImageResource(R.color.attend_color_sj);
								im_add.setImageResource(R.drawable.change_schedule);
								type = "106";
								type_name.setText("换班人");
							} else {
								select_ry_one.setVisibility(View.GONE);
								im_out.setImageResource(R.color.attend_color_bj);
								im_add.setImageResource(R.drawable.replace_schedule);
								type = "107";
								type_name.setText("顶班人");
							}
						}
					});
		}
		// A month change stores the new year and month, then refetches with key 1 so
		// setCanlendarData rebuilds data_dlg. Tapping a day shows "date/ampm", but only the date
		// is kept.
		if (id == select_ry.getId()) {
			MyDialog.CanlendarDialog(this, data_dlg, adapter_dlg, new MyDialog.CanlendarComplete() {
				@Override
				public void sucess(int y, int m) {
					select_y = y;
					select_m = m;
					sendTypeHttp(y + "-" + MyTools.addToZero(m),
							UserBean.username, 1);
				}
			}, new MyDialog.SelectComplete() {
				@Override
				public void sucess(String date, String ampm) {
					hour_txt.setText(date + "/" + ampm);
					apply_time_date = date;
				}
			});
			
		}
		if (id == select_ry_one.getId()) {
			// The colleague's shifts are fetched by their username, so one must be chosen first;
			// the first fetch uses the month in select_y/select_m, which the grid is built for.
			if (hb_parmas.size() == 0) {
				MyTools.toMSG(this, "请选择换班人");
			} else {
				sendTypeHttp(select_y + "-" + MyTools.addToZero(select_m),
						hb_parmas.get(0), 11);
			}
		}
		// Request codes 0 and 1 tell onActivityResult which list to fill. The current selection is
		// passed under "data".
		if (id == im_add_one.getId()) {
			Intent it_hb = new Intent(this, AttendPeopleActivity.class);
			it_hb.putExtra("type", "0");
			it_hb.putStringArrayListExtra("data", hb_parmas);
			startActivityForResult(it_hb, 0);
		}

		if (id == im_add_three.getId()) {
			Intent it_sp = new Intent(this, AttendPeopleActivity.class);
			it_sp.putExtra("type", "1");
			it_sp.putStringArrayListExtra("data", sp_parmas);
			startActivityForResult(it_sp, 1);
		}
		if (id == submit.getId()) {
			sendHttp();
		}
	}

	/**
	 * Checks run in this order: type, the shifts required by that type, reason, approvers,
	 * colleague, overlap. The first check that fails shows a toast and returns, so no request is
	 * sent.
	 */
	private void sendHttp() {
		if (TextUtils.isEmpty(type)) {
			MyTools.toMSG(this, "请选择调班类型");
			return;
		} else {
			if (type.equals("106")) {
				// 换班
				if (TextUtils.isEmpty(apply_time_date)) {
					MyTools.toMSG(this, "请选择您的换班班次");
					return;
				}
				if (TextUtils.isEmpty(opposite_time_date)) {
					MyTools.toMSG(this, "请选择顶班人的换班班次");
					return;
				}
			} else if (type.equals("107")) {
				// 顶班
				if (TextUtils.isEmpty(apply_time_date)) {
					MyTools.toMSG(this, "请选择您的顶班班次");
					return;
				}
			}

		}
		if (TextUtils.isEmpty(ed_reason.getText().toString().trim())) {
			MyTools.toMSG(this, "请填写事由");
			return;
		}

		// Reset on each submit so the value reflects the current hb_parmas rather than an earlier
		// attempt.
		opposite_username = null;
		if (hb_parmas.size() > 0) {
			opposite_username = hb_parmas.get(0);
		}
		// Approver usernames are joined with commas, e.g. ["a","b","c"] gives "a,b,c"; an empty
		// list leaves audit empty.
		audit = null;
		for (int i = 0; i < sp_parmas.size(); i++) {
			if (i == 0) {
				audit = sp_parmas.get(0);
			} else {
				audit = audit + "," + sp_parmas.get(i);
			}
		}
		if (TextUtils.isEmpty(audit)) {
			MyTools.toMSG(this, "请选择审批人");
			return;
		}
		if (TextUtils.isEmpty(opposite_username)) {
			MyTools.toMSG(this, "请选择顶班人");
			return;
		}
		// Rejects the request when any colleague username also appears among the approvers.
		for (int i = 0; i < hb_parmas.size(); i++) {
			for (int j = 0; j < sp_parmas.size(); j++) {
				if (sp_parmas.get(j).equals(hb_parmas.get(i))) {
					MyTools.toMSG(this, "审批人和抄送人不能为同一个人");
					return;
				}
			}
		}
		RequestParams params = new RequestParams();
		params.put("apply_username", UserBean.username);
		params.put("opposite_username", opposite_username);
		params.put("type", type);
		params.put("reason", ed_reason.getText().toString().trim());
		params.put("audit", audit);
		// The colleague's shift date is posted only for a type 106 swap.
		if (type.equals("106")) {
			params.put("apply_time_date", apply_time_date);
			params.put("opposite_time_date", opposite_time_date);
		} else {
			params.put("apply_time_date", apply_time_date);
		}
		// Key 4 routes the reply to the submission branch of onSuccess.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 4, G.address
				+ G.addReplaceAudit, params, this);
	}

	/**
	 * Shared by every schedule fetch; the key picks the parsing branch. Key 1 rebuilds the own
	 * grid. Key 11 fills the colleague grid and opens its dialog. Key 111 refreshes that grid
	 * without opening another dialog.
	 */
	private void sendTypeHttp(String updateTime, String username, int key) {
		RequestParams params = new RequestParams();
		params.put("employeeNo", username);
		params.put("workingDate", updateTime);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, key, G.address
				+ G.selectSectionByName, params, this);
	}

	@Override
	public void onSuccess(int key, String t) {
		// Parses the "savl" array inside "data" into data_one.
		if (key == 1) {
			JSONArray array = JsonUtil.getJsontoJsontoArray(t, "data", "savl");
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("status",
						JsonUtil.getJsonArraytoString(array, i, "status"));
				map.put("signDate",
						JsonUtil.getJsonArraytoString(array, i, "signDate"));
				map.put("nane", JsonUtil.getJsonArraytoString(array, i, "nane"));
				map.put("type", JsonUtil.getJsonArraytoString(array, i,
						"signDate")
						+ "/"
						+ JsonUtil.getJsonArraytoString(array, i, "nane"));
				data_one.add(map);
			}
			// select_y and select_m were set before the request, by onCreate or by the month
			// callback, so the grid matches the month that was fetched.
			setCanlendarData(select_y, select_m);
		}
		if (key == 11) {
			data_two.clear();
			JSONArray array = JsonUtil.getJsontoJsontoArray(t, "data", "savl");
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("status",
						JsonUtil.getJsonArraytoString(array, i, "status"));
				map.put("signDate",
						JsonUtil.getJsonArraytoString(array, i, "signDate"));
				map.put("nane", JsonUtil.getJsonArraytoString(array, i, "nane"));
				map.put("type", JsonUtil.getJsonArraytoString(array, i,
						"signDate")
						+ "/"
						+ JsonUtil.getJsonArraytoString(array, i, "nane"));
				data_two.add(map);
			}
			setCanlendarData_one(select_y, select_m);
			// The dialog opens only after the colleague's shifts arrive. Its month callback uses
			// key 111, so paging refreshes this same grid instead of stacking new dialogs.
			MyDialog.CanlendarDialog(this, data_dlg_one, adapter_dlg_one,
					new MyDialog.CanlendarComplete() {
						@Override
						public void sucess(int y, int m) {
							select_y = y;
							select_m = m;
							// hb_parmas index 0 is read here, so a colleague must still be
							// selected when the month changes.
							sendTypeHttp(y + "-" + MyTools.addToZero(m),
									hb_parmas.get(0), 111);
						}
					}, new MyDialog.SelectComplete() {
						@Override
						public void sucess(String date, String ampm) {
							hour_txt_one.setText(date + "/" + ampm);
							opposite_time_date=date;
						}
					});
		}
		// Same parsing as key 11, but it only rebuilds data_dlg_one for the already-open dialog.
		if (key == 111) {
			data_two.clear();
			JSONArray array = JsonUtil.getJsontoJsontoArray(t, "data", "savl");
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("status",
						JsonUtil.getJsonArraytoString(array, i, "status"));
				map.put("signDate",
						JsonUtil.getJsonArraytoString(array, i, "signDate"));
				map.put("nane", JsonUtil.getJsonArraytoString(array, i, "nane"));
				map.put("type", JsonUtil.getJsonArraytoString(array, i,
						"signDate")
						+ "/"
						+ JsonUtil.getJsonArraytoString(array, i, "nane"));
				data_two.add(map);
			}
			setCanlendarData_one(select_y, select_m);

		}
		// A "result" of "yes" confirms the submission and closes the screen. Any other value is
		// shown to the user as a message.
		if (key == 4) {
			if (JsonUtil.getJsontoString(t, "result").equals("yes")) {
				MyTools.toMSG(this, "提交成功");
				finish();
			} else {
				MyTools.toMSG(this, JsonUtil.getJsontoString(t, "result"));
			}
		}
	}

	@Override
	public void onFailure(int key, String t) {
	}

	/**
	 * Replaces the whole chosen list and its row views with the returned people. Each row is
	 * tagged with its username, so tapping a row removes both the view and the matching username
	 * from the list.
	 */
	private void selectPepple(final boolean isHb, List<AttendPeople> list) {
		if (isHb) {
			hb_parmas.clear();
			ly_add_one.removeAllViews();
		} else {
			sp_parmas.clear();
			ly_add_two.removeAllViews();
		}
		for (int i = 0; i < list.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.leavea_approval_inner_item, null);
			CircleImageView im_one = (CircleImageView) view
					.findViewById(R.id.im_one);
			TextView name_one = (TextView) view.findViewById(R.id.name_one);
			if (isHb) {
				ly_add_one.addView(view);
			} else {
				ly_add_two.addView(view);
			}
			name_one.setText(list.get(i).getName());
			TextView style_one = (TextView) view.findViewById(R.id.style_one);
			style_one.setText("━");
			style_one.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
			// The tag lets the click handler find the matching username in the list.
			view.setTag(list.get(i).getUsername());
			if (isHb) {
				hb_parmas.add(list.get(i).getUsername());
			} else {
				sp_parmas.add(list.get(i).getUsername());
			}
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isHb) {
						ly_add_one.removeView(v);
					} else {
						ly_add_two.removeView(v);
					}
					if (isHb) {
						for (int i = 0; i < hb_parmas.size(); i++) {
							if (v.getTag().equals(hb_parmas.get(i))) {
								hb_parmas.remove(i);
							}
						}
					} else {
						for (int i = 0; i < sp_parmas.size(); i++) {
							if (v.getTag().equals(sp_parmas.get(i))) {
								sp_parmas.remove(i);
							}
						}
					}
				}
			});
			// Loads each avatar by username with the application's shared display options.
			ImageLoader.getInstance().displayImage(
					G.address + G.getImageById + "?username="
							+ list.get(i).getUsername(), im_one,
					((MyApplication) getApplication()).options);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without an Intent leaves both selections unchanged. Any requestCode other than
		// 0 is treated as the approver list.
		if (null != data) {
			if (requestCode == 0) {
				selectPepple(true, data.getParcelableArrayListExtra("data"));
			} else {
				selectPepple(false, data.getParcelableArrayListExtra("data"));
			}
		}
	}

	// 获取日历
	private void setCanlendarData(int y, int m) {
		// Builds one cell per day of month m in year y. The title defaults to the rest label and
		// is replaced by the nane of any data_one entry whose signDate equals the cell's date; the
		// last match wins. For example, m=3 and i=5 give the date "y-03-05".
		data_dlg.clear();
		// If dayForWeek throws, the stack trace is printed and first keeps its previous value.
		try {
			first = MyTools.dayForWeek(y + "-" + MyTools.addToZero(m)
					+ "-" + "01");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Runs from day 1 through getDayNum(y, m) inclusive.
		for (int i = 1; i < MyTools.getDayNum(y, m) + 1; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("day", "" + i);
			map.put("year", "" + y);
			map.put("month", "" + m);
			map.put("title", "休息");
			map.put("date", y + "-" + MyTools.addToZero(m) + "-"
					+ MyTools.addToZero(i));
			for (int j = 0; j < data_one.size(); j++) {
				if ((y + "-" + MyTools.addToZero(m) + "-" + MyTools
						.addToZero(i)).equals(data_one.get(j).get("signDate"))) {
					map.put("title", data_one.get(j).get("nane"));
				}
			}
			data_dlg.add(map);
		}
		// Refreshes any dialog currently bound to adapter_dlg.
		adapter_dlg.notifyDataSetChanged();
	}

	// 获取日历
	private void setCanlendarData_one(int y, int m) {
		// Same construction as setCanlendarData, but it reads data_two and fills data_dlg_one.
		data_dlg_one.clear();
		try {
			first = MyTools.dayForWeek(y + "-" + MyTools.addToZero(m)
					+ "-" + "01");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		for (int i = 1; i < MyTools.getDayNum(y, m) + 1; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("day", "" + i);
			map.put("year", "" + y);
			map.put("month", "" + m);
			map.put("title", "休息");
			map.put("date", y + "-" + MyTools.addToZero(m) + "-"
					+ MyTools.addToZero(i));
			for (int j = 0; j < data_two.size(); j++) {
				if ((y + "-" + MyTools.addToZero(m) + "-" + MyTools
						.addToZero(i)).equals(data_two.get(j).get("signDate"))) {
					map.put("title", data_two.get(j).get("nane"));
				}
			}
			data_dlg_one.add(map);
		}
		// Refreshes the colleague calendar when a key 111 reply rebuilds it while the dialog is
		// open.
		adapter_dlg_one.notifyDataSetChanged();
	}
}
