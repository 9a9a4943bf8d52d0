/*
 * Fills each row with the bank name, the card number masked to its last four digits, and a state.
 * The state reads salary card when isSalary is "1"; otherwise it reads bound or unbound depending
 * on whether type is empty. Bound cards show sign and unsign buttons whose taps go to the
 * listeners set through the two setters, together with the signed-in user's phone read from the
 * hosting BaseActivity. A tap with no listener set does nothing.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.bean.BankCaraBean;
import com.sytalix.finance.tools.BaseTool;

import java.util.List;

/**
 * The user's bank cards. A bound card (type set) offers checking its agreement signing and
 * cancelling it, with the user's phone.
 */
public class BankCardAdapter extends ListAdapter<BankCaraBean> {

	onClickCheckAbc checkAbc;
	onClickUnSign unSign;

	public BankCardAdapter(Context context, List<BankCaraBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = row(convertView);
		final BankCaraBean bean = list.get(position);
		// The context must be a BaseActivity, or this cast throws ClassCastException.
		final String phone = ((BaseActivity) context).app.getUserBean().getPhone();
		text(v, R.id.name, bean.getBankName());
		text(v, R.id.content, "**** **** **** " + BaseTool.getLastStr(bean.getBankNo(), 4));
		// A null type and an empty type both count as unbound.
		boolean bound = !TextUtils.isEmpty(bean.getType());
		// isSalary is checked first, so a bound salary card still reads "工资卡".
		text(v, R.id.state, "1".equals(bean.getIsSalary()) ? "工资卡" : bound ? "已绑定" : "未绑定");
		View sign = v.findViewById(R.id.sign);
		View unsign = v.findViewById(R.id.unsign);
		sign.setVisibility(bound ? View.VISIBLE : View.GONE);
		unsign.setVisibility(bound ? View.VISIBLE : View.GONE);
		// Listeners are set on every getView call, so a recycled row always acts on the card it
		// currently shows.
		sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (checkAbc != null) {
					checkAbc.onClickCheckAbcSign(bean.getBankNo(), bean.getId(), phone);
				}
			}
		});
		unsign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (unSign != null) {
					unSign.onClickUnSign(bean.getBankNo(), phone);
				}
			}
		});
		return v;
	}

	public void setOnClickCheckAbcSignHttp(onClickCheckAbc checkAbc) {
		this.checkAbc = checkAbc;
	}

	public void setOnClickUnSign(onClickUnSign unSign) {
		this.unSign = unSign;
	}

	public interface onClickCheckAbc {
		void onClickCheckAbcSign(String bankNo, String bankCardId, String phoneNo);
	}

	public interface onClickUnSign {
		void onClickUnSign(String bankCardNo, String phone);
	}
}
