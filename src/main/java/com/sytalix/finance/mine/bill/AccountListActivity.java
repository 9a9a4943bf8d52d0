/*
 * Bill menu that builds one list row per bill kind and opens that kind's list screen on a tap. The
 * names, ims and screens arrays run in parallel, so position i uses names[i], ims[i] and
 * screens[i]. Each row is a map handed to MineAdapter.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.MineAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bills: one row per bill kind, each opening its list over all dates (empty "start" and "end").
 */
public class AccountListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_account_list);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_account_list);
		String[] names = { "充值", "提现", "理财", "收益", "还款", "借款", "其他" };
		int[] ims = { R.mipmap.recharge_card_icon, R.mipmap.withdraw_card_icon, R.mipmap.licai_icon,
				R.mipmap.income_bill_icon, R.mipmap.bill_icon_repayment, R.mipmap.daikuan_icon, R.mipmap.licai_icon };
		// This array must keep the same length and order as names and ims. For example, the fourth
		// row opens IncomeBillOneActivity, and a shorter array would throw on the last rows.
		final Class<?>[] screens = { RechargeBillOneActivity.class, WithdrawBillOneActivity.class,
				FianceBillOneActivity.class, IncomeBillOneActivity.class, RepaymentLoanBillOneActivity.class,
				ApplyLoanBillActivity.class, OtherBillActivity.class };
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("im", ims[i]);
			map.put("name", names[i]);
			// Every row gets the same line, dot and txt values; only im and name differ from row
			// to row.
			map.put("line", "0");
			map.put("dot", "0");
			map.put("txt", "");
			data.add(map);
		}
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new MineAdapter(this, data));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("start", "");
				bundle.putString("end", "");
				// The raw Class cast lets the Class<?> element reach setIntent. The tapped
				// position indexes screens directly.
				setIntent((Class) screens[position], bundle);
			}
		});
	}
}
