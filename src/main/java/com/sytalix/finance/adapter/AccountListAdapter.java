/*
 * Shows account transaction records from AccountListBean objects as list rows, each with amount,
 * description, time and a category icon, reusing inflated rows through a ViewHolder kept in the
 * row's tag. The icon comes from getString, which maps a payWay code to both an icon and a Chinese
 * label. In getView the label it returns is then replaced by the bean's type, so only its icon
 * effect stays visible. The status icon is hidden on every row.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.AccountListBean;

import java.util.List;

public  class AccountListAdapter extends BaseAdapter{
	
	Context context;
	/**
	 * The caller's list, used directly without copying.
	 */
	List<AccountListBean> list;
	
	public AccountListAdapter(Context context, List<AccountListBean> list) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up views only when no recycled row is given; otherwise the holder
		// saved in the tag is reused.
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
		// Called for its side effect of setting holder.im; the label it returns is replaced on the
		// next line.
		holder.content.setText(getString(list.get(position).getPayWay(),holder.im));
		holder.content.setText(list.get(position).getType());
		// Hidden on every bind, so rows from this adapter never show a status icon.
		holder.im_state.setVisibility(View.GONE);
		holder.time.setText(list.get(position).getRechargeTime());
		return convertView;
	}
	static class ViewHolder{
		TextView name;
		TextView content;
		TextView time;
		ImageView im;
		ImageView im_state;
	}
	
	/**
	 * Maps a payWay code to a label and sets the matching icon on im as a side effect. Null or
	 * empty input returns "" and leaves im unchanged, as does an unknown code, so a recycled row
	 * keeps its previous icon. For example, "withdraw_fail" sets withdraw_card_icon and returns
	 * "提现失败".
	 */
	private String getString(String payWay,ImageView im) {
		if(TextUtils.isEmpty(payWay)){
			return "";
		}
		//提现 withdraw
		//定期理财 fixed_invest_success
		//活期理财 live_invest_success
		//活期转出-银行卡 live_invest_out_to_bank
		//提现失败 withdraw_fail
		//提现手续费 withdraw_fee
		//充值中 apply_recharge
		//充值成功 recharge_success
		//定期理财回款本金 normal_repay
		//活期理财回款本金 live_invest_out
		//定期理财提前还本手续费 service_charge
		//活期理财转出-余额 live_invest_out_to_account
		//定期理财回款利息 fixed_invest_earnings
		//活期理财收益 live_invest_earnings
		//贷款资金到账 apply_loan
		//工资充值到余额 salary_recharge
		if(payWay.equals("withdraw")){
			im.setImageResource(R.mipmap.withdraw_card_icon);
			return "提现";
		}else if(payWay.equals("fixed_invest_success")){
			im.setImageResource(R.mipmap.licai_icon);
			return "购买定期理财产品";
		}else if(payWay.equals("live_invest_success")){
			im.setImageResource(R.mipmap.licai_icon);
			return "购买活期理财产品";
		}else if(payWay.equals("live_invest_out_to_bank")){
			im.setImageResource(R.mipmap.recharge_card_icon);
			return "活期转出-银行卡";
		}else if(payWay.equals("withdraw_fail")){
			im.setImageResource(R.mipmap.withdraw_card_icon);
			return "提现失败";
		}else if(payWay.equals("withdraw_fee")){
			im.setImageResource(R.mipmap.withdraw_card_icon);
			return "提现手续费";
		}else if(payWay.equals("apply_recharge")){
			im.setImageResource(R.mipmap.recharge_card_icon);
			return "充值中";
		}else if(payWay.equals("recharge_success")){
			im.setImageResource(R.mipmap.recharge_card_icon);
			return "充值成功";
		}else if(payWay.equals("normal_repay")){
			im.setImageResource(R.mipmap.licai_icon);
			return "定期理财回款本金";
		}else if(payWay.equals("live_invest_out")){
			im.setImageResource(R.mipmap.licai_icon);
			return "活期理财回款本金";
		}else if(payWay.equals("service_charge")){
			im.setImageResource(R.mipmap.licai_icon);
			return "提前还本手续费";
		}else if(payWay.equals("live_invest_out_to_account")){
			im.setImageResource(R.mipmap.withdraw_card_icon);
			return "活期理财转出-余额";
		}else if(payWay.equals("fixed_invest_earnings")){
			im.setImageResource(R.mipmap.income_bill_icon);
			return "定期理财回款利息";
		}else if(payWay.equals("live_invest_earnings")){
			im.setImageResource(R.mipmap.income_bill_icon);
			return "活期收益";
		}else if(payWay.equals("apply_loan")){
			im.setImageResource(R.mipmap.daikuan_icon);
			return "贷款资金到账";
		}else if(payWay.equals("salary_recharge")){
			im.setImageResource(R.mipmap.recharge_card_icon);
			return "工资充值到余额";
		}else if(payWay.equals("repayment_success")){
			im.setImageResource(R.mipmap.bill_icon_repayment);
			return "工资充值到余额";
		}
		return "";
	}
}
