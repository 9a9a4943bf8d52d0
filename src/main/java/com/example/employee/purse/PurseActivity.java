/*
 * Builds the wallet screen: a header with balances, five menu tiles whose labels, icons and
 * destinations come from the server, and shortcuts to bank cards, records, help and promotions.
 * Each request goes through MyHttp with a numeric request code and comes back to onSuccess, which
 * branches on that code. The bank-card check runs once in onCreate, and account info is reloaded
 * in every onStart. A successful account-info reply then requests the menu, whose reply fills
 * menu_data and calls sortMenu. onClick sends each tile to a fixed screen while menu_data is
 * empty, and otherwise routes by the menu entry's type.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.MenuBean;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.CenterLayout;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.ImageLoaderTool;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.tools.EmToFinanceTool;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Request codes used with MyHttp: 1 is account info, 2 is the bank-card check, 3 is the menu list
 * and 10 is the transfer request; onSuccess branches on these codes.
 */
public class PurseActivity extends Activity implements
		View.OnClickListener, MyHttp.HttpResult {
	TitleLayout self_title;
	CenterLayout purse_one, purse_two, purse_two_two, purse_three, purse_four;
	LinearLayout purse_ly, ly_ye, ly_je, ly_tyj;
	ImageView center_im_left, hd_im;
	TextView bank_num;
	TextView txt_question, txt_sport;
	TextView center_text_money, text_je_text, text_ye_text, tyj_money;
	TextView lcq_money;
	/**
	 * Preferences file "guid"; only the "F_P" first-visit flag is read and written here.
	 */
	private SharedPreferences sp_guid;
	private SharedPreferences.Editor ed;
	int f_p;
	RelativeLayout ry_sport, ry_lcq;
	/**
	 * These default to "" so the equals checks in sortMenu and toIntent work before the
	 * account-info or bank reply has set them.
	 */
	String articleFlag = "", wages_mark = "", financial_mark = "",
			totleNum, usefulNum, financialNum, bank_active = "";
	/**
	 * Holds one entry per menu tile in server order; index 0 to 4 map to purse_one, purse_two,
	 * purse_two_two, purse_three and purse_four.
	 */
	List<MenuBean> menu_data = new ArrayList<MenuBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purse);
		sp_guid = getSharedPreferences("guid", 0);
		ed = sp_guid.edit();
		// 0 means the one-time dialog below has not been shown yet.
		f_p = sp_guid.getInt("F_P", 0);
		findView();
		initTitle();
		// The bank check is sent only at creation, so bank_active is not refreshed when the screen
		// is shown again.
		sendBankHttp();
		// The dialog appears only on the first visit; commit writes 1 right away, so later
		// creations skip it.
		if (f_p == 0) {
			MyDialog.FloatDialog(PurseActivity.this);
			ed.putInt("F_P", 1).commit();
		}
		// Loads the user's avatar by username, with wallet_touxiang as the placeholder and
		// fallback image.
		ImageLoader.getInstance().displayImage(
				G.address + G.getImageById + "?username="
						+ UserBean.username, center_im_left,
				ImageLoaderTool.setImageOptions(R.drawable.wallet_touxiang));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground, so balances are refreshed after coming back from
		// a withdrawal or a purchase screen.
		sendHttp();
		// When login_state is "2", the title's right button, which opens MainActivity, is hidden.
		if (EmToFinanceTool.login_state.equals("2")) {
			self_title.setRightView(View.GONE);
		}
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		purse_one = (CenterLayout) findViewById(R.id.purse_one);
		purse_two = (CenterLayout) findViewById(R.id.purse_two);
		purse_two_two = (CenterLayout) findViewById(R.id.purse_two_two);
		purse_three = (CenterLayout) findViewById(R.id.purse_three);
		purse_four = (CenterLayout) findViewById(R.id.purse_four);
		purse_ly = (LinearLayout) findViewById(R.id.purse_ly);
		ly_ye = (LinearLayout) findViewById(R.id.ly_ye);
		ly_je = (LinearLayout) findViewById(R.id.ly_je);
		ly_tyj = (LinearLayout) findViewById(R.id.ly_tyj);
		tyj_money = (TextView) findViewById(R.id.tyj_money);
		center_text_money = (TextView) findViewById(R.id.center_text_money);
		text_ye_text = (TextView) findViewById(R.id.text_ye_text);
		text_je_text = (TextView) findViewById(R.id.text_je_text);
		bank_num = (TextView) findViewById(R.id.bank_num);
		txt_question = (TextView) findViewById(R.id.txt_question);
		txt_sport = (TextView) findViewById(R.id.txt_sport);
		hd_im = (ImageView) findViewById(R.id.hd_im);
		center_im_left = (ImageView) findViewById(R.id.center_im_left);
		ry_sport = (RelativeLayout) findViewById(R.id.ry_sport);
		ry_lcq = (RelativeLayout) findViewById(R.id.ry_lcq);
		lcq_money = (TextView) findViewById(R.id.lcq_money);
		// These fixed icons and labels stay until sortMenu replaces each tile's name and image
		// from the menu reply.
		purse_one.setView(R.drawable.salary, R.string.purse_text_one, this,
				true);
		purse_two.setView(R.drawable.purse_piggy, R.string.purse_text_two,
				this, true);
		purse_two_two.setView(R.drawable.earnings_icon03,
				R.string.purse_text_two_two, this, false);
		purse_three.setView(R.drawable.purse_withdraw,
				R.string.purse_text_three, this, true);
		purse_four.setView(R.drawable.wallet_licaiketang,
				R.string.purse_text_four, this, false);
		purse_ly.setOnClickListener(this);
		txt_question.setOnClickListener(this);
		txt_sport.setOnClickListener(this);
		ly_ye.setOnClickListener(this);
		ly_je.setOnClickListener(this);
		ry_sport.setOnClickListener(this);
		ry_lcq.setOnClickListener(this);
	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_purse);
		self_title.setRightView(0, R.string.title_new_purse, this);
		self_title.setLeftView(this);
	}

	private void sendMoneyHttp() {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		// The reply arrives as request code 10: an "error" flag shows the server's msg, and any
		// other flag shows a toast and reloads the account info.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 10, G.address
				+ G.accountToFinance, params, this);
	}

	private void sendHttp() {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		// The reply arrives as request code 1 and, whether or not it succeeds, leads to the menu
		// request.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address
				+ G.myAccountInfo, params, this);
		LogUtil.d("路径" + G.address + G.myAccountInfo);
	}

	private void sendBankHttp() {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		// The reply arrives as request code 2; its "flag" is kept in bank_active for the withdraw
		// tile.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 2, G.address
				+ G.judgecard, params, this);
	}

	private void sendMenuHttp() {
		RequestParams params = new RequestParams();
		// The reply arrives as request code 3 with a "list" array of name, num and type for each
		// tile.
		params.put("type", "WDQB");
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 3, G.address
				+ G.getImageNum, params, this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			PurseActivity.this.finish();
		}
		// Opens MainActivity and closes this screen, so back does not return here.
		if (id == self_title.getRightId()) {
			Intent it = new Intent(PurseActivity.this, MainActivity.class);
			startActivity(it);
			finish();
		}
		// Until the menu reply has filled menu_data, each tile opens its own default screen; after
		// that the tile's position picks the entry whose type decides the target in toIntent.
		if (id == purse_one.getId()) {
			if (menu_data.size() == 0) {
				setIntent(SalaryActivity.class);
				return;
			} else {
				toIntent(0);
			}
		}
		if (id == purse_two.getId()) {
			if (menu_data.size() == 0) {
				setIntent(ManageMoneyActivity.class);
				return;
			} else {
				toIntent(1);
			}
		}

		if (id == purse_two_two.getId()) {
			if (menu_data.size() == 0) {
				setIntent(MyManageMoneyActivity.class);
				return;
			} else {
				toIntent(2);
			}
		}
		// The default withdraw path passes usefulNum without checking bank_active, unlike the "TX"
		// branch of toIntent.
		if (id == purse_three.getId()) {
			if (menu_data.size() == 0) {
				Intent it = new Intent(PurseActivity.this,
						WithdrawActivity.class);
				it.putExtra("flag", 0);
				it.putExtra("usefulNum", usefulNum);
				startActivity(it);
				return;
			} else {
				toIntent(3);
			}
		}
		if (id == purse_four.getId()) {
			if (menu_data.size() == 0) {
				setIntent(FinalClassActivity.class);
				return;
			} else {
				toIntent(4);
			}
		}
		if (id == purse_ly.getId()) {
			setIntent(BankCardActivity.class);
		}
		if (id == txt_question.getId()) {
			setIntent(QuestionActivity.class);
		}
		if (id == ly_ye.getId()) {
			setIntent(TradeRecordActivity.class);
		}
		// Same screen as ly_ye, but with the int extra flag set to 1 instead of the 0 from
		// setIntent.
		if (id == ly_je.getId()) {
			Intent it = new Intent(this, TradeRecordActivity.class);
			it.putExtra("flag", 1);
			startActivity(it);
		}
		if (id == ry_sport.getId()) {
			// This flag is the String "0", not the int that setIntent puts.
			Intent it2 = new Intent(this, NewSportActivity.class);
			it2.putExtra("flag", "0");
			startActivity(it2);
		}
		if (id == ry_lcq.getId()) {
			Intent it2 = new Intent(this, NewSportDetialActivity.class);
			it2.putExtra("flag", "0");
			startActivity(it2);
		}
	}

	/**
	 * Every screen opened here gets the int extras "flag" and "f", both set to 0.
	 */
	private Intent setIntent(Class<? extends Activity> cls) {
		Intent it = new Intent(this, cls);
		it.putExtra("flag", 0);
		it.putExtra("f", 0);
		startActivity(it);
		return it;

	}

	@Override
	public void onSuccess(int reqCode, String resultCode) {
		LogUtil.d("首页数据" + resultCode);
		// Account info: the fields below are read only when msg is "success".
		if (reqCode == 1) {
			if ("success".equals(JsonUtil.getJsontoString(resultCode, "msg"))) {
				lcq_money.setText("理财券："
						+ JsonUtil.getJsontoString(resultCode, "egTotelNum")
						+ "元");
				UserBean.lcq_money = JsonUtil.getJsontoString(resultCode,
						"egTotelNum");
				// The coupon row is hidden when the total is empty or exactly "0.00"; this method
				// never makes it visible again.
				if (TextUtils.isEmpty(JsonUtil.getJsontoString(resultCode,
						"egTotelNum"))
						|| JsonUtil.getJsontoString(resultCode, "egTotelNum")
								.equals("0.00")) {
					ry_lcq.setVisibility(View.GONE);
				}
				wages_mark = JsonUtil.getJsontoString(resultCode, "wages_mark");
				financial_mark = JsonUtil.getJsontoString(resultCode,
						"financial_mark");
				totleNum = JsonUtil.getJsontoJsontoString(resultCode, "wa",
						"totleNum");
				usefulNum = JsonUtil.getJsontoJsontoString(resultCode, "wa",
						"usefulNum");
				financialNum = JsonUtil.getJsontoJsontoString(resultCode, "wa",
						"financialNum");
				UserBean.hadBuyGreenHandBid = JsonUtil.getJsontoString(
						resultCode, "hadBuyGreenHandBid");
				UserBean.EGFlag = JsonUtil.getJsontoString(resultCode, "EGFlag");
				UserBean.EG = JsonUtil.getJsontoString(resultCode, "EG");
				// "0", "1" and "2" show the trial-funds row, each with its own status text; any
				// other value hides the row.
				if (UserBean.EGFlag.equals("0")) {
					ly_tyj.setVisibility(View.VISIBLE);
					tyj_money.setText("(未领用)");
				} else if (UserBean.EGFlag.equals("1")) {
					ly_tyj.setVisibility(View.VISIBLE);
					tyj_money.setText("(已领用)");
				} else if (UserBean.EGFlag.equals("2")) {
					ly_tyj.setVisibility(View.VISIBLE);
					tyj_money.setText("(已使用)");
				} else {
					ly_tyj.setVisibility(View.GONE);
				}
				if (JsonUtil.getJsontoString(resultCode, "activityState")
						.equals("open")) {
					ry_sport.setVisibility(View.VISIBLE);
				} else {
					ry_sport.setVisibility(View.GONE);
				}

				// BigDecimal.toPlainString removes exponent notation before formatting, so "1E+3"
				// becomes "1000".
				BigDecimal bd = new BigDecimal(totleNum);
				center_text_money.setText(MyTools.getSaveTwo(bd.toPlainString()));
				BigDecimal bd2 = new BigDecimal(usefulNum);
				text_ye_text.setText(MyTools.getSaveTwo(bd2.toPlainString()));
				BigDecimal bd3 = new BigDecimal(financialNum);
				text_je_text.setText(MyTools.getSaveTwo(bd3.toPlainString()));
				bank_num.setText("银行卡"
						+ JsonUtil.getJsontoString(resultCode, "cardCount")
						+ "张");
				articleFlag = JsonUtil.getJsontoString(resultCode, "articleFlag");

			}
			// The menu request is sent even when msg is not "success", so sortMenu may run with
			// the default "" marks and hide every dot.
			sendMenuHttp();
		} else if (reqCode == 3) {
			// Each array element becomes a MenuBean appended to menu_data in array order, which is
			// the order sortMenu assigns to the tiles.
			JSONArray data = JsonUtil.getJsonArray(resultCode, "list");
			for (int i = 0; i < data.length(); i++) {
				MenuBean bean = new MenuBean();
				bean.setName(JsonUtil.getJsonArraytoString(data, i, "name"));
				bean.setNum(JsonUtil.getJsonArraytoString(data, i, "num"));
				bean.setType(JsonUtil.getJsonArraytoString(data, i, "type"));
				menu_data.add(bean);
			}
			sortMenu();
		} else if (reqCode == 10) {
			if ("error".equals(JsonUtil.getJsontoString(resultCode, "flag"))) {
				MyTools.toMSG(this, JsonUtil.getJsontoString(resultCode, "msg"));
			} else {
				MyTools.toMSG(this, "转出成功");
				sendHttp();
			}
		} else {
			LogUtil.d("银行卡数" + resultCode);
			bank_active = JsonUtil.getJsontoString(resultCode, "flag");
			if ("YES".equals(JsonUtil.getJsontoString(resultCode, "flag"))) {
				MyDialog.AutoBidDialog(PurseActivity.this, "提示", "请先激活工资卡",
						"我知道了", new MyDialog.ShareComplete() {

							@Override
							public void sucess(int flag) {

							}
						});
			}
			if ("NO".equals(JsonUtil.getJsontoString(resultCode, "flag"))) {
				MyDialog.AutoBidDialog(PurseActivity.this, "提示",
						"未绑定工资卡，请联系财务人员", "我知道了", new MyDialog.ShareComplete() {

							@Override
							public void sucess(int flag) {

							}
						});
			}
		}
	}

	// 显示排列顺序
	private void sortMenu() {
		// Requires at least five entries in menu_data: entry i sets the label and the server image
		// (loaded by type) of tile i.
		purse_one.setNameText(menu_data.get(0).getName());
		purse_two.setNameText(menu_data.get(1).getName());
		purse_two_two.setNameText(menu_data.get(2).getName());
		purse_three.setNameText(menu_data.get(3).getName());
		purse_four.setNameText(menu_data.get(4).getName());
		ImageLoader.getInstance().displayImage(
				G.address + G.getpurseImageById + "?type="
						+ menu_data.get(0).getType(), purse_one.im);
		ImageLoader.getInstance().displayImage(
				G.address + G.getpurseImageById + "?type="
						+ menu_data.get(1).getType(), purse_two.im);
		ImageLoader.getInstance().displayImage(
				G.address + G.getpurseImageById + "?type="
						+ menu_data.get(2).getType(), purse_two_two.im);
		ImageLoader.getInstance().displayImage(
				G.address + G.getpurseImageById + "?type="
						+ menu_data.get(3).getType(), purse_three.im);
		ImageLoader.getInstance().displayImage(
				G.address + G.getpurseImageById + "?type="
						+ menu_data.get(4).getType(), purse_four.im);
		// The banner image is loaded with the fixed type "HD", independent of menu_data.
		ImageLoader.getInstance().displayImage(
				G.address + G.getpurseImageById + "?type=HD", hd_im);
		// Three passes set the red dot for the tiles whose type is "LCKT", "GZ" or "LC", using
		// articleFlag, wages_mark and financial_mark in turn: "1" shows the dot and any other
		// value hides it. For example, if entry 2 has type "GZ" and wages_mark is "1",
		// purse_two_two shows its dot. Tiles of other types keep their dot state.
		if (articleFlag.equals("1")) {
			if (menu_data.get(0).getType().equals("LCKT")) {
				purse_one.setDot(View.VISIBLE);
			}
			if (menu_data.get(1).getType().equals("LCKT")) {
				purse_two.setDot(View.VISIBLE);
			}
			if (menu_data.get(2).getType().equals("LCKT")) {
				purse_two_two.setDot(View.VISIBLE);
			}
			if (menu_data.get(3).getType().equals("LCKT")) {
				purse_three.setDot(View.VISIBLE);
			}
			if (menu_data.get(4).getType().equals("LCKT")) {
				purse_four.setDot(View.VISIBLE);
			}
		} else {
			if (menu_data.get(0).getType().equals("LCKT")) {
				purse_one.setDot(View.GONE);
			}
			if (menu_data.get(1).getType().equals("LCKT")) {
				purse_two.setDot(View.GONE);
			}
			if (menu_data.get(2).getType().equals("LCKT")) {
				purse_two_two.setDot(View.GONE);
			}
			if (menu_data.get(3).getType().equals("LCKT")) {
				purse_three.setDot(View.GONE);
			}
			if (menu_data.get(4).getType().equals("LCKT")) {
				purse_four.setDot(View.GONE);
			}
		}
		if (wages_mark.equals("1")) {
			if (menu_data.get(0).getType().equals("GZ")) {
				purse_one.setDot(View.VISIBLE);
			}
			if (menu_data.get(1).getType().equals("GZ")) {
				purse_two.setDot(View.VISIBLE);
			}
			if (menu_data.get(2).getType().equals("GZ")) {
				purse_two_two.setDot(View.VISIBLE);
			}
			if (menu_data.get(3).getType().equals("GZ")) {
				purse_three.setDot(View.VISIBLE);
			}
			if (menu_data.get(4).getType().equals("GZ")) {
				purse_four.setDot(View.VISIBLE);
			}
		} else {
			if (menu_data.get(0).getType().equals("GZ")) {
				purse_one.setDot(View.GONE);
			}
			if (menu_data.get(1).getType().equals("GZ")) {
				purse_two.setDot(View.GONE);
			}
			if (menu_data.get(2).getType().equals("GZ")) {
				purse_two_two.setDot(View.GONE);
			}
			if (menu_data.get(3).getType().equals("GZ")) {
				purse_three.setDot(View.GONE);
			}
			if (menu_data.get(4).getType().equals("GZ")) {
				purse_four.setDot(View.GONE);
			}
		}
		if (financial_mark.equals("1")) {
			if (menu_data.get(0).getType().equals("LC")) {
				purse_one.setDot(View.VISIBLE);
			}
			if (menu_data.get(1).getType().equals("LC")) {
				purse_two.setDot(View.VISIBLE);
			}
			if (menu_data.get(2).getType().equals("LC")) {
				purse_two_two.setDot(View.VISIBLE);
			}
			if (menu_data.get(3).getType().equals("LC")) {
				purse_three.setDot(View.VISIBLE);
			}
			if (menu_data.get(4).getType().equals("LC")) {
				purse_four.setDot(View.VISIBLE);
			}
		} else {
			if (menu_data.get(0).getType().equals("LC")) {
				purse_one.setDot(View.GONE);
			}
			if (menu_data.get(1).getType().equals("LC")) {
				purse_two.setDot(View.GONE);
			}
			if (menu_data.get(2).getType().equals("LC")) {
				purse_two_two.setDot(View.GONE);
			}
			if (menu_data.get(3).getType().equals("LC")) {
				purse_three.setDot(View.GONE);
			}
			if (menu_data.get(4).getType().equals("LC")) {
				purse_four.setDot(View.GONE);
			}
		}
	}

	@Override
	public void onFailure(int reqCode, String resultCode) {

	}

	/**
	 * Maps the tile's type to a screen: "GZ", "LC", "LCKT" and "SY" open their activities, and
	 * "TX" goes through the bank check below. Any other type does nothing.
	 */
	private void toIntent(int position) {
		if (menu_data.get(position).getType().equals("GZ")) {
			setIntent(SalaryActivity.class);
		}
		if (menu_data.get(position).getType().equals("LC")) {
			setIntent(ManageMoneyActivity.class);
		}
		if (menu_data.get(position).getType().equals("LCKT")) {
			setIntent(FinalClassActivity.class);
		}
		if (menu_data.get(position).getType().equals("SY")) {
			setIntent(MyManageMoneyActivity.class);
		}
		if (menu_data.get(position).getType().equals("TX")) { // WithdrawActivity
			// bank_active comes from request code 2; "YES" and "NO" block the withdrawal with a
			// dialog. Any other value, including "" before that reply, opens the withdraw screen.
			if ("YES".equals(bank_active)) {
				MyDialog.AutoBidDialog(PurseActivity.this, "提示", "请先激活工资卡",
						"我知道了", new MyDialog.ShareComplete() {

							@Override
							public void sucess(int flag) {

							}
						});
			} else if ("NO".equals(bank_active)) {
				MyDialog.AutoBidDialog(PurseActivity.this, "提示",
						"未绑定工资卡，请联系财务人员", "我知道了", new MyDialog.ShareComplete() {

							@Override
							public void sucess(int flag) {

							}
						});
			} else {
				Intent it = new Intent(PurseActivity.this,
						WithdrawActivity.class);
				it.putExtra("flag", 0);
				it.putExtra("usefulNum", usefulNum);
				startActivity(it);
			}
		}
	}
}
