/*
 * Binds a list of string-keyed maps to rows of a balance summary list, inflating each row once and
 * reusing its looked-up views through a ViewHolder stored as the row's tag. Each row reads the
 * keys "name", "im", "zhye", "frozen", "walletFinanceMoney", "withdrawIng", "line", "arrow" and
 * "content" from its map. Only the first row shows the inner panel, and only the second row can
 * swap a "-1元" amount for an icon and the text "系统异常". Three tappable areas in each row open other
 * screens through the hosting context, which must be a BaseActivity because it is cast to one on
 * click.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.bill.AccountListActivity;
import com.sytalix.finance.mine.bill.FianceBillOneActivity;
import com.sytalix.finance.tools.CloseActivity;

import java.util.List;
import java.util.Map;

public class AccountBalanceAdapter extends BaseAdapter{
	Context context;
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show once the list
	 * view is refreshed.
	 */
	List<Map<String, Object>> list;

	public AccountBalanceAdapter(Context context, List<Map<String, Object>> list) {
		super();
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
		// Ids are just positions, so they are not stable when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are found once; recycled rows reuse the holder saved in their tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_account_balance, null);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.content = (TextView)convertView.findViewById(R.id.content);
			holder.im = (ImageView)convertView.findViewById(R.id.im);
			holder.line = convertView.findViewById(R.id.line);
			holder.arrow = (ImageView)convertView.findViewById(R.id.arrow);
			holder.inner_account_banlance = (TextView)convertView.findViewById(R.id.inner_account_banlance);
			holder.inner_dj_zc = (TextView)convertView.findViewById(R.id.inner_dj_zc);
			holder.ly_inner = (LinearLayout)convertView.findViewById(R.id.ly_inner);
			holder.cylczc_ry = (RelativeLayout)convertView.findViewById(R.id.cylczc_ry);
			holder.zhye_ry = (RelativeLayout)convertView.findViewById(R.id.zhye_ry);
			holder.lczc_ry = (RelativeLayout)convertView.findViewById(R.id.lczc_ry);
			holder.inner_lczc = (TextView)convertView.findViewById(R.id.inner_lczc);
			holder.inner_txz = (TextView)convertView.findViewById(R.id.inner_txz);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.name.setText((CharSequence)list.get(position).get("name"));
		// The "im" value must be an Integer drawable resource id, and a missing key fails when it
		// is unboxed.
		holder.im.setImageResource((Integer)list.get(position).get("im"));
		holder.inner_account_banlance.setText((CharSequence)list.get(position).get("zhye"));
		holder.inner_dj_zc.setText((CharSequence)list.get(position).get("frozen"));
		holder.inner_lczc.setText((CharSequence)list.get(position).get("walletFinanceMoney"));
		holder.inner_txz.setText((CharSequence)list.get(position).get("withdrawIng"));
		
		// Both "line" and "arrow" must be present, since equals is called on the stored value; any
		// value other than "1" hides the view. Both branches set visibility because a recycled row
		// keeps its last state.
		if(list.get(position).get("line").equals("1")){
			holder.line.setVisibility(View.VISIBLE);
		}else{
			holder.line.setVisibility(View.GONE);
		}
		
		if(list.get(position).get("arrow").equals("1")){
			holder.arrow.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE, so the arrow's space is kept and rows stay aligned.
			holder.arrow.setVisibility(View.INVISIBLE);
		}
		// Listeners are set again on every bind, so a recycled row never keeps handlers from an
		// earlier position; none of them depend on the position.
		holder.cylczc_ry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				((BaseActivity) context).setIntent(FianceBillOneActivity.class,bundle);
			}
		});
		holder.zhye_ry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				((BaseActivity) context).setIntent(AccountListActivity.class,bundle);
			}
		});
		holder.lczc_ry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Registers the current activity with CloseActivity, opens the screen named by the
				// class string with a "source" extra of true, then finishes the activity that
				// app.getBa() returns.
				CloseActivity.setActivity((BaseActivity) context);
				Intent intent = new Intent();
				intent.setClassName(context,"com.example.employee.purse.MyManageMoneyActivity");
				intent.putExtra("source", true);
				context.startActivity(intent);
				((BaseActivity)context).app.getBa().finish();
			}
		});
		
		// Only the first row shows the ly_inner panel; the other rows hide it, which also resets
		// recycled rows.
		if (position == 0) {
			holder.ly_inner.setVisibility(View.VISIBLE);
		}else {
			holder.ly_inner.setVisibility(View.GONE);
		}
		
		// For example, a second row whose content is exactly "-1元" shows yichang_icon and "系统异常"
		// instead of the amount, while the same value at any other position is shown as is.
		if(position == 1 && "-1元".equals(list.get(position).get("content"))){
			Drawable drawable = context.getResources().getDrawable(R.mipmap.yichang_icon);
			// setCompoundDrawables draws using the drawable's bounds, so they are set to its
			// minimum size first.
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			holder.content.setCompoundDrawables(drawable, null, null, null);
			holder.content.setText("系统异常");
		}else{
			// Clearing the drawable matters for recycled rows, which may still carry the icon set
			// for the second row.
			holder.content.setCompoundDrawables(null, null, null, null);
			holder.content.setText((CharSequence)list.get(position).get("content"));
		}
		return convertView;
	}
	static class ViewHolder{
		TextView name;
		TextView content;
		ImageView im;
		View line;
		TextView inner_account_banlance,inner_dj_zc;
		LinearLayout ly_inner;
		RelativeLayout cylczc_ry,zhye_ry,lczc_ry;
		ImageView arrow;
		TextView inner_lczc;
		TextView inner_txz;
	}
}
