/*
 * Shows recharge, withdrawal and similar records from AccountListBean objects as list rows with
 * amount, payWay text and time, and picks the row icon from the flag given at construction. A
 * status icon marks records whose type is "提现中" or "提现失败", each with its own image. Rows are
 * inflated once and reused through a ViewHolder kept in the row's tag.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.AccountListBean;

import java.util.List;

public class WithdrawAdapter extends BaseAdapter{
	Context context;
	List<AccountListBean> list;
	/**
	 * Besides 0 and 1, getView also handles 2, 3 and 4; for any other value the icon is never set,
	 * so rows show the layout default or a recycled row's image.
	 */
	int flag;//0充值  1提现记录
	
	public WithdrawAdapter(Context context, List<AccountListBean> list,int flag) {
		super();
		this.context = context;
		this.list = list;
		this.flag = flag;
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
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_account_list, null);
			holder.name = (TextView)convertView.findViewById(R.id.account_name);
			holder.content = (TextView)convertView.findViewById(R.id.account_content);
			holder.time = (TextView)convertView.findViewById(R.id.account_time);
			holder.im = (ImageView)convertView.findViewById(R.id.im);
			holder.im_state = (ImageView)convertView.findViewById(R.id.im_state);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.name.setText(list.get(position).getRechargeMoney()); //使用money
		// The raw payWay value is shown without mapping it to a label.
		holder.content.setText(list.get(position).getPayWay());
		holder.time.setText(list.get(position).getRechargeTime());
		if(flag == 1){
			holder.im.setImageResource(R.mipmap.withdraw_card_icon);
		}
		if(flag == 0){
			holder.im.setImageResource(R.mipmap.recharge_card_icon);
		}
		if(flag == 2){
			holder.im.setImageResource(R.mipmap.income_bill_icon);
		}
		if (flag == 3) {
			holder.im.setImageResource(R.mipmap.bill_icon_repayment);
		}
		// For flag 4 the icon depends on each record: typeInfo "service_charge" gets licai_icon,
		// and anything else, including null, gets bill_icon_repayment.
		if (flag == 4) {
			  if ("service_charge".equals(list.get(position).getTypeInfo())) {
				  holder.im.setImageResource(R.mipmap.licai_icon);
			}else {
				holder.im.setImageResource(R.mipmap.bill_icon_repayment);
			}
		}
		// getType must not be null, since equals is called on it. The else branch hides the icon
		// so a recycled row does not keep the previous record's status.
		if(list.get(position).getType().equals("提现中")){
			holder.im_state.setImageResource(R.mipmap.shenhe_icon);
			holder.im_state.setVisibility(View.VISIBLE);
		}else if(list.get(position).getType().equals("提现失败")){
			holder.im_state.setImageResource(R.mipmap.failed_icon);
			holder.im_state.setVisibility(View.VISIBLE);
		}else{
			holder.im_state.setVisibility(View.GONE);
		}
		return convertView;
	}
	static class ViewHolder{
		TextView name;
		TextView content;
		TextView time;
		ImageView im;
		ImageView im_state;
	}
}
