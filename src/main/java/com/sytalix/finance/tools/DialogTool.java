/*
 * Builds the app's pop-up dialogs as static factory methods. Each method creates an AlertDialog,
 * shows it, replaces its window content with a layout and wires that layout's views to click, item
 * or text listeners. Results go back to callers only through the single-method callback interfaces
 * at the bottom, which receive a string, an index or the dialog itself. A few static fields carry
 * state between calls: the date pickers share the picked year, month and day, the filter dialog
 * leaves its tab choice in finance_style, and the two payment pickers remember the last tapped
 * row. Every method that sets a layout calls show first, so the custom layout replaces the content
 * the dialog installs when it is shown.
 */
package com.sytalix.finance.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.BankStyleAdapter;
import com.sytalix.finance.adapter.DecimalAdapter;
import com.sytalix.finance.adapter.DialogStyleAdapter;
import com.sytalix.finance.adapter.LoanWithdrawAdapter;
import com.sytalix.finance.adapter.PawwsordAdapter;
import com.sytalix.finance.adapter.SelectAdapter;
import com.sytalix.finance.adapter.SelectLoanAdapter;
import com.sytalix.finance.adapter.SelectManyAdapter;
import com.sytalix.finance.adapter.SelectMapAdapter;
import com.sytalix.finance.adapter.WithDrawBankCardAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.BankStyleBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.bean.LoanApplyBean;
import com.sytalix.finance.bean.PasswordBean;
import com.sytalix.finance.bean.SelectBean;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.bank.AddBankActivity;
import com.sytalix.finance.mine.change.UseChangeActivity;
import com.sytalix.finance.view.PickerView;
import com.sytalix.finance.view.PickerView.onSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class DialogTool {

	/**
	 * Created once when the class loads and never refreshed here. The date dialogs read their
	 * default year, month and day from this instance, so the default is the date taken at that
	 * moment rather than when a dialog opens.
	 */
	static Calendar c = Calendar.getInstance();
	/**
	 * Picked year, month and day as text, shared by DateDialog and DateWightDialog. Both reset
	 * these from c on opening, and their picker listeners overwrite them. The month is kept
	 * 1-based, hence the +1 on Calendar.MONTH.
	 */
	static String y_txt = c.get(Calendar.YEAR) + "";
	static String m_txt = (c.get(Calendar.MONTH) + 1) + "";
	static String d_txt = c.get(Calendar.DAY_OF_MONTH) + "";
	/**
	 * Written only by the three tabs in SelectMoreDialog: null for all_bn, "0" for fix_bn and "1"
	 * for active_bn. Nothing resets it when that dialog reopens, so it holds the last tab tapped
	 * until another tap changes it.
	 */
	public static String finance_style = null;//筛选类型

	/**
	 * @param context
	 * @return
	 */
	public static Dialog TestDialog(Context context) {
		// Shows a bare AlertDialog with no custom layout; a tap outside closes it.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		return dlg;
	}
	
	/**
	 * 出借记录详情
	 * @param context
	 */
	public static Dialog KnowDialog(Context context) {
		// Centred notice from finance_dialog_know; its bn view closes the dialog through cancel,
		// as does a tap outside.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_know);
		window.setGravity(Gravity.CENTER);
		TextView bn = (TextView) window.findViewById(R.id.bn);
		bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				
			}
		});
		return dlg;
	}
	/**
	 * Like the one-argument form, but uses finance_dialog_know_com, sizes the window to four
	 * fifths of G.PHONE_W and appends the caller's view into ly_add. The view must not already
	 * have a parent, because addView throws when the child is attached elsewhere.
	 */
	public static Dialog KnowDialog(Context context,View view) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_know_com);
		window.setGravity(Gravity.CENTER);
		LayoutParams params = window.getAttributes();
		// The multiplication happens before the division, so integer maths keeps precision: a
		// G.PHONE_W of 1080 gives 4320 / 5 = 864 pixels.
		params.width = G.PHONE_W * 4/5;
		params.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		LinearLayout ly_add = (LinearLayout) window.findViewById(R.id.ly_add);
		ly_add.addView(view);
		TextView bn = (TextView) window.findViewById(R.id.bn);
		bn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.cancel();
				
			}
		});
		return dlg;
	}
	
	/**
	 * 普通弹窗
	 * @param context
	 * @param str_name
	 * @return
	 */
	public static Dialog ComDialog(Context context, String str_name, final DPComplete dpComplete) {
		// Yes/no prompt titled by str_name. cancel only closes the dialog. ok closes it and then
		// calls dpComplete with an empty string, which carries no data; the call itself is the
		// signal.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_com);
		window.setGravity(Gravity.CENTER);
		TextView title = (TextView) window.findViewById(R.id.title);
		Button cancel = (Button) window.findViewById(R.id.cancel);
		Button ok = (Button) window.findViewById(R.id.ok);
		
		title.setText(str_name);
		
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dlg.cancel();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel runs first, so the callback runs with this dialog already closing.
				dlg.cancel();
				dpComplete.sucess("");
			}
		});
		return dlg;
	}
	/**
	 * 提示弹窗
	 * @param context
	 * @param str
	 * @return
	 */
	public static Dialog WaitDialog(Context context, String str) {
		// Shows str in finance_dialog_wait with the window shrunk to its content. It has no
		// buttons, so it closes on an outside tap, on the back key, or when the caller dismisses
		// the returned dialog.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_wait);
		window.setGravity(Gravity.CENTER);
		LayoutParams params = window.getAttributes();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		TextView txt = (TextView) window.findViewById(R.id.txt);
		txt.setText(str);
		return dlg;
	}
	
	/**
	 * 提示弹窗
	 * @param context
	 * @param str
	 * @return
	 */
	public static Dialog WaitDialogWithNotCancel(Context context, String str) {
		// Same as WaitDialog except that an outside tap does not close it. No key listener or
		// setCancelable(false) is applied, so the back key can still cancel it.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_wait);
		window.setGravity(Gravity.CENTER);
		LayoutParams params = window.getAttributes();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		TextView txt = (TextView) window.findViewById(R.id.txt);
		txt.setText(str);
		return dlg;
	}
	
	
	
	/**
	 * 选择提示
	 * @param context
	 * @return
	 */
	public static Dialog BuyHintDialog(Context context) {
		// Checklist of three account steps. Each image switches to R.mipmap.chosen only when the
		// matching flag on the user bean equals the string "1"; otherwise it keeps the layout's
		// image.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_buy_hint);
		window.setGravity(Gravity.CENTER);
		TextView bn = (TextView) window.findViewById(R.id.bn);
		bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		
		ImageView im_one = (ImageView) window.findViewById(R.id.im_one);
		ImageView im_two = (ImageView) window.findViewById(R.id.im_two);
		ImageView im_three = (ImageView) window.findViewById(R.id.im_three);
		
		// The cast requires context to be a BaseActivity, and any other Context throws
		// ClassCastException here. Its app field supplies the user bean that is read three times
		// below.
		BaseActivity  ba = (BaseActivity) context;
		// Because the literal "1" comes first in the equals call, a null flag reads as not done
		// instead of throwing.
		if("1".equals(ba.app.getUserBean().getIsCard()))
			im_one.setImageResource(R.mipmap.chosen);
		
		if("1".equals(ba.app.getUserBean().getIsBankCard()))
			im_two.setImageResource(R.mipmap.chosen);
		
		if("1".equals(ba.app.getUserBean().getIsPayPwd()))
			im_three.setImageResource(R.mipmap.chosen);
		
		
		return dlg;
	}

	
	/**
	 * 选择弹窗
	 * @param context
	 * @return
	 */
	public static Dialog SelectDialog(Context context, final boolean show, final boolean dayFlag,final List<DialogStyleBean> list, final DialogCompleteWithDate complete) {
		// Right-side filter panel four fifths of the screen wide. It holds an optional grid of
		// type choices, two date fields that each open DateDialog, and cancel and ok buttons.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_select);
		window.setGravity(Gravity.RIGHT);
		LayoutParams params = window.getAttributes();
		params.width = G.PHONE_W * 4/5;
		window.setWindowAnimations(R.style.dialogRight);
		window.setAttributes(params);
		
		LinearLayout ly_style = (LinearLayout) window.findViewById(R.id.ly_style);
		// When show is false the whole type section is hidden, the grid never gets an adapter and
		// ok skips the scan of list.
		if(show){
			final GridView ggridView = (GridView) window.findViewById(R.id.gridView);
			// ok later reads the choice from isSelect on the same DialogStyleBean objects given to
			// this adapter, so the selection lives in the caller's list.
			DialogStyleAdapter adapter = new DialogStyleAdapter(context, list,  null);
			ggridView.setAdapter(adapter);
		}else
			ly_style.setVisibility(View.GONE);
		
		
		final EditText edStart = (EditText) window.findViewById(R.id.ed_start);
		final EditText edEnd = (EditText) window.findViewById(R.id.ed_end);
		Button cancel = (Button) window.findViewById(R.id.cancel);
		Button ok = (Button) window.findViewById(R.id.ok);
	
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		// The date fields are filled only by the picker. Each click opens a new DateDialog with
		// the same dayFlag and writes its formatted result into the field.
		edStart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DateDialog(context, dayFlag,new DPComplete() {
					
					@Override
					public void sucess(String date) {
						edStart.setText(date);
					}
				});
			}
		});
		edEnd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateDialog(context,dayFlag ,new DPComplete() {
					
					@Override
					public void sucess(String date) {
						edEnd.setText(date);
					}
				});
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				// -1 stands for no type chosen, and it is also what the callback receives whenever
				// show is false.
				int position = -1;
				if(show){
					// Scans the whole list and keeps the last index whose isSelect is true: with
					// items 1 and 3 both flagged, position ends as 3.
					for (int i = 0; i < list.size(); i++) {
						DialogStyleBean bean = list.get(i);
						if (bean.isSelect()) {
							position = i;
						}
					}
				}
				// Both dates are passed as the fields' text, which is empty if the user never
				// picked one. No ordering check between start and end is made here.
				complete.sucess(edStart.getText().toString(), edEnd.getText().toString(),position);
				}
		});
		
		return dlg;
	}
	
	/**
	 * Variant of SelectDialog with an extra row of three tabs that set finance_style and control
	 * whether the type grid shows. The grid starts hidden even when show is true, and only the
	 * fix_bn tab makes it visible.
	 */
	public static Dialog SelectMoreDialog(Context context, final boolean show, final boolean dayFlag,final List<DialogStyleBean> list, final DialogCompleteWithDate complete) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_select);
		window.setGravity(Gravity.RIGHT);
		LayoutParams params = window.getAttributes();
		params.width = G.PHONE_W * 4/5;
		window.setWindowAnimations(R.style.dialogRight);
		window.setAttributes(params);
		
		LinearLayout ly_style = (LinearLayout) window.findViewById(R.id.ly_style);
		// The grid is looked up outside the show check because the tab handlers toggle its
		// visibility whatever show is.
		final GridView gridView = (GridView) window.findViewById(R.id.gridView);
		gridView.setVisibility(View.GONE);
		if(show){
			DialogStyleAdapter adapter = new DialogStyleAdapter(context, list,  null);
			gridView.setAdapter(adapter);
		}else
			ly_style.setVisibility(View.GONE);
		
		
		final EditText edStart = (EditText) window.findViewById(R.id.ed_start);
		final EditText edEnd = (EditText) window.findViewById(R.id.ed_end);
		Button cancel = (Button) window.findViewById(R.id.cancel);
		Button ok = (Button) window.findViewById(R.id.ok);
		//更多
		LinearLayout ly_more = (LinearLayout) window.findViewById(R.id.ly_more);
		ly_more.setVisibility(View.VISIBLE);
		final TextView all_bn = (TextView) window.findViewById(R.id.all_bn);
		final TextView fix_bn = (TextView) window.findViewById(R.id.fix_bn);
		final TextView active_bn = (TextView) window.findViewById(R.id.active_bn);
		// Each tab handler gives itself the highlight text colour and R.mipmap.selected_2_icon,
		// and puts the other two back to the second colour and select_bk_state, so only one tab
		// looks chosen at a time.
		all_bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				all_bn.setTextColor(Color.rgb(241, 78, 79));
				all_bn.setBackgroundResource(R.mipmap.selected_2_icon);
				fix_bn.setTextColor(Color.rgb(112, 112, 112));
				fix_bn.setBackgroundResource(R.drawable.select_bk_state);
				active_bn.setTextColor(Color.rgb(112, 112, 112));
				active_bn.setBackgroundResource(R.drawable.select_bk_state);
				// null is stored for this tab, and the grid is hidden while it is active.
				finance_style = null;
				gridView.setVisibility(View.GONE);
			}
		});
		fix_bn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				all_bn.setTextColor(Color.rgb(112, 112, 112));
				all_bn.setBackgroundResource(R.drawable.select_bk_state);
				fix_bn.setTextColor(Color.rgb(241, 78, 79));
				fix_bn.setBackgroundResource(R.mipmap.selected_2_icon);
				active_bn.setTextColor(Color.rgb(112, 112, 112));
				active_bn.setBackgroundResource(R.drawable.select_bk_state);
				// "0" is stored for this tab, and the grid is shown so that a type can be picked
				// from it.
				finance_style = "0";
				gridView.setVisibility(View.VISIBLE);
			}
		});
		active_bn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				all_bn.setTextColor(Color.rgb(112, 112, 112));
				all_bn.setBackgroundResource(R.drawable.select_bk_state);
				active_bn.setTextColor(Color.rgb(241, 78, 79));
				active_bn.setBackgroundResource(R.mipmap.selected_2_icon);
				fix_bn.setTextColor(Color.rgb(112, 112, 112));
				fix_bn.setBackgroundResource(R.drawable.select_bk_state);
				// "1" is stored for this tab, and the grid is hidden again.
				finance_style = "1";
				gridView.setVisibility(View.GONE);
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		edStart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DateDialog(context, dayFlag,new DPComplete() {
					
					@Override
					public void sucess(String date) {
						edStart.setText(date);
					}
				});
			}
		});
		edEnd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateDialog(context,dayFlag ,new DPComplete() {
					
					@Override
					public void sucess(String date) {
						edEnd.setText(date);
					}
				});
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				// The default here is 0, not -1 as in SelectDialog, so with no item flagged the
				// callback still receives 0. Grid choices are read even while the grid is hidden
				// by the all_bn or active_bn tab, because the flags stay on the list items.
				int position = 0;
				if(show){
					for (int i = 0; i < list.size(); i++) {
						DialogStyleBean bean = list.get(i);
						if (bean.isSelect()) {
							position = i;
						}
					}
				}
				complete.sucess(edStart.getText().toString(), edEnd.getText().toString(),position);
			}
		});
		
		return dlg;
	}
	
	
	
	
	
	/**
	 * 选择日期弹窗
	 * @param context
	 * @return
	 */
	public static Dialog DateDialog(Context context, final boolean dayFlag, final DPComplete complete) {
		// Bottom-right picker for year, month and, when dayFlag is true, day. ok returns the pick
		// as hyphen-joined text to complete.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// Resets the shared picked values from c so that a new dialog does not start from the
		// previous dialog's choice.
		y_txt = c.get(Calendar.YEAR) + "";
		m_txt = (c.get(Calendar.MONTH) + 1) + "";
		d_txt = c.get(Calendar.DAY_OF_MONTH) + "";
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_date);
		window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		LayoutParams params = window.getAttributes();
		params.width = G.PHONE_W * 4/5;
		window.setWindowAnimations(R.style.dialogBom);
		
		final PickerView year = (PickerView) window.findViewById(R.id.year);
		final PickerView month = (PickerView) window.findViewById(R.id.month);
		final PickerView day = (PickerView) window.findViewById(R.id.day);
		// Hiding the day column does not stop d_txt from being tracked; ok simply leaves it out of
		// the result.
		if(!dayFlag)
			day.setVisibility(View.GONE);
		Button cancel = (Button) window.findViewById(R.id.cancel);
		Button ok = (Button) window.findViewById(R.id.ok);

		List<String> year_list = new ArrayList<String>();
		List<String> month_list = new ArrayList<String>();
		final List<String> day_list = new ArrayList<String>();

		// Months as the text "1" to "12". The text form matters because the start index below is
		// found by string lookup.
		for (int i = 1; i < 13; i++) {
			month_list.add(i + "");
		}
		// Ten years, from five before c's year to four after it. For year Y the list runs Y-5 …
		// Y+4 and Y sits at index 5, which is the start index passed to setData.
		for (int i = c.get(Calendar.YEAR) - 5; i < c.get(Calendar.YEAR) + 5; i++) {
			year_list.add(i + "");
		}
		// Initial day entries "1" up to the count BaseTool.getDay returns for c's year and 1-based
		// month; the +1 on the bound makes that count inclusive.
		for (int i = 1; i < BaseTool.getDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1) + 1; i++) {
			day_list.add(i + "");
		}

		year.setData(year_list, 5);
		// Start positions come from indexOf on text; indexOf gives -1 if the text is absent from
		// the list.
		month.setData(month_list, month_list.indexOf((c.get(Calendar.MONTH) + 1) + ""));
		day.setData(day_list, day_list.indexOf((c.get(Calendar.DAY_OF_MONTH)) + ""));
		year.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				// A new year rebuilds day_list in place for that year and the current m_txt, then
				// clamps d_txt. If d_txt is "31" and getDay gives 30, d_txt becomes "30", so the
				// day picker restarts on an entry that exists.
				y_txt = text;
				day_list.clear();
				for (int i = 1; i < BaseTool.getDay(Integer.parseInt(y_txt), Integer.parseInt(m_txt)) + 1; i++) {
					day_list.add(i + "");
				}
				if (Integer.parseInt(d_txt) > BaseTool.getDay(Integer.parseInt(y_txt), Integer.parseInt(m_txt))) {
					d_txt = BaseTool.getDay(Integer.parseInt(y_txt), Integer.parseInt(m_txt)) + "";
				}
				// The same day_list object goes back to the picker with the new start index, and
				// invalidate asks the picker to redraw.
				day.setData(day_list, day_list.indexOf(d_txt));
				day.invalidate();
			}
		});
		month.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				// Same rebuild and clamp as the year listener, driven by the new month and the
				// current y_txt.
				m_txt = text;
				day_list.clear();
				for (int i = 1; i < BaseTool.getDay(Integer.parseInt(y_txt), Integer.parseInt(m_txt)) + 1; i++) {
					day_list.add(i + "");
				}
				if (Integer.parseInt(d_txt) > BaseTool.getDay(Integer.parseInt(y_txt), Integer.parseInt(m_txt))) {
					d_txt = BaseTool.getDay(Integer.parseInt(y_txt), Integer.parseInt(m_txt)) + "";
				}
				day.setData(day_list, day_list.indexOf(d_txt));
				day.invalidate();
			}
		});
		day.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				// A day choice only updates d_txt, because the day does not affect the other
				// columns.
				d_txt = text;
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
				// m_txt and d_txt are parsed back to int only to feed BaseTool.addToZero; they
				// hold digit text taken from the picker lists or from c. With dayFlag the result
				// is year-month-day; without it, year-month.
				dlg.cancel();
				if (dayFlag) {
					complete.sucess(y_txt + "-" + BaseTool.addToZero(Integer.parseInt(m_txt)) + "-" + BaseTool.addToZero(Integer.parseInt(d_txt)));
				} else {
					complete.sucess(y_txt + "-" + BaseTool.addToZero(Integer.parseInt(m_txt)));
				}
			}
		});
		return dlg;
	}
	
	
	/**
	 * 选择日期弹窗
	 * @param context
	 * @return
	 */
	public static Dialog DateWightDialog(Context context, final DPComplete complete) {
		// Same picker as DateDialog, but the day column always stays visible, the width is set to
		// MATCH_PARENT on the attributes instead of four fifths, and ok always returns
		// year-month-day.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// These are the same static fields DateDialog uses, so two date dialogs open at once
		// overwrite each other's picks.
		y_txt = c.get(Calendar.YEAR) + "";
		m_txt = (c.get(Calendar.MONTH) + 1) + "";
		d_txt = c.get(Calendar.DAY_OF_MONTH) + "";
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_date);
		window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		LayoutParams params = window.getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		window.setWindowAnimations(R.style.dialogBom);
		
		final PickerView year = (PickerView) window.findViewById(R.id.year);
		final PickerView month = (PickerView) window.findViewById(R.id.month);
		final PickerView day = (PickerView) window.findViewById(R.id.day);
		Button cancel = (Button) window.findViewById(R.id.cancel);
		Button ok = (Button) window.findViewById(R.id.ok);

		List<String> year_list = new ArrayList<String>();
		List<String> month_list = new ArrayList<String>();
		final List<String> day_list = new ArrayList<String>();

		for (int i = 1; i < 13; i++) {
			month_list.add(i + "");
		}
		for (int i = c.get(Calendar.YEAR) - 5; i < c.get(Calendar.YEAR) + 5; i++) {
			year_list.add(i + "");
		}
		for (int i = 1; i < BaseTool.getDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1) + 1; i++) {
			day_list.add(i + "");
		}

		year.setData(year_list, 5);
		month.setData(month_list, month_list.indexOf((c.get(Calendar.MONTH) + 1) + ""));
		day.setData(day_list, day_list.indexOf((c.get(Calendar.DAY_OF_MONTH)) + ""));
		year.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				y_txt = text;
				day_list.clear();
				for (int i = 1; i < BaseTool.getDay(Integer.parseInt(y_txt), Integer.parseInt(m_txt)) + 1; i++) {
					day_list.add(i + "");
				}
				if (Integer.parseInt(d_txt) > BaseTool.getDay(Integer.parseInt(y_txt), Integer.parseInt(m_txt))) {
					d_txt = BaseTool.getDay(Integer.parseInt(y_txt), Integer.parseInt(m_txt)) + "";
				}
				day.setData(day_list, day_list.indexOf(d_txt));
				day.invalidate();
			}
		});
		month.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				m_txt = text;
				day_list.clear();
				for (int i = 1; i < BaseTool.getDay(Integer.parseInt(y_txt), Integer.parseInt(m_txt)) + 1; i++) {
					day_list.add(i + "");
				}
				if (Integer.parseInt(d_txt) > BaseTool.getDay(Integer.parseInt(y_txt), Integer.parseInt(m_txt))) {
					d_txt = BaseTool.getDay(Integer.parseInt(y_txt), Integer.parseInt(m_txt)) + "";
				}
				day.setData(day_list, day_list.indexOf(d_txt));
				day.invalidate();
			}
		});
		day.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				d_txt = text;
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
				
					complete.sucess(y_txt + "-" + BaseTool.addToZero(Integer.parseInt(m_txt)) + "-" + BaseTool.addToZero(Integer.parseInt(d_txt)));
			}
		});
		return dlg;
	}
	
	/**
	 * 选择弹窗
	 * @param context
	 * @return
	 */
	public static Dialog ImageDialog(Context context, final DialogComplete complete) {
		// Bottom sheet with two choices. phone gives 0 and image gives 1 to complete, each after
		// the dialog is cancelled; cancel reports nothing.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_image);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogBom);

		TextView phone = (TextView) window.findViewById(R.id.phone);
		TextView image = (TextView) window.findViewById(R.id.image);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				complete.sucess(0);
			}
		});
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				complete.sucess(1);
			}
		});
		return dlg;
	}
	
	/**
	 * 选择弹窗
	 * @param context
	 * @return
	 */
	public static Dialog MessageDialog(Context context,List<String> messages) {
		// Full-width bottom sheet holding one PickerView of messages.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window dlgWindow = dlg.getWindow();
		dlgWindow.setContentView(R.layout.finance_dialog_message);
		dlgWindow.setGravity(Gravity.BOTTOM);
		dlgWindow.setWindowAnimations(R.style.dialogBom);
		
		LayoutParams dlgWindowLP = dlgWindow.getAttributes();
		dlgWindowLP.width = G.PHONE_W;
		dlgWindowLP.height = LayoutParams.WRAP_CONTENT;
		dlgWindow.setAttributes(dlgWindowLP);

		TextView cancel = (TextView) dlgWindow.findViewById(R.id.cancel);
		TextView ok = (TextView) dlgWindow.findViewById(R.id.ok);
		
		final PickerView pickerView = (PickerView) dlgWindow.findViewById(R.id.pickerView);
		// The picker starts at the middle entry: for 5 messages, 5 / 2 = 2, the third entry; an
		// empty list gives 0.
		pickerView.setData(messages, messages.size()/2);

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		// ok only closes the dialog. The method takes no callback, so the entry that was picked is
		// not passed anywhere.
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();

				
			}
		});
		return dlg;
	}

	
	/**
	 * 密码输入弹窗
	 * @param context
	 * @return
	 */
	public static Dialog PasswordDialog(final Context context, boolean showTop, String titleStr, final DPComplete complete) {
		// Bottom sheet with a keypad grid built from R.array.pw_str and six display slots.
		// PawwsordAdapter receives both lists, and the dialog completes when the sixth slot fills.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_password);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogBom);
		LayoutParams lp = window.getAttributes();
		lp.width = G.PHONE_W;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		// One PasswordBean per label in the string array, in array order, so the grid positions
		// follow that array.
		String[] pw_str = context.getResources().getStringArray(R.array.pw_str);
		List<PasswordBean> pwlist = new ArrayList<PasswordBean>();
		for (int i = 0; i < pw_str.length; i++) {
			PasswordBean bean = new PasswordBean();
			bean.setName(pw_str[i]);
			pwlist.add(bean);
		}

		GridView gridView = (GridView) window.findViewById(R.id.gridView);
		ImageView cancel = (ImageView) window.findViewById(R.id.im_cancel);
		TextView title = (TextView) window.findViewById(R.id.title);
		TextView forget_pw = (TextView) window.findViewById(R.id.forget_pw);
		title.setText(titleStr);
		// The slots are listed in entry order for the adapter; only the sixth is watched below.
		List<TextView> list = new ArrayList<TextView>();
		TextView one = (TextView) window.findViewById(R.id.txt_one);
		TextView two = (TextView) window.findViewById(R.id.txt_two);
		TextView three = (TextView) window.findViewById(R.id.txt_three);
		TextView four = (TextView) window.findViewById(R.id.txt_four);
		TextView five = (TextView) window.findViewById(R.id.txt_five);
		final TextView six = (TextView) window.findViewById(R.id.txt_six);
		list.add(one);
		list.add(two);
		list.add(three);
		list.add(four);
		list.add(five);
		list.add(six);
		LinearLayout ly_top = (LinearLayout) window.findViewById(R.id.ly_top);
		// showTop controls only ly_top; the title text is set either way.
		if (showTop) {
			ly_top.setVisibility(View.VISIBLE);
		} else {
			ly_top.setVisibility(View.GONE);
		}
		final PawwsordAdapter adapter = new PawwsordAdapter(context, pwlist, list);
		gridView.setAdapter(adapter);

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		// onTextChanged also fires when the slot is cleared, so the emptiness check keeps a
		// deletion from submitting. Once a character appears, the dialog closes and complete
		// receives MessageUtil.getMessageCode applied to the adapter's collected string followed
		// by the user's login name, not the raw digits.
		six.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String b = six.getText().toString().trim();
				if (!TextUtils.isEmpty(b)) {
					dlg.cancel();
					// The cast requires context to be a BaseActivity whose app holds a user bean.
					complete.sucess(MessageUtil.getMessageCode(adapter.getStr().toString() + ((BaseActivity) context).app.getUserBean().getLoginName()));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Opens ForgetTradePwActivity through BaseActivity.setIntent and leaves this dialog open.
		forget_pw.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseActivity ba = (BaseActivity) context;
				ba.setIntent(ForgetTradePwActivity.class, null);
			}
		});
		return dlg;
	}

	/**
	 * 数字输入弹窗
	 * @param context
	 * @return
	 */
	public static Dialog DecimalDialog(Context context, String title, final TextView tv, final DPComplete complete) {
		// Keypad built from R.array.num_str that edits the caller's tv through DecimalAdapter.
		// Closing through either the im_cancel icon or the view with id cancel reports tv's
		// current text to complete.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_decimal);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogBom);
		LayoutParams lp = window.getAttributes();
		lp.width = G.PHONE_W;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		String[] pw_str = context.getResources().getStringArray(R.array.num_str);
		List<PasswordBean> pwlist = new ArrayList<PasswordBean>();
		for (int i = 0; i < pw_str.length; i++) {
			PasswordBean bean = new PasswordBean();
			bean.setName(pw_str[i]);
			pwlist.add(bean);
		}
		GridView gridView = (GridView) window.findViewById(R.id.gridView);
		ImageView cancel = (ImageView) window.findViewById(R.id.im_cancel);
		TextView title_txt = (TextView) window.findViewById(R.id.title);
		// The view with id cancel acts as the confirm button here; the close icon is im_cancel.
		TextView ok_txt = (TextView) window.findViewById(R.id.cancel);

		title_txt.setText(title);
		DecimalAdapter adapter = new DecimalAdapter(context, pwlist, tv);
		gridView.setAdapter(adapter);

		// The close icon also reports tv's text rather than discarding the input. Whatever was
		// typed stays in tv either way.
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				complete.sucess(tv.getText().toString());
			}
		});
		ok_txt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				complete.sucess(tv.getText().toString());
			}
		});
		// Outside touches are disabled, and this listener returns true for every key, back
		// included, consuming them. The user can therefore close the dialog only through the two
		// views, and both of them report tv's text.
		dlg.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				int repeatCount = 0;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					repeatCount = event.getRepeatCount();
				}
				return true;
			}
		});
		return dlg;
	}

	/**
	 * 数字输入弹窗(无 .)
	 * @param context
	 * @return
	 */
	public static Dialog DecimalDialogWithoutDot(Context context, String title, final TextView tv, final DPComplete complete) {
		// Same as DecimalDialog except that the keypad labels come from R.array.pw_str, the array
		// PasswordDialog uses, instead of num_str. The layout, adapter, close rules and callbacks
		// are the same.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_decimal);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogBom);
		LayoutParams lp = window.getAttributes();
		lp.width = G.PHONE_W;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		String[] pw_str = context.getResources().getStringArray(R.array.pw_str);
		List<PasswordBean> pwlist = new ArrayList<PasswordBean>();
		for (int i = 0; i < pw_str.length; i++) {
			PasswordBean bean = new PasswordBean();
			bean.setName(pw_str[i]);
			pwlist.add(bean);
		}
		
		GridView gridView = (GridView) window.findViewById(R.id.gridView);
		ImageView cancel = (ImageView) window.findViewById(R.id.im_cancel);
		TextView title_txt = (TextView) window.findViewById(R.id.title);
		TextView ok_txt = (TextView) window.findViewById(R.id.cancel);

		title_txt.setText(title);
		DecimalAdapter adapter = new DecimalAdapter(context, pwlist, tv);
		gridView.setAdapter(adapter);

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				complete.sucess(tv.getText().toString());
			}
		});
		ok_txt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				complete.sucess(tv.getText().toString());
			}
		});
		dlg.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				int repeatCount = 0;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					repeatCount = event.getRepeatCount();
				}
				return true;
			}
		});
		return dlg;
	}

	/**
	 * 选择银行弹窗
	 * @param context
	 * @return
	 */
	public static Dialog BankStyleDialog(Context context, final List<BankStyleBean> data, final DComplete complete) {
		// Bottom list of banks. Tapping a row marks only that bean's show flag, refreshes the
		// adapter, closes the dialog and sends the row index to complete; cancel reports nothing.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_bank_style);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogBom);
		LayoutParams lp = window.getAttributes();
		lp.width = G.PHONE_W;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		final ListView listView = (ListView) window.findViewById(R.id.listView);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		
		final BankStyleAdapter adapter = new BankStyleAdapter(context, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Every flag is cleared first so that at most one row stays marked. The flags stay
				// on the caller's beans, so reopening with the same list shows the previous pick.
				for (int i = 0; i < data.size(); i++) {
					data.get(i).setShow(false);
				}
				data.get(position).setShow(true);
				adapter.notifyDataSetChanged();
				dlg.cancel();
				complete.sucess(position);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});
		return dlg;
	}

	/**
	 * Last card row tapped in PayStyleDialog. As a static field it survives between dialogs and
	 * starts at 0, and nothing resets it when a new dialog opens, so the confirm check compares it
	 * against the new data.
	 */
	private static int bank_position;

	/**
	 * 选择付款方式弹窗
	 * @param context
	 * @return
	 */
	public static Dialog PayStyleDialog(final Context context,String str, final List<BankCardBean> data, final DComplete complete) {
		// Bottom list of cards with an add-card footer. A card tap only marks the card; bn
		// confirms the marked card and reports its index to complete.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_pay_style);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogBom);
		LayoutParams lp = window.getAttributes();
		lp.width = G.PHONE_W;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		final ListView listView = (ListView) window.findViewById(R.id.listView);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView title = (TextView) window.findViewById(R.id.title);
		
		title.setText(str);
		TextView bn =  (TextView) window.findViewById(R.id.bn);
		LayoutInflater lf = LayoutInflater.from(context);
		// The row is added as a footer after the adapter's rows. With three cards it sits at
		// position 3 = data.size(), which is how the item listener tells it apart. It is added
		// before setAdapter; older platform versions reject addFooterView after an adapter is set.
		View head = lf.inflate(R.layout.finance_head_select_bank_style, null);
		listView.addFooterView(head);
		final WithDrawBankCardAdapter adapter = new WithDrawBankCardAdapter(context, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// A footer tap closes the dialog and opens AddBankActivity; the cast requires a
				// BaseActivity.
				if (position == data.size()) {
					dlg.cancel();
					BaseActivity ba = (BaseActivity) context;
					ba.setIntent(AddBankActivity.class, null);
				} else {
					// A card tap clears every check, marks this card and records its index. The
					// dialog stays open until bn is pressed.
					for (int i = 0; i < data.size(); i++) {
						data.get(i).setCheck(false);
					}
					data.get(position).setCheck(true);
					adapter.notifyDataSetChanged();
					bank_position = position;
					
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});
		bn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm is refused when the remembered index is outside the current list or its
				// card is not checked. An example is a previous dialog leaving 2 when this list
				// has two cards. The toast asks the user to choose a payment method.
				if(bank_position >= data.size() || !data.get(bank_position).isCheck()){
					BaseTool.toMSG(context, "请选择付款方式");
					return;
				}
				dlg.cancel();
				// Both branches pass bank_position's value, because it is 0 when the else branch
				// runs.
				if(bank_position!=0)
					complete.sucess(bank_position);
				else
					complete.sucess(0);
			}
		});
		return dlg;
	}

	
	
	/**
	 * Static row index for LoanWithDrawDialog. It starts at 0 and is set back to 0 after each
	 * confirm.
	 */
	private static int Loan_bank_position;
	/**
	 * 选择提现方式弹窗
	 * @param context
	 * @return
	 */
	public static Dialog LoanWithDrawDialog(final Context context,String str, final List<BankCardBean> data, final DComplete complete) {
		// Same layout and footer handling as PayStyleDialog, but with LoanWithdrawAdapter. Its
		// confirm makes no check, so when no card was tapped it reports 0.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_pay_style);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogBom);
		LayoutParams lp = window.getAttributes();
		lp.width = G.PHONE_W;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		final ListView listView = (ListView) window.findViewById(R.id.listView);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView title = (TextView) window.findViewById(R.id.title);
		title.setText(str);
		TextView bn = (TextView) window.findViewById(R.id.bn);
		LayoutInflater lf = LayoutInflater.from(context);
		View head = lf.inflate(R.layout.finance_head_select_bank_style, null);
		// The same footer rule applies: the add-card row sits at position data.size(), after every
		// card row.
		listView.addFooterView(head);
		final LoanWithdrawAdapter adapter = new LoanWithdrawAdapter(context, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (position == data.size()) {
					dlg.cancel();
					BaseActivity ba = (BaseActivity) context;
					ba.setIntent(AddBankActivity.class, null);
				} else {
					for (int i = 0; i < data.size(); i++) {
						data.get(i).setCheck(false);
					}
					data.get(position).setCheck(true);
					adapter.notifyDataSetChanged();
					Loan_bank_position = position;
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		bn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				// Reset after reporting, so the next dialog starts at 0 unless a card is tapped.
				complete.sucess(Loan_bank_position);
				Loan_bank_position = 0;
			}
		});
		return dlg;
	}
	
	/**
	 * 选择用户类型
	 * @param context
	 * @return
	 */
	public static Dialog UserStyleDialog(final Context context, final DialogComplete complete) {
		// Two-choice prompt: user_im gives 0 and enter_im gives 1. Here the callback runs before
		// the dialog is cancelled.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_dialog_user_style);
		window.setGravity(Gravity.CENTER);
		TextView user_im = (TextView) window.findViewById(R.id.user_im);
		TextView enter_im = (TextView) window.findViewById(R.id.enter_im);
		user_im.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				complete.sucess(0);
				dlg.cancel();
			}
		});

		enter_im.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				complete.sucess(1);
				dlg.cancel();

			}
		});
		return dlg;
	}
	/**
	 * 未登录弹窗
	 */
	public static Dialog LoginDialog(Context context, final DialogComplete complete) {
		// Login prompt that never closes itself. login_bn sends 0 and register_bn sends 1, and
		// dismissal is left to the caller through the returned dialog.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.finance_dialog_login);
		window.setGravity(Gravity.CENTER);
		Button login_bn = (Button) window.findViewById(R.id.login_bn);
		Button register_bn = (Button) window.findViewById(R.id.register_bn);
		login_bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				complete.sucess(0);
			}
		});
		register_bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				complete.sucess(1);
			}
		});
		// Returning false passes every key, back included, to the dialog's normal handling, so
		// back can still cancel it; only outside touches are disabled.
		dialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				int repeatCount = 0;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					repeatCount = event.getRepeatCount();
				}
				return false;
			}
		});
		return dialog;
	}

	/**
	 * 即将上线弹窗
	 */
	public static Dialog FinacelDialog(Context context) {
		// Static notice from finance_dialog_finacel with no wired views; it closes on an outside
		// tap or the back key.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.finance_dialog_finacel);
		window.setGravity(Gravity.CENTER);
		return dialog;
	}

	/**
	 * 切换用户类型提示
	 */
	public static Dialog UserTypeDialog(final Context context) {
		// cancel only closes the dialog. bn closes it and starts UseChangeActivity with a plain
		// Intent on the given context, with no BaseActivity cast.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.finance_dialog_user_type);
		window.setGravity(Gravity.CENTER);
		ImageView cancel = (ImageView) window.findViewById(R.id.cancel);

		Button bn = (Button) window.findViewById(R.id.bn);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				Intent intent = new Intent(context, UseChangeActivity.class);
				context.startActivity(intent);

			}
		});
		return dialog;
	}

	/**
	 * 选择
	 * @param context
	 * @param title
	 * @param data
	 * @param complete
	 * @return
	 */
	public static Dialog SelectDialog(Context context,String title,List<SelectBean> data,final DComplete complete){
		// Bottom list of SelectBean rows under the given title. A row tap leaves only that row's
		// show flag true, refreshes the list, reports the index and then closes; close reports
		// nothing.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.finance_dialog_select_com);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogBom);
		LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		ImageView close = (ImageView) window.findViewById(R.id.close);
		
		TextView title_txt = (TextView) window.findViewById(R.id.title);
		title_txt.setText(title);
		ListView listView = (ListView) window.findViewById(R.id.listView);
		final SelectAdapter adapter = new SelectAdapter(context, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The flags are written into the caller's beans, so the caller's list reflects the
				// choice after the callback.
				for (int i = 0; i < data.size(); i++) {
					data.get(i).setShow(false);
				}
				data.get(position).setShow(true);
				adapter.notifyDataSetChanged();
				complete.sucess(position);
				dialog.cancel();
			}
		});
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				
			}
		});
		return dialog;
	}
	
	/**
	 * 选择
	 * @param context
	 * @param title
	 * @param data
	 * @param complete
	 * @return
	 */
	public static Dialog SelectLoanDialog(Context context,String title,List<LoanApplyBean> data,final DComplete complete){
		// Same flow as the SelectBean chooser, but for LoanApplyBean rows with SelectLoanAdapter.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.finance_dialog_select_com);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogBom);
		LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		ImageView close = (ImageView) window.findViewById(R.id.close);
		
		TextView title_txt = (TextView) window.findViewById(R.id.title);
		title_txt.setText(title);
		ListView listView = (ListView) window.findViewById(R.id.listView);
		final SelectLoanAdapter adapter = new SelectLoanAdapter(context, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int i = 0; i < data.size(); i++) {
					data.get(i).setShow(false);
				}
				data.get(position).setShow(true);
				adapter.notifyDataSetChanged();
				complete.sucess(position);
				dialog.cancel();
			}
		});
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				
			}
		});
		return dialog;
	}
	
	
	/**
	 * 选择
	 * @param context
	 * @param title
	 * @param data
	 * @param complete
	 * @return
	 */
	public static Dialog SelectMapDialog(Context context,String title,final List<Map<String, String>> data,final DComplete complete){
		// Rows are maps, and the selection mark is their "show" entry. The tapped map gets "1" and
		// every other map gets "0", written into the caller's maps before the index is reported.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.finance_dialog_select_com);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogBom);
		LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		ImageView close = (ImageView) window.findViewById(R.id.close);
		
		TextView title_txt = (TextView) window.findViewById(R.id.title);
		title_txt.setText(title);
		ListView listView = (ListView) window.findViewById(R.id.listView);
		final SelectMapAdapter adapter = new SelectMapAdapter(context, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int i = 0; i < data.size(); i++) {
					data.get(i).put("show", "0");
				}
				data.get(position).put("show", "1");
				adapter.notifyDataSetChanged();
				complete.sucess(position);
				dialog.cancel();
			}
		});
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				
			}
		});
		return dialog;
	}
	
	/**
	 * Multi-select list. A row tap flips that bean's show flag and keeps the dialog open. ok
	 * closes it and calls complete with 0, so the caller reads the chosen rows from the show flags
	 * in its own list.
	 */
	public static Dialog SelectManyDialog(Context context,String title,final List<SelectBean> data,final DComplete complete){
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.finance_dialog_select_com);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogBom);
		LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		ImageView close = (ImageView) window.findViewById(R.id.close);
		TextView title_txt = (TextView) window.findViewById(R.id.title);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		title_txt.setText(title);
		ListView listView = (ListView) window.findViewById(R.id.listView);
		final SelectManyAdapter adapter = new SelectManyAdapter(context, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Because the flag is toggled, a second tap on a row unselects it; the other rows
				// are left as they are.
				data.get(position).setShow(!data.get(position).isShow());
				adapter.notifyDataSetChanged();
			}
		});
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				
			}
		});
		ok.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.cancel();
				complete.sucess(0);
			}
		
		});
		return dialog;
	}
	

	/**
	 * 转出成功
	 */
	public static Dialog OutSuccessDialog(final Context context, final DPComplete dpComplete) {
		// Result notice: bn closes the dialog and then calls dpComplete with an empty string as a
		// plain signal.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.finance_dialog_out_success);
		window.setGravity(Gravity.CENTER);
		TextView bn = (TextView) window.findViewById(R.id.bn);
		bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				dpComplete.sucess("");
			}
		});
		return dialog;
	}
	
	
	/**
	 * 资金转入提示
	 */
	public static Dialog MoneyToDialog(Context context, final DialogComplete complete) {
		// bn sends 0 and then closes the dialog; the close icon im_close only closes it.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.finance_dialog_money_to);
		window.setGravity(Gravity.CENTER);
		Button bn = (Button) window.findViewById(R.id.bn);
		ImageView cancel = (ImageView) window.findViewById(R.id.im_close);
		bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				complete.sucess(0);
				dialog.cancel();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		return dialog;
	}
	
	
	
	/**
	 * 理财指导弹窗
	 * @param context
	 * @return
	 */
	public static Dialog FinanceGuideDialog(final Context context) {
		// Full-screen layout with both dimensions set to MATCH_PARENT, closed by its close view or
		// an outside tap.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_guide_dialog);
		LayoutParams params = window.getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		TextView txt_close = (TextView) window.findViewById(R.id.close);
		txt_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		return dlg;
	}
	
	/**
	 * 员工贷转至贷款/还款账户
	 * @param context
	 * @return
	 */
	public static Dialog empLoanToRepaymentDialog(Context context, String money, String restMoney, final DComplete complete) {
		// Shows the amount and the balance, each formatted by BaseTool.getSaveTwo with a 元 (yuan)
		// suffix. When the amount is larger, the note sm appears and bn is relabelled 立即充值 ("top
		// up now").
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.emp_loan_to_loan_dialog);
		window.setGravity(Gravity.BOTTOM);
		LayoutParams params = window.getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		TextView close = (TextView)window.findViewById(R.id.close);
		TextView moneyTv = (TextView)window.findViewById(R.id.money);
		TextView restMoneyTv = (TextView)window.findViewById(R.id.restMoney);
		TextView sm = (TextView)window.findViewById(R.id.sm);
		final Button bn = (Button)window.findViewById(R.id.bn);
		moneyTv.setText(BaseTool.getSaveTwo(money) + "元");
		restMoneyTv.setText(BaseTool.getSaveTwo(restMoney) + "元");
		// isNumtoDouble turns both strings into numbers for the comparison. With money "500" and
		// restMoney "200" the top-up branch runs; with "200" and "500" the layout's own label
		// stays.
		if (BaseTool.isNumtoDouble(money) > BaseTool.isNumtoDouble(restMoney)) {
			sm.setVisibility(View.VISIBLE);
			bn.setText("立即充值");
		}
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		bn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.cancel();
				// The branch is chosen from the button's current text, so the label set above
				// doubles as the state: the top-up label gives 0 and any other label gives 1.
				// Changing that label text means changing this comparison as well.
				if ("立即充值".equals(bn.getText().toString().trim())) {
					complete.sucess(0);
				}else {
					complete.sucess(1);
				}
			}
		});
		return dlg;
	}
	/**
	 * 交易密码修改提示
	 * @param context
	 * @return
	 */
	public static Dialog passwordDialog(Context context) {
		// Bottom notice: close only closes the dialog, while bn closes it and opens
		// ForgetTradePwActivity. The cast requires context to be a BaseActivity.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.password_msg_dialog);
		window.setGravity(Gravity.BOTTOM);
		LayoutParams params = window.getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		TextView close = (TextView)window.findViewById(R.id.close);
		Button bn = (Button)window.findViewById(R.id.bn);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		bn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.cancel();
				BaseActivity ba = (BaseActivity) context;
				ba.setIntent(ForgetTradePwActivity.class, null);
			}
		});
		return dlg;
	}
	
	/**
	 * 手续费
	 * @param context
	 * @param content
	 * @return
	 */
	public static Dialog bankFeeDialog(Context context, Spanned content) {
		// Centred dialog showing the caller's styled text. ScrollingMovementMethod lets
		// txt_content scroll when the text is taller than the view, and bn closes the dialog.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.finance_view_bank_fee);
		window.setGravity(Gravity.CENTER);
		TextView bn = (TextView) window.findViewById(R.id.bn);
		TextView txtContent = (TextView) window.findViewById(R.id.txt_content);
		txtContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		txtContent.setText(content);
		bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				
			}
		});
		return dlg;
	}
	
	/**
	 * 农行签约解约dialog
	 */
	public static Dialog rechargeAbcSignDialog(final Activity context, String title, final IDialogCallBack callback, final DPCompleteFlag flagComplete) {
		// SMS code dialog titled by the caller. It never closes itself on submit: get_check_code
		// hands its own view and the dialog to callback, and submit passes the trimmed code and
		// the dialog to flagComplete, leaving dismissal to them. Outside taps do not close it.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		// AlertDialog sets FLAG_ALT_FOCUSABLE_IM on its window, which keeps the soft keyboard from
		// opening for an EditText. Clearing the flag lets ed_check_code take keyboard input.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.finance_dialog_recharge_result);
		window.setGravity(Gravity.CENTER);
		final TextView cancel = (TextView) window.findViewById(R.id.cancel);
		final TextView submit = (TextView) window.findViewById(R.id.submit);
		final TextView getCheckCode = (TextView) window.findViewById(R.id.get_check_code);
		TextView txtTitle = (TextView) window.findViewById(R.id.txt_title);
		txtTitle.setText(title);
		final EditText ed_check_code = (EditText) window.findViewById(R.id.ed_check_code);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		getCheckCode.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				callback.sucess(getCheckCode, dlg);
			}
		});
		submit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// An empty or blank code shows a toast asking for the SMS code and returns with
				// the dialog still open.
				if (TextUtils.isEmpty(ed_check_code.getText().toString().trim())) {
					BaseTool.toMSG(context, "请填写短信验证码");
					return;
				}
				flagComplete.sucess(ed_check_code.getText().toString().trim(), dlg);
			}
		});
		return dlg;
	}
	
	public static Dialog checkSignStatementDialog(final Activity activity, String title, final DPCompleteFlag complete) {
		// Confirm prompt: right passes an empty string and the dialog to complete without closing
		// it, and cancel dismisses it. Outside taps do not close it.
		final AlertDialog dlg = new AlertDialog.Builder(activity).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_common);
		window.setGravity(Gravity.CENTER);
		TextView right = (TextView) window.findViewById(R.id.right);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView txtTitle = (TextView) window.findViewById(R.id.txt_title);
		txtTitle.setText(title);
		right.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				complete.sucess("", dlg);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		return dlg;
	}
	
	/**
	 * 农行解约
	 */
	public static Dialog abcUnSignDialog(final Activity mContext, boolean flag, String bankNo, String phoneNumble, final DCompleteUnSign complete) {
		// Form for the card number and phone that are submitted to complete. With flag true, the
		// fields are filled from bankNo and phoneNumble and locked until their edit icons are
		// tapped. With flag false, the icons are hidden and both fields can be edited.
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		// Cleared for the same reason as in rechargeAbcSignDialog: without it the two text fields
		// get no soft keyboard.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.dialog_abc_unsign);
		window.setGravity(Gravity.CENTER);
		final EditText ed_bank_no = (EditText) window.findViewById(R.id.ed_bank_no);
		final EditText ed_phone_number = (EditText) window.findViewById(R.id.ed_phone_number);
		final TextView cancel = (TextView) window.findViewById(R.id.cancel);
		final TextView submit = (TextView) window.findViewById(R.id.submit);
		final ImageView iv_bank_no = (ImageView) window.findViewById(R.id.iv_bank_no);
		final ImageView iv_phone = (ImageView) window.findViewById(R.id.iv_phone);
		if (flag) {
			iv_bank_no.setVisibility(View.VISIBLE);
			iv_phone.setVisibility(View.VISIBLE);
			ed_bank_no.setFocusable(false);
			ed_bank_no.setClickable(false);
			ed_phone_number.setFocusable(false);
			ed_phone_number.setClickable(false);
			ed_bank_no.setText(bankNo);
			ed_phone_number.setText(phoneNumble);
		} else {
			iv_bank_no.setVisibility(View.GONE);
			iv_phone.setVisibility(View.GONE);
			ed_phone_number.setFocusable(true);
			ed_phone_number.setCursorVisible(true);
			ed_phone_number.setFocusableInTouchMode(true);
			ed_phone_number.requestFocus();
			ed_bank_no.setFocusable(true);
			ed_bank_no.setCursorVisible(true);
			ed_bank_no.setFocusableInTouchMode(true);
			// ed_bank_no requests focus last, so it holds focus when the dialog opens.
			ed_bank_no.requestFocus();
		}
		iv_bank_no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Unlocks the field. setFocusableInTouchMode is needed as well as setFocusable for
				// a touch to place the cursor.
				ed_bank_no.setFocusable(true);
				ed_bank_no.setCursorVisible(true);
				ed_bank_no.setFocusableInTouchMode(true);
				ed_bank_no.requestFocus();
			}
		});
		iv_phone.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ed_phone_number.setFocusable(true);
				ed_phone_number.setCursorVisible(true);
				ed_phone_number.setFocusableInTouchMode(true);
				ed_phone_number.requestFocus();
			}
		});
		submit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Checks the card number first and then the phone, each trimmed; the first empty
				// one shows its toast and stops. Both values go to complete with the still-open
				// dialog, which the callback must dismiss.
				if (TextUtils.isEmpty(ed_bank_no.getText().toString().trim())) {
					BaseTool.toMSG(mContext, "请输入银行卡号");
					return;
				}
				if (TextUtils.isEmpty(ed_phone_number.getText().toString().trim())) {
					BaseTool.toMSG(mContext, "请输入手机号");
					return;
				}
				complete.sucess(ed_bank_no.getText().toString().trim(), ed_phone_number.getText().toString().trim(), dialog);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	
	/********************************** 接口定义 *********************************************************/
	public interface DPComplete {
		/**
		 * Receives text: a formatted date, tv's text from the number pads, an encoded password, or
		 * an empty string from the notice dialogs.
		 */
		public void sucess(String date);
	}

	public interface DComplete {
		/**
		 * Receives a row index, a fixed 0 from SelectManyDialog, or 0 or 1 from
		 * empLoanToRepaymentDialog.
		 */
		public void sucess(int position);
	}

	public interface DialogCompleteWithDate {
		/**
		 * start and end are the date fields' text. position is the flagged grid index, or -1
		 * (SelectDialog) or 0 (SelectMoreDialog) when nothing is flagged.
		 */
		public void sucess(String start, String end,int position);
	}

	public interface AreoDComplete {
		public void sucess(int area, int position, int typeid);
	}

	public interface DialogComplete {
		/**
		 * Receives which choice was tapped: 0 for the first view, 1 for the second.
		 */
		public void sucess(int style);
	}
	
	public interface DCompleteUnSign{
		/**
		 * Receives the trimmed card number and phone together with the still-open dialog.
		 */
		public void sucess(String bankNo, String telePhone, Dialog dialog);
	}
	
	public interface IDialogCallBack {
		/**
		 * Receives the code button view and the dialog, neither of which has been changed or
		 * closed.
		 */
		public void sucess(TextView getCheckCode, Dialog dialog);
	}
	
	public interface DPCompleteFlag {
		/**
		 * Receives the SMS code or an empty string, plus the dialog, which the receiver has to
		 * close.
		 */
		public void sucess(String inFlag, Dialog dialog);
	}
}
