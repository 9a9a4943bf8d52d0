/*
 * Binds each product map in list to an inflated manage_money_item row, recycling rows through a
 * ViewHolder kept in the view tag. getView reads string fields such as type, isFull, result,
 * ratio, title and investTime from the map. From them it picks icons, the button label, a progress
 * bar or a promotion badge. setBidView switches a row between the progress bar and the button, and
 * getRato turns the ratio string into the number the bar needs.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.progress.MyView;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ManageMoneyAdapter extends BaseAdapter {
    /**
     * Created once with the adapter and not refreshed here, so the same-day check in getView
     * compares against the date the adapter was built.
     */
    Calendar calendar = Calendar.getInstance();
	Context context;
	List<Map<String, String>> list;

	/**
	 * This form leaves list unassigned, and getCount, getItem and getView all read it, so a list
	 * has to be set on the field before the adapter is attached.
	 */
	public ManageMoneyAdapter(Context context) {
		this.context = context;
	}

	public ManageMoneyAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A row is inflated only when none is offered for reuse; its child views are looked up
		// once here and reused from the tag afterwards.
		if (null == convertView) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.manage_money_item, null);
			vh.manage_name = (TextView) convertView
					.findViewById(R.id.manage_name);

			vh.manage_type = (TextView) convertView
					.findViewById(R.id.manage_type);

			vh.manage_text_limit = (TextView) convertView
					.findViewById(R.id.manage_text_limit);
			vh.manage_text_rate = (TextView) convertView
					.findViewById(R.id.manage_text_rate);
			vh.manage_state = (ImageView) convertView
					.findViewById(R.id.manage_state);
			vh.manage_text_med = (TextView) convertView
					.findViewById(R.id.manage_text_med);
			vh.manage_text_sy = (TextView) convertView
					.findViewById(R.id.manage_text_sy);
			vh.manage_text_people = (TextView) convertView
					.findViewById(R.id.manage_text_people);
			vh.manage_text_text = (TextView) convertView
					.findViewById(R.id.manage_text_txt);
			vh.ry = (RelativeLayout) convertView.findViewById(R.id.ry);
			vh.manage_icon_one = (ImageView) convertView
					.findViewById(R.id.manage_icon_one);
			vh.manage_icon_two = (ImageView) convertView
					.findViewById(R.id.manage_icon_two);
			vh.manage_icon_three = (ImageView) convertView
					.findViewById(R.id.manage_icon_three);
			vh.progress_txt = (TextView) convertView
					.findViewById(R.id.progress_txt);
			vh.v_p = (MyView) convertView.findViewById(R.id.v_p);
			vh.precent = (TextView) convertView.findViewById(R.id.precent);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.manage_name.setText(list.get(position).get("title"));
		// rateValue gets '%' appended as is, while minInvest is formatted by MyTools.getSaveTwo
		// before '元' is added.
		vh.manage_text_rate.setText(list.get(position).get("rateValue") + "%");
		vh.manage_text_med.setText(list.get(position).get("loanDeadline"));
		vh.manage_text_limit.setText("起投额度"
				+ MyTools.getSaveTwo(list.get(position).get("minInvest")) + "元");
		vh.manage_text_people.setText("已有"
				+ list.get(position).get("count") + "人购买");
		vh.manage_type.setText(list.get(position).get("type"));
		// Demand products ('活期') hide the ry block and show the invest button with the
		// manage_bn_one_bk background, never the progress bar.
		if (list.get(position).get("type").equals("活期")) {
			vh.manage_icon_one.setImageResource(R.drawable.wallet_icon_huoqi);
			vh.manage_icon_two.setImageResource(R.drawable.wallet_icon_zhuanchu);
			vh.manage_type.setBackgroundResource(R.drawable.wealth_icon);
			vh.ry.setVisibility(View.INVISIBLE);
			vh.manage_text_text
					.setBackgroundResource(R.drawable.manage_bn_one_bk);
			vh.manage_text_text.setText("立即投资");
			setBidView(false, vh.v_p, vh.progress_txt, "", vh.manage_text_text);
		} else {
			vh.manage_icon_one.setImageResource(R.drawable.wallet_icon_dingqi);
			vh.manage_type.setBackgroundResource(R.drawable.wallet_dingqi);
			vh.ry.setVisibility(View.VISIBLE);
			// For full-flagged products the result code picks the button. Results 1, 2 and 3 use
			// the manage_unbn_one_bk background with their labels, -11 shows the invest button,
			// and 0 or -1 replace the button with a progress bar fed by ratio. Any other code
			// leaves the button as the recycled row had it.
			if (list.get(position).get("isFull").equals("1")) {
				vh.manage_icon_two
						.setImageResource(R.drawable.wallet_icon_fankuan);
				if (list.get(position).get("result").equals("1")) {
					vh.manage_text_text
							.setBackgroundResource(R.drawable.manage_unbn_one_bk);
					vh.manage_text_text.setText("待售");
					setBidView(false, vh.v_p, vh.progress_txt, "",
							vh.manage_text_text);
				}
				if (list.get(position).get("result").equals("2")) {
					vh.manage_text_text
							.setBackgroundResource(R.drawable.manage_unbn_one_bk);
					vh.manage_text_text.setText("售罄");
					setBidView(false, vh.v_p, vh.progress_txt, "",
							vh.manage_text_text);
				}
				if (list.get(position).get("result").equals("3")) {
					vh.manage_text_text
							.setBackgroundResource(R.drawable.manage_unbn_one_bk);
					vh.manage_text_text.setText("停售");
					setBidView(false, vh.v_p, vh.progress_txt, "",
							vh.manage_text_text);
				}
				if (list.get(position).get("result").equals("0")
						|| list.get(position).get("result").equals("-1")) {
					// Example: ratio '45%' becomes '45' through getRato, so progress_txt shows
					// '45%' and, when MyTools.isNum accepts '45', the bar length is set to 45.
					setBidView(
							true,
							vh.v_p,
							vh.progress_txt,
							getRato(list.get(position).get("ratio")),
							vh.manage_text_text);
				}
				if (list.get(position).get("result").equals("-11")) {
					vh.manage_text_text
							.setBackgroundResource(R.drawable.manage_bn_one_bk);
					vh.manage_text_text.setText("立即投资");
					setBidView(false, vh.v_p, vh.progress_txt, "",
							vh.manage_text_text);
				}
			} else {
				// Non-full products always hide the progress bar first, then set the label for
				// results 1, 0 or -1, and 3. Result 2 or any other code keeps the recycled label.
				vh.manage_icon_two
						.setImageResource(R.drawable.wallet_icon_zhuanchu);
				setBidView(false, vh.v_p, vh.progress_txt, "",
						vh.manage_text_text);
				if (list.get(position).get("result").equals("1")) {
					vh.manage_text_text
							.setBackgroundResource(R.drawable.manage_unbn_one_bk);
					vh.manage_text_text.setText("待售");
				}
				if (list.get(position).get("result").equals("0")
						|| list.get(position).get("result").equals("-1")) {
					vh.manage_text_text
							.setBackgroundResource(R.drawable.manage_bn_one_bk);
					vh.manage_text_text.setText("立即投资");
				}
				if (list.get(position).get("result").equals("3")) {
					vh.manage_text_text
							.setBackgroundResource(R.drawable.manage_unbn_one_bk);
					vh.manage_text_text.setText("停售");
				}
			}
		}
		// Title text picks the badge: '新年' titles get orange text with a percentage chosen by
		// loanDeadline, '除夕' titles get a red '送', and others go through the flag chain below. A
		// '新年' deadline other than '30天', '90天' or '180天' leaves precent with its recycled text.
		if (list.get(position).get("title").contains("新年")) {
			vh.manage_state.setVisibility(View.VISIBLE);
			vh.precent.setTextColor(Color.rgb(254, 101, 6));
			if (list.get(position).get("loanDeadline").equals("30天")) {
				vh.precent.setText("送50%");
			}
			if (list.get(position).get("loanDeadline").equals("90天")) {
				vh.precent.setText("送80%");
			}
			if (list.get(position).get("loanDeadline").equals("180天")) {
				vh.precent.setText("送100%");
			}
			vh.manage_state.setImageResource(R.drawable.new_year_2_icon);
		} else if (list.get(position).get("title").contains("除夕")) {
			vh.precent.setTextColor(Color.rgb(225, 62, 63));
			vh.precent.setText("送");
			vh.manage_state.setVisibility(View.VISIBLE);
			vh.manage_state.setImageResource(R.drawable.new_year_1_icon);
		} else {
			vh.precent.setText("");
			// Flags are checked in order green-hand, activity, full, EG, so the first match wins;
			// the full case sets an image but keeps the badge GONE.
			if(list.get(position).get("isGreenHandBid").equals("true"))
			{
				vh.manage_state.setVisibility(View.VISIBLE);
				vh.manage_state
				.setImageResource(R.drawable.financial_xinshoubiao);
			}else if(list.get(position).get("isActivityBid").equals("true")){
				vh.manage_state.setVisibility(View.VISIBLE);
				vh.manage_state
				.setImageResource(R.drawable.financial_huodongbiao);
			}else if (list.get(position).get("isFull").equals("1")) {
				vh.manage_state.setVisibility(View.GONE);
				vh.manage_state
						.setImageResource(R.drawable.financial_hanmanbiao);
			}else if(list.get(position).get("isEGBid").equals("1")) {
				vh.manage_state.setVisibility(View.VISIBLE);
				vh.manage_state
						.setImageResource(R.drawable.tiyan_icon);
			}else{
				vh.manage_state.setVisibility(View.GONE);
			}
		}
		// 结束标致
		if (list.get(position).get("result").equals("3")) {
			// Result 3 replaces the sale-time line with '已结束'; the icon and colour below still
			// follow investTime.
			vh.manage_text_sy.setText("已结束");
		} else {
			vh.manage_text_sy
					.setText("开售时间  " + list.get(position).get("investTime"));
		}
		// Both non-zero outcomes of comPareTime give grey text and differ only in icon; a result
		// of 0 leaves the recycled icon and colour.
		if (MyTools.comPareTime(list.get(position).get("investTime")) < 0) {
			vh.manage_icon_three
					.setImageResource(R.drawable.financial_icon_shijian02);
			vh.manage_text_sy.setTextColor(Color.rgb(161, 161, 161));
		}
		if (MyTools.comPareTime(list.get(position).get("investTime")) > 0) {
			vh.manage_icon_three
					.setImageResource(R.drawable.financial_icon_shijian01);
			vh.manage_text_sy.setTextColor(Color.rgb(161, 161, 161));
		}
		// Runs after the comparisons, so a same-day investTime ends up with the red colour. The
		// expected prefix joins MyDialog.s_y with the month and day passed through
		// MyTools.addToZero; Calendar.MONTH counts from 0, hence the +1. The length guard means
		// substring(0, 10) only runs on strings longer than ten characters.
		if(list.get(position).get("investTime").length()>10){
		if (list.get(position).get("investTime").substring(0, 10).equals
		        (MyDialog.s_y+"-"+ MyTools.addToZero(calendar
				.get(Calendar.MONTH) + 1)+ "-" + MyTools.addToZero(calendar.get(Calendar.DAY_OF_MONTH)))){
			vh.manage_icon_three
					.setImageResource(R.drawable.financial_icon_shijian01);
			vh.manage_text_sy.setTextColor(Color.rgb(225, 62, 63));
		}
		}
		// Decides icon two last, by type alone, replacing any image the branches above set for it.
		if (list.get(position).get("type").equals("活期")) {
			vh.manage_icon_two
					.setImageResource(R.drawable.wallet_icon_zhuanchu);
		} else {
			vh.manage_icon_two
					.setImageResource(R.drawable.wallet_icon_fankuan);
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById; attached to the row with
	 * setTag.
	 */
	static class ViewHolder {
		TextView manage_name;
		TextView manage_type;
		ImageView manage_state;
		TextView manage_text_limit;
		TextView manage_text_rate;
		TextView manage_text_med;
		TextView manage_text_sy;
		TextView manage_text_people;
		TextView manage_text_text;
		RelativeLayout ry;

		ImageView manage_icon_one;
		ImageView manage_icon_two;
		ImageView manage_icon_three;
		TextView progress_txt;
		MyView v_p;
		TextView precent;
	}

	/**
	 * With v true it shows the bar and p plus '%', hides the button, and sets the bar length from
	 * p, or 0 when MyTools.isNum rejects p. With v false it hides both and shows the button. The
	 * button's text and background are left to the caller.
	 */
	private void setBidView(boolean v, MyView view, TextView tx, String p,
			TextView btn_text) {
		if (v) {
			view.setVisibility(View.VISIBLE);
			tx.setVisibility(View.VISIBLE);
			btn_text.setVisibility(View.GONE);
			tx.setText(p + "%");
			if (MyTools.isNum(p)) {
				view.setL(Integer.parseInt(p));
			} else {
				view.setL(0);
			}

		} else {
			view.setVisibility(View.GONE);
			tx.setVisibility(View.GONE);
			btn_text.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Drops the last character, so '45%' gives '45'; null or empty input gives '0'.
	 */
	private String getRato(String p) {
		if (TextUtils.isEmpty(p)) {
			return "0";
		} else {
			return p.substring(0, p.length() - 1);
		}
	}
}
