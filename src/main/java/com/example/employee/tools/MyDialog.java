/*
 * Builds the app's pop-up dialogs. Each static method creates an AlertDialog (or a
 * DatePickerDialog), shows it, swaps in a custom layout, wires click, key, touch or text
 * listeners, and returns the Dialog so the caller can keep or dismiss it. Choices go back to the
 * caller through the small callback interfaces declared here, most often right after the dialog
 * cancels itself. Several dialogs chain into others: the filter panels open list and date pickers
 * that write into the panel's own TextViews, and the bank-choice dialogs pass the chosen index on
 * to BuyPasswordDialog. Static fields carry state between calls, so every dialog that uses them
 * shares one value: a Calendar snapshot, picker selections, the chosen company id, a trade filter
 * code and an SMS countdown. The three date-picker factories return without calling show(); all
 * the other methods show their dialog before returning.
 */
package com.example.employee.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.AttendPeopleAdapter;
import com.example.employee.adapter.BuyBankAdapter;
import com.example.employee.adapter.CanlendarDialogAdapter;
import com.example.employee.adapter.SelectBankAdapter;
import com.example.employee.adapter.WithBankAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.attendance.ChangeApplyEditorActivity;
import com.example.employee.bean.UserBean;
import com.example.employee.layout.CanlendarView;
import com.example.employee.layout.CircleImageView;
import com.example.employee.layout.TitleLayout;
import com.example.employee.loan.LoanListActivity;
import com.example.employee.purse.AddBankCardActivity;
import com.example.employee.purse.BankCardActivity;
import com.example.employee.purse.ManageMoneyActivity;
import com.example.employee.purse.NewSportActivity;
import com.example.employee.setting.SaveNumPwActivity;
import com.sytalix.finance.tools.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All members are static, so dialogs are opened as MyDialog.Name(context, ...), and the class
 * fields act as shared state that lasts across every dialog opened in the process.
 */
public class MyDialog {

	/**
	 * Read once, when the class loads, and never updated by this class. The "current" values
	 * below, the starting date of every date picker and the year ranges in the year pickers all
	 * reflect that moment, not the moment a dialog opens.
	 */
	static Calendar c = Calendar.getInstance();
	/**
	 * s_y is overwritten by the year pickers in SelectDateDialog and SelectDateDialogNOMonth, and
	 * its latest value is what their ok buttons report.
	 */
	public static String s_y = String.valueOf(c.get(Calendar.YEAR)); // 当前年
	/**
	 * Calendar.MONTH counts from zero, so one is added to get the usual month number; for example,
	 * a raw value of 0 becomes "1". SelectDateDialog overwrites this field too.
	 */
	public static String s_m = String.valueOf(c.get(Calendar.MONTH) + 1); // 月
	public static String s_d = String.valueOf(c.get(Calendar.DAY_OF_MONTH)); // 日
	public static String s_h = String.valueOf(c.get(Calendar.HOUR_OF_DAY)); // 时
	public static String s_min = String.valueOf(c.get(Calendar.MINUTE)); // 分
	public static String s_sec = String.valueOf(c.get(Calendar.SECOND)); // 秒

	/**
	 * The year and month that CanlendarDialog shows in its title. Its arrow buttons change these
	 * fields in place, so a later CanlendarDialog opens on the month the previous one was left at,
	 * not on the snapshot month.
	 */
	public static int select_y = c.get(Calendar.YEAR); // 年
	public static int select_m = c.get(Calendar.MONTH) + 1; // 月
	/**
	 * SMS countdown in seconds, shared by MsgCodeDialog and MsgOutCodeDialog. Each of them resets
	 * it to 120 when it opens, and every running timer decrements this one value.
	 */
	private static int recLen = 120;
	private static String nodeName;
	/**
	 * Company id chosen in ComListDialog and sent by ChooseDialog's ok branch. ChooseDialog, its
	 * reset button and the mChooseDialog family set it back to the empty string.
	 */
	static String com_id;
	/**
	 * Name of the row last tapped in any of the company list pickers. Each tap writes it here and
	 * also copies it into the picker's target TextView.
	 */
	static String company;
	/**
	 * Filter code for the SelectTradeDialog overload that takes a status. It starts at 6 or 1
	 * depending on that status, changes to a value from 1 to 11 as options are tapped, and the
	 * submit button passes it to the callback.
	 */
	static int S_F;
	/**
	 * Hour and minute strings for SelectTimeDialog. They are seeded from the Calendar snapshot
	 * each time it opens and sent on ok.
	 */
	private static String t_h; // 时
	private static String t_min; // 分
	/**
	 * Start-date text that m1ChooseDialog keeps across calls. When it is non-null, a newly opened
	 * dialog pre-fills its start field with it.
	 */
	private static String text;
	static int bank_index;

	/**
	 * 返回提示语
	 */
	public static Dialog ExMsgDialog(final Context mContext, String title,
									 String str_ok) {

		// Both buttons only cancel and no callback is taken, so the message is purely
		// informational. show() must come before getWindow().setContentView(): an AlertDialog
		// installs its own content the first time it is shown, and that would replace a layout set
		// earlier.
		final AlertDialog dlg = new AlertDialog.Builder(mContext,
				R.style.loadingDialog).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.com_dialog);
		TextView titles = (TextView) window.findViewById(R.id.title);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		titles.setText(title);
		ok.setText(str_ok);

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();

			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();

			}
		});

		return dlg;
	}

	/**
	 * 网络连接对话框1
	 */
	public static Dialog NetDialog(Context context) {
		// No buttons, and outside touches do not close it, so it stays until the caller dismisses
		// the returned Dialog.
		final AlertDialog dialog = new AlertDialog.Builder(context,
				R.style.loadingDialog).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setBackgroundDrawableResource(R.drawable.net_out_ly);
		window.setContentView(R.layout.net_dialog);
		View view = window.findViewById(R.id.view);
		ImageView im = (ImageView) window.findViewById(R.id.im);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.net_view);
		// Setting a LinearInterpolator overrides whatever interpolator the net_view resource
		// declares, so the animation runs at a constant rate.
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		view.startAnimation(anim);

		return dialog;
	}

	/**
	 * 右上角分享
	 */
	public static Dialog ComRightDialog(final Context mContext,
										List<Map<String, String>> data, final ShareComplete sc) {

		// A drop-down list of the "name" value of each map in data. A tap reports the row position
		// to sc and then cancels, so the position indexes the same data list the caller passed in.
		final AlertDialog dlg = new AlertDialog.Builder(mContext,
				R.style.loadingDialog).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		final Window window = dlg.getWindow();
		window.setContentView(R.layout.com_right_dialog);
		// Top-right gravity anchors the list under the title bar's right corner, and
		// dialogWindowAnim sets how it enters and leaves.
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		final ListView lv = (ListView) window.findViewById(R.id.list);
		SimpleAdapter sa = new SimpleAdapter(mContext, data,
				R.layout.dialog_text_layout,
				new String[] { "name" }, new int[] { R.id.txt });
		lv.setAdapter(sa);
		window.setWindowAnimations(R.style.dialogWindowAnim);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				sc.sucess(position);
				dlg.cancel();

			}
		});

		return dlg;
	}

	/**
	 * 返回提示语
	 */
	public static Dialog ToMsgDialog(final Context mContext, String title,
									 String str_ok) {

		// Same com_dialog layout as ExMsgDialog, but centred and with only one visible button.
		final AlertDialog dlg = new AlertDialog.Builder(mContext,
				R.style.loadingDialog).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.com_dialog);
		window.setGravity(Gravity.CENTER);
		TextView titles = (TextView) window.findViewById(R.id.title);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		titles.setText(title);
		ok.setText(str_ok);
		// 8 is View.GONE, so only cancel remains on screen and the ok listener below cannot be
		// reached while the button is hidden.
		ok.setVisibility(8);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();

			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();

			}
		});

		return dlg;
	}

	/**
	 * 展开更多
	 */
	public static Dialog NewsDialog(final Context mContext,
									List<Map<String, String>> data, View v, final ShareComplete sc) {

		// An anchored drop-down. Unlike ComRightDialog, it is offset from the view v that the
		// caller passes in.
		final AlertDialog dlg = new AlertDialog.Builder(mContext,
				R.style.loadingDialog).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.news_dialog);
		window.setGravity(Gravity.TOP | Gravity.RIGHT);

		LayoutParams mParam = window.getAttributes();
		// With RIGHT gravity, x is measured in from the screen's right edge. It is half the gap
		// between v's right side and the screen width: G.PHONE_W 1080 and v.getRight() 1000 give x
		// = 40. y puts the dialog's top at v's bottom, computed as height plus top in v's parent
		// coordinates.
		mParam.x = (G.PHONE_W - v.getRight()) / 2;
		mParam.y = v.getHeight() + v.getTop();

		window.setAttributes(mParam);

		ListView lv = (ListView) window.findViewById(R.id.listview);
		SimpleAdapter sa = new SimpleAdapter(mContext, data,
				R.layout.dig_new_listview_item, new String[] { "name" },
				new int[] { R.id.tv });
		lv.setAdapter(sa);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				// The dialog cancels before the callback runs here, the reverse of ComRightDialog,
				// so any dialog the callback opens is not stacked under this one.
				dlg.cancel();
				sc.sucess(position);
			}
		});

		return dlg;
	}

	/**
	 * One int: a list position for the list dialogs, 0 or 1 for LoginDialog's buttons, 1 to 4 for
	 * ShareDialog's tiles, S_F from SelectTradeDialog, 0 from the bid prompts, or the flag handed
	 * to FinalSportDialog.
	 */
	public interface ShareComplete {
		void sucess(int index);
	}

	/**
	 * 标准提示语
	 */
	public static Dialog ComDialog(final Context mContext, String title,
								   String str_ok, final DiaComplete dc) {

		// The standard confirm prompt. Tapping outside or pressing cancel closes it silently.
		final AlertDialog dlg = new AlertDialog.Builder(mContext,
				R.style.loadingDialog).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.com_dialog);
		TextView titles = (TextView) window.findViewById(R.id.title);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		titles.setText(title);
		ok.setText(str_ok);

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();

			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only ok calls dc.sucess(), so a callback means the user confirmed. The dialog is
				// cancelled first, so the callback can open another dialog cleanly.
				dlg.cancel();
				dc.sucess();
			}
		});

		return dlg;
	}

	/**
	 * 登陆提示语
	 */
	public static Dialog LoginDialog(final Context mContext, String title,
									 String str_ok, final ShareComplete dc) {

		// Outside touches are disabled, so the user must press a button. Cancel reports 0 and ok
		// reports 1 through the same ShareComplete, each after closing.
		final AlertDialog dlg = new AlertDialog.Builder(mContext,
				R.style.common_dialog).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.login_dialog);
		TextView titles = (TextView) window.findViewById(R.id.title);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		titles.setText(title);
		ok.setText(str_ok);

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();
				dc.sucess(0);
			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();
				dc.sucess(1);
			}
		});

		return dlg;
	}

	/**
	 * 更新提示语
	 */
	public static Dialog VersionDialog(final Context mContext, String title,
									   String msg, String update, final DiaComplete dc) {

		// update must not be null, because equals is called on it both here and in the key
		// listener. The default dialog theme is used, unlike the loadingDialog-styled prompts
		// above.
		final String update1 = update;
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.version_dialog);
		TextView titles = (TextView) window.findViewById(R.id.title);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		TextView msg1 = (TextView) window.findViewById(R.id.msg);
		titles.setText(title);
		// msg is parsed as HTML, so markup such as line breaks in the release notes is rendered
		// rather than shown as text.
		msg1.setText(Html.fromHtml(msg));

		// When update is "1", only ok remains and the back key is swallowed below. Outside touches
		// are already off, so the dialog can only be left through ok, which calls dc.sucess().
		if (update1.equals("1")) {
			cancel.setVisibility(View.GONE);
		}

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();

			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();
				dc.sucess();
			}
		});
		dlg.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				// Returning true consumes back. Returning false lets the dialog handle back
				// normally, which cancels it, for every other key or when update is not "1".
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& update1.equals("1")) {
					return true;
				}
				return false;
			}
		});

		return dlg;
	}

	/**
	 * 修改密码提示
	 */
	public static Dialog ChangePwDialog(final Context mContext, String title,
										final DiaComplete dc) {

		// Outside touches are disabled, and ok never dismisses the dialog, so it stays up until
		// the callback or the back key ends the screen.
		final Dialog dialog = new AlertDialog.Builder(mContext)
				.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.ch_pw_dialog);
		TextView titles = (TextView) window.findViewById(R.id.title);
		TextView ok = (TextView) window.findViewById(R.id.ok);

		titles.setText(title);
		dialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {

				// Back finishes the host Activity, so mContext must be an Activity or the cast
				// throws. The repeat-count test acts on the first key event only, not on
				// auto-repeats. Returning false then lets the dialog also handle back itself.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					((Activity) mContext).finish();

				}
				return false;
			}
		});

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog is left open on ok. Whatever the callback does, such as starting
				// another screen, decides what happens next.
				dc.sucess();
			}
		});

		return dialog;
	}

	/**
	 * 开通手势密码提示对话框 ok接口
	 */
	public static Dialog OpenGuesterDialog(final Context mContext,
										   final SharedPreferences sp, String title, String str_cancel,
										   String str_ok, final DiaComplete dc) {

		// The cancel and ok labels come from the caller, and outside touches are disabled, so one
		// of the two buttons must be pressed.
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.com_dialog);
		TextView titles = (TextView) window.findViewById(R.id.title);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		titles.setText(title);
		cancel.setText(str_cancel);
		ok.setText(str_ok);

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both buttons write IsSetPW = true before closing, so the prompt counts as
				// answered whichever button is chosen. commit() writes synchronously, so the flag
				// is stored before the dialog goes away.
				sp.edit().putBoolean("IsSetPW", true).commit();
				dlg.cancel();

			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sp.edit().putBoolean("IsSetPW", true).commit();
				dlg.cancel();
				// Only the ok path goes on to dc.sucess(). Cancel just records the flag and
				// closes.
				dc.sucess();
			}
		});

		return dlg;
	}

	/**
	 * 拒绝理由
	 */

	public static Dialog RefuseDialog(final Context mContext, String title,
									  final int flag, final DiaComplete dc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		// An EditText set before show() makes AlertDialog treat its content as text-editable, so
		// the window allows the soft keyboard for the EditText in the custom layout that replaces
		// it.
		dlg.setView(new EditText(mContext));
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.refuse_dialog);
		TextView titles = (TextView) window.findViewById(R.id.title);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		final EditText content = (EditText) window.findViewById(R.id.content);
		// flag is used as a visibility value. 0 (View.VISIBLE) shows the reason field and, in the
		// ok branch, makes it required. Any other value, such as View.GONE, hides it, and ok then
		// confirms straight away.
		content.setVisibility(flag);
		titles.setText(title);

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();

			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The trimmed text is copied into LoanListActivity.comment before the check below,
				// so that static field is overwritten on every ok tap, including one the empty
				// check then rejects.
				LoanListActivity.comment = content.getText().toString().trim();

				if (flag == 0) {
					if (content.getText().toString().equals("")
							|| content.getText().toString() == null) {
						MyTools.toMSG(mContext, "请填写拒绝理由");
					}else{
						// Both DiaComplete methods run, in order: first the plain sucess(), then
						// the three-argument form with null start and end and the trimmed reason
						// in the company_id slot.
						dc.sucess();
						dc.sucess(null, null, content.getText().toString().trim());
						dlg.cancel();
					}
				}else{
					dc.sucess();
					dlg.cancel();
				}

			}
		});

		return dlg;
	}

	/**
	 * 历史筛选提示语
	 */
	public static Dialog ChooseDialog(final Context mContext,
									  final SimpleAdapter adapter,
									  final List<Map<String, String>> data, final DiaComplete dc) {

		// A side filter panel: start date, end date and company, plus ok, cancel and reset.
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.MATCH_PARENT;
		// Full height at 80% of G.PHONE_W, pinned top-right, so it covers most of the screen from
		// the right. For example, PHONE_W 1080 gives a width of 864.
		mParam.width = (int) (G.PHONE_W * 0.8);
		window.setAttributes(mParam);
		window.setContentView(R.layout.choose_dlg_ly);
		final TextView dlg_cancel = (TextView) window
				.findViewById(R.id.dlg_cancel);
		final TextView dlg_ok = (TextView) window.findViewById(R.id.dlg_ok);
		final RelativeLayout dlg_start = (RelativeLayout) window
				.findViewById(R.id.dlg_start);
		final RelativeLayout dlg_end = (RelativeLayout) window
				.findViewById(R.id.dlg_end);
		final RelativeLayout dlg_company = (RelativeLayout) window
				.findViewById(R.id.dlg_company);
		final TextView dlg_start_text = (TextView) window
				.findViewById(R.id.dlg_start_text);
		final TextView dlg_end_text = (TextView) window
				.findViewById(R.id.dlg_end_text);
		final TextView dlg_company_text = (TextView) window
				.findViewById(R.id.dlg_company_text);
		final TextView dlg_bn = (TextView) window.findViewById(R.id.dlg_bn);

		// Every open starts from "全部" with an empty com_id, discarding any company picked in an
		// earlier panel.
		dlg_company_text.setText("全部");
		com_id = "";

		// One listener serves all six views and compares the clicked view's id against each of
		// them in turn.
		OnClickListener o = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == dlg_cancel.getId()) {
					dlg.cancel();
				}
				if (id == dlg_ok.getId()) {
					dlg.cancel();
					// The dates are whatever DataDialog wrote (unpadded year-month-day, or empty
					// after a reset). com_id is the static field that ComListDialog filled, not
					// text read from the panel.
					dc.sucess(dlg_start_text.getText().toString().trim(),
							dlg_end_text.getText().toString().trim(), com_id);
				}
				if (id == dlg_company.getId()) {
					// ComListDialog writes the chosen name into dlg_company_text and the id into
					// the static com_id, which the ok branch reads later.
					ComListDialog(mContext, adapter, data, dlg_company_text);
				}
				if (id == dlg_start.getId()) {
					// DataDialog returns a picker that has not been shown, hence the explicit
					// show().
					DataDialog(mContext, dlg_start_text).show();
				}
				if (id == dlg_end.getId()) {
					DataDialog(mContext, dlg_end_text).show();
				}

				if (id == dlg_bn.getId()) {
					// Reset clears both dates and returns the company to "全部" with an empty id,
					// but leaves the panel open.
					dlg_start_text.setText("");
					dlg_end_text.setText("");
					dlg_company_text.setText("全部");
					com_id="";
				}

			}
		};
		dlg_cancel.setOnClickListener(o);
		dlg_ok.setOnClickListener(o);
		dlg_company.setOnClickListener(o);
		dlg_start.setOnClickListener(o);
		dlg_end.setOnClickListener(o);
		dlg_bn.setOnClickListener(o);

		return dlg;
	}

	/**
	 * 中心选择框
	 */
	public static Dialog ComListDialog(final Context mContext,
									   final SimpleAdapter adapter,
									   final List<Map<String, String>> data, final TextView tv) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		// Right-bottom gravity, 80% width and wrap-content height make it a sheet over the lower
		// right part of the screen.
		window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.WRAP_CONTENT;
		mParam.width = (int) (G.PHONE_W * 0.8);
		window.setAttributes(mParam);
		window.setContentView(R.layout.loan_company);
		ListView lv = (ListView) window.findViewById(R.id.list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				dlg.cancel();
				// data must line up row for row with the adapter's rows, because the clicked
				// position indexes data directly.
				company = data.get(position).get("name");
				tv.setText(company);
				// The id goes into the shared static com_id rather than the TextView's tag. That
				// is how ChooseDialog receives it.
				com_id = data.get(position).get("id");

			}
		});

		return dlg;
	}

	/**
	 * 中心选择框
	 */
	public static Dialog ComListDialogPlanList(final Context mContext,
											   final SimpleAdapter adapter,
											   final List<Map<String, String>> data, final TextView tv) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.WRAP_CONTENT;
		mParam.width = (int) (G.PHONE_W * 0.8);
		window.setAttributes(mParam);
		window.setContentView(R.layout.loan_company);
		ListView lv = (ListView) window.findViewById(R.id.list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				// Clears isSelect on every row and then marks the tapped one with "1", so one row
				// is marked. mChooseDialogPlanlist reads this flag to pre-fill its company field
				// the next time it opens.
				for (int i = 0; i < data.size(); i++) {
					data.get(i).put("isSelect", "0");
				}
				data.get(position).put("isSelect", "1");
				dlg.cancel();
				company = data.get(position).get("name");
				tv.setText(company);
				// Unlike ComListDialog, the id is stored as the TextView's tag, which
				// mChooseDialogPlanlist sends on ok.
				tv.setTag(data.get(position).get("id"));

			}
		});

		return dlg;
	}

	/**
	 * 时间选择框
	 */
	public static Dialog DataDialog(Context mContext, final TextView tv) {

		// The picker starts on the Calendar snapshot's date, not today's, and the returned dialog
		// must be shown by the caller.
		DatePickerDialog dialog = new DatePickerDialog(mContext,
				new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {

						// monthOfYear is zero-based, so one is added, and nothing is zero-padded.
						// For example, picker values 2 and 5 produce "Y-3-5".
						tv.setText(year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth);

					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));

		return dialog;

	}

	/**
	 * 分享选择框
	 */
	public static Dialog ShareDialog(final Context mContext,
									 final ShareComplete share) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		// Bottom gravity with MATCH_PARENT width gives a full-width sheet along the bottom edge.
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.share_dialog);
		LayoutParams mParam = window.getAttributes();
		mParam.width = LayoutParams.MATCH_PARENT;
		mParam.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(mParam);
		TextView cancel = (TextView) window.findViewById(R.id.share_cancel);

		LinearLayout ln_one = (LinearLayout) window.findViewById(R.id.ly_one);
		LinearLayout ln_two = (LinearLayout) window.findViewById(R.id.ly_two);
		LinearLayout ln_three = (LinearLayout) window
				.findViewById(R.id.ly_three);
		LinearLayout ln_four = (LinearLayout) window.findViewById(R.id.ly_four);

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		ln_one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tiles report the fixed codes 1 to 4 in layout order, ly_one through ly_four.
				// Cancel reports nothing.
				dlg.cancel();
				share.sucess(1);
			}
		});
		ln_two.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				share.sucess(2);
			}
		});
		ln_three.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				share.sucess(3);
			}
		});
		ln_four.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				share.sucess(4);
			}
		});

		return dlg;
	}

	/**
	 * 年月选择框
	 */
	public static Dialog SelectDateDialog(final Context mContext,
										  final SelectComplete sc) {
		// Resets the static year and month to the snapshot so an earlier pick does not carry over.
		// If the user confirms without scrolling, these defaults are what the callback receives.
		s_y = String.valueOf(c.get(Calendar.YEAR));
		s_m = String.valueOf(c.get(Calendar.MONTH) + 1);

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();

		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.select_date_dialog);

		PickerView year = (PickerView) window.findViewById(R.id.year);
		PickerView month = (PickerView) window.findViewById(R.id.month);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		// dialogBomWindowAnim sets how the bottom sheet enters and leaves.
		window.setWindowAnimations(R.style.dialogBomWindowAnim);

		final List<String> year_data = new ArrayList<String>();
		final List<String> month_data = new ArrayList<String>();

		for (int i = 1; i < 13; i++) {
			month_data.add(String.valueOf(i));
		}
		// Ten years, from five before the snapshot year to four after it. Index 5 is therefore the
		// snapshot year, which setData selects below; for year Y the list is Y-5 … Y+4.
		for (int i = c.get(Calendar.YEAR) - 5; i < c.get(Calendar.YEAR) + 5; i++) {
			year_data.add(String.valueOf(i));
		}
		// 设置数据，默认选中当前年月
		year.setData(year_data, 5);
		// Months are stored as "1" to "12", so indexOf on the one-based current month finds its
		// slot. For example, month 3 sits at index 2.
		month.setData(month_data, month_data.indexOf(String
				.valueOf(c.get(Calendar.MONTH) + 1)));

		// 设置选择监听
		year.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String selstr) {
				// Each scroll overwrites the static s_y, so the callback reports the last value
				// the picker settled on.
				s_y = selstr;

			}
		});
		month.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String selstr) {
				s_m = selstr;
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				// Sends the strings as stored, unpadded, for example "3" rather than "03".
				sc.sucess(s_y, s_m);
				LogUtil.d("打印月份" + s_y + "年" + s_m);

			}
		});

		return dlg;
	}

	/**
	 * 时分选择框
	 */
	public static Dialog SelectTimeDialog(final Context mContext,
										  final SelectComplete sc) {
		// Reuses the year/month layout, with the two columns relabelled 时 and 分. The fields are
		// reseeded from the snapshot on every open.
		t_h = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		t_min = String.valueOf(c.get(Calendar.MINUTE));

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();

		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.select_date_dialog);

		PickerView year = (PickerView) window.findViewById(R.id.year);
		PickerView month = (PickerView) window.findViewById(R.id.month);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		TextView year_txt = (TextView) window.findViewById(R.id.year_text);
		TextView month_txt = (TextView) window.findViewById(R.id.month_txt);
		year_txt.setText("时");
		month_txt.setText("分");
		window.setWindowAnimations(R.style.dialogBomWindowAnim);

		final List<String> year_data = new ArrayList<String>();
		final List<String> month_data = new ArrayList<String>();

		// Hours run 0 to 23 and minutes 0 to 59, both starting at zero, so each current value is
		// its own index. For example, 14:07 selects index 14 and index 7.
		for (int i = 0; i < 24; i++) {
			year_data.add(String.valueOf(i));
		}
		for (int i = 0; i < 60; i++) {
			month_data.add(String.valueOf(i));
		}
		// 设置数据，默认选中当前时分
		year.setData(year_data, c.get(Calendar.HOUR_OF_DAY));
		month.setData(month_data, c.get(Calendar.MINUTE));

		// 设置选择监听
		year.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String selstr) {
				t_h = selstr;

			}
		});
		month.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String selstr) {
				t_min = selstr;
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				// Hour and minute arrive as unpadded strings, such as "9" and "5", through the
				// year and month slots of SelectComplete.
				sc.sucess(t_h, t_min);
			}
		});

		return dlg;
	}

	/**
	 * 年份选择框
	 */
	public static Dialog SelectDateDialogNOMonth(final Context mContext,
												 final SelectComplete sc) {
		// Year-only variant. The month column and its label are hidden, and the dialog is centred
		// rather than at the bottom.
		s_y = String.valueOf(c.get(Calendar.YEAR));

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();

		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.select_date_dialog);

		PickerView year = (PickerView) window.findViewById(R.id.year);
		PickerView month = (PickerView) window.findViewById(R.id.month);
		month.setVisibility(View.GONE);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView month_txt = (TextView) window.findViewById(R.id.month_txt);
		month_txt.setVisibility(View.GONE);
		TextView ok = (TextView) window.findViewById(R.id.ok);

		List<String> year_data = new ArrayList<String>();

		// The same ten-year range as SelectDateDialog, so index 5 is again the snapshot year.
		for (int i = c.get(Calendar.YEAR) - 5; i < c.get(Calendar.YEAR) + 5; i++) {
			year_data.add(String.valueOf(i));
		}
		// 设置数据，默认选中当前年份
		year.setData(year_data, 5);

		// 设置选择监听
		year.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String selstr) {
				s_y = selstr;

			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				// The month slot is an empty string, which tells the caller that no month was
				// chosen.
				sc.sucess(s_y, "");
			}
		});

		return dlg;
	}

	/**
	 * 提前提现框
	 */
	public static Dialog WithDrawRatoDialog(final Context mContext,
											List<Map<String, String>> data, String total) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.with_draw_rato_dialog);
		ListView lv = (ListView) window.findViewById(R.id.list);
		// Each row maps startDate, investNum, rate and totalProfit to four TextViews, and every
		// map needs those keys for its cells to fill.
		SimpleAdapter sa = new SimpleAdapter(mContext, data,
				R.layout.advance_withdraw_dialog_item, new String[] {
				"startDate", "investNum", "rate", "totalProfit" },
				new int[] { R.id.date, R.id.lcje, R.id.rate, R.id.total });

		lv.setAdapter(sa);

		// bom and txt look up the same id, so the total line is written into the same view whose
		// click closes the dialog.
		TextView bom = (TextView) window.findViewById(R.id.bom);
		TextView txt = (TextView) window.findViewById(R.id.bom);
		txt.setText("总计："+total+"元");

		bom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

		return dlg;
	}

	/**
	 * 自动投标框
	 */
	public static Dialog AutoVBidDialog(final Context mContext, String text,
										final ShareComplete sc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		// Outside touches are disabled, so the only way out is the single button. It closes the
		// dialog and reports 0.
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.auto_bid_dialog);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		ok.setText(text);

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				sc.sucess(0);
			}
		});

		return dlg;
	}

	/**
	 * 自动投标成功框
	 */
	public static Dialog AutoBidDialog(final Context mContext, String title,
									   String content, String text, final ShareComplete sc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.auto_bided_dialog);
		window.setGravity(Gravity.CENTER);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		TextView titles = (TextView) window.findViewById(R.id.title);
		TextView contents = (TextView) window.findViewById(R.id.content);
		// The whole ly layout is the click target rather than the ok text alone, and a tap closes
		// the dialog and reports 0.
		LinearLayout ly = (LinearLayout) window.findViewById(R.id.ly);

		ok.setText(text);
		titles.setText(title);
		contents.setText(content);

		ly.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				sc.sucess(0);
			}
		});

		return dlg;
	}

	/**
	 * 设置服务器IP和端口
	 */
	public static Dialog SetIPDialog(final Context mContext, String url,
									 String port, final DiaComplete dc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		// This EditText placeholder lets the soft keyboard open for the ip and port fields, as in
		// RefuseDialog.
		dlg.setView(new EditText(mContext));
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.set_ip_dialog);
		final EditText ip = (EditText) window.findViewById(R.id.ip);
		ip.setText(url);
		final EditText ed_port = (EditText) window.findViewById(R.id.port);
		ed_port.setText(port);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		EditText content = (EditText) window.findViewById(R.id.content);

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();

			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();
				// The trimmed ip and port come back through the three-argument DiaComplete method,
				// with null as the third argument. Nothing here checks their format.
				dc.sucess(ip.getText().toString().trim(), ed_port.getText().toString().trim(), null);
			}
		});

		return dlg;
	}

	/**
	 * 选择银行卡，可跳转添加银行卡
	 */

	public static Dialog SelectBankDialog(final Context mContext,
										  final List<Map<String, String>> data, final ShareComplete sc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.setView(new EditText(mContext));
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.select_bank_dialog);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		ListView lv = (ListView) window.findViewById(R.id.list);
		// Rows come from SelectBankAdapter over data, so a tapped position indexes the caller's
		// list.
		lv.setAdapter(new SelectBankAdapter(mContext, data));

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				dlg.cancel();
				sc.sucess(position);

			}
		});

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();
				// ok closes the dialog and opens AddBankCardActivity without calling the callback.
				// The new card is then added on that screen.
				Intent intent = new Intent(mContext, AddBankCardActivity.class);
				mContext.startActivity(intent);

			}
		});

		return dlg;
	}

	/**
	 * 选择提现账户
	 */

	public static Dialog WithBankDialog(final Context mContext,
										final List<Map<String, String>> data,
										final PassWordComplete sc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.setView(new EditText(mContext));
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.withdraw_bank_dialog);
		window.setGravity(Gravity.BOTTOM);
		LayoutParams mParam = window.getAttributes();
		mParam.width = LayoutParams.MATCH_PARENT;
		mParam.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(mParam);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		ListView lv = (ListView) window.findViewById(R.id.list);

		RelativeLayout ry = (RelativeLayout) window.findViewById(R.id.ry);

		// WithBankAdapter keeps the selected row in its public position field, which is read at ok
		// time.
		final WithBankAdapter adapter = new WithBankAdapter(mContext, data);

		lv.setAdapter(adapter);
		// Leaves adapter.position on the last entry whose ischeck is "1". If no entry has it, the
		// adapter's own starting value stays. Every entry needs an ischeck value, because equals
		// is called on it.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).get("ischeck").equals("1")) {
				adapter.position = i;
			}
		}
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();

				LogUtil.d("选择值" + adapter.position);
				// Passes the whole list and the chosen index to BuyPasswordDialog, which later
				// reports that index together with the encoded password.
				BuyPasswordDialog(mContext, data, adapter.position, sc);

			}
		});

		return dlg;
	}

	/**
	 * 选择提现账户，非首项直接回调
	 */

	public static Dialog WithBankToMsgDialog(final Context mContext,
											 final List<Map<String, String>> data,
											 final PassWordComplete sc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.setView(new EditText(mContext));
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.withdraw_bank_dialog);
		window.setGravity(Gravity.BOTTOM);
		LayoutParams mParam = window.getAttributes();
		mParam.width = LayoutParams.MATCH_PARENT;
		mParam.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(mParam);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		ListView lv = (ListView) window.findViewById(R.id.list);

		RelativeLayout ry = (RelativeLayout) window.findViewById(R.id.ry);

		final WithBankAdapter adapter = new WithBankAdapter(mContext, data);

		lv.setAdapter(adapter);
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).get("ischeck").equals("1")) {
				adapter.position = i;
			}
		}
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();

				LogUtil.d("选择值" + adapter.position);

				// Only the first entry goes through the password step. Any other index is reported
				// at once with an empty message, for the caller to handle.
				if (adapter.position == 0) {
					BuyPasswordDialog(mContext, data, adapter.position, sc);
				} else {
					sc.sucess(adapter.position, "");
				}

			}
		});

		return dlg;
	}

	/**
	 * 购买选择支付方式
	 */

	public static Dialog BuyBankDialog(final Context mContext,
									   final List<Map<String, String>> data, String bank_amount,
									   String limit_amount, String licai, final PassWordComplete sc) {

		// Rewrites the caller's list in place before showing it. It reorders entries, sets the
		// ischeck and enable flags and appends entries, so each call grows the list the caller
		// holds.
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		// A single entry is checked unless it is already disabled, and it must carry an enable
		// value. An empty list skips both branches and ends up with only the entries added below.
		if (data.size() == 1) {
			if (!data.get(0).get("enable").equals("false")) {
				data.get(0).put("ischeck", "1");
			}
		} else if (data.size() > 1) {
			// Inserting index 1 at the front shifts the old first entry to index 1 and the
			// original copy to index 2. Removing index 2 drops that copy. So [A, B, C] becomes [B,
			// A, C]. This runs only with at least two entries, so an empty list skips it.
			data.add(0, data.get(1));
			data.remove(2);

			// After the swap, the new first entry becomes the default choice.
			data.get(0).put("ischeck", "1");

			// Disabled when the purchase amount exceeds its maxAmount_abc, both strings going
			// through MyTools.isNumtoDouble first. For example, an amount of 30000 against a limit
			// of 20000 disables it.
			if (MyTools.isNumtoDouble(bank_amount) > MyTools
					.isNumtoDouble(data.get(0).get("maxAmount_abc"))) {
				data.get(0).put("enable", "false");
			}

		}
		// The appended entry has type 3 and blank card fields, so it carries no card details of
		// its own.
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("title", "其他银行支付");
		map1.put("desc",
				"银联单笔限额2万,单日限额5万;查看银行卡限额说明");
		map1.put("type", "3");
		// Enabled only while the amount does not exceed limit_amount. For example, 10000 against
		// 50000 stays enabled, and 60000 would disable it.
		if (MyTools.isNumtoDouble(bank_amount) > MyTools
				.isNumtoDouble(limit_amount)) {
			map1.put("enable", "false");
		} else {
			map1.put("enable", "true");
		}

		map1.put("ischeck", "0");

		// 银行卡字段置空
		map1.put("id", "");
		map1.put("flag", "");
		map1.put("username", "");
		map1.put("bankcardtype", "");
		map1.put("bankcardbank", "");
		map1.put("bankcard", "");
		map1.put("usercard", "");
		map1.put("tel", "");
		map1.put("bankcardname", "");
		data.add(map1);

		// 理财券支付
		if ("1".equals(licai)) {
			// With licai "1", every entry so far is disabled and unchecked, and a checked, enabled
			// type 4 entry goes to index 0, so it becomes the only payable choice.
			for (int i = 0; i < data.size(); i++) {
				data.get(i).put("enable", "false");
				data.get(i).put("ischeck", "0");
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", "理财券支付");
			map.put("desc", "理财券可用余额"+UserBean.lcq_money+"元");
			map.put("type", "4");
			map.put("enable", "true");
			map.put("ischeck", "1");

			data.add(0, map);

		}

		dlg.setView(new EditText(mContext));
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.buy_bank_dialog);
		window.setGravity(Gravity.BOTTOM);
		LayoutParams mParam = window.getAttributes();
		mParam.width = LayoutParams.MATCH_PARENT;
		mParam.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(mParam);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		ListView lv = (ListView) window.findViewById(R.id.list);

		RelativeLayout ry = (RelativeLayout) window.findViewById(R.id.ry);

		// With no type 4 entry, a size of two means one card plus the type 3 entry, e.g. [card,
		// other]. [type 4, card, other] has size three and keeps the link hidden.
		if (data.size() == 2) {
			// 如果等于2 ly显示 等于3的时候 ly不显示

			ry.setVisibility(View.VISIBLE);

		}

		final BuyBankAdapter adapter = new BuyBankAdapter(mContext, data);
		lv.setAdapter(adapter);

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// adapter.position is the row BuyBankAdapter holds as selected. A disabled row
				// shows a toast and keeps the dialog open, and only an enabled row moves on to the
				// password dialog.
				if (data.get(adapter.position).get("enable").equals("false")) {
					MyTools.toMSG(mContext, "当前选择支付方式不能支付");

				} else {
					dlg.cancel();
					BuyPasswordDialog(mContext, data, adapter.position, sc);

				}

			}
		});

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {

				// Tapping row 0 when it is the type 4 entry closes the dialog and opens
				// AddBankCardActivity. Other taps do nothing here, so selection itself is left to
				// the adapter.
				if (position == 0) {
					if (data.get(position).get("type").equals("4")) {
						// 理财券支付
						dlg.cancel();
						Intent intent = new Intent(mContext,
								AddBankCardActivity.class);
						mContext.startActivity(intent);

					}
				}
			}
		});

		ry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dlg.cancel();
				// The ry link closes the dialog and opens BankCardActivity, with no callback.
				Intent intent = new Intent(mContext, BankCardActivity.class);
				mContext.startActivity(intent);

			}
		});

		return dlg;
	}

	/**
	 * 筛选条件选择框
	 */

	public static Dialog SelectTradeDialog(final Context mContext,
										   final int status, final ShareComplete sd) {

		// S_F starts at 6 when status is 0 and at 1 otherwise, so submitting without tapping an
		// option reports that default.
		if (status == 0) {
			S_F = 6;
		} else {
			S_F = 1;
		}

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.activity_select);
		window.setGravity(Gravity.TOP);
		LayoutParams mParam = window.getAttributes();
		mParam.width = LayoutParams.MATCH_PARENT;
		mParam.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(mParam);

		TitleLayout tl = (TitleLayout) window.findViewById(R.id.self_title);
		LinearLayout trade_ly = (LinearLayout) window
				.findViewById(R.id.trade_ly);
		LinearLayout bill_ly = (LinearLayout) window.findViewById(R.id.bill_ly);

		final TextView text_one = (TextView) window.findViewById(R.id.text_one);
		final TextView text_two = (TextView) window.findViewById(R.id.text_two);
		final TextView text_three = (TextView) window
				.findViewById(R.id.text_three);
		final TextView text_four = (TextView) window
				.findViewById(R.id.text_four);
		final TextView text_five = (TextView) window
				.findViewById(R.id.text_five);
		final TextView text_six = (TextView) window.findViewById(R.id.text_six);
		final TextView text_seven = (TextView) window
				.findViewById(R.id.text_seven);
		final TextView text_eight = (TextView) window
				.findViewById(R.id.text_eight);
		final TextView text_nine = (TextView) window
				.findViewById(R.id.text_nine);
		final TextView text_ten = (TextView) window.findViewById(R.id.text_ten);
		final TextView text_eleven = (TextView) window
				.findViewById(R.id.text_eleven);

		tl.setTitleText(R.string.loan_right_title);
		tl.setRightView(View.GONE);
		// The three-argument setRightView shows a submit button. Submitting closes the dialog and
		// reports S_F, while the left title button only closes.
		tl.setRightView(View.VISIBLE, R.string.submit,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.cancel();
						sd.sucess(S_F);
					}
				});

		tl.setLeftView(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

		// Acts on ACTION_UP only and returns true for every event, so the TextViews' own click
		// handling never receives these touches. Each case paints the tapped option red on the
		// selected background, greys the rest of its group (one to five, or six to eleven) and
		// stores its number in S_F.
		OnTouchListener o = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (MotionEvent.ACTION_UP == event.getAction()) {

					switch (v.getId()) {
						case R.id.text_one:
							text_one.setTextColor(Color.rgb(225, 62, 63));
							text_one.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);
							text_two.setTextColor(Color.rgb(161, 161, 161));
							text_two.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_three.setTextColor(Color.rgb(161, 161, 161));
							text_three.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_four.setTextColor(Color.rgb(161, 161, 161));
							text_four.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_five.setTextColor(Color.rgb(161, 161, 161));
							text_five.setBackgroundResource(R.drawable.apply_dialog_layout);
							S_F = 1;
							break;
						case R.id.text_two:
							text_two.setTextColor(Color.rgb(225, 62, 63));
							text_two.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);
							text_one.setTextColor(Color.rgb(161, 161, 161));
							text_one.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_three.setTextColor(Color.rgb(161, 161, 161));
							text_three.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_four.setTextColor(Color.rgb(161, 161, 161));
							text_four.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_five.setTextColor(Color.rgb(161, 161, 161));
							text_five.setBackgroundResource(R.drawable.apply_dialog_layout);
							S_F = 2;

							break;
						case R.id.text_three:
							text_three.setTextColor(Color.rgb(225, 62, 63));
							text_three.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);
							text_two.setTextColor(Color.rgb(161, 161, 161));
							text_two.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_one.setTextColor(Color.rgb(161, 161, 161));
							text_one.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_four.setTextColor(Color.rgb(161, 161, 161));
							text_four.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_five.setTextColor(Color.rgb(161, 161, 161));
							text_five.setBackgroundResource(R.drawable.apply_dialog_layout);
							S_F = 3;
							break;
						case R.id.text_four:
							text_four.setTextColor(Color.rgb(225, 62, 63));
							text_four.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);
							text_two.setTextColor(Color.rgb(161, 161, 161));
							text_two.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_three.setTextColor(Color.rgb(161, 161, 161));
							text_three.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_one.setTextColor(Color.rgb(161, 161, 161));
							text_one.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_five.setTextColor(Color.rgb(161, 161, 161));
							text_five.setBackgroundResource(R.drawable.apply_dialog_layout);
							S_F = 4;
							break;
						case R.id.text_five:
							text_five.setTextColor(Color.rgb(225, 62, 63));
							text_five.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);
							text_two.setTextColor(Color.rgb(161, 161, 161));
							text_two.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_three.setTextColor(Color.rgb(161, 161, 161));
							text_three.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_four.setTextColor(Color.rgb(161, 161, 161));
							text_four.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_one.setTextColor(Color.rgb(161, 161, 161));
							text_one.setBackgroundResource(R.drawable.apply_dialog_layout);
							S_F = 5;
							break;
						case R.id.text_six:
							text_six.setTextColor(Color.rgb(225, 62, 63));
							text_six.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);
							text_seven.setTextColor(Color.rgb(161, 161, 161));
							text_seven.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_eight.setTextColor(Color.rgb(161, 161, 161));
							text_eight.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_nine.setTextColor(Color.rgb(161, 161, 161));
							text_nine.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_ten.setTextColor(Color.rgb(161, 161, 161));
							text_ten.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_eleven.setTextColor(Color.rgb(161, 161, 161));
							text_eleven.setBackgroundResource(R.drawable.apply_dialog_layout);
							S_F = 6;
							break;
						case R.id.text_seven:
							text_seven.setTextColor(Color.rgb(225, 62, 63));
							text_seven.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);
							text_six.setTextColor(Color.rgb(161, 161, 161));
							text_six.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_eight.setTextColor(Color.rgb(161, 161, 161));
							text_eight.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_nine.setTextColor(Color.rgb(161, 161, 161));
							text_nine.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_ten.setTextColor(Color.rgb(161, 161, 161));
							text_ten.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_eleven.setTextColor(Color.rgb(161, 161, 161));
							text_eleven.setBackgroundResource(R.drawable.apply_dialog_layout);
							S_F = 7;
							break;
						case R.id.text_eight:
							text_eight.setTextColor(Color.rgb(225, 62, 63));
							text_eight.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);
							text_seven.setTextColor(Color.rgb(161, 161, 161));
							text_seven.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_six.setTextColor(Color.rgb(161, 161, 161));
							text_six.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_nine.setTextColor(Color.rgb(161, 161, 161));
							text_nine.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_ten.setTextColor(Color.rgb(161, 161, 161));
							text_ten.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_eleven.setTextColor(Color.rgb(161, 161, 161));
							text_eleven.setBackgroundResource(R.drawable.apply_dialog_layout);
							S_F = 8;
							break;
						case R.id.text_nine:
							text_nine.setTextColor(Color.rgb(225, 62, 63));
							text_nine.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);
							text_seven.setTextColor(Color.rgb(161, 161, 161));
							text_seven.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_eight.setTextColor(Color.rgb(161, 161, 161));
							text_eight.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_six.setTextColor(Color.rgb(161, 161, 161));
							text_six.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_ten.setTextColor(Color.rgb(161, 161, 161));
							text_ten.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_eleven.setTextColor(Color.rgb(161, 161, 161));
							text_eleven.setBackgroundResource(R.drawable.apply_dialog_layout);
							S_F = 9;
							break;
						case R.id.text_ten:
							text_ten.setTextColor(Color.rgb(225, 62, 63));
							text_ten.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);
							text_seven.setTextColor(Color.rgb(161, 161, 161));
							text_seven.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_eight.setTextColor(Color.rgb(161, 161, 161));
							text_eight.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_nine.setTextColor(Color.rgb(161, 161, 161));
							text_nine.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_six.setTextColor(Color.rgb(161, 161, 161));
							text_six.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_eleven.setTextColor(Color.rgb(161, 161, 161));
							text_eleven.setBackgroundResource(R.drawable.apply_dialog_layout);
							S_F = 10;
							break;
						case R.id.text_eleven:
							text_eleven.setTextColor(Color.rgb(225, 62, 63));
							text_eleven.setBackgroundResource(R.drawable.apply_dialog_aggree_layout);
							text_seven.setTextColor(Color.rgb(161, 161, 161));
							text_seven.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_eight.setTextColor(Color.rgb(161, 161, 161));
							text_eight.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_nine.setTextColor(Color.rgb(161, 161, 161));
							text_nine.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_ten.setTextColor(Color.rgb(161, 161, 161));
							text_ten.setBackgroundResource(R.drawable.apply_dialog_layout);
							text_six.setTextColor(Color.rgb(161, 161, 161));
							text_six.setBackgroundResource(R.drawable.apply_dialog_layout);
							S_F = 11;
							break;

						default:
							break;
					}

				}

				return true;
			}
		};
		text_one.setOnTouchListener(o);
		text_two.setOnTouchListener(o);
		text_three.setOnTouchListener(o);
		text_four.setOnTouchListener(o);
		text_five.setOnTouchListener(o);
		text_six.setOnTouchListener(o);
		text_seven.setOnTouchListener(o);
		text_eight.setOnTouchListener(o);
		text_nine.setOnTouchListener(o);
		text_ten.setOnTouchListener(o);
		text_eleven.setOnTouchListener(o);

		// status 0 hides trade_ly and any other status hides bill_ly, so one group of options is
		// visible per dialog.
		if (status == 0) {
			trade_ly.setVisibility(View.GONE);
		} else {
			bill_ly.setVisibility(View.GONE);
		}

		return dlg;
	}

	/**
	 * 列表选择框
	 */
	public static Dialog SelectTradeDialog(final Context mContext,
										   final SimpleAdapter adapter, final int status,
										   final ShareComplete sc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.activity_select_trade);
		window.setGravity(Gravity.TOP);
		LayoutParams mParam = window.getAttributes();
		mParam.width = LayoutParams.MATCH_PARENT;
		mParam.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(mParam);

		TitleLayout tl = (TitleLayout) window.findViewById(R.id.self_title);
		ListView lv = (ListView) window.findViewById(R.id.list);

		// The caller's adapter supplies the rows, and a tap reports its position through sc after
		// closing.
		lv.setAdapter(adapter);

		tl.setTitleText(R.string.loan_right_title);
		tl.setRightView(View.GONE);
		tl.setRightView(View.VISIBLE, R.string.submit,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// In this overload, submit only closes the dialog and reports nothing.
						// Choosing a row is the only way to send a value.
						dlg.cancel();
					}
				});

		tl.setLeftView(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				dlg.cancel();
				sc.sucess(position);
			}
		});

		return dlg;
	}

	/**
	 * 获取短信验证码弹出框
	 */
	public static Dialog MsgCodeDialog(final Context mContext, String title,
									   final PassWordComplete sc) {
		// Resets the shared countdown so each open starts again from 120 seconds.
		recLen = 120;
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.setView(new EditText(mContext));
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.msg_code_dialog);
		window.setGravity(Gravity.CENTER);
		LayoutParams mParam = window.getAttributes();
		mParam.width = LayoutParams.MATCH_PARENT;
		mParam.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(mParam);

		TextView titles = (TextView) window.findViewById(R.id.title);
		final TextView txt = (TextView) window.findViewById(R.id.txt);
		final EditText ed = (EditText) window.findViewById(R.id.ed);

		TextView bn = (TextView) window.findViewById(R.id.bn);
		titles.setText(title);

		bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bn button requires a non-blank code and then reports flag 0 with the trimmed
				// code. The txt label reports flag 1 with whatever has been typed. Both close the
				// dialog first.
				if (TextUtils.isEmpty(ed.getText().toString().trim())) {
					MyTools.toMSG(mContext, "请输入短信验证码");
				} else {
					dlg.cancel();
					sc.sucess(0, ed.getText().toString().trim());
				}

			}
		});

		txt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				sc.sucess(1, ed.getText().toString().trim());
			}
		});

		// Ticks every second after a one-second delay. TimerTask runs on a background thread, so
		// each tick is posted to the UI thread through the Activity, which mContext must be.
		// Trace: after one second, 119s is shown; the tick that drops recLen to -1 cancels the
		// timer and shows 重新获取.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						recLen--;
						txt.setText(recLen + "s");
						if (recLen < 0) {
							timer.cancel();
							txt.setText("重新获取");
						}
					}
				});
			}
		}, 1000, 1000);
		return dlg;
	}

	// 验证短信验证码
	public static Dialog MsgOutCodeDialog(final Context mContext,
										  String title, String code, final PassWordComplete sc) {

		// Same layout and countdown as MsgCodeDialog, but it checks the entered code against the
		// one passed in before reporting.
		recLen = 120;
		final String msg = code;
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.setView(new EditText(mContext));
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.msg_code_dialog);
		window.setGravity(Gravity.CENTER);
		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(mParam);

		TextView titles = (TextView) window.findViewById(R.id.title);
		final TextView txt = (TextView) window.findViewById(R.id.txt);
		final EditText ed = (EditText) window.findViewById(R.id.ed);
		TextView bn = (TextView) window.findViewById(R.id.bn);
		titles.setText(title);

		bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(ed.getText().toString().trim())) {
					MyTools.toMSG(mContext, "请输入短信验证码");
				} else if (!ed.getText().toString().trim().equals(msg)) {
					MyTools.toMSG(mContext, "短信验证码错误");
				} else {
					dlg.cancel();
					sc.sucess(0, ed.getText().toString().trim());
				}

			}
		});

		txt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				sc.sucess(1, ed.getText().toString().trim());
			}
		});

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						recLen--;
						txt.setText(recLen + "s");
						if (recLen < 0) {
							timer.cancel();
							txt.setText("重新获取");
						}
					}
				});
			}
		}, 1000, 1000);

		return dlg;
	}

	/**
	 * 购买密码输入框
	 */
	public static Dialog BuyPasswordDialog(final Context mContext,
										   final List<Map<String, String>> data, final int position, final PassWordComplete sc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		// The EditText placeholder enables the soft keyboard for the hidden password field, ed.
		dlg.setView(new EditText(mContext));
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.buy_password_dialog);
		window.setGravity(Gravity.CENTER);
		LayoutParams mParam = window.getAttributes();
		mParam.width = LayoutParams.MATCH_PARENT;
		mParam.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(mParam);

		final EditText ed = (EditText) window.findViewById(R.id.ed);
		final TextView title = (TextView) window.findViewById(R.id.one);
		final TextView two = (TextView) window.findViewById(R.id.two);
		final TextView three = (TextView) window.findViewById(R.id.three);
		final TextView four = (TextView) window.findViewById(R.id.four);
		final TextView five = (TextView) window.findViewById(R.id.five);
		final TextView six = (TextView) window.findViewById(R.id.six);
		TextView pw = (TextView) window.findViewById(R.id.pw);

		// Each edit redraws the six dot boxes. At six characters the dialog closes and reports
		// position with MessageUtil.getMessageCode applied to the password followed by
		// UserBean.username.
		ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				setString(ed.getText().toString().trim(), title, two, three,
						four, five, six);
				if (ed.getText().toString().trim().length() == 6) {
					dlg.cancel();

					sc.sucess(
							position,
							MessageUtil.getMessageCode(ed.getText().toString()
									.trim()
									+ UserBean.username));

					// The keyboard is hidden explicitly, because closing the dialog does not by
					// itself dismiss the soft input that ed opened.
					InputMethodManager imm = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
					ed.clearFocus();

				}
			}
		});

		pw.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The pw link opens SaveNumPwActivity but leaves this dialog open underneath.
				Intent intent = new Intent(mContext, SaveNumPwActivity.class);
				mContext.startActivity(intent);
			}
		});

		return dlg;

	}

	/**
	 * 显示协议对话框
	 */
	public static Dialog showDialog_contract(Context context, String title,
											 String content) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.layout_protocol);

		TextView protocolTitleTextView = (TextView) window.findViewById(R.id.protocol_title);
		protocolTitleTextView.setText(title);
		TextView textView = (TextView) window.findViewById(R.id.protocol_text);
		// content is parsed as HTML, so the agreement text can carry formatting. Only the I_read
		// button closes the dialog.
		textView.setText(Html.fromHtml(content));

		Button I_read = (Button) window.findViewById(R.id.I_read);
		LinearLayout shape = (LinearLayout) window.findViewById(R.id.ly_bom);
		I_read.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		return dlg;

	}

	/**
	 * 全屏浮层引导对话框
	 */
	public static Dialog FloatDialog(final Context mContext) {

		// A full-screen overlay: MATCH_PARENT in both directions, and tapping the llyy layout
		// closes it.
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.RIGHT | Gravity.TOP);
		LayoutParams mParam = window.getAttributes();

		mParam.height = LayoutParams.MATCH_PARENT;
		mParam.width = LayoutParams.MATCH_PARENT;

		window.setAttributes(mParam);
		window.setContentView(R.layout.float_dlg_ly);

		LinearLayout ly = (LinearLayout) window.findViewById(R.id.llyy);
		ly.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

		return dlg;
	}

	/**
	 * 银行卡浮层引导
	 */
	public static Dialog FloatBankDialog(final Context mContext) {

		// Same full-screen overlay pattern as FloatDialog, with a different layout, closed by
		// tapping ry.
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.RIGHT | Gravity.TOP);
		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.MATCH_PARENT;
		mParam.width = LayoutParams.MATCH_PARENT;
		window.setAttributes(mParam);
		window.setContentView(R.layout.float_bank_dlg_ly);

		RelativeLayout ry = (RelativeLayout) window.findViewById(R.id.ry);
		ry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		return dlg;
	}

	/**
	 * 工资浮层引导
	 */
	public static Dialog FloatSalaryDialog(final Context mContext) {

		// Same full-screen overlay pattern, showing float_salary_dlg_ly, closed by tapping ry.
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.RIGHT | Gravity.TOP);
		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.MATCH_PARENT;
		mParam.width = LayoutParams.MATCH_PARENT;
		window.setAttributes(mParam);
		window.setContentView(R.layout.float_salary_dlg_ly);

		RelativeLayout ry = (RelativeLayout) window.findViewById(R.id.ry);
		ry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		return dlg;
	}

	/**
	 * 浮层引导
	 */
	public static Dialog FloatFinalDialog(final Context mContext) {

		// Same full-screen overlay pattern. Here the click target is a LinearLayout, even though
		// the variable is named ry.
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.RIGHT | Gravity.TOP);
		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.MATCH_PARENT;
		mParam.width = LayoutParams.MATCH_PARENT;
		window.setAttributes(mParam);
		window.setContentView(R.layout.float_final_dlg_ly);

		LinearLayout ry = (LinearLayout) window.findViewById(R.id.ly);
		ry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		return dlg;
	}

	/**
	 * 浮层引导（新）
	 */
	public static Dialog FloatFinalNewDialog(final Context mContext) {
		// Same full-screen overlay pattern. Only the im_one image closes it.
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.RIGHT | Gravity.TOP);
		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.MATCH_PARENT;
		mParam.width = LayoutParams.MATCH_PARENT;
		window.setAttributes(mParam);
		window.setContentView(R.layout.float_final_new_dlg_ly);

		ImageView im_one = (ImageView) window.findViewById(R.id.im_one);

		im_one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		return dlg;
	}

	/**
	 * Draws one dot per typed character into six boxes. Lengths 0 and 1 rewrite all six. Each
	 * longer length sets only its own box and clears the ones after it, relying on the earlier
	 * boxes still holding dots from previous edits. Example: going from "ab" to "abc" fills box
	 * three and clears four to six; deleting back to "ab" fills box two and clears three to six.
	 * Lengths above six change nothing.
	 */
	private static void setString(String str, TextView one, TextView two,
								  TextView three, TextView four, TextView five, TextView size) {
		int in = str.length();
		if (in == 0) {
			one.setText("");
			two.setText("");
			three.setText("");
			four.setText("");
			five.setText("");
			size.setText("");
		}
		if (in == 1) {
			one.setText("●");
			two.setText("");
			three.setText("");
			four.setText("");
			five.setText("");
			size.setText("");
		}
		if (in == 2) {
			two.setText("●");
			three.setText("");
			four.setText("");
			five.setText("");
			size.setText("");
		}
		if (in == 3) {
			three.setText("●");
			four.setText("");
			five.setText("");
			size.setText("");
		}
		if (in == 4) {
			four.setText("●");
			five.setText("");
			size.setText("");
		}
		if (in == 5) {
			five.setText("●");
			size.setText("");
		}
		if (in == 6) {
			size.setText("●");

		}

	}

	/**
	 * flag separates outcomes, such as 0 for confirm and 1 for the txt label in the SMS dialogs, 0
	 * and 1 for reject and agree, or a list index from the bank and password dialogs. msg carries
	 * the entered or encoded text, or an empty string.
	 */
	public interface PassWordComplete {
		void sucess(int flag, String msg);
	}

	/**
	 * A bare int choice: a tapped index, 0 or 1 for camera versus picture, or 0 from
	 * ToAttenceDialog.
	 */
	public interface PhoneComplete {
		void sucess(int flag);
	}

	/**
	 * 拍照选择框
	 */
	public static Dialog PhoneDialog(final Context mContext,
									 final PhoneComplete ph) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.select_phone_dlg);
		LayoutParams mParam = window.getAttributes();
		mParam.width = LayoutParams.MATCH_PARENT;
		mParam.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(mParam);
		// Full-width bottom sheet. Gravity is set after the attributes, which is fine because both
		// act on the same window.
		window.setGravity(Gravity.BOTTOM);

		TextView cramer = (TextView) window.findViewById(R.id.cramer);
		TextView picture = (TextView) window.findViewById(R.id.picture);
		cramer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// cramer reports 0 and picture reports 1, each before the dialog is dismissed.
				ph.sucess(0);
				dlg.dismiss();

			}
		});
		picture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ph.sucess(1);
				dlg.dismiss();

			}
		});

		return dlg;
	}

	/**
	 * 运动活动对话框
	 */
	public static Dialog FinalSportDialog(final Context mContext,
										  final int flag, final ShareComplete sc) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.final_sport_dialog);
		window.setGravity(Gravity.CENTER);

		TextView text = (TextView) window.findViewById(R.id.text);
		ImageView cancel = (ImageView) window.findViewById(R.id.im_cancel);
		ImageView ok = (ImageView) window.findViewById(R.id.im_ok);

		// flag 2 selects one caption and button image, and any other flag selects the other. The
		// ok image passes flag back unchanged, so the caller can tell which offer was accepted.
		if (flag == 2) {
			text.setText("好运常伴，刮出惊喜");
			ok.setImageResource(R.drawable.btn_guaguale);
		} else {
			text.setText("恭喜发财，领现金红包");
			ok.setImageResource(R.drawable.btn_lijilingqu);
		}

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sc.sucess(flag);
				dlg.cancel();
			}
		});
		return dlg;
	}

	/**
	 * 选择签到公司
	 */
	public static Dialog AddAddressDialog(final Context mContext,
										  List<Map<String, String>> data, final ShareComplete sc) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		final Window window = dlg.getWindow();
		window.setContentView(R.layout.com_right_dialog);
		window.setGravity(Gravity.CENTER);
		final ListView lv = (ListView) window.findViewById(R.id.list);
		// com_right_dialog's title is normally hidden and is made visible here. Rows show each
		// map's company_name instead of name.
		window.findViewById(R.id.title).setVisibility(View.VISIBLE);
		((TextView) window.findViewById(R.id.title)).setText("选择签到公司");
		SimpleAdapter sa = new SimpleAdapter(mContext, data,
				R.layout.dialog_text_layout, new String[] { "company_name" },
				new int[] { R.id.txt });
		lv.setAdapter(sa);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				sc.sucess(position);
				dlg.cancel();

			}
		});

		return dlg;
	}

	/**
	 * Reuses the refuse layout as an approve/reject prompt. Both buttons require a non-blank
	 * reason; the cancel button, relabelled 拒绝, reports 0, and ok, relabelled 同意, reports 1, each
	 * with the trimmed reason.
	 */
	public static Dialog ApplyAttendDialog(final Context mContext,
										   final PassWordComplete dc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.setView(new EditText(mContext));
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.refuse_dialog);
		TextView titles = (TextView) window.findViewById(R.id.title);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		final EditText content = (EditText) window.findViewById(R.id.content);
		content.setHint("填写同意或拒绝理由");
		cancel.setText("拒绝");
		ok.setText("同意");

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (TextUtils.isEmpty(content.getText().toString().trim())) {
					MyTools.toMSG(mContext, "请先填写理由");
				} else {
					dlg.cancel();
					dc.sucess(0, content.getText().toString().trim());
				}

			}
		});

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (TextUtils.isEmpty(content.getText().toString().trim())) {
					MyTools.toMSG(mContext, "请先填写理由");
				} else {
					dlg.cancel();
					dc.sucess(1, content.getText().toString().trim());
				}
			}
		});

		return dlg;
	}

	/**
	 * Builds one row per entry directly into the ly container instead of using a ListView. Each
	 * row's tag is its index, which a tap reports through pc after closing.
	 */
	public static Dialog AttendTypeDialog(final Context mContext, View v,
										  List<Map<String, String>> data, final PhoneComplete pc) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		final Window window = dlg.getWindow();
		window.setContentView(R.layout.attend_type_dlg);
		window.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams mParam = window.getAttributes();
		mParam.y = v.getHeight();
		// The width is four fifths of G.PHONE_W in integer arithmetic, so 1080 gives 864. y pushes
		// the dialog down by the height of the anchor view v.
		mParam.width = G.PHONE_W * 4 / 5;
		window.setAttributes(mParam);
		LinearLayout ly = (LinearLayout) window.findViewById(R.id.ly);
		for (int i = 0; i < data.size(); i++) {
			final View itemView = LayoutInflater.from(mContext).inflate(
					R.layout.attend_type_child, null);
			itemView.setTag(i);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			ImageView im = (ImageView) itemView.findViewById(R.id.im);
			CircleImageView im_out = (CircleImageView) itemView
					.findViewById(R.id.im_out);
			name.setText(data.get(i).get("type_name"));
			// Entries whose type_no is not 0, 1, 106 or 107 load their icon from G.address +
			// G.getImageByRequestNoteType with the entry's id, while 106 and 107 use built-in
			// images below. Every entry needs type_no and type_name.
			if (!data.get(i).get("type_no").equals("1")
					&& !data.get(i).get("type_no").equals("0")
					&& !data.get(i).get("type_no").equals("106")
					&& !data.get(i).get("type_no").equals("107")) {
				ImageLoader.getInstance().displayImage(
						G.address + G.getImageByRequestNoteType
								+"?id="+data.get(i).get("id"), im,
						((MyApplication) mContext.getApplicationContext()).options);
			}

			ly.addView(itemView);

			// Each listed type_no gives the ring its own drawable or colour. Values not listed
			// keep the layout's default ring.
			if (data.get(i).get("type_no").equals("1")) {
				im_out.setImageResource(R.drawable.modify_schedule_apply);
			}
			if (data.get(i).get("type_no").equals("101")) {
				im_out.setImageResource(R.color.attend_color_ch);
			}
			if (data.get(i).get("type_no").equals("102")) {
				im_out.setImageResource(R.color.attend_color_sj);
			}
			if (data.get(i).get("type_no").equals("103")) {
				im_out.setImageResource(R.color.attend_color_bj);
			}
			if (data.get(i).get("type_no").equals("104")) {
				im_out.setImageResource(R.color.attend_color_tx);
			}
			if (data.get(i).get("type_no").equals("105")) {
				im_out.setImageResource(R.color.attend_color_nxj);
			}
			if (data.get(i).get("type_no").equals("106")) {
				im_out.setImageResource(R.color.attend_color_sj);
				im.setImageResource(R.drawable.change_schedule);
			}
			if (data.get(i).get("type_no").equals("107")) {
				im_out.setImageResource(R.color.attend_color_bj);
				im.setImageResource(R.drawable.replace_schedule);
			}

			if (data.get(i).get("type_no").equals("109")) {
				im_out.setImageResource(R.color.attend_color_hj);
			}
			if (data.get(i).get("type_no").equals("110")) {
				im_out.setImageResource(R.color.attend_color_tqj);
			}
			if (data.get(i).get("type_no").equals("111")) {
				im_out.setImageResource(R.color.attend_color_cj);
			}
			if (data.get(i).get("type_no").equals("112")) {
				im_out.setImageResource(R.color.attend_color_ssj);
			}

			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.cancel();
					pc.sucess((Integer) itemView.getTag());
				}
			});

		}

		return dlg;
	}

	public static Dialog AttendPeopleDialog(final Context mContext,
											final List<Map<String, String>> data, final PhoneComplete ph) {

		// Sets is_show to "0" on every entry first, so everyone is listed when the dialog opens,
		// whatever an earlier search left behind.
		for (int i = 0; i < data.size(); i++) {
			data.get(i).put("is_show", "0");
		}
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.setView(new EditText(mContext));
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER);
		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.MATCH_PARENT;
		mParam.width = G.PHONE_W;
		window.setAttributes(mParam);
		window.setContentView(R.layout.activity_attend_people);
		ListView lv = (ListView) window.findViewById(R.id.list);
		final EditText search_ed = (EditText) window
				.findViewById(R.id.search_ed);
		TitleLayout title = (TitleLayout) window.findViewById(R.id.book_title);
		title.setTitleText("选择");
		title.setLeftView(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});
		title.setRightView(View.VISIBLE, R.string.title_complete,
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						dlg.cancel();
					}
				});

		final AttendPeopleAdapter adapter = new AttendPeopleAdapter(mContext,
				data);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				// Entries whose select is "1" are refused with a toast and the dialog stays open.
				// Any other entry closes it and reports its position.
				if (data.get(position).get("select").equals("1")) {
					MyTools.toMSG(mContext, "不能重复选择");
				} else {
					dlg.cancel();
					ph.sucess(position);
				}
			}
		});

		// An empty list shows a toast and cancels the dialog that was just shown, but the method
		// still returns it.
		if (data.size() == 0) {
			MyTools.toMSG(mContext, "没有可供选择的人");
			dlg.cancel();
		}

		search_ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Uses contains with the trimmed query, so an empty query matches every name and
				// clearing the box shows everyone again. Every entry needs employee_name. The
				// adapter is then notified so it redraws with the new is_show values.
				for (int i = 0; i < data.size(); i++) {

					if (data.get(i).get("employee_name")
							.contains(search_ed.getText().toString().trim())) {
						data.get(i).put("is_show", "0");
					} else {
						data.get(i).put("is_show", "1");
					}
				}
				adapter.notifyDataSetChanged();
			}
		});

		return dlg;
	}

	/**
	 * 中心选择框
	 */
	public static Dialog BCListDialog(final Context mContext,
									  List<Map<String, String>> data, final ShareComplete sc) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setGravity(Gravity.RIGHT | Gravity.TOP);

		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.WRAP_CONTENT;
		mParam.width = (int) (G.PHONE_W * 0.8);
		window.setAttributes(mParam);
		window.setContentView(R.layout.loan_company);
		ListView lv = (ListView) window.findViewById(R.id.list);
		// Rows show each map's type value, and a tap closes the dialog and reports the row index.
		SimpleAdapter sa = new SimpleAdapter(mContext, data, R.layout.bc_list_ly,
				new String[] { "type" }, new int[] { R.id.name });
		lv.setAdapter(sa);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				dlg.cancel();
				sc.sucess(position);

			}
		});

		return dlg;
	}


	/**
	 * 提示是否上班
	 */
	public static Dialog ToAttenceDialog(final Context mContext, String title,
										 final PhoneComplete pc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		final Window window = dlg.getWindow();
		window.setContentView(R.layout.to_attence_dialog);
		window.setGravity(Gravity.CENTER);
		TextView titles = (TextView) window.findViewById(R.id.title);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		titles.setText(title);

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();

			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();
				// Only ok reports, with 0. Cancel and outside touches close the dialog silently.
				pc.sucess(0);
			}
		});
		return dlg;
	}

	public static Dialog CanlendarDialog(final Context mContext,
			final List<Map<String, String>> data,
			CanlendarDialogAdapter adapter, final CanlendarComplete cc,
			final SelectComplete sc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		final Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_canlendar);
		window.setGravity(Gravity.CENTER);
		LayoutParams mParam = window.getAttributes();
		mParam.width = G.PHONE_W;
		window.setAttributes(mParam);
		CanlendarView cv = (CanlendarView) window.findViewById(R.id.cv);

		ImageButton leftLayout = (ImageButton) window.findViewById(R.id.calendarLeft);
		ImageButton rightLayout = (ImageButton) window.findViewById(R.id.calendarRight);
		final TextView title = (TextView) window.findViewById(R.id.title);
		// The title comes from the static select_y and select_m, so it shows the month the last
		// CanlendarDialog ended on.
		title.setText(select_y + "年" + select_m + "月");

		cv.setGridView(adapter, new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// ChangeApplyEditorActivity.first is used as an offset into the grid. When it is
				// 7, position indexes data directly. Otherwise, cells before first are ignored and
				// position - first indexes data. Example: first 3 and position 5 pick data[2],
				// reported as select_y-month-day through MyTools.addToZero, together with that
				// entry's title.
				if (ChangeApplyEditorActivity.first == 7) {
					dlg.cancel();
					sc.sucess(
							select_y
									+ "-"
									+ MyTools.addToZero(select_m)
									+ "-"
									+ MyTools.addToZero(Integer
											.valueOf(data.get(position)
													.get("day"))), data
									.get(position).get("title"));
				} else if (position > ChangeApplyEditorActivity.first
						|| position == ChangeApplyEditorActivity.first) {
					dlg.cancel();
					sc.sucess(
							select_y
									+ "-"
									+ MyTools.addToZero(select_m)
									+ "-"
									+ MyTools
											.addToZero(Integer
													.valueOf(data
															.get(position
																	- ChangeApplyEditorActivity.first)
															.get("day"))),
							data.get(position
									- ChangeApplyEditorActivity.first).get(
									"title"));
				}
			}
		});

		leftLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Month arithmetic wraps at the year boundary: month 1 minus one becomes month 12
				// of the previous year, and month 12 plus one becomes month 1 of the next. The
				// title is refreshed, and cc receives the new year and month.
				select_m--;
				if (select_m == 0) {
					select_y--;
					select_m = 12;
				}
				title.setText(select_y + "年" + select_m + "月");
				cc.sucess(select_y, select_m);
			}
		});
		rightLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				select_m++;
				if (select_m == 13) {
					select_y++;
					select_m = 1;
				}
				title.setText(select_y + "年" + select_m + "月");

				cc.sucess(select_y, select_m);
			}
		});

		return dlg;
	}

	/**
	 * Shares its name with the AlertDialog class. Java keeps method and type names apart, so new
	 * AlertDialog.Builder still resolves to the class here and in every other method.
	 */
	public static Dialog AlertDialog(final Context mContext,
			final List<Map<String, String>> data, final ShareComplete sc) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		final Window window = dlg.getWindow();
		window.setContentView(R.layout.alert_dialog);
		window.setGravity(Gravity.BOTTOM);

		ListView lv = (ListView) window.findViewById(R.id.list);
		SimpleAdapter sa = new SimpleAdapter(mContext, data,
				R.layout.dialog_text_layout, new String[] { "name" },
				new int[] { R.id.txt });
		lv.setAdapter(sa);

		LayoutParams mParam = window.getAttributes();
		mParam.width = G.PHONE_W;
		window.setAttributes(mParam);
		window.setWindowAnimations(R.style.dialogBomWindowAnim);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1t,
					int position, long arg3) {
				// Reports the position before cancelling, so the index refers to the data list
				// shown as each map's name.
				sc.sucess(position);

				dlg.cancel();

			}
		});

		return dlg;
	}

	public static Dialog ImageerDialog(final Context mContext, String url) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_imer);
		window.setGravity(Gravity.CENTER);
		ImageView im = (ImageView) window.findViewById(R.id.im);
		LayoutParams mParam = window.getAttributes();
		// Sized to G.PHONE_W by G.PHONE_H, so the loaded image can fill the screen. Tapping the
		// image closes the dialog.
		mParam.width = G.PHONE_W;
		mParam.height = G.PHONE_H;
		window.setAttributes(mParam);
		ImageLoader.getInstance().displayImage(url, im,
				((MyApplication) mContext.getApplicationContext()).options);

		im.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});

		return dlg;
	}

	public static Dialog TYJDialog(final Context mContext, final String flag) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.tyj_dialog);
		window.setGravity(Gravity.CENTER);

		LinearLayout unGet = (LinearLayout) window
				.findViewById(R.id.un_get_money);
		LinearLayout get = (LinearLayout) window.findViewById(R.id.get_money);
		TextView nowGet = (TextView) window.findViewById(R.id.now_get);
		TextView nowUse = (TextView) window.findViewById(R.id.now_use);
		ImageView im = (ImageView) window.findViewById(R.id.cancel);

		im.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});

		// flag "0" shows the un_get_money panel, and any other value, including null, shows
		// get_money.
		if ("0".equals(flag)) {
			unGet.setVisibility(View.VISIBLE);
			get.setVisibility(View.GONE);
		} else {
			get.setVisibility(View.VISIBLE);
			unGet.setVisibility(View.GONE);
		}

		// The two buttons work only while both MyTools.comPareTime checks pass against the two
		// fixed timestamps. Outside that window nowGet is restyled, and both listeners are cleared
		// so taps do nothing.
		if (MyTools.comPareTime("2016-11-17 20:50:00") < 0
				&& MyTools.comPareTime("2016-11-17 21:10:00") > 0) {

			nowGet.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.cancel();
					Intent intent = new Intent(mContext,
							NewSportActivity.class);
					// flag "0" is passed on to NewSportActivity. GGLDialog sends "1" to the same
					// screen.
					intent.putExtra("flag", "0");
					mContext.startActivity(intent);
				}
			});

			nowUse.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.cancel();
					Intent intent = new Intent(mContext,
							ManageMoneyActivity.class);
					mContext.startActivity(intent);
				}
			});
		} else {

			nowGet.setBackgroundResource(R.drawable.new_active_un_bn_one);
			nowGet.setTextColor(Color.rgb(255, 255, 255));

			nowGet.setOnClickListener(null);

			nowUse.setOnClickListener(null);
		}

		return dlg;
	}

	public static Dialog GGLDialog(final Context mContext) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.ggl_dialog);
		window.setGravity(Gravity.CENTER);

		TextView now = (TextView) window.findViewById(R.id.now_gg);
		ImageView im = (ImageView) window.findViewById(R.id.cancel);

		im.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});

		// The same fixed-window check as TYJDialog. Outside it, the button loses its listener and
		// is restyled.
		if (MyTools.comPareTime("2016-11-17 20:50:00") < 0
				&& MyTools.comPareTime("2016-11-17 21:10:00") > 0) {
			now.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.cancel();
					Intent intent = new Intent(mContext,
							NewSportActivity.class);
					intent.putExtra("flag", "1");
					mContext.startActivity(intent);
				}
			});

		} else {
			now.setOnClickListener(null);
			now.setTextColor(Color.rgb(255, 255, 255));
			now.setBackgroundResource(R.drawable.new_ggl_bom_bn_one);
		}

		return dlg;
	}

	public static Dialog GGLResultDialog(final Context mContext, float amount) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.ggl_result_dialog);
		window.setGravity(Gravity.CENTER);

		TextView bn = (TextView) window.findViewById(R.id.bn);
		TextView num = (TextView) window.findViewById(R.id.num);
		ImageView im = (ImageView) window.findViewById(R.id.cancel);

		// The float-to-int cast truncates: an amount of 4500 gives 2.25 and shows 2, and anything
		// below 2000 shows 0.
		num.setText((int) (amount / 2000f) + "张");

		im.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});

		bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				Intent intent = new Intent(mContext, NewSportActivity.class);
				intent.putExtra("flag", "1");
				mContext.startActivity(intent);
			}
		});

		return dlg;
	}

	public static Dialog NewsYearHBDialog(final Context mContext, float money) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.news_year_hb_dialog);
		window.setGravity(Gravity.CENTER);

		TextView mon = (TextView) window.findViewById(R.id.money);
		ImageView im = (ImageView) window.findViewById(R.id.cancel);

		// money is a float appended directly, so 8 appears as "8.0元" with no rounding or
		// formatting.
		mon.setText(money + "元");
		im.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});

		return dlg;
	}

	public static Dialog NewsYearDialog(final Context mContext) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.news_year_dialog);
		window.setGravity(Gravity.CENTER);

		ImageView im = (ImageView) window.findViewById(R.id.cancel);
		ImageView im1 = (ImageView) window.findViewById(R.id.im);

		// mContext must be an Activity, because its Application is read through this cast.
		final Activity activity = (Activity) mContext;

		// Loads the notice image only when the application has one; otherwise the layout's default
		// image stays. The request uses the image's name, while the log line prints its path.
		if (((MyApplication) activity.getApplication()).getNoticeImage() != null) {
			ImageLoader.getInstance().displayImage(
					G.address + "/HSSCM/appimage/getOne.do?name=" + ((MyApplication) activity.getApplication()).getNoticeImage().getName(),
					im1,
					ImageLoaderTool.setImageOptions(R.drawable.pop_jianianhua_bg_1));
			LogUtil.d("url="
					+ G.address
					+ ((MyApplication) activity.getApplication()).getNoticeImage()
					.getPath());
		}

		im.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});
		im1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the image opens NewSportActivity only when UserBean.http is "open".
				// Otherwise the tap does nothing and the dialog stays.
				if ("open".equals(UserBean.http)) {
					dlg.cancel();
					Intent intent = new Intent(mContext, NewSportActivity.class);
					intent.putExtra("flag", "0");
					mContext.startActivity(intent);
				}

			}
		});

		return dlg;
	}

	public static Dialog NewsYearMoneyialog(final Context mContext, String money) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.news_year_money_dialog);
		window.setGravity(Gravity.CENTER);

		TextView mon = (TextView) window.findViewById(R.id.money);
		TextView bn = (TextView) window.findViewById(R.id.bn);
		ImageView im = (ImageView) window.findViewById(R.id.cancel);

		mon.setText(money + "元");
		im.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});

		bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				// After starting ManageMoneyActivity, the host Activity finishes, so mContext must
				// be an Activity and the user does not return to it with back.
				Intent intent = new Intent(mContext, ManageMoneyActivity.class);
				mContext.startActivity(intent);
				((Activity) mContext).finish();
			}
		});

		return dlg;
	}

	public static Dialog KnowDialog(final Context mContext, String msg) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.know_dialog);
		window.setGravity(Gravity.CENTER);

		TextView message = (TextView) window.findViewById(R.id.msg);
		TextView bn = (TextView) window.findViewById(R.id.bn);

		// msg passes through MyTools.getString before display, and the single bn button only
		// closes.
		message.setText(MyTools.getString(msg));

		bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});
		return dlg;
	}

	/**
	 * 日期选择，月份小于10时补零
	 */
	public static Dialog mDataDialog(Context mContext, final TextView tv) {

		DatePickerDialog dialog = new DatePickerDialog(mContext,
				new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {

						// Pads the month when it is below 10 and, only in that branch, the day as
						// well. Months 10 to 12 keep the day unpadded. For example, month index 2
						// with day 5 gives "Y-03-05", and month index 11 with day 5 gives
						// "Y-12-5".
						if (monthOfYear + 1 < 10) {
							if (dayOfMonth < 10) {
								tv.setText(year + "-0" + (monthOfYear + 1)
										+ "-0" + dayOfMonth);
							} else {
								tv.setText(year + "-0" + (monthOfYear + 1)
										+ "-" + dayOfMonth);
							}
						} else {
							tv.setText(year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth);
						}

					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));

		return dialog;

	}

	/**
	 * 历史筛选提示语
	 */
	public static Dialog mChooseDialog(final Context mContext,
										String date,
									   final SimpleAdapter adapter_company,
									   final List<Map<String, String>> data_company,
									   final List<Map<String, String>> data, final DiaComplete dc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.MATCH_PARENT;
		// Width comes from MyTools.getScreenWidth rather than G.PHONE_W, still at 80%.
		mParam.width = (int) (MyTools.getScreenWidth(mContext) * 0.8);
		window.setAttributes(mParam);
		window.setContentView(R.layout.mchoose_dlg_ly);
		final TextView dlg_cancel = (TextView) window
				.findViewById(R.id.dlg_cancel);
		final TextView dlg_ok = (TextView) window.findViewById(R.id.dlg_ok);
		final RelativeLayout dlg_start = (RelativeLayout) window
				.findViewById(R.id.dlg_start);
		final RelativeLayout dlg_end = (RelativeLayout) window
				.findViewById(R.id.dlg_end);
		final RelativeLayout dlg_company = (RelativeLayout) window
				.findViewById(R.id.dlg_company);
		final TextView dlg_start_text = (TextView) window
				.findViewById(R.id.dlg_start_text);
		final TextView dlg_end_text = (TextView) window
				.findViewById(R.id.dlg_end_text);
		final TextView dlg_company_text = (TextView) window
				.findViewById(R.id.dlg_company_text);
		final TextView dlg_bn = (TextView) window.findViewById(R.id.dlg_bn);

        // The end field is a second list picker over data, not a date, so it gets its own adapter
        // showing each row's name.
        final SimpleAdapter adapter_node=new SimpleAdapter(mContext, data, R.layout.loan_company_item, new String[]{ "name"}, new int[]{R.id.tv});


		com_id = "";
		dlg_start_text.setText(date);
		// Tags start as empty strings so the ok branch can call toString() on them even if no
		// entry is marked. Any entry with isSelect "1" replaces the text and tag, and the last
		// marked entry wins.
		dlg_end_text.setTag("");
		dlg_company_text.setTag("");
		for (Map<String, String> map : data) {
			if("1".equals(map.get("isSelect"))){
				dlg_end_text.setText(map.get("name"));
				dlg_end_text.setTag(map.get("id"));
			}
		}
		for (Map<String, String> map : data_company) {
			if("1".equals(map.get("isSelect"))){
				dlg_company_text.setText(map.get("name"));
				dlg_company_text.setTag(map.get("id"));
			}
		}

		OnClickListener o = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == dlg_cancel.getId()) {
					dlg.cancel();
				}
				if (id == dlg_ok.getId()) {
					dlg.cancel();
					// Sends the start text plus the two ids held in the tags, not the names shown.
					dc.sucess(dlg_start_text.getText().toString().trim(),
							dlg_end_text.getTag().toString(), dlg_company_text.getTag().toString());
				}
				if (id == dlg_company.getId()) {
					// m1ComListDialog marks the tapped company row, then writes its name as text
					// and its id as the tag of dlg_company_text.
					m1ComListDialog(mContext, adapter_company, data_company, dlg_company_text);
				}
				if (id == dlg_start.getId()) {
					mDataDialog1(mContext, dlg_start_text).show();
				}
				if (id == dlg_end.getId()) {
					mComListDialog(mContext, adapter_node, data, dlg_end_text);
				}

				// Reset clears every mark, then re-marks the first entry of each list and shows
				// its name with an empty tag, so the lists show their first entry while ok sends
				// empty ids.
				if (id == dlg_bn.getId()) {
					for (int i = 0;i<data_company.size();i++){
						data_company.get(i).put("isSelect","0");
					}
					for (int i = 0;i<data.size();i++){
						data.get(i).put("isSelect","0");
					}
					if(data.size()>0){
						data.get(0).put("isSelect","1");
						dlg_start_text.setText("");
						dlg_end_text.setText(data.get(0).get("name"));
						dlg_end_text.setTag("");
					}
					if(data_company.size()>0){
						data_company.get(0).put("isSelect","1");
						dlg_company_text.setTag("");
						dlg_company_text.setText(data_company.get(0).get("name"));
						com_id = "";
					}
				}

			}
		};
		dlg_cancel.setOnClickListener(o);
		dlg_ok.setOnClickListener(o);
		dlg_company.setOnClickListener(o);
		dlg_start.setOnClickListener(o);
		dlg_end.setOnClickListener(o);
		dlg_bn.setOnClickListener(o);

		return dlg;
	}

	/**
	 * 历史筛选提示语
	 */
	public static Dialog m1ChooseDialog(final Context mContext,
									   final SimpleAdapter adapter_company,
									   final List<Map<String, String>> data_company,
									   final List<Map<String, String>> data, final DiaComplete dc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.MATCH_PARENT;
		mParam.width = (int) (G.PHONE_W * 0.8);
		window.setAttributes(mParam);
		window.setContentView(R.layout.mchoose_dlg_ly);
		final TextView dlg_cancel = (TextView) window
				.findViewById(R.id.dlg_cancel);
		final TextView dlg_ok = (TextView) window.findViewById(R.id.dlg_ok);
		final RelativeLayout dlg_start = (RelativeLayout) window
				.findViewById(R.id.dlg_start);
		final RelativeLayout dlg_end = (RelativeLayout) window
				.findViewById(R.id.dlg_end);
		final RelativeLayout dlg_company = (RelativeLayout) window
				.findViewById(R.id.dlg_company);
		final TextView dlg_start_text = (TextView) window
				.findViewById(R.id.dlg_start_text);
		final TextView dlg_end_text = (TextView) window
				.findViewById(R.id.dlg_end_text);
		final TextView dlg_company_text = (TextView) window
				.findViewById(R.id.dlg_company_text);
		final TextView dlg_bn = (TextView) window.findViewById(R.id.dlg_bn);

		final SimpleAdapter adapter_node=new SimpleAdapter(mContext, data, R.layout.loan_company_item, new String[]{ "name"}, new int[]{R.id.tv});
		final SimpleAdapter adapter_node_com=new SimpleAdapter(mContext, data_company, R.layout.loan_company_item, new String[]{ "name"}, new int[]{R.id.tv});
		dlg_company_text.setText("全部");
		com_id = "";

		// text is static, so the start field reopens with the value an earlier m1ChooseDialog
		// stored.
		if(text!=null){
			dlg_start_text.setText(text);
		}
		OnClickListener o = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == dlg_cancel.getId()) {
					dlg.cancel();
				}
				if (id == dlg_ok.getId()) {
					dlg.cancel();
					// If either tag was never set, the dialog still closes but no callback runs;
					// the list pickers are what set these tags. com_id is reset to empty when the
					// dialog opens, and the pickers opened here write tags rather than com_id.
					if(dlg_end_text.getTag()==null||dlg_company_text.getTag()==null){
						return;
					}
					dc.sucess(dlg_start_text.getText().toString().trim(),
							dlg_end_text.getTag().toString(), com_id);
				}
				if (id == dlg_company.getId()) {
					m1ComListDialog(mContext, adapter_company, data_company, dlg_company_text);
				}
				if (id == dlg_start.getId()) {
					mDataDialog1(mContext, dlg_start_text).show();

					// Stores the start field's text in the static text for the next m1ChooseDialog
					// to pre-fill.
					text = dlg_start_text.getText().toString();

				}
				if (id == dlg_end.getId()) {
					mComListDialog(mContext, adapter_node, data, dlg_end_text);
				}

				if (id == dlg_bn.getId()) {
					// Reset clears the start date, shows 全部 in both list fields and empties
					// com_id.
					dlg_start_text.setText("");
					dlg_end_text.setText("全部");
					dlg_company_text.setText("全部");

					com_id = "";
				}

			}
		};
		dlg_cancel.setOnClickListener(o);
		dlg_ok.setOnClickListener(o);
		dlg_company.setOnClickListener(o);
		dlg_start.setOnClickListener(o);
		dlg_end.setOnClickListener(o);
		dlg_bn.setOnClickListener(o);

		return dlg;
	}

	/**
	 * 时间选择
	 */
	public static Dialog mDataDialog1(Context mContext, final TextView tv) {

		DatePickerDialog dialog = new DatePickerDialog(mContext,
				new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {

						// Pads month and day independently, so the result is always year-MM-DD.
						// For example, month index 11 with day 5 gives "Y-12-05", and month index
						// 0 with day 9 gives "Y-01-09".
						if (monthOfYear + 1 < 10) {
							if (dayOfMonth < 10) {
								tv.setText(year + "-0" + (monthOfYear + 1)
										+ "-0" + dayOfMonth);
							} else {
								tv.setText(year + "-0" + (monthOfYear + 1)
										+ "-" + dayOfMonth);
							}
						} else {
							if (dayOfMonth < 10) {
								tv.setText(year + "-" + (monthOfYear + 1)
										+ "-0" + dayOfMonth);
							} else {
								tv.setText(year + "-" + (monthOfYear + 1) + "-"
										+ dayOfMonth);
							}
						}

					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));

		return dialog;

	}

	/**
	 * 中心选择框
	 */
	public static Dialog mComListDialog(final Context mContext,
									   final SimpleAdapter adapter,
									   final List<Map<String, String>> data, final TextView tv) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.WRAP_CONTENT;
		mParam.width = (int) (G.PHONE_W * 0.8);
		window.setAttributes(mParam);
		window.setContentView(R.layout.loan_company);
		ListView lv = (ListView) window.findViewById(R.id.list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				// Clears every isSelect and marks the tapped row with "1", so mChooseDialog and
				// m1ChooseDialog can pre-select it next time. The id goes into tv's tag, which
				// those panels send on ok.
				for (int i = 0;i<data.size();i++){
					data.get(i).put("isSelect","0");
				}
				data.get(position).put("isSelect","1");
				dlg.cancel();
				company = data.get(position).get("name");
				tv.setText(company);
				tv.setTag(data.get(position).get("id"));
			}
		});

		return dlg;
	}

	/**
	 * 中心选择框
	 */
	public static Dialog m1ComListDialog(final Context mContext,
									   final SimpleAdapter adapter,
									   final List<Map<String, String>> data, final TextView tv) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.WRAP_CONTENT;
		mParam.width = (int) (G.PHONE_W * 0.8);
		window.setAttributes(mParam);
		window.setContentView(R.layout.loan_company);
		ListView lv = (ListView) window.findViewById(R.id.list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				// Same marking as mComListDialog. This one serves the company field, and the
				// static company also takes the tapped name.
				for (int i = 0;i<data.size();i++){
					data.get(i).put("isSelect","0");
				}
				data.get(position).put("isSelect","1");
				dlg.cancel();
				company = data.get(position).get("name");
				tv.setText(company);
				tv.setTag(data.get(position).get("id"));
			}
		});

		return dlg;
	}
	/**
	 * 金条明细筛选提示语
	 */
	public static Dialog mChooseDialogPlanlist(final Context mContext,
											   String startDate, String endDate,
											   final SimpleAdapter adapter,
											   final List<Map<String, String>> data, final DiaComplete dc) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		LayoutParams mParam = window.getAttributes();
		mParam.height = LayoutParams.MATCH_PARENT;
		mParam.width = (int) (G.PHONE_W * 0.8);
		window.setAttributes(mParam);
		window.setContentView(R.layout.choose_dlg_ly_p);
		final TextView dlg_cancel = (TextView) window
				.findViewById(R.id.dlg_cancel);
		final TextView dlg_ok = (TextView) window.findViewById(R.id.dlg_ok);
		final RelativeLayout dlg_start = (RelativeLayout) window
				.findViewById(R.id.dlg_start);
		final RelativeLayout dlg_end = (RelativeLayout) window
				.findViewById(R.id.dlg_end);
		final RelativeLayout dlg_company = (RelativeLayout) window
				.findViewById(R.id.dlg_company);
		final TextView dlg_start_text = (TextView) window
				.findViewById(R.id.dlg_start_text);
		final TextView dlg_end_text = (TextView) window
				.findViewById(R.id.dlg_end_text);
		final TextView dlg_company_text = (TextView) window
				.findViewById(R.id.dlg_company_text);
		final TextView dlg_bn = (TextView) window.findViewById(R.id.dlg_bn);

		// Both dates are pre-filled from the caller. The company field starts with an empty tag,
		// which the row marked with isSelect "1" replaces.
		dlg_start_text.setText(startDate);
		dlg_end_text.setText(endDate);
		dlg_company_text.setTag("");
		for (Map<String, String> map : data) {
			if("1".equals(map.get("isSelect"))){
				dlg_company_text.setText(map.get("name"));
				dlg_company_text.setTag(map.get("id"));
			}
		}

		OnClickListener o = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == dlg_cancel.getId()) {
					dlg.cancel();
				}
				if (id == dlg_ok.getId()) {
					dlg.cancel();
					// Concatenating with "" turns the tag into text. The start date is not
					// trimmed, unlike the end date.
					dc.sucess(dlg_start_text.getText().toString(),
							dlg_end_text.getText().toString().trim(), dlg_company_text.getTag()+"");
				}
				if (id == dlg_company.getId()) {
					ComListDialogPlanList(mContext, adapter, data, dlg_company_text);
				}
				if (id == dlg_start.getId()) {
					// Both date fields use DataDialog, so they get unpadded year-month-day text.
					DataDialog(mContext, dlg_start_text).show();
				}
				if (id == dlg_end.getId()) {
					DataDialog(mContext, dlg_end_text).show();
				}

				if (id == dlg_bn.getId()) {
					// Reset unmarks every row, clears both dates and the tag, then re-marks the
					// first row and shows its name, so ok then sends an empty company id.
					for (Map<String,String> map:data){
						map.put("isSelect","0");
					}
					dlg_start_text.setText("");
					dlg_end_text.setText("");
					dlg_company_text.setTag("");
					if(data.size()>0){
						data.get(0).put("isSelect","1");
						dlg_company_text.setText(data.get(0).get("name"));
						}
				}

			}
		};
		dlg_cancel.setOnClickListener(o);
		dlg_ok.setOnClickListener(o);
		dlg_company.setOnClickListener(o);
		dlg_start.setOnClickListener(o);
		dlg_end.setOnClickListener(o);
		dlg_bn.setOnClickListener(o);

		return dlg;
	}

	/**
	 * 签到结果对话框
	 */
	public static Dialog signInDlg(Context mContext, String result,
								   TextView msgTV, String time, TextView nowtimeView, String sndTitle,String hmsg) {
		// Besides its own views, it writes result into the caller's msgTV and, when time is
		// non-empty, time into nowtimeView, so the screen behind it shows the outcome too. Only
		// the close icon dismisses it.
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		final Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER);
		dlg.setCanceledOnTouchOutside(false);
		window.setContentView(R.layout.dialog_sign_in);

		TextView msgTV1 = (TextView) window.findViewById(R.id.state);
		TextView msg_ly = (TextView) window.findViewById(R.id.msg);
		ImageView sign_cancel = (ImageView) window.findViewById(R.id.sign_close);
		msg_ly.setText(hmsg);
		msgTV1.setText(sndTitle +" " +result);
		msgTV.setText(result);
		if (time!=null&&!TextUtils.isEmpty(time)) {
			nowtimeView.setText(time);
		}

		sign_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.dismiss();

			}
		});

		return dlg;
	}

	/**
	 * Two strings: year and month from the year/month pickers, year and "" from the year-only
	 * picker, hour and minute from SelectTimeDialog, or a date and its title from CanlendarDialog.
	 */
	public interface SelectComplete {
		void sucess(String year, String month);
	}

	/**
	 * The year and month that CanlendarDialog moves to after an arrow tap, already wrapped across
	 * the year boundary.
	 */
	public interface CanlendarComplete {
		void sucess(int year, int month);
	}

	/**
	 * Implementers supply both methods. The no-argument form confirms simple prompts. The
	 * three-string form carries a filter panel's start, end and company id, SetIPDialog's ip and
	 * port, or RefuseDialog's reason, which RefuseDialog sends right after the no-argument call.
	 */
	public interface DiaComplete {
		void sucess();

		void sucess(String start, String end, String company_id);
	}

	/**
	 * Result of a sign-in (type "1") or sign-out (type "2"): the time, and the minutes late or
	 * early when status is not "0".
	 */
	public static Dialog AttendResultDialog(final Context mContext, String type, String status,
			String signTime, String lateOrNotMinute) {
		String msg = "时间：" + signTime;
		// For example, type "1", status "1" and lateOrNotMinute "5" append a line with 迟到5分钟. With
		// status "0", or a minute value that is empty or "0", only the time line is shown.
		if (!"0".equals(status) && !TextUtils.isEmpty(lateOrNotMinute) && !"0".equals(lateOrNotMinute)) {
			msg += ("1".equals(type) ? "\n迟到" : "\n早退") + lateOrNotMinute + "分钟";
		}
		// show() on the builder both creates and displays the dialog. The positive button has no
		// listener but still closes the dialog, as any AlertDialog button does.
		return new AlertDialog.Builder(mContext).setTitle("1".equals(type) ? "签到成功" : "签退成功")
				.setMessage(msg).setPositiveButton("确定", null).show();
	}
}
